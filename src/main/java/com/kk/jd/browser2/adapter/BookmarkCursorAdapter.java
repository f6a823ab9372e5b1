/*
 * Binds bookmark cursor rows to bookmark_row views. Each row gets a favicon thumbnail, a checkbox
 * and an edit area, and each is tagged with the row's _id so that shared listeners can tell which
 * bookmark was touched. Checkbox state lives in checkedStates, keyed by row position. getView
 * reads it, BookmarkCheckListener writes it, and selectAll and resetCheckedStates rebuild it. Edit
 * mode decides whether the checkbox and edit area are shown, and night mode restyles the row.
 */
package com.kk.jd.browser2.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;

import java.util.HashMap;
import java.util.Map;

public final class BookmarkCursorAdapter extends SimpleCursorAdapter {
	/**
	 * Maps a row position to a Boolean. getView unboxes the entry directly, so every bound
	 * position needs an entry.
	 */
	Map checkedStates;
	private Cursor cursor;
	private CompoundButton.OnCheckedChangeListener checkChangeListener;
	private View.OnClickListener rowClickListener = null;
	private View.OnClickListener editClickListener = null;
	private boolean editMode = false;
	private int thumbnailSize;
	private Context context;

	/**
	 * Row-click variant: no checked-change or edit listener is set, so those views get null
	 * listeners in getView.
	 */
	public BookmarkCursorAdapter(Context context, Cursor cursor, String[] from, int[] to, int thumbnailSize, View.OnClickListener onClickListener) {
		super(context, R.layout.bookmark_row, cursor, from, to);
		this.thumbnailSize = thumbnailSize;
		this.rowClickListener = onClickListener;
		this.cursor = cursor;
		this.context=context;

		// Must come after this.cursor is assigned, because it reads the cursor's row count.
		resetCheckedStates();
	}

	/**
	 * Edit variant: rows get no click listener, and the check and edit listeners are used instead.
	 */
	public BookmarkCursorAdapter(Context context, Cursor cursor, String[] from, int[] to, int thumbnailSize, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View.OnClickListener onClickListener) {
		super(context, R.layout.bookmark_row, cursor, from, to);
		this.thumbnailSize = thumbnailSize;
		this.checkChangeListener = onCheckedChangeListener;
		this.editClickListener = onClickListener;
		this.cursor = cursor;
		this.context=context;

		resetCheckedStates();
	}

	/**
	 * Marks positions 0 to count-1 as checked. Visible rows only change when they are bound again.
	 */
	public final void selectAll() {
		for (int i = 0; i < this.cursor.getCount(); i++) {
			this.checkedStates.put(i, true);
		}
	}

	public final void setEditMode(boolean editOn) {
		this.editMode = editOn;
	}

	/**
	 * Replaces the map with a new one holding false for every current row. For example, 3 rows
	 * give {0=false, 1=false, 2=false}.
	 */
	public final void resetCheckedStates() {
		this.checkedStates = new HashMap();
		for (int i = 0; i < this.cursor.getCount(); i++) {
			this.checkedStates.put(i, false);
		}
	}

	public final boolean isEditMode() {
		return this.editMode;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The superclass binds the from/to columns and positions the cursor on this row, so the
		// cursor reads below refer to this row.
		View view = super.getView(position, convertView, parent);
		 final ImageView iv = (ImageView) view.findViewById(R.id.BookmarkRow_Thumbnail);
         byte[] data = getCursor().getBlob(getCursor().getColumnIndex("favicon"));
         if (data != null) {
        	 BitmapDrawable img = new BitmapDrawable(BitmapFactory.decodeByteArray(data, 0, data.length));
             int size = thumbnailSize;
             // The decoded favicon is drawn stretched into a square bitmap thumbnailSize pixels on
             // each side. For example, a 16x16 icon with a size of 48 is scaled to 48x48.
             Bitmap roundBitmap = Bitmap.createBitmap(size,size, Bitmap.Config.ARGB_4444);
             Canvas c = new Canvas(roundBitmap);
             img.setBounds(0, 0, size, size);
             img.draw(c);
             iv.setImageBitmap(roundBitmap);
         } else {
             iv.setImageResource(R.drawable.fav_icn_unknown);
         }
		long editId = this.cursor.getLong(this.cursor.getColumnIndex("_id"));
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.bookmark_check);
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setOnCheckedChangeListener(this.checkChangeListener);
		// The bookmark _id travels as a view tag, so one listener can serve every row.
		checkBox.setTag(Long.valueOf(editId));
		if (this.rowClickListener != null) {
			view.setOnClickListener(this.rowClickListener);
			view.setTag(Long.valueOf(editId));
		}

		if (this.checkedStates != null) {
			// Restoring the saved state happens after the checked-change listener is attached, so
			// that listener also sees this change.
			checkBox.setChecked(((Boolean) this.checkedStates.get(position)).booleanValue());
		}

		// A new listener on each bind ties the click to the position this view currently shows.
		checkBox.setOnClickListener(new BookmarkCheckListener(this, checkBox, position));

		LinearLayout editLayout = (LinearLayout) view.findViewById(R.id.Bookmark_edit);
		editLayout.setOnClickListener(null);
		editLayout.setOnClickListener(this.editClickListener);
		editLayout.setTag(Long.valueOf(editId));
		if (this.editMode) {
			checkBox.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
			editLayout.setVisibility(View.GONE);
		}

		//检测主题
		if (AppSettings.getInstance().isNightMode()) {
			LinearLayout ll=(LinearLayout) view.findViewById(R.id.bookmark_item_layout);
			TextView tv=(TextView) view.findViewById(R.id.bookmark_title);
			ll.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_night_click2));
			tv.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
		}
		
		return view;
	}
}

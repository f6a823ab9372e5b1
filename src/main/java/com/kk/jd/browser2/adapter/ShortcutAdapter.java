package com.kk.jd.browser2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.data.model.StartPageItem;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.launcher.CardJson;
import com.kk.jd.browser2.utils.BitmapUtils;
import com.kk.jd.browser2.utils.CharUtils;
import com.kk.jd.browser2.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutAdapter extends BaseAdapter {
	Context context;
	private Boolean editMode = Boolean.valueOf(false);
	List items = null;
	private List pendingItems = new ArrayList();

	public ShortcutAdapter(Context context, List list) {
		this.context = context;
		this.items = list;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final void setEditMode(boolean newMode) {
		this.editMode = Boolean.valueOf(newMode);
		notifyDataSetChanged();
	}

	public final boolean isEditMode() {
		return this.editMode.booleanValue();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HomePageViewHolder holder;
		View view = convertView;
		StartPageItem downloadItem = (StartPageItem) getItem(position);
		int count = downloadItem.getCount();
		String path = downloadItem.getPath();
		if (view == null) {
			holder = new HomePageViewHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.home_page_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.item_image);
			holder.title = (TextView) view.findViewById(R.id.item_text);
			holder.deleteButton = (ImageView) view.findViewById(R.id.edit_delete);
			if (!this.editMode.booleanValue() || count == 4) {
				holder.deleteButton.setVisibility(View.GONE);
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
			}
			holder.deleteButton.setOnClickListener(new DeleteItemListener(this, position, path));
			view.setTag(holder);
		} else {
			holder = (HomePageViewHolder) view.getTag();
			if (!this.editMode.booleanValue() || count == 4) {
				holder.deleteButton.setVisibility(View.GONE);
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
			}
			holder.deleteButton.setOnClickListener(new DeleteItemListener(this, position, path));
		}
		view.setTag(holder);
		if (!this.editMode.booleanValue() || count != 4) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}

		if (AppSettings.getInstance().isNightMode()) {
			view.setBackgroundColor(Color.TRANSPARENT);
			holder.title.setTextColor(BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color_font));
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
			holder.title.setTextColor(Color.BLACK);
		}
		
		if (downloadItem != null) {
			ImageView iconView = holder.icon;
			Bitmap bitmapThumb = CardJson.loadThumbnail(downloadItem.getUrl());
			bitmapThumb = BitmapUtils.prepare(bitmapThumb);
			Bitmap pressedBitmap = Bitmap.createBitmap(bitmapThumb.getWidth(), bitmapThumb.getHeight(), Bitmap.Config.ARGB_8888);
			BitmapDrawable drawableRounded = new BitmapDrawable(this.context.getResources(), BitmapUtils.roundCorners(bitmapThumb, DisplayUtils.dipToPx(this.context, 10.0f)));
			iconView.setImageDrawable(drawableRounded);

			Canvas canvas = new Canvas(pressedBitmap);
			Paint paint = new Paint();
			paint.setColorFilter(new LightingColorFilter(Color.rgb(120, 176, 209), 0));
			canvas.drawBitmap(bitmapThumb, 0.0f, 0.0f, paint);

			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(pressedBitmap));
			drawable.addState(new int[0], iconView.getDrawable());

			iconView.setImageDrawable(drawable);

			String nameString = downloadItem.getName();
			char firstLetter = '\u0000';
			if (!(nameString == null || nameString == "" || nameString.length() <= 0)) {
				firstLetter = nameString.charAt(0);
			}
			int maxLength = CharUtils.isWideChar(firstLetter) ? 4 : 10;
			if (nameString == null || count == 4) {
				holder.title.setText("");
			} else {
				if (nameString.length() > maxLength) {
					nameString = nameString.substring(0, maxLength);
				}
				holder.title.setText(nameString);
			}
		}
		return view;
	}
}

/*
 * Lists saved bookmarks in a multi-choice ListView, queried through BookmarkProvider in the order
 * stored under the BookmarksSortMode preference, and hands the rows to BookmarkCursorAdapter.
 * onCreate finds the views and attaches the row, long-click, back, complete, select-all and clear
 * listeners, each built with this activity so it can reach the package-private fields. It then
 * loads the list and shows either the rows or the empty layout. openBookmarkUrl ends the screen by
 * returning the chosen URL as the result, and the cursor lives until onDestroy closes it.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.adapter.BookmarkCursorAdapter;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public class BookmarkActivity extends Activity {
	
	private View.OnClickListener itemButtonListener;
	private  LinearLayout backLayout;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	boolean checkable = true;
	BookmarkCursorAdapter adapter = null;
	RelativeLayout emptyLayout = null;
	List items = null;
	/**
	 * Boxed _id values of every row, in cursor order, appended by loadBookmarks; onCreate creates
	 * the list before the first load.
	 */
	List bookmarkIds ;
	Button completeButton;
	Button selectAllButton;
	Button clearButton;
	Dialog dialog = null;
	Cursor cursor = null;
	ListView listView = null;
	String currentUrl = null;
	ProgressDialog progressDialog;
	private AdapterView.OnItemLongClickListener longClickListener = new BookmarkLongClickListener(this);

	View.OnClickListener deleteAllClickListener = new ConfirmBulkDeleteListener(this);

	View.OnClickListener deleteSelectedClickListener = new DeleteSelectedClickListener(this);

	/**
	 * 刷新书签的布局.
	 */
	private void loadBookmarks() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(BookmarkActivity.this);
		// The sort mode int comes from the default preferences and falls back to 0 when it was
		// never saved.
		cursor = BookmarkProvider.queryBookmarks(getContentResolver(), settings.getInt("BookmarksSortMode", 0));
		startManagingCursor(cursor);

		// Every bookmark id is added to bookmarkIds, which clearing all deletes. The break handles
		// a one-row cursor, which needs no moveToNext.
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			for(int i = 0; i < cursor.getCount(); i++) {
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				bookmarkIds.add(id);
				if(cursor.getCount() > 1)
					cursor.moveToNext();
				else
					break;
			}
		}

		String[] from = {"title", "url"};

		int[] to = {R.id.bookmark_title, R.id.bookmark_url};
		// The adapter receives checkedChangeListener and itemButtonListener here, so onCreate
		// creates both before calling this method; if they were created later, the adapter would
		// get null.
		adapter = new BookmarkCursorAdapter(BookmarkActivity.this, cursor, from, to, DisplayUtils.getDensityBucket(BookmarkActivity.this),
				checkedChangeListener,itemButtonListener);
		listView.setAdapter(adapter);
	}

	/**
	 * 把选中的地址返回给调用者并关闭本页面.
	 */
	static void openBookmarkUrl(BookmarkActivity activity, String url) {
		Intent intent = new Intent();
		intent.putExtra("EXTRA_ID_NEW_TAB", false);
		intent.putExtra("EXTRA_ID_URL", url);
		// An activity embedded in a parent reports its result through that parent, so the result
		// is set there when a parent exists.
		if (activity.getParent() != null) {
			activity.getParent().setResult(RESULT_OK, intent);
		} else {
			activity.setResult(RESULT_OK, intent);
		}
		activity.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK redraws the list; any other code or result leaves it
		// as it is.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				  adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bookmark_list_activity);
		items = new LinkedList();
		bookmarkIds = new LinkedList();
		listView = (ListView) findViewById(R.id.bookmark_list);
		// Keeps row children from taking focus, so taps on a row still reach the list's item click
		// listener.
		listView.setItemsCanFocus(false);		
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		emptyLayout = (RelativeLayout) findViewById(R.id.history_empty_layout);
		listView.setOnItemClickListener(new BookmarkRowClickListener(this));

		backLayout = (LinearLayout) findViewById(R.id.btn_back);
		backLayout.setOnClickListener(new CloseBookmarkClickListener(this));

		completeButton = (Button) findViewById(R.id.complete);
		// Complete and select-all start hidden; the clear button stays visible unless the list
		// turns out to be empty.
		completeButton.setVisibility(View.GONE);
		completeButton.setOnClickListener(new EndSelectionClickListener(this));

		selectAllButton = (Button) findViewById(R.id.selectall);
		selectAllButton.setVisibility(View.GONE);
		selectAllButton.setOnClickListener(new SelectAllToggleClickListener(this));

		clearButton = (Button) findViewById(R.id.clear);
		clearButton.setOnClickListener(new DeleteConfirmClickListener(this));

		listView.setOnItemLongClickListener(longClickListener);
		checkedChangeListener = new BookmarkCheckChangeListener(
				BookmarkActivity.this);

		itemButtonListener = new BookmarkEditClickListener(BookmarkActivity.this);

		loadBookmarks();
		// An empty cursor shows the empty layout and hides the clear button, since there is
		// nothing to delete.
		if (cursor.getCount() > 0) {
			    emptyLayout.setVisibility(View.GONE);
			}else {
				emptyLayout.setVisibility(View.VISIBLE);
				clearButton.setVisibility(View.GONE);
			}
		
		if(AppSettings.getInstance().isNightMode()) {
			//更改背景;
			RelativeLayout listLayout=(RelativeLayout) findViewById(R.id.bookmark_list_layout);
			// This local shadows the emptyLayout field but finds the same view id, so both refer
			// to one view.
			RelativeLayout emptyLayout=(RelativeLayout) findViewById(R.id.history_empty_layout);
			RelativeLayout botomLayout=(RelativeLayout) findViewById(R.id.bottom_bar);
			RelativeLayout mainLayout=(RelativeLayout) findViewById(R.id.layout_top);
			ListView list=(ListView) findViewById(R.id.bookmark_list);
			TextView bookmarkTitleTextView=(TextView)findViewById(R.id.bookmark_title_tv);
			TextView bookmarkItemTextView=(TextView)findViewById(R.id.item_text);
			
			listLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
			mainLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
			emptyLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
			botomLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
			list.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
			list.setDivider(getResources().getDrawable(R.color.theme_night_mode_color_title));
			// setDivider resets the height from the drawable, so the one-pixel height is applied
			// after it.
			list.setDividerHeight(1);
			selectAllButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			clearButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			completeButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			bookmarkTitleTextView.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			bookmarkItemTextView.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			findViewById(R.id.separator).setBackgroundResource(R.drawable.setting_separator_night);
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the cursor that loadBookmarks opened, before the activity tears down.
		cursor.close();
		super.onDestroy(); 
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			// Any exception from the framework call or the analytics session call is rethrown as
			// an AssertionError, so it stops the app instead of being swallowed; onResume does the
			// same.
			throw new AssertionError(e);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}

/*
 * Edit screen for one bookmark. onCreate fills the title and URL boxes from the intent extras
 * EXTRA_ID_BOOKMARK_TITLE, EXTRA_ID_BOOKMARK_URL and EXTRA_ID_BOOKMARK_ID, applies night colors
 * when that mode is set, and wires OK and Cancel to listeners that hold this activity.
 * persistBookmark saves through BookmarkProvider.saveBookmark using the fields originalTitle and
 * originalUrl, not the edit boxes, so those fields must hold the new text before it is called.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class BookmarkEditActivity extends Activity {

	EditText titleEdit;
	String originalTitle;
	String originalUrl;
	EditText urlEdit;
	/**
	 * -1 means no bookmark id was supplied; it matches the default read from the intent.
	 */
	long bookmarkId = -1L;
	private Button okButton;
	private Button cancelButton;
	private TextView dialogTitle;
	private boolean editMode = false;

	/**
	 * 保存当前书签的标题和地址.
	 */
	static void persistBookmark(BookmarkEditActivity activity) {
		BookmarkProvider.saveBookmark(activity.getContentResolver(), activity.bookmarkId, activity.originalTitle, activity.originalUrl);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.out.println("标记页面");
		setContentView(R.layout.bookmark_edit_activity);
		Intent intent = getIntent();
		originalTitle = intent
				.getStringExtra("EXTRA_ID_BOOKMARK_TITLE");
		originalUrl = intent.getStringExtra("EXTRA_ID_BOOKMARK_URL");
		bookmarkId = intent.getLongExtra("EXTRA_ID_BOOKMARK_ID", -1L);
		dialogTitle = (TextView) findViewById(R.id.dialog_title);
		titleEdit = (EditText) findViewById(R.id.txv_bookmark_title);
		urlEdit = (EditText) findViewById(R.id.txv_bookmark_url);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
		okButton.setOnClickListener(new SaveBookmarkClickListener(this));
		cancelButton.setOnClickListener(new CancelEditClickListener(this));
		
		// Only a non-empty title gets the caret at its end, focus, and the keyboard task, which a
		// Timer runs once after 500 ms on the timer's own thread.
		if (originalTitle != null && originalTitle.length() > 0) {
			titleEdit.setText(originalTitle);
			titleEdit.setSelection(originalTitle.length());
			titleEdit.requestFocus();
			titleEdit.setFocusable(true);
			titleEdit.setFocusableInTouchMode(true);
			titleEdit.requestFocus();
			Timer timer = new Timer();  
			timer.schedule(new ShowKeyboardTask(this), 500);
		}
		if (originalUrl != null && originalUrl.length() > 0) {
			urlEdit.setText(originalUrl);
			urlEdit.setSelection(originalUrl.length());
		} else {
			urlEdit.setHint("http://");
			urlEdit.setSelection(urlEdit.length());
		}
		// An id of -1 locks the URL box and clears editMode; any other id makes the URL editable
		// and sets editMode.
		if(bookmarkId == -1L){
			urlEdit.setEnabled(false);
			editMode = false;
		}
		else {
			urlEdit.setEnabled(true);
			editMode = true;
		}
	
		if(AppSettings.getInstance().isNightMode()) {
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.bookmark_edit_layout);
			RelativeLayout topLayout=(RelativeLayout) findViewById(R.id.layout_top);
			LinearLayout centerLayout=(LinearLayout) findViewById(R.id.center_layout);
			
			mainLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
			topLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
			centerLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
			okButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			cancelButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			dialogTitle.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			titleEdit.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
			urlEdit.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
		}
	}
	
	@Override
	protected void onPause() {
		try {
			// The analytics pause follows the framework call; an exception from either becomes an
			// AssertionError.
			super.onPause();
			MobclickAgent.onPause(this);
		} catch (Exception e) {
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

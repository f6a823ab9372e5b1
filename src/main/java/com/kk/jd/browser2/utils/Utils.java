package com.kk.jd.browser2.utils;

import android.app.Activity;
import android.content.Intent;

import com.kk.jd.browser2.ui.activities.BookmarkActivity;
import com.kk.jd.browser2.ui.activities.HistoryActivity;

/**
 * Quick-setting actions.
 */
public final class Utils {
	/**
	 * Opens the bookmarks (0) or the history (1) for result with request code 0; both reply with
	 * the chosen "EXTRA_ID_URL".
	 */
	public static void setTextFontSizeSetting(Activity activity, int which) {
		// Any value other than 0 opens the history; the reply reaches the calling activity's
		// onActivityResult.
		activity.startActivityForResult(new Intent(activity,
				which == 0 ? BookmarkActivity.class : HistoryActivity.class), 0);
	}
}

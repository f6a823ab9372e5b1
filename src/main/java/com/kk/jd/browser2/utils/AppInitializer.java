package com.kk.jd.browser2.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

/**
 * App-wide helpers; init keeps the application context they need.
 */
public final class AppInitializer {
	private static Context appContext;

	/** Called by every screen the app can start from. */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The size in the system's short form, e.g. "1.50 MB". */
	public static String formatFileSize(long size) {
		return Formatter.formatFileSize(appContext, size);
	}

	/** Deletes what pages stored in the WebView: web storage and form data. */
	public static void clearWebData(Context context) {
		WebStorage.getInstance().deleteAllData();
		WebViewDatabase.getInstance(context).clearFormData();
	}
}

package com.kk.jd.browser2.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import java.io.File;
import java.io.IOException;

/**
 * App-wide helpers; init keeps the application context they need.
 */
public final class AppInitializer {
	private static Context appContext;

	/**
	 * Called by every screen the app can start from. At first start it unpacks the bundled start
	 * page, before any home page reads it; a fetched homepage package later replaces those files.
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
		// Only a missing folder starts unpacking; an existing one, even partly filled, is left
		// alone.
		if (!new File(PathUtils.getHomepageDir(appContext)).exists()) {
			try {
				// The archive must hold a top-level startpage folder, or the check above stays
				// false and it is unpacked at every start.
				ZipUtils.unzip(appContext.getAssets().open("startpage.zip"), "/data/data/com.kk.jd.browser2/files/");
			} catch (IOException e) {
				// Failure is only logged; the app goes on without those files.
				Logger.debug("start page not unpacked: " + e);
			}
		}
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The size in the system's short form, e.g. "1.50 MB". */
	public static String formatFileSize(long size) {
		// Needs init first, since it uses the saved application context.
		return Formatter.formatFileSize(appContext, size);
	}

	/** Deletes what pages stored in the WebView: its cache, web storage and form data. */
	public static void clearWebData(Context context) {
		new WebView(context).clearCache(true);
		WebStorage.getInstance().deleteAllData();
		WebViewDatabase.getInstance(context).clearFormData();
	}
}

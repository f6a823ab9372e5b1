package com.kk.jd.browser2.utils;

import android.content.Context;

/**
 * Folders of the app's files.
 */
public final class PathUtils {
	/**
	 * The start page folder that StartPageRepository and CardJson read; the homepage package is
	 * unzipped into it.
	 */
	public static String getHomepageDir(Context context) {
		// Ends with a slash, so callers append file names directly.
		return "/data/data/" + context.getPackageName() + "/files/startpage/";
	}
}

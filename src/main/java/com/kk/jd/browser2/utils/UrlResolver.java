package com.kk.jd.browser2.utils;

import android.app.Activity;
import android.webkit.URLUtil;

/**
 * Tells whether text typed in a search screen is an address to open or words to search for.
 */
public final class UrlResolver {

	/** The screen is not needed to tell an address from words. */
	public UrlResolver(Activity activity) {
	}

	/**
	 * The full address for an address ("example.com/a" gives "http://example.com/a"; a full one
	 * stays as it is), or null for words to search for ("two words").
	 */
	public final String resolve(String text) {
		String url = text.trim();
		return UrlUtils.isSearchQuery(text) ? null : URLUtil.isValidUrl(url) ? url : URLUtil.guessUrl(url);
	}
}

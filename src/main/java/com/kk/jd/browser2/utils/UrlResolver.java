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
	 * The full address for an address ("example.com/a" gives "http://example.com/a"), or null for
	 * words to search for ("two words").
	 */
	public final String resolve(String text) {
		return UrlUtils.isSearchQuery(text) ? null : URLUtil.guessUrl(text.trim());
	}
}

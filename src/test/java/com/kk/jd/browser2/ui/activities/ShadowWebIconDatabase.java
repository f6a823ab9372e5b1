package com.kk.jd.browser2.ui.activities;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no WebView provider, so WebIconDatabase.getInstance() throws; the main screen's
 * deferred start and injectPageScripts call it. robolectric.properties names this shadow for every
 * test and for the start command: the icon database then keeps no icons.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {
	/**
	 * Every method does nothing, so the app can open, request, retain and release icons without
	 * error. No icon is ever stored, and requestIconForPageUrl never calls its listener.
	 */
	private static final WebIconDatabase NO_ICONS = new WebIconDatabase() {
		public void open(String path) {}
		public void close() {}
		public void removeAllIcons() {}
		public void requestIconForPageUrl(String url, IconListener listener) {}
		public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {}
		public void retainIconForPageUrl(String url) {}
		public void releaseIconForPageUrl(String url) {}
	};

	@Implementation
	protected static WebIconDatabase getInstance() {
		// Returns the same empty instance on every call, shared across tests.
		return NO_ICONS;
	}
}

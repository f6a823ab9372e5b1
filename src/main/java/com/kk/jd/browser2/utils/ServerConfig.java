package com.kk.jd.browser2.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.kk.jd.browser2.R;

/**
 * Addresses of the servers the app calls, kept in the default preferences under "server_url" and
 * "hotword_url"; the defaults are in res/values/config.xml.
 */
public final class ServerConfig {
	private static Context context;

	/** Called once by the application before any screen asks for an address. */
	public static void init(Context appContext) {
		// The field is static and lives as long as the process, so pass the application context.
		context = appContext;
	}

	/** The maker's base URL, without a trailing slash. */
	public static String getServerUrl() {
		// A saved "server_url" overrides the resource default; context is null until init.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("server_url",
				context.getString(R.string.server_url));
	}

	/** The full address of the hot-word list. */
	public static String getHotWordUrl() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("hotword_url",
				context.getString(R.string.hotword_url));
	}
}

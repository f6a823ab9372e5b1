package com.kk.jd.browser2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Tells whether the update prompt stays hidden.
 */
public final class UpdatePromptChecker {
	private final SharedPreferences prefs;

	public UpdatePromptChecker(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** True once the prompt for the current update was answered (AppSettings.dismissUpdate). */
	public boolean isPromptSuppressed() {
		String url = prefs.getString("update_url", null);
		// A new update_url no longer matches the dismissed one, so each new update prompts again;
		// no URL means not suppressed.
		return url != null && url.equals(prefs.getString("update_dismissed", null));
	}
}

package com.kk.jd.browser2.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.kk.jd.browser2.R;

/**
 * The app's settings, kept in the default SharedPreferences that other classes also read
 * directly. Only the full-screen state of the running screen is held in memory.
 * The update check stores the newer version's address as "update_url" (none when absent) and
 * the time it ran as the long "update_check_time".
 */
public final class AppSettings {
	/**
	 * Null until init runs.
	 */
	private static AppSettings instance = null;

	/** Settings that resetSettings returns to their defaults. */
	private static final String[] RESET_KEYS = { "load_images", "font_size", "user_agent",
			"accept_cookies", "save_formdata", "remember_passwords", "ad_block", "exit_without_prompt" };

	private final Context context;
	private final SharedPreferences prefs;
	private boolean fullScreen;
	private boolean dirty = false;
	/**
	 * Starts true, so cookies follow the accept_cookies setting until setActive(false).
	 */
	private boolean active = true;

	private AppSettings(Context context) {
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		load();
	}

	public static void init(Context context) {
		// The application context keeps the singleton from holding on to an activity, and also
		// serves startActivity in applyUpdate.
		instance = new AppSettings(context.getApplicationContext());
	}

	/**
	 * Null before init. Settings marked dirty are read again first.
	 */
	public static AppSettings getInstance() {
		if (instance != null && instance.dirty) {
			instance.load();
		}
		return instance;
	}

	/** Reads the stored full-screen state back into memory and applies the cookie setting. */
	public void load() {
		fullScreen = prefs.getBoolean("fullscreen", false);
		dirty = false;
		// Applies the cookie setting again with the current active state, so a changed
		// accept_cookies value takes effect on reload.
		setActive(active);
	}

	/** Marks the stored settings as changed, so the next getInstance reads them again. */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/** While inactive no cookies are accepted, so none are stored while data is being cleared. */
	public void setActive(boolean active) {
		this.active = active;
		CookieManager.getInstance().setAcceptCookie(active && isCookiesEnabled());
	}

	public void putBoolean(String key, boolean value) {
		// commit writes to disk before returning, unlike apply.
		prefs.edit().putBoolean(key, value).commit();
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public Boolean isNightMode() {
		return prefs.getBoolean("night_mode", false);
	}

	/** Switches between day and night mode. */
	public void refreshTheme() {
		putBoolean("night_mode", !isNightMode());
	}

	/** Whether the current screen is in full screen. */
	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(Boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	/** Stores the user's full-screen choice, read back by isForceFullScreen. */
	public void saveFullScreen(boolean fullScreen) {
		putBoolean("fullscreen", fullScreen);
	}

	public boolean isForceFullScreen() {
		return prefs.getBoolean("fullscreen", false);
	}

	/** "load_images" true means images are blocked, as the quick settings show it. */
	public void toggleImageLoading() {
		// The default false means images load until the user turns blocking on.
		putBoolean("load_images", !prefs.getBoolean("load_images", false));
	}

	/**
	 * Blocks or loads the tab's network images as stored; true when they are now blocked.
	 */
	public boolean applyImageBlocking(WebView tab) {
		boolean blocked = prefs.getBoolean("load_images", false);
		tab.getSettings().setBlockNetworkImage(blocked);
		return blocked;
	}

	public String getUserAgent() {
		// With no stored choice, the first entry of user_agent_values is used.
		return prefs.getString("user_agent", context.getResources().getStringArray(R.array.user_agent_values)[0]);
	}

	/** An index into font_size_values, as a string. */
	public String getFontSize() {
		return prefs.getString("font_size", "1");
	}

	public boolean isCookiesEnabled() {
		return prefs.getBoolean("accept_cookies", true);
	}

	public boolean isFormDataEnabled() {
		return prefs.getBoolean("save_formdata", true);
	}

	public boolean isPasswordsEnabled() {
		return prefs.getBoolean("remember_passwords", true);
	}

	public boolean isAdBlockEnabled() {
		return prefs.getBoolean("ad_block", false);
	}

	/** The search bar in the notification area. */
	public boolean isNotificationBarEnabled() {
		return prefs.getBoolean("notification_bar_tools", false);
	}

	/** The clipboard quick bar, which also fills the search box from the clipboard. */
	public boolean isQuickBarEnabled() {
		return prefs.getBoolean("quick_bar_tools", true);
	}

	public boolean isExitWithoutPrompt() {
		return prefs.getBoolean("exit_without_prompt", false);
	}

	/** The newer version's address, or null. */
	public String getUpdateUrl() {
		return prefs.getString("update_url", null);
	}

	public boolean hasUpdate() {
		return getUpdateUrl() != null;
	}

	/** Whether the update check ran within the last day. */
	public boolean isUpdateCheckDone() {
		// The window is 24 * 60 * 60 * 1000 = 86,400,000 ms. With no stored time the value is 0,
		// so the check counts as not done.
		return System.currentTimeMillis() - prefs.getLong("update_check_time", 0) < 24 * 60 * 60 * 1000L;
	}

	/** Remembers that the prompt for this update was answered. */
	public void dismissUpdate() {
		putString("update_dismissed", getUpdateUrl());
	}

	/** Opens the newer version's address. */
	public void applyUpdate() {
		// Call only when hasUpdate is true; a null address cannot be parsed. NEW_TASK is needed
		// because the context is not an activity.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getUpdateUrl()))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Removes the stored settings, so their defaults apply. */
	public void resetSettings() {
		// All removals go into one commit. Keys outside RESET_KEYS, such as night_mode, fullscreen
		// and the update keys, are kept.
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : RESET_KEYS) {
			editor.remove(key);
		}
		editor.commit();
	}
}

/*
 * Tracks views whose backgrounds change with the theme. Each bind method registers a listener with
 * the shared ThemeManager and records the view's current background in originalBackgrounds. In
 * night mode it also swaps in a night drawable at once, and restoreBackground later puts the
 * recorded drawable back. unbindAll empties both the listener list and the recorded backgrounds.
 */
package com.kk.jd.browser2.ui.theme;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存那些需要在模式转变的时候改变颜色的View对象
 */
public final class ThemeViews {

	/**
	 * Keyed by view; its entries keep the views and their drawables referenced until unbindAll
	 * clears them.
	 */
	private static Map originalBackgrounds = new HashMap();

	private static Map bindings = new HashMap();

	public static void setPopWindowBackground(View view) {
		view.setBackgroundDrawable(BrowserMainActivity.getInstance()
				.getResources().getDrawable(R.drawable.pop_window_color));
	}

	public static void bindPopWindowBackground(View view, ThemeListener listener) {
		ThemeManagerHolder.instance.addListener(listener);
		originalBackgrounds.put(view, view.getBackground());
		if (AppSettings.getInstance().isNightMode()) {
			view.setBackgroundDrawable(BrowserMainActivity.getInstance()
					.getResources().getDrawable(R.drawable.night_mode_color));
		}
	}

	public static void registerThemeListener(ThemeListener listener) {
		ThemeManagerHolder.instance.addListener(listener);
	}

	/**
	 * Drops every bound view and listener; the main screen calls this when it is destroyed.
	 */
	public static void unbindAll() {
		ThemeManagerHolder.instance.removeAllListeners();
		originalBackgrounds.clear();
	}

	public static void setNightBarBackground(View view) {
		view.setBackgroundDrawable(BrowserMainActivity.getInstance()
				.getResources().getDrawable(R.drawable.theme_night_mode_color_bar));
	}

	public static void bindNightBarBackground(View view, ThemeListener listener) {
		ThemeManagerHolder.instance.addListener(listener);
		originalBackgrounds.put(view, view.getBackground());
		if (AppSettings.getInstance().isNightMode()) {
			// In night mode the view gets the pop_window_color drawable through
			// setPopWindowBackground.
			setPopWindowBackground(view);
		}
	}

	public static void restoreBackground(View view) {
		// A view that was never bound returns null from the map, and a null drawable removes its
		// background.
		view.setBackgroundDrawable((Drawable) originalBackgrounds.get(view));
	}

	public static void bindRestorableBackground(View view, ThemeListener listener) {
		ThemeManagerHolder.instance.addListener(listener);
		originalBackgrounds.put(view, view.getBackground());
		if (AppSettings.getInstance().isNightMode()) {
			// In night mode this view gets the theme_night_mode_color_bar drawable.
			setNightBarBackground(view);
		}
	}
}

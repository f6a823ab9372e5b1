/*
 * Holds ThemeListener objects and tells each one the current theme, "moon" for night mode and
 * "day" otherwise; every method locks on the manager.
 */
package com.kk.jd.browser2.ui.theme;

import com.kk.jd.browser2.ui.activities.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 集中管理多个组件的日夜模式转变
 */
public final class ThemeManager {

	private List listeners = new ArrayList();

	/**
	 * Package-private; the shared instance comes from ThemeManagerHolder.
	 */
	ThemeManager() {

	}

	public synchronized void notifyThemeChanged() {
		String theme = AppSettings.getInstance().isNightMode()? "moon" : "day";
		for (Iterator i = listeners.iterator(); i.hasNext();) {
			((ThemeListener)i.next()).onThemeChanged(theme);
		}
	}

	public synchronized void addListener(ThemeListener listener) {
		// A listener equal to one already held is skipped, so each one is notified once per
		// change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeAllListeners() {
		listeners.clear();
	}
}

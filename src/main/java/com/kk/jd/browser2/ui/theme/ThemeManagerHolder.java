/*
 * Holds the shared ThemeManager, which is built when this class first loads.
 */
package com.kk.jd.browser2.ui.theme;

final class ThemeManagerHolder {
	static final ThemeManager instance = new ThemeManager();
}

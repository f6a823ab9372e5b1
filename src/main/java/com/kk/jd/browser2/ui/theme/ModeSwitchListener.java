/*
 * Applies the theme change once the switcher's out animation finishes. It refreshes the settings,
 * notifies every registered ThemeListener, themes each open tab, and then hides the switcher.
 */
package com.kk.jd.browser2.ui.theme;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewSwitcher;

import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.TabManager;

import java.util.Iterator;

final class ModeSwitchListener implements Animation.AnimationListener {

	private final ViewSwitcher switcher;

	ModeSwitchListener(ViewSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Refreshed first because notifyThemeChanged reads isNightMode to pick "moon" or "day".
		AppSettings.getInstance().refreshTheme();
		ThemeManagerHolder.instance.notifyThemeChanged();
		CustomWebViewTab customwebviewtab;
		// The body fetches the next tab and the loop's update step calls applyTheme on it, so each
		// tab is themed once, right after it is fetched.
		for (Iterator i = TabManager.getInstance().getTabs().iterator(); i.hasNext(); customwebviewtab
										.applyTheme()) {
			customwebviewtab = (CustomWebViewTab) i.next();
		}
		this.switcher.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}

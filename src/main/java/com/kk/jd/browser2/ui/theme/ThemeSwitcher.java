/*
 * Starts the animated day/night swap on a ViewSwitcher of two images and attaches
 * ModeSwitchListener to its out animation, which applies the new theme when that animation ends.
 */
package com.kk.jd.browser2.ui.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.components.CustomWebViewTab;

public final class ThemeSwitcher {

	private static CustomWebViewTab activeTab = null;

	public static void switchThemeView(ViewSwitcher switcher) {
		// Removes the click listener, so further taps do nothing until a listener is set again.
		switcher.setOnClickListener(null);
		ImageView imageView = (ImageView) switcher.getNextView();
		// In night mode, if the next image is the night picture, an extra showNext brings it in
		// first, so the later step lands on the other image.
		if (AppSettings.getInstance().isNightMode() 
				&& imageView.getDrawable().getConstantState()
						.equals(
								BrowserMainActivity.getInstance()
										.getResources().getDrawable(
												R.drawable.img_night_pic)
										.getConstantState())) {
			switcher.showNext();
		}
		switcher.setVisibility(View.VISIBLE);
		if (!AppSettings.getInstance().isNightMode()) {
			switcher.showNext();
			switcher.getOutAnimation().setAnimationListener(
					new ModeSwitchListener(switcher));
		} else {
			switcher.showNext();
			switcher.getOutAnimation().setAnimationListener(
					new ModeSwitchListener(switcher));
		}
	}
}

package com.kk.jd.browser2.utils;

import android.app.Dialog;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;

/**
 * The look shared by the app's dialogs.
 */
public final class DialogTheme {
	/** In night mode the dialog's window takes the night background. */
	public static void apply(Dialog dialog) {
		if (AppSettings.getInstance().isNightMode()) {
			// Outside night mode the dialog keeps its theme's background.
			dialog.getWindow().setBackgroundDrawableResource(R.color.theme_night_mode_color);
		}
	}
}

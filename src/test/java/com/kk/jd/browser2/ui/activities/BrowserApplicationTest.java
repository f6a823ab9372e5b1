/*
 * Checks that the manifest's application class is Browser and that AppSettings exists as soon as
 * the app does. Night mode starts off; refreshTheme turns it on and stores true under "night_mode"
 * in the default shared preferences, so the setting and the stored value agree.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserApplicationTest {

	@Test
	public void manifestApplicationStartsWithItsSettings() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof Browser);
		AppSettings settings = AppSettings.getInstance();
		assertNotNull(settings);
		assertEquals(Boolean.FALSE, settings.isNightMode());
		settings.refreshTheme();
		assertEquals(Boolean.TRUE, settings.isNightMode());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("night_mode", false));
	}
}

package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.GridView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.components.TabManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Starts the launcher activity the manifest names and follows it into the browser. */
	public static BrowserMainActivity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		Intent next = null;
		for (long end = SystemClock.uptimeMillis() + 20000; next == null && SystemClock.uptimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(next);
		BrowserMainActivity main = Robolectric.buildActivity(BrowserMainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void launcherOpensTheBrowserOnItsHomePageWithOneTab() {
		BrowserMainActivity main = start();
		TabManager tabs = TabManager.getInstance();
		assertEquals(1, tabs.getTabCount());
		assertTrue(tabs.isHomePageShown());
		GridView shortcuts = (GridView) main.findViewById(R.id.gridView1);
		assertTrue(shortcuts.getAdapter().getCount() > 1);
	}
}

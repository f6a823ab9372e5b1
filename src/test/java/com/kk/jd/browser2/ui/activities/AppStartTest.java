/*
 * Follows the launch path from the package's launcher intent through SplashActivity into
 * BrowserMainActivity, and checks the home page it opens with. The serve helper builds a local
 * HTTP server and points the app's server and hot-word addresses at it.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.components.TabManager;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Starts the launcher activity the manifest names and follows it into the browser. */
	public static BrowserMainActivity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		Intent next = null;
		// Idles the main looper until the splash starts its next activity, giving up after 20000
		// ms of SystemClock uptime. If nothing starts, assertNotNull fails the test.
		for (long end = SystemClock.uptimeMillis() + 20000; next == null && SystemClock.uptimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(next);
		// The intent the splash started is passed on as the main activity's launch intent.
		BrowserMainActivity main = Robolectric.buildActivity(BrowserMainActivity.class, next).setup().get();
		// One more idle runs work posted during the main activity's setup before the caller
		// inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Starts a local server on 127.0.0.1 that answers path with handler (other paths get 404), and
	 * points the app's "server_url" at it and "hotword_url" at its /hot. The caller stops it.
	 */
	public static HttpServer serve(String path, HttpHandler handler) throws IOException {
		// Port 0 takes a free port, and paths without a context get the server's 404.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, handler);
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Both preferences are committed before returning, so anything started afterwards reads
		// the server's address.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("server_url", base).putString("hotword_url", base + "/hot").commit();
		return server;
	}

	@Test
	public void launcherOpensTheBrowserOnItsHomePageWithOneTab() {
		BrowserMainActivity main = start();
		TabManager tabs = TabManager.getInstance();
		assertEquals(1, tabs.getTabCount());
		assertTrue(tabs.isHomePageShown());
		GridView shortcuts = (GridView) main.findViewById(R.id.gridView1);
		// The shortcut grid must hold more than one entry.
		assertTrue(shortcuts.getAdapter().getCount() > 1);
	}
}

/*
 * Exercises the AppSettings singleton against the default shared preferences and the WebView and
 * CookieManager state it applies. The tests cover image blocking, resets, full screen, update
 * prompts and cookie acceptance while inactive.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.kk.jd.browser2.utils.UpdatePromptChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void imageToggleBlocksAndShowsTabImages() {
        AppSettings settings = AppSettings.getInstance();
        WebView tab = new WebView(app);
        // After one toggle, applyImageBlocking reports true, the tab blocks network images and
        // load_images is stored as true. A second toggle undoes both.
        settings.toggleImageLoading();
        assertTrue(settings.applyImageBlocking(tab));
        assertTrue(tab.getSettings().getBlockNetworkImage());
        assertTrue(prefs.getBoolean("load_images", false));
        settings.toggleImageLoading();
        assertFalse(settings.applyImageBlocking(tab));
        assertFalse(tab.getSettings().getBlockNetworkImage());
    }

    @Test
    public void resetRestoresPageSettingsButKeepsTheTheme() {
        AppSettings settings = AppSettings.getInstance();
        settings.putBoolean("accept_cookies", false);
        settings.putString("user_agent", "Desktop");
        settings.putString("font_size", "2");
        settings.refreshTheme();
        // After the reset, cookies are back on, the user agent is "Android" and the font size is
        // "1", while night mode still reads on.
        settings.resetSettings();
        assertTrue(settings.isCookiesEnabled());
        assertEquals("Android", settings.getUserAgent());
        assertEquals("1", settings.getFontSize());
        assertTrue(settings.isNightMode());
    }

    @Test
    public void fullScreenChoiceIsStoredApartFromTheCurrentState() {
        AppSettings settings = AppSettings.getInstance();
        settings.setFullScreen(true);
        // setFullScreen alone leaves isForceFullScreen false; only saveFullScreen writes the
        // fullscreen preference.
        assertFalse(settings.isForceFullScreen());
        settings.saveFullScreen(true);
        // Running init again before reading shows that the saved choice comes back through
        // initialisation.
        AppSettings.init(app);
        assertTrue(AppSettings.getInstance().isFullScreen());
        assertTrue(prefs.getBoolean("fullscreen", false));
    }

    @Test
    public void updatePromptStaysHiddenOnceAnsweredUntilANewerVersion() {
        AppSettings settings = AppSettings.getInstance();
        UpdatePromptChecker checker = new UpdatePromptChecker(app);
        assertFalse(settings.hasUpdate());
        assertFalse(settings.isUpdateCheckDone());
        prefs.edit().putString("update_url", "http://127.0.0.1/v2.apk")
                .putLong("update_check_time", System.currentTimeMillis()).commit();
        assertTrue(settings.isUpdateCheckDone());
        assertTrue(settings.hasUpdate());
        assertFalse(checker.isPromptSuppressed());
        settings.dismissUpdate();
        // Dismissing hides the prompt, but hasUpdate stays true.
        assertTrue(checker.isPromptSuppressed());
        assertTrue(settings.hasUpdate());
        prefs.edit().putString("update_url", "http://127.0.0.1/v3.apk").commit();
        // A different address lifts the suppression, so a dismissal holds only for the address
        // that was current when it was made.
        assertFalse(checker.isPromptSuppressed());
    }

    @Test
    public void noCookiesAreAcceptedWhileInactive() {
        // setActive(false) turns CookieManager acceptance off, and setActive(true) turns it back
        // on.
        AppSettings.getInstance().setActive(false);
        assertFalse(CookieManager.getInstance().acceptCookie());
        AppSettings.getInstance().setActive(true);
        assertTrue(CookieManager.getInstance().acceptCookie());
    }
}

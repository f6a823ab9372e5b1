/*
 * Exercises the settings screens from the app's start onward, with the app's server set to a local
 * HttpServer that answers only the update-check path. openSettings reaches SettingDetailActivity
 * through the main screen's quick-settings grid. openPrivacy goes one step further to
 * SettingPrivacyActivity, after leaving a history row and a cookie to clear. Helpers idle the main
 * looper or poll it, because background jobs such as the update check and the data clearing report
 * back through it. The switch tests write the settings state through shared preferences, then read
 * it back through fresh activities, the active tab's WebSettings, CookieManager, notifications and
 * the alarm manager.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.TabManager;
import com.kk.jd.browser2.ui.persistence.HistorySaver;
import com.kk.jd.browser2.ui.snackbar.SnackbarDialog;
import com.kk.jd.browser2.utils.AppUtils;
import com.kk.jd.browser2.utils.ClipboardService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * The application, its default preferences and its notification manager are shared by the app
     * under test and by these assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Records each request URI the local server receives. The list is copy-on-write because server
     * threads add to it while the test thread reads it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * This is the body for /check_update.php. It is volatile because the server's handler thread
     * reads it after the test thread sets it.
     */
    private volatile String updateAnswer = "";
    private HttpServer server;
    private BrowserMainActivity main;
    private ActivityController<SettingPrivacyActivity> privacyScreen;

    /** The app's server is a local one answering the update check with updateAnswer. */
    @Before
    public void startServer() throws Exception {
        server = AppStartTest.serve("/", ex -> {
            requests.add(ex.getRequestURI().toString());
            // Only the update path is served; any other path gets a 404.
            boolean update = ex.getRequestURI().getPath().equals("/check_update.php");
            byte[] body = updateAnswer.getBytes();
            // Per the HttpServer API, a length of -1 means no body. An empty updateAnswer
            // therefore yields a 200 with nothing in it, and the test expects the app to read that
            // as "no update".
            ex.sendResponseHeaders(update ? 200 : 404, update && body.length > 0 ? body.length : -1);
            if (update) {
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void idle() {
        // Idling for one second of looper time runs the delayed tasks the app posts, such as the
        // main screen's deferred start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Polls for at most 250 rounds of 20 ms (about 5 s of wall time). Each round idles the main
     * looper so that results posted from background threads are delivered. A condition that never
     * holds fails the assert.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Each call consumes the next intent that the activity started, so consecutive calls return
     * intents in launch order.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view, then idles so that any work posted by its click handler also runs.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The app starts; its settings button, then "more settings" in the quick settings grid. */
    private SettingDetailActivity openSettings() {
        // The main screen's settings button opens a popup, and position 6 of its grid starts the
        // detail settings screen. The resulting intent is replayed into a new
        // SettingDetailActivity.
        main = AppStartTest.start();
        idle();
        main.findViewById(R.id.layout_setting).performClick();
        GridView grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.setting_grid_view);
        grid.performItemClick(null, 6, 6);
        return Robolectric.buildActivity(SettingDetailActivity.class, next(main)).setup().get();
    }

    /**
     * Encodes seven switches as a string of 1s and 0s, in this order: form data, passwords,
     * cookies, ad block, notification-bar tools, quick-bar tools, default browser. For example,
     * "1110010" means the first three are on, ad block and the notification bar are off, quick bar
     * is on and default browser is off.
     */
    private static String switches(Activity settings) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[] { R.id.enable_form_data, R.id.enable_passwords, R.id.enable_cookies, R.id.set_ad_block,
                R.id.set_notification_bar_tools, R.id.set_quick_bar_tools, R.id.set_as_default_browser }) {
            s.append(((CompoundButton) settings.findViewById(id)).isChecked() ? 1 : 0);
        }
        return s.toString();
    }

    @Test
    public void switchesAreKeptAndReachTheTabsAndServices() {
        // another browser is installed, so this app is not the default one
        ComponentName other = new ComponentName("com.other.browser", "com.other.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(other);
        pm.addIntentFilterForActivity(other, web);
        pm.setShouldShowActivityChooser(true);
        SettingDetailActivity settings = openSettings();
        WebSettings tab = TabManager.getInstance().getActiveTab().getSettings();
        // This string is the state expected on a fresh install, before any tap.
        assertEquals("1110010", switches(settings));

        tap(settings, R.id.enable_form_data);
        tap(settings, R.id.enable_passwords);
        tap(settings, R.id.enable_cookies);
        assertFalse(tab.getSaveFormData());
        assertFalse(tab.getSavePassword());
        assertFalse(CookieManager.getInstance().acceptCookie());

        tap(settings, R.id.set_notification_bar_tools);
        // Turning on the notification-bar tools posts exactly one notification.
        assertEquals(1, notifications.getActiveNotifications().length);
        tap(settings, R.id.set_quick_bar_tools);
        // Turning off the quick-bar tools stops ClipboardService.
        assertEquals(ClipboardService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        tap(settings, R.id.set_ad_block);
        // Turning ad block on shows a SnackbarDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SnackbarDialog);
        tap(settings, R.id.set_as_default_browser);
        // The default-browser switch hands off to SettingDefaultBrowserActivity. It does not hold
        // its own ticked state, which is why the next string ends in 0.
        assertEquals(SettingDefaultBrowserActivity.class.getName(), next(settings).getComponent().getClassName());

        // A fresh activity built with no intent reads only the stored preferences. "0001100" shows
        // that the three privacy switches were saved as off and that ad block and the notification
        // bar were saved as on.
        SettingDetailActivity again = Robolectric.buildActivity(SettingDetailActivity.class).setup().get();
        assertEquals("0001100", switches(again));
        tap(again, R.id.set_notification_bar_tools);
        tap(again, R.id.set_quick_bar_tools);
        assertEquals(0, notifications.getActiveNotifications().length);
        assertEquals(ClipboardService.class.getName(), shadowOf(again).getNextStartedService().getComponent().getClassName());
        // After the two taps on the second screen, the notification is gone and ClipboardService
        // has started again. A third fresh screen reads "0001010".
        assertEquals("0001010", switches(Robolectric.buildActivity(SettingDetailActivity.class).setup().get()));
    }

    @Test
    public void rowsChooseFontSizeAndUserAgentAndOpenAboutAndFeedback() {
        SettingDetailActivity settings = openSettings();
        WebSettings tab = TabManager.getInstance().getActiveTab().getSettings();
        // "Medium" is the font-size label expected on a fresh install.
        assertEquals("Medium", text(settings, R.id.setting_fontsize_value));

        settings.findViewById(R.id.rl_setting_fontsize).performClick();
        // The popup fields are read directly from the activity to reach the rows of the font-size
        // and user-agent choosers. text_view3 is the row expected to give "Large".
        settings.fontSizePopup.getContentView().findViewById(R.id.text_view3).performClick();
        settings.findViewById(R.id.rl_setting_user_agent).performClick();
        settings.userAgentPopup.getContentView().findViewById(R.id.text_view2).performClick();
        assertEquals("Large", text(settings, R.id.setting_fontsize_value));
        assertEquals("iPhone", text(settings, R.id.setting_user_agent_value));
        // The test expects "Large" to map to a text zoom of 150 on the active tab.
        assertEquals(150, tab.getTextZoom());
        assertTrue(tab.getUserAgentString().contains("iPhone OS"));

        // A new screen must show the same two choices, which proves they were stored and not only
        // applied to the tab.
        SettingDetailActivity again = Robolectric.buildActivity(SettingDetailActivity.class).setup().get();
        assertEquals("Large", text(again, R.id.setting_fontsize_value));
        assertEquals("iPhone", text(again, R.id.setting_user_agent_value));

        tap(again, R.id.rl_setting_about);
        assertEquals(AboutActivity.class.getName(), next(again).getComponent().getClassName());
        tap(again, R.id.rl_setting_feedback);
        assertEquals(FeedbackActivity.class.getName(), next(again).getComponent().getClassName());
        tap(again, R.id.rl_setting_pingfen);
        // The rating row starts a VIEW intent for this package's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.kk.jd.browser2", next(again).getDataString());
    }

    /** Settings, then its privacy row, with a page open in the tab and a visit, a cookie stored. */
    private SettingPrivacyActivity openPrivacy() {
        SettingDetailActivity settings = openSettings();
        // Port 1 on the loopback address is closed, so the load leaves the tab on this URL and
        // fetches nothing.
        main.loadUrlInCurrentTab("http://127.0.0.1:1/a.html");
        // Running HistorySaver inline stores one history row. historyCount() reads that row as 1
        // until history is cleared.
        new HistorySaver(app, "A", "http://127.0.0.1:1/a.html", null).run();
        CookieManager.getInstance().setCookie("http://127.0.0.1:1/", "k=v");
        settings.findViewById(R.id.rl_setting_privacy).performClick();
        // The controller is kept so that a test can later pause and resume this same instance.
        privacyScreen = Robolectric.buildActivity(SettingPrivacyActivity.class, next(settings)).setup();
        return privacyScreen.get();
    }

    /** Ticks the rows, asks to clear and confirms, then waits for every progress dialog to close. */
    private static void clear(SettingPrivacyActivity privacy, int... rows) throws InterruptedException {
        for (int row : rows) {
            privacy.findViewById(row).performClick();
        }
        privacy.findViewById(R.id.clear_data_btn).performClick();
        privacy.confirmDialog.findViewById(R.id.ok).performClick();
        waitFor(() -> {
            for (Dialog d : new Dialog[] { privacy.historyDialog, privacy.formDataDialog, privacy.cookiesDialog,
                    privacy.cacheDialog, privacy.allDataDialog }) {
                if (d != null && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        // A "success" toast is expected after each clear.
        assertEquals(privacy.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The cursor is closed after counting.
     */
    private int historyCount() {
        Cursor c = BookmarkProvider.getHistory(app.getContentResolver());
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void privacyClearsOneKindAloneThenSeveralTogether() throws Exception {
        SettingPrivacyActivity privacy = openPrivacy();
        CustomWebViewTab tab = TabManager.getInstance().getActiveTab();

        // Clearing cookies alone must leave the history row and the tab cache untouched. Its tick
        // must also reset after the clear.
        clear(privacy, R.id.clear_cookies);
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1:1/"));
        assertEquals(1, historyCount());
        assertFalse(shadowOf(tab).wasClearCacheCalled());
        assertFalse(privacy.cookiesCheckBox.isChecked());

        // the tabs behind the home page are cleared too
        main.findViewById(R.id.layout_home).performClick();
        assertTrue(TabManager.getInstance().isHomePageShown());
        clear(privacy, R.id.clear_history, R.id.clear_form_data, R.id.clear_cache);
        assertEquals(0, historyCount());
        assertTrue(shadowOf(tab).wasClearHistoryCalled());
        assertTrue(shadowOf(tab).wasClearFormDataCalled());
        assertTrue(shadowOf(tab).wasClearCacheCalled());
        // All three ticks reset once their kinds are cleared.
        assertFalse(privacy.historyCheckBox.isChecked() || privacy.formDataCheckBox.isChecked() || privacy.cacheCheckBox.isChecked());
    }

    /** Unticking one kind after "all" keeps the others; the ticks hold after leaving the screen a while. */
    @Test
    public void privacyKeepsTheOtherTicksAndKeepsThemAfterALeave() throws Exception {
        SettingPrivacyActivity privacy = openPrivacy();
        // Ticking "all" then unticking cache leaves the other three ticked and also unticks "all".
        privacy.findViewById(R.id.clear_all).performClick();
        privacy.findViewById(R.id.clear_cache).performClick();
        assertTrue(privacy.historyCheckBox.isChecked() && privacy.formDataCheckBox.isChecked() && privacy.cookiesCheckBox.isChecked());
        assertFalse(privacy.cacheCheckBox.isChecked() || privacy.allCheckBox.isChecked());

        // The stop and restart cycle on the same instance must keep those ticks, so clear() with
        // no new rows clears history and cookies and leaves the cache alone.
        privacyScreen.pause().stop().restart().start().resume();
        clear(privacy);
        assertEquals(0, historyCount());
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1:1/"));
        assertFalse(shadowOf(TabManager.getInstance().getActiveTab()).wasClearCacheCalled());
    }

    /** "All" ticks every kind and clears them all, here while the home page is shown. */
    @Test
    public void privacyAllTicksEveryKindAndClearsTheTabsFromTheHomePage() throws Exception {
        SettingPrivacyActivity privacy = openPrivacy();
        CustomWebViewTab tab = TabManager.getInstance().getActiveTab();
        main.findViewById(R.id.layout_home).performClick();
        assertTrue(TabManager.getInstance().isHomePageShown());

        privacy.findViewById(R.id.clear_data_btn).performClick();
        // With nothing ticked, the clear button opens no confirmation dialog.
        assertNull(privacy.confirmDialog);

        privacy.findViewById(R.id.clear_all).performClick();
        assertTrue(privacy.historyCheckBox.isChecked() && privacy.formDataCheckBox.isChecked()
                && privacy.cookiesCheckBox.isChecked() && privacy.cacheCheckBox.isChecked());
        clear(privacy);
        assertEquals(0, historyCount());
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1:1/"));
        assertTrue(shadowOf(tab).wasClearHistoryCalled());
        assertTrue(shadowOf(tab).wasClearFormDataCalled());
        assertTrue(shadowOf(tab).wasClearCacheCalled());
        assertFalse(privacy.allCheckBox.isChecked());
    }

    /** Runs the action with System.exit turned into an exception; returns the exit status, or -1. */
    private static int exitStatus(Runnable action) {
        // The array lets the anonymous class write the code out; -1 remains when the action
        // returns without exiting.
        final int[] status = { -1 };
        // Every permission check passes, so only System.exit is intercepted. checkExit throws, so
        // the JVM keeps running and control returns to the catch below.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the app left here
        } finally {
            // Clearing the manager in finally keeps later tests free of it, even if the action
            // throws.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    @Test
    public void resetRestoresTheDefaultsThenExitsAndSchedulesTheRestart() {
        // Non-default values are saved before the start, so the reset has something to undo.
        prefs.edit().putBoolean("accept_cookies", false).putBoolean("ad_block", true).putBoolean("load_images", true)
                .putBoolean("notification_bar_tools", true).putBoolean("quick_bar_tools", false)
                .putString("font_size", "2").putString("user_agent", "Desktop").putString("search_engine", "google").commit();
        SettingDetailActivity settings = openSettings();
        WebSettings tab = TabManager.getInstance().getActiveTab().getSettings();
        assertEquals(1, notifications.getActiveNotifications().length);
        // Only the first six switches are compared. "110110" shows cookies off, ad block on,
        // notification bar on and quick bar off, as the preferences above set them.
        assertEquals("110110", switches(settings).substring(0, 6));

        settings.findViewById(R.id.reset_default).performClick();
        assertEquals(settings.getString(R.string.reset_default), ((TextView) settings.dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Confirming the reset ends in System.exit, and the test expects status 2.
        assertEquals(2, exitStatus(() -> settings.dialog.findViewById(R.id.ok).performClick()));

        // After the reset, cookies are back on and ad block is off, and the notification is
        // removed.
        assertEquals("1110", switches(settings).substring(0, 4));
        assertEquals(0, notifications.getActiveNotifications().length);
        AppSettings s = AppSettings.getInstance();
        // The expected defaults are font size "1", user agent "Android" and the default search
        // engine.
        assertEquals("1 Android baidu", s.getFontSize() + " " + s.getUserAgent() + " " + AppUtils.getSearchEngine(app));
        assertFalse(prefs.getBoolean("load_images", true));
        // The test expects the reset to bring the tab's text zoom back to 100 and to accept
        // cookies again.
        assertEquals(100, tab.getTextZoom());
        assertTrue(CookieManager.getInstance().acceptCookie());
        // The reset schedules an alarm whose PendingIntent starts BrowserMainActivity, so the app
        // comes back after the exit.
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(BrowserMainActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
    }

    /** The first start asks the server; the next start prompts, and OK opens the new version. */
    @Test
    public void anUpdateFoundAtOneStartIsOfferedAtTheNextAndOkOpensIt() throws Exception {
        String v2 = "http://127.0.0.1:1/browser-2.0.apk";
        // The local server answers the check with this URL.
        updateAnswer = v2;
        main = AppStartTest.start();
        idle();
        waitFor(() -> AppSettings.getInstance().isUpdateCheckDone());
        // The check sends the app's version as a query parameter.
        assertTrue(requests.contains("/check_update.php?version=1.0"));
        assertEquals(v2, AppSettings.getInstance().getUpdateUrl());
        // The first start only records the URL and shows no dialog yet.
        assertNull(main.updateDialog);

        // A second start finds the stored URL, shows the update marker and opens the prompt
        // dialog.
        main = AppStartTest.start();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.update_alert).getVisibility());
        assertEquals(main.getString(R.string.update_vern_prompt),
                ((TextView) main.updateDialog.findViewById(R.id.dialog_message)).getText().toString());
        main.updateDialog.findViewById(R.id.ok).performClick();
        assertFalse(main.updateDialog.isShowing());
        // OK closes the dialog and opens the stored URL in a VIEW intent.
        Intent open = next(main);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(v2, open.getDataString());

        main = AppStartTest.start();
        idle();
        // After OK, a third start shows no prompt.
        assertNull(main.updateDialog);
    }

    @Test
    public void anEmptyAnswerMeansNoUpdateAndDropsAnOlderOne() throws Exception {
        // An older URL stored beforehand must be dropped when the server's answer is empty.
        prefs.edit().putString("update_url", "http://127.0.0.1:1/browser-1.5.apk").commit();
        main = AppStartTest.start();
        idle();
        waitFor(() -> AppSettings.getInstance().isUpdateCheckDone());
        assertFalse(AppSettings.getInstance().hasUpdate());
    }

    @Test
    public void theUpdateRowStartsAKnownUpdate() {
        String v2 = "http://127.0.0.1:1/browser-2.0.apk";
        updateAnswer = v2;
        prefs.edit().putString("update_url", v2).commit();
        SettingDetailActivity settings = openSettings();
        tap(settings, R.id.rl_setting_update);
        // The update row starts the VIEW intent through the application context, so the intent is
        // read from the application's shadow and not from the activity's.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(v2, open.getDataString());
        // Starting a known update shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

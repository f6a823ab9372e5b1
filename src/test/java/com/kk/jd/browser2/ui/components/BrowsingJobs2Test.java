/*
 * Tests browsing jobs 7 to 12 of the main screen, from the app's start. start() points the app's
 * server URLs at a closed local port and runs the deferred start-up. page() then plays a whole
 * page load by calling the tab's WebViewClient and chrome client by hand. Other helpers drive the
 * tab-list popup, the quick-settings grid, the left menu and dialog buttons, each idling the main
 * looper afterwards. The JavaScript-dialog and HTTP-auth tests share the answers buffer, which
 * records each result in order so that one string assertion checks the whole sequence.
 */
package com.kk.jd.browser2.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.ui.activities.AppStartTest;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.SettingDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** Jobs 7 to 12 of the browsing screen, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingJobs2Test {

    private BrowserMainActivity main;
    private TabManager tabs;
    /**
     * Collects each JS result or auth decision, ending each with ';'.
     */
    private final StringBuilder answers = new StringBuilder();

    /** The app's start with its servers on a closed local port, and its deferred start-up run. */
    private void start() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", "http://127.0.0.1:1").putString("hotword_url", "http://127.0.0.1:1/hot").commit();
        main = AppStartTest.start();
        tabs = TabManager.getInstance();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static PopupWindow popup() {
        // Each menu opens a popup, and the most recent popup window is the one just shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens url in the current tab and plays the page loading to its end. */
    private CustomWebViewTab page(String url) {
        main.loadUrlInCurrentTab(url);
        CustomWebViewTab tab = tabs.getActiveTab();
        // The client is taken from the WebView shadow because the app installs it there. The
        // callbacks below are called by hand so the app sees a load start, reach 100 percent and
        // finish.
        BrowserWebViewClient client = (BrowserWebViewClient) shadowOf(tab).getWebViewClient();
        client.onPageStarted(tab, url, null);
        tab.getChromeClient().onProgressChanged(tab, 100);
        client.onPageFinished(tab, url);
        // pushEntryToHistory gives the tab a back/forward entry for the URL, as a real load would.
        shadowOf(tab).pushEntryToHistory(url);
        idle();
        return tab;
    }

    private void newTab() {
        main.findViewById(R.id.layout_tabs).performClick();
        // In the tabs popup, the newtab entry opens a new tab and makes it the active one.
        popup().getContentView().findViewById(R.id.newtab).performClick();
        idle();
    }

    /** Taps a tile of the quick settings; returns the tile's label before the tap. */
    private String quickSetting(int position) {
        main.findViewById(R.id.layout_setting).performClick();
        idle();
        GridView grid = (GridView) popup().getContentView().findViewById(R.id.setting_grid_view);
        // The label is read before the click because the tap may change it. Tile 3, for example,
        // switches between "disable images" and "enable images".
        String label = ((TextView) grid.getChildAt(position).findViewById(R.id.item_text)).getText().toString();
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
        return label;
    }

    private void leftMenu(int button) {
        main.findViewById(R.id.layout_menu1).performClick();
        popup().getContentView().findViewById(button).performClick();
    }

    private static void tap(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    // Job 7

    @Test
    public void imagesTileBlocksAndShowsImagesOnEveryOpenTab() {
        start();
        CustomWebViewTab first = page("http://127.0.0.1:1/a.html");
        newTab();
        CustomWebViewTab second = page("http://127.0.0.1:1/b.html");

        // Tile 3 starts as "disable images". The tap blocks network images on both open tabs, and
        // a tab opened later starts blocked too.
        assertEquals(main.getString(R.string.image_disable), quickSetting(3));
        assertEquals(main.getString(R.string.image_disable) + " " + main.getString(R.string.apply), ShadowToast.getTextOfLatestToast());
        assertTrue(first.getSettings().getBlockNetworkImage());
        assertTrue(second.getSettings().getBlockNetworkImage());
        newTab();
        assertTrue(tabs.getActiveTab().getSettings().getBlockNetworkImage());

        main.findViewById(R.id.layout_tabs).performClick();
        ((ViewGroup) popup().getContentView().findViewById(R.id.dismissable_container)).getChildAt(1).performClick();
        idle();
        assertEquals(main.getString(R.string.image_enable), quickSetting(3));
        assertFalse(first.getSettings().getBlockNetworkImage());
        assertFalse(second.getSettings().getBlockNetworkImage());
        // The test expects exactly one reload after images return, on the second tab, and none on
        // the first.
        assertEquals(1, shadowOf(second).getReloadInvocations());
        assertEquals(0, shadowOf(first).getReloadInvocations());
    }

    // Job 8 (bookmarking is in BookmarkHistoryJobsTest)

    @Test
    public void leftMenuSharesThePageAndSendsTheAppToTheDesktop() {
        start();
        page("http://127.0.0.1:1/a.html");
        newTab();
        page("http://127.0.0.1:1/b.html");
        main.findViewById(R.id.layout_tabs).performClick();
        ViewGroup rows = (ViewGroup) popup().getContentView().findViewById(R.id.dismissable_container);
        ((ViewGroup) rows.getChildAt(1)).getChildAt(1).performClick();
        idle();

        leftMenu(R.id.imgBtnShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Sharing goes through a chooser, so the SEND intent is carried in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://127.0.0.1:1/a.html", share.getStringExtra(Intent.EXTRA_TEXT));

        leftMenu(R.id.imgBtnSendDeskTop);
        // Sending to the desktop broadcasts the launcher's INSTALL_SHORTCUT, named after the app
        // and launching the package's launch activity.
        Intent shortcut = shadowOf(main.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(main.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(main.getPackageManager().getLaunchIntentForPackage(main.getPackageName()).getComponent(), launch.getComponent());
    }

    // Job 9

    private final JsResult.ResultReceiver script = new JsResult.ResultReceiver() {
        // A prompt reports its typed string; an alert or confirm reports its boolean. The full
        // sequence below is therefore "true;true;Ann;".
        public void onJsResultComplete(JsResult result) {
            answers.append(result instanceof JsPromptResult ? ((JsPromptResult) result).getStringResult() : result.getResult()).append(';');
        }
    };

    @Test
    public void javaScriptAlertConfirmAndPromptAnswerThePage() {
        start();
        CustomWebViewTab tab = page("http://127.0.0.1:1/a.html");
        BrowserChromeClient chrome = tab.getChromeClient();

        // Returning true means the app shows its own dialog for the alert.
        assertTrue(chrome.onJsAlert(tab, "http://127.0.0.1:1/a.html", "Saved", new JsResult(script)));
        assertEquals("Saved", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        tap(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        chrome.onJsConfirm(tab, "http://127.0.0.1:1/a.html", "Leave?", new JsResult(script));
        tap(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        chrome.onJsPrompt(tab, "http://127.0.0.1:1/a.html", "Name?", "Bob", new JsPromptResult(script));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt dialog is pre-filled with the page's default value. Replacing it with "Ann"
        // is what the positive button reports.
        TextView input = (TextView) prompt.findViewById(R.id.JavaScriptPromptInput);
        assertEquals("Bob", input.getText().toString());
        assertEquals("Name?", ((TextView) prompt.findViewById(R.id.JavaScriptPromptMessage)).getText().toString());
        input.setText("Ann");
        tap(prompt, AlertDialog.BUTTON_POSITIVE);
        assertEquals("true;true;Ann;", answers.toString());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void httpAuthenticationSignsInWithTheTypedNameOrCancels() {
        start();
        CustomWebViewTab tab = page("http://127.0.0.1:1/a.html");
        BrowserWebViewClient client = (BrowserWebViewClient) shadowOf(tab).getWebViewClient();
        // proceed and cancel only record what the dialog chose, in order.
        HttpAuthHandler handler = new HttpAuthHandler() {
            public boolean useHttpAuthUsernamePassword() { return true; }
            public void proceed(String username, String password) { answers.append(username + "/" + password + ";"); }
            public void cancel() { answers.append("cancel;"); }
        };

        client.onReceivedHttpAuthRequest(tab, handler, "127.0.0.1", "Staff");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title combines the host and the realm.
        assertEquals("Sign in to 127.0.0.1 (Staff)", shadowOf((AlertDialog) dialog).getTitle().toString());
        ((TextView) dialog.findViewById(R.id.username_edit)).setText("ann");
        ((TextView) dialog.findViewById(R.id.password_edit)).setText("secret");
        tap(dialog, AlertDialog.BUTTON_POSITIVE);
        // The second request is cancelled with the negative button, which adds "cancel;".
        client.onReceivedHttpAuthRequest(tab, handler, "127.0.0.1", "Staff");
        tap(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("ann/secret;cancel;", answers.toString());
    }

    @Test
    public void aPageThatFailsShowsTheOfflinePageWhoseReloadRetriesIt() {
        start();
        CustomWebViewTab tab = page("http://127.0.0.1:1/a.html");
        BrowserWebViewClient client = (BrowserWebViewClient) shadowOf(tab).getWebViewClient();

        // A host lookup failure loads a local offline page, with the failing URL and the language
        // as query parameters. The file must exist under the app's files directory.
        client.onReceivedError(tab, -2, "net::ERR_NAME_NOT_RESOLVED", "http://127.0.0.1:1/b.html");
        String offline = shadowOf(tab).getLastLoadedUrl();
        assertEquals("file:///data/data/com.kk.jd.browser2/files/out_time_page/index.html?url=http://127.0.0.1:1/b.html&lang=en", offline);
        assertTrue(new File(Uri.parse(offline).getPath()).isFile());
        // The offline page is played to completion like any page, so the refresh button acts on
        // it.
        client.onPageStarted(tab, offline, null);
        tab.getChromeClient().onProgressChanged(tab, 100);
        client.onPageFinished(tab, offline);
        shadowOf(tab).pushEntryToHistory(offline);

        main.findViewById(R.id.button_refresh1).performClick();
        // Refresh on the offline page loads the failed URL again, not the offline page.
        assertEquals("http://127.0.0.1:1/b.html", shadowOf(tab).getLastLoadedUrl());

        // An unknown-scheme error for an ftp URL leaves the tab where it was: no offline page is
        // loaded.
        client.onReceivedError(tab, -1, "unknown scheme", "ftp://127.0.0.1/c.txt");
        assertEquals("http://127.0.0.1:1/b.html", shadowOf(tab).getLastLoadedUrl());
    }

    // Job 10

    @Test
    public void fontSizeAndUserAgentChosenInSettingsApplyToEveryOpenTab() {
        start();
        WebSettings first = page("http://127.0.0.1:1/a.html").getSettings();
        newTab();
        WebSettings second = page("http://127.0.0.1:1/b.html").getSettings();
        // Tile 6 starts the detail settings screen, which is built from the intent that main
        // started.
        quickSetting(6);
        SettingDetailActivity settings = Robolectric.buildActivity(SettingDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        settings.findViewById(R.id.rl_setting_fontsize).performClick();
        popup().getContentView().findViewById(R.id.text_view1).performClick();
        settings.findViewById(R.id.rl_setting_user_agent).performClick();
        popup().getContentView().findViewById(R.id.text_view3).performClick();
        // The first font-size row is expected to give a text zoom of 75. Both it and the third
        // user-agent row apply to every open tab, not only the active one.
        assertEquals(75, first.getTextZoom());
        assertEquals(75, second.getTextZoom());
        assertTrue(first.getUserAgentString().contains("X11; Linux"));
        assertEquals(first.getUserAgentString(), second.getUserAgentString());

        settings.findViewById(R.id.rl_setting_user_agent).performClick();
        popup().getContentView().findViewById(R.id.text_view1).performClick();
        // Choosing the first user-agent row replaces that string on the other tab as well.
        assertFalse(second.getUserAgentString().contains("X11; Linux"));
    }

    // Job 11

    @Test
    public void exitDialogCancelsOrClearsHistoryAndStopsAsking() {
        start();
        ContentResolver cr = main.getContentResolver();
        BookmarkProvider.addHistory(cr, "A", "http://127.0.0.1:1/a.html", null);

        // Tile 7 is the exit tile and opens the exit dialog. Cancel closes the dialog and leaves
        // the activity running.
        assertEquals(main.getString(R.string.exit), quickSetting(7));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        quickSetting(7);
        dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.clear_cache_check)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.no_longer_prompt)).setChecked(true);
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(main.isFinishing());
        assertEquals(0, BookmarkProvider.getHistory(cr).getCount());

        // After the new start, the exit tile finishes at once, and the last dialog is no longer
        // showing.
        start();
        quickSetting(7);
        assertTrue(main.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitWithoutTicksKeepsHistoryAndAsksAgain() {
        start();
        ContentResolver cr = main.getContentResolver();
        BookmarkProvider.addHistory(cr, "A", "http://127.0.0.1:1/a.html", null);
        quickSetting(7);
        // OK with no ticks exits but keeps the history row, and the next start asks again.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(main.isFinishing());
        assertEquals(1, BookmarkProvider.getHistory(cr).getCount());

        start();
        quickSetting(7);
        assertFalse(main.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Job 12

    @Test
    public void aLinkFromAnotherAppLoadsInTheBrowser() {
        // The fragment is part of the URI and must survive into the loaded URL.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1:1/news.html#part2"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager must resolve a browsable VIEW of an https link to
        // BrowserMainActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(BrowserMainActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);

        main = Robolectric.buildActivity(BrowserMainActivity.class, link).setup().get();
        tabs = TabManager.getInstance();
        // A launch by link loads the URL in the active tab and hides the home page.
        assertEquals("https://127.0.0.1:1/news.html#part2", shadowOf(tabs.getActiveTab()).getLastLoadedUrl());
        assertFalse(tabs.isHomePageShown());

        CustomWebViewTab first = tabs.getActiveTab();
        // onNewIntent is protected, so reflection calls it. A second link opens a new tab and
        // leaves the first tab on its own URL.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
                new Intent(link).setData(Uri.parse("http://127.0.0.1:1/more.html"))));
        assertNotSame(first, tabs.getActiveTab());
        assertEquals(2, tabs.getTabCount());
        assertEquals("http://127.0.0.1:1/more.html", shadowOf(tabs.getActiveTab()).getLastLoadedUrl());
        assertEquals("https://127.0.0.1:1/news.html#part2", shadowOf(first).getLastLoadedUrl());
    }

    @Test
    public void aConfirmClosedWithBackAnswersNoAndAFileInputWithoutATypeOffersAnyFile() {
        start();
        CustomWebViewTab tab = page("http://127.0.0.1:1/a.html");
        JsResult leave = new JsResult(script);
        tab.getChromeClient().onJsConfirm(tab, "http://127.0.0.1:1/a.html", "Leave?", leave);
        // Backing out of a confirm dialog must cancel the JsResult, which means "no" to the page.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertTrue(shadowOf(leave).wasCancelled());

        tab.getChromeClient().openFileChooser(null, "", "");
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void phoneAndTextLinksOpenTheirApps() {
        start();
        CustomWebViewTab tab = page("http://127.0.0.1:1/a.html");
        BrowserWebViewClient client = (BrowserWebViewClient) shadowOf(tab).getWebViewClient();
        // tel: and sms: links are taken from the WebView and passed to other apps. An sms: link is
        // rewritten as smsto: with the same number.
        assertTrue(client.shouldOverrideUrlLoading(tab, "tel:5551234"));
        assertEquals("tel:5551234", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(tab, "sms:5551234"));
        assertEquals("smsto:5551234", shadowOf(main).getNextStartedActivity().getDataString());
    }
}

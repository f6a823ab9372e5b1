/*
 * Drives ad marking end to end through the running browser: turning ad block on from the settings,
 * marking a touched element as an ad from the long-press menu, storing the rule and listing it on
 * MarkingAdActivity, and injecting stored rules into pages only while ad block is on.
 * Robolectric's WebView runs no JavaScript, so the tests call the mbrowser interface's methods
 * themselves in place of the page scripts. They read what the app injected from the URLs that
 * RecordingWebView records.
 */
package com.kk.jd.browser2.utils.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppStartTest;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.SettingDetailActivity;
import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.TabManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdJobsTest.RecordingWebView.class)
public class AdJobsTest {
    /**
     * The page host news.example.com shows up as example.com both on the marked-ads screen and in
     * the stored rule.
     */
    private static final String PAGE = "http://news.example.com/a.html";
    /** What raw/exec_mark_ad.js hands to mbrowser.addAdBlockRule for the touched element. */
    private static final String RULE = "{\"rule_type\":2,\"selector\":\"body > div:nth-child(2)\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric's WebView keeps only the last url loaded; this one keeps them all. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Every URL passed to loadUrl, in order, including the javascript: URLs the app injects;
         * visit clears it so that only those loaded after a page finishes remain.
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            // Calling the parent keeps getLastLoadedUrl working for the checks that read it.
            super.loadUrl(url);
        }
    }

    /** The app's server: a local port nothing answers on. */
    @Before
    public void setUp() {
        // commit writes synchronously, so both values are stored before the test starts the app.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", "http://127.0.0.1:1")
                .putString("hotword_url", "http://127.0.0.1:1/hot").commit();
    }

    /**
     * Runs main-looper tasks due within the next second, so posts scheduled up to that far ahead
     * take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The page loads in the current tab; returns what the app injected when it finished. */
    private static List<String> visit(BrowserMainActivity main, String url) {
        main.loadUrlInCurrentTab(url);
        CustomWebViewTab tab = TabManager.getInstance().getActiveTab();
        RecordingWebView web = Shadow.extract(tab);
        // Robolectric's WebView loads nothing, so the client's start and finish callbacks are
        // called by hand for the page.
        web.getWebViewClient().onPageStarted(tab, url, null);
        // Clearing after onPageStarted drops the page's own URL, leaving only what onPageFinished
        // and the idle period load.
        web.loaded.clear();
        web.getWebViewClient().onPageFinished(tab, url);
        idle();
        return web.loaded;
    }

    private static JsObjectBrowser mbrowser() {
        // The app's JavaScript interface is looked up on the active tab under the name mbrowser,
        // the same name the injected scripts call.
        return (JsObjectBrowser) shadowOf(TabManager.getInstance().getActiveTab()).getJavascriptInterface("mbrowser");
    }

    /** Long-presses the page; returns the rows of the menu that pops up. */
    private ListView longPress() {
        CustomWebViewTab tab = TabManager.getInstance().getActiveTab();
        // An unknown hit type with no extra stands for a touch on no link or image.
        shadowOf(tab).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        tab.showContextMenu();
        // The menu appears as a popup window, the latest one the app opened.
        return (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
    }

    @Test
    public void anElementMarkedAsAdIsStoredAndListedOnTheMarkedAdsScreen() throws Exception {
        BrowserMainActivity main = AppStartTest.start();
        idle();
        // settings (quick settings, "more settings"): ad block on; its tip offers the marked-ads screen
        main.findViewById(R.id.layout_setting).performClick();
        GridView grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.setting_grid_view);
        // Item 6 of the quick-settings grid starts the full settings screen, which is then built
        // from the Intent it started.
        grid.performItemClick(null, 6, 6);
        SettingDetailActivity settings = Robolectric.buildActivity(SettingDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Turning ad block on shows a tip dialog; its set view starts the marked-ads screen, and
        // that Intent is kept for the end of the test.
        settings.findViewById(R.id.set_ad_block).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
        Intent marked = shadowOf(settings).getNextStartedActivity();

        // With ad block on, the finished page gets a script that calls markTouchElementIsAd;
        // toString searches inside all recorded URLs rather than matching one whole entry.
        assertTrue(visit(main, PAGE).toString().contains("markTouchElementIsAd"));
        mbrowser().markTouchElementIsAd(true); // the sniffer, as the user touches an element
        ListView menu = longPress();
        TextView item = (TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.popup_title);
        assertEquals(app.getString(R.string.mark_is_ad), item.getText().toString());
        // The mark item loads a javascript: URL that would call addAdBlockRule in a WebView that
        // runs scripts.
        menu.performItemClick(null, 0, 0);
        String script = shadowOf(TabManager.getInstance().getActiveTab()).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:") && script.contains("mbrowser.addAdBlockRule"));
        mbrowser().addAdBlockRule(RULE, PAGE); // the script's effect

        // Building MarkingAdActivity from the Intent the tip started must show the stored rule as
        // its only row.
        ListView list = Robolectric.buildActivity(MarkingAdActivity.class, marked).setup().get().findViewById(R.id.mark_ad_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Site: example.com", ((TextView) row.findViewById(R.id.origin_site)).getText().toString());
    }

    @Test
    public void pagesGetTheRulesOnlyWithAdBlockOnAndOnlyMarkableElementsOfferMarking() throws Exception {
        BrowserMainActivity main = AppStartTest.start();
        idle();
        // Ad block is off by default, so no rule script is injected here and the long-press menu
        // offers no mark item even after a marked touch.
        assertFalse(visit(main, PAGE).contains("javascript:executeAdBlockRules()"));
        mbrowser().markTouchElementIsAd(true);
        assertEquals(0, longPress().getAdapter().getCount());

        // From here ad block is on, so the rule added next is stored and later pages get the rule
        // script.
        SettingDetailActivity.saveBooleanSetting("ad_block", true);
        mbrowser().addAdBlockRule(RULE, PAGE);
        // a tab opened from the tab list gets them too
        main.findViewById(R.id.layout_tabs).performClick();
        // The newtab view in the tabs popup opens a fresh tab, which becomes the active tab that
        // visit and mbrowser use.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.newtab).performClick();
        idle();
        // List.contains needs the exact URL here, unlike the substring search in the first test;
        // the rule added from news.example.com is listed with origin_host example.com.
        assertTrue(visit(main, "http://www.example.com/b.html").contains("javascript:executeAdBlockRules()"));
        JSONObject rule = new JSONObject(mbrowser().getAdBlockRuleData()).getJSONArray("common_rules").getJSONObject(0);
        assertEquals("body > div:nth-child(2)", rule.getString("selector"));
        assertEquals("example.com", rule.getString("origin_host"));
        // a touch on the page body itself is no ad
        mbrowser().markTouchElementIsAd(false);
        assertEquals(0, longPress().getAdapter().getCount());
        mbrowser().markTouchElementIsAd(true);
        // Only after a new marked touch does the long-press menu offer its single mark item again.
        assertEquals(1, longPress().getAdapter().getCount());
    }
}

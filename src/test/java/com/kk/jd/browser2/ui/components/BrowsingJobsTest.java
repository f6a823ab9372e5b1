/*
 * Robolectric tests that drive the browser's main screen the way a user would, covering tabs,
 * toolbar navigation, long-press menus, full screen, night mode, downloads and history. setUp
 * starts a local HTTP server and the app, then keeps the screen in main and the tab singleton in
 * tabs, which every helper reads. Since ShadowWebView fetches nothing, page loads are played by
 * calling the WebView's client callbacks directly. Almost every action is followed by idle(), so
 * work the app posts to the main looper is done before anything is asserted. Popups are found as
 * the application's latest popup window.
 */
package com.kk.jd.browser2.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.download.provider.DownloadService;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.ui.activities.AppStartTest;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.BrowserSearchEnActivity;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.kk.jd.browser2.utils.adblock.JsObjectBrowser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 2 to 6 of the browsing screen, from the app's start; job 1 (the URL bar through the search
 * screen) is SearchJobsTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingJobsTest {
	/**
	 * Reassigned by the tests that recreate or restart the screen, so view() and text() always
	 * read the current activity.
	 */
	private BrowserMainActivity main;
	private TabManager tabs;
	private HttpServer server;

	/** The app's server is a local one answering nothing; the user waits a moment after the start. */
	@Before
	public void setUp() throws Exception {
		// The handler replies 200 with a length of -1, which HttpServer treats as having no body,
		// then closes the exchange.
		server = AppStartTest.serve("/", ex -> {
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		main = AppStartTest.start();
		tabs = TabManager.getInstance();
		// Lets the work that startup posts to the main looper finish before any test begins.
		idle();
	}

	@After
	public void tearDown() {
		// A delay of 0 stops the server at once, so the next test can start its own.
		server.stop(0);
	}

	private static void idle() {
		// Moves the paused main looper's clock forward one second and runs every task due by then,
		// including ones posted with a delay of up to a second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static PopupWindow popup() {
		// Only the most recent popup is returned, so callers must read it right after the click
		// that shows it, or they get an older one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private View view(int id) {
		return main.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Taps the URL bar and returns the search screen it opens, with text typed in. */
	private BrowserSearchEnActivity search(String text) {
		// The home page and a loaded page use different URL bar views, so the view to tap is
		// picked by isHomePageShown.
		view(tabs.isHomePageShown() ? R.id.layout_text_input0 : R.id.layout_text_input1).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The search screen is built from the intent the tap actually started, and setup() takes
		// it through create, start and resume.
		BrowserSearchEnActivity search = Robolectric.buildActivity(BrowserSearchEnActivity.class, intent).setup().get();
		((TextView) search.findViewById(R.id.url_text_input)).setText(text);
		return search;
	}

	/** Types text in the search screen and taps done. */
	private void open(String text) {
		search(text).findViewById(R.id.button_done).performClick();
		// The done tap hands the text back to the main screen, and idle lets the resulting
		// navigation reach the tab.
		idle();
	}

	/** Plays the WebView loading url in the tab up to its end. */
	private static void load(WebView tab, String url) {
		ShadowWebView web = shadowOf(tab);
		// The order matters: start, then full progress, then finish, as a real load reports them.
		web.getWebViewClient().onPageStarted(tab, url, null);
		web.getWebChromeClient().onProgressChanged(tab, 100);
		web.getWebViewClient().onPageFinished(tab, url);
		idle();
	}

	/** Loads url as a new page of the tab's history. */
	private static void page(WebView tab, String url) {
		load(tab, url);
		// The history entry is pushed after the load, so the shadow's back and forward have an
		// entry to move to.
		shadowOf(tab).pushEntryToHistory(url);
	}

	private void backKey() {
		// Both halves of a full press are sent, down and then up.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private GridView quickSettings() {
		view(R.id.layout_setting).performClick();
		idle();
		// The tile grid sits inside the popup that the settings button shows.
		return (GridView) popup().getContentView().findViewById(R.id.setting_grid_view);
	}

	private static void tapGrid(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		idle();
	}

	// Job 2

	@Test
	public void backForwardReloadStopAndHomeFromTheToolbarAndTheBackKey() {
		// Two pages are pushed into history, a and then b, so previous and forward have somewhere
		// to go.
		CustomWebViewTab tab = tabs.getActiveTab();
		open("a.example.com");
		page(tab, "http://a.example.com/");
		open("b.example.com");
		page(tab, "http://b.example.com/");

		view(R.id.layout_previous).performClick();
		assertEquals("http://a.example.com/", tab.getUrl());
		view(R.id.layout_forward).performClick();
		assertEquals("http://b.example.com/", tab.getUrl());

		view(R.id.button_refresh1).performClick();
		// A click while the page is idle reloads it once.
		assertEquals(1, shadowOf(tab).getReloadInvocations());
		shadowOf(tab).getWebViewClient().onPageStarted(tab, "http://b.example.com/", null);
		// A load at 30% progress puts the cancel picture on the refresh button; the second click
		// leaves the reload count at 1, so while loading the button stops instead of reloading.
		shadowOf(tab).getWebChromeClient().onProgressChanged(tab, 30);
		assertEquals(R.drawable.title_cancel, shadowOf(((ImageView) view(R.id.button_refresh1)).getDrawable()).getCreatedFromResId());
		view(R.id.button_refresh1).performClick();
		assertEquals(1, shadowOf(tab).getReloadInvocations());
		// Finishing the load returns the tab to idle before the back key is tested.
		load(tab, "http://b.example.com/");

		backKey();
		assertEquals("http://a.example.com/", tab.getUrl());

		view(R.id.layout_home).performClick();
		assertTrue(tabs.isHomePageShown());
		assertEquals("", text(R.id.url_text_input1));
		// Back on the home page returns to the tab's page; back on a page without history goes home.
		backKey();
		assertFalse(tabs.isHomePageShown());
		backKey();
		assertTrue(tabs.isHomePageShown());
	}

	/** A page's upload field gets an answer when the user cancels its file chooser. */
	@Test
	public void aCancelledFileChooserAnswersThePage() {
		CustomWebViewTab tab = tabs.getActiveTab();
		List<Object> answers = new ArrayList<>();
		ValueCallback<Uri[]> upload = answers::add;
		// The chooser is opened with a null parameters object; the screen must start an activity
		// for result with request code 2.
		shadowOf(tab).getWebChromeClient().onShowFileChooser(tab, upload, null);
		IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(2, chooser.requestCode);
		// A cancelled result carries no data, and the page's callback must still be called once,
		// with null.
		shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Collections.singletonList(null), answers);
	}

	// Job 3

	/** Opens the tab list from the toolbar; returns its rows. */
	private ViewGroup tabList() {
		view(R.id.layout_tabs).performClick();
		idle();
		// Each child of this container is one tab's row; closeRow taps the row's second child, its
		// close button.
		return (ViewGroup) popup().getContentView().findViewById(R.id.dismissable_container);
	}

	private CustomWebViewTab newTab() {
		tabList();
		// The new-tab button is in the same popup as the rows.
		popup().getContentView().findViewById(R.id.newtab).performClick();
		idle();
		return tabs.getActiveTab();
	}

	private void closeRow(int row) {
		((ViewGroup) tabList().getChildAt(row)).getChildAt(1).performClick();
		idle();
	}

	@Test
	public void aMainScreenMadeAgainLeavesTheDestroyedOneOutOfThemeChanges() {
		// After recreate, getInstance gives the new screen. The old screen's background must be
		// the same drawable object after the theme switch, while the new one turns to the night
		// color.
		BrowserMainActivity old = main;
		main.recreate();
		idle();
		main = BrowserMainActivity.getInstance();
		Drawable before = old.findViewById(R.id.drag_layer).getBackground();
		switchTheme();
		assertEquals(color(R.color.total_night_color), ((ColorDrawable) view(R.id.drag_layer).getBackground()).getColor());
		assertSame(before, old.findViewById(R.id.drag_layer).getBackground());
	}

	@Test
	public void tabsOpenSwitchAndCloseFromTheTabList() {
		CustomWebViewTab first = tabs.getActiveTab();
		open("a.example.com");
		page(first, "http://a.example.com/");

		// A new tab opens on the home page, and the tab count label reads 2.
		CustomWebViewTab second = newTab();
		assertNotSame(first, second);
		assertTrue(tabs.isHomePageShown());
		assertEquals("2", text(R.id.textview_tab_count));

		ViewGroup rows = tabList();
		assertEquals(2, rows.getChildCount());
		// Tapping the first row makes the first tab active again and shows its page instead of
		// home.
		rows.getChildAt(0).performClick();
		idle();
		assertSame(first, tabs.getActiveTab());
		assertFalse(tabs.isHomePageShown());

		// Closing the active first tab hands the active place to the remaining second tab.
		closeRow(0);
		assertEquals(1, tabs.getTabCount());
		assertSame(second, tabs.getActiveTab());
		assertEquals("1", text(R.id.textview_tab_count));
	}

	private static void swipe(View row) {
		// A horizontal drag of 290 pixels at a fixed height, from x 10 to x 300.
		touch(row, MotionEvent.ACTION_DOWN, 10, 20);
		touch(row, MotionEvent.ACTION_MOVE, 300, 20);
		touch(row, MotionEvent.ACTION_UP, 300, 20);
		idle();
	}

	@Test
	public void aSwipedRowClosesItsTabAndClosingTheOnlyTabLeavesAFreshHomeTab() {
		CustomWebViewTab first = tabs.getActiveTab();
		open("a.example.com");
		page(first, "http://a.example.com/");
		newTab();
		// Row 1 is the newest tab, the active one; swiping it away leaves the first tab active on
		// its page.
		swipe(tabList().getChildAt(1));
		assertEquals(1, tabs.getTabCount());
		assertSame(first, tabs.getActiveTab());
		assertFalse(tabs.isHomePageShown());

		// Closing the last tab keeps the count at 1, with a new tab object on the home page.
		closeRow(0);
		assertEquals(1, tabs.getTabCount());
		assertNotSame(first, tabs.getActiveTab());
		assertTrue(tabs.isHomePageShown());
		assertEquals("1", text(R.id.textview_tab_count));
	}

	@Test
	public void afterAnEarlierTabIsClosedTheBackKeyStillActsOnTheTabShown() {
		open("a.example.com");
		page(tabs.getActiveTab(), "http://a.example.com/");
		CustomWebViewTab second = newTab();
		open("b.example.com");
		page(second, "http://b.example.com/");
		// Closing row 0 removes the first tab and leaves the second shown. The back key must then
		// act on that second tab: home is shown and the second tab is no longer in the list.
		closeRow(0);
		backKey();
		assertTrue(tabs.isHomePageShown());
		assertEquals(1, tabs.getTabCount());
		assertFalse(tabs.getTabs().contains(second));
		assertEquals("1", text(R.id.textview_tab_count));
	}

	@Test
	public void sevenTabsAreTheMost() {
		CustomWebViewTab first = tabs.getActiveTab();
		open("a.example.com");
		page(first, "http://a.example.com/");
		// Six new tabs plus the first make seven.
		for (int i = 0; i < 6; i++) {
			newTab();
		}
		tabList().getChildAt(0).performClick();
		idle();
		// With seven tabs open, the tab list's new-tab button is disabled.
		assertFalse(popup().getContentView().findViewById(R.id.newtab).isEnabled());
		// Opening a link in a new tab at the limit shows the warning toast, leaves the count at 7
		// and keeps the first tab active.
		choose(longPress(first, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://a.example.com/x"), R.string.open_new_src);
		assertEquals(main.getString(R.string.max_tabs_warning), ShadowToast.getTextOfLatestToast());
		assertEquals(7, tabs.getTabCount());
		assertSame(first, tabs.getActiveTab());
	}

	// Job 4

	/** Long-presses the page over a link or image; returns the menu that pops up. */
	private ListView longPress(CustomWebViewTab tab, int type, String url) {
		// The context menu code reads the hit test result, so it is set before showContextMenu to
		// fake a press on that kind of element.
		shadowOf(tab).setHitTestResult(ShadowWebView.createHitTestResult(type, url));
		tab.showContextMenu();
		idle();
		return (ListView) popup().getContentView().findViewById(R.id.listview);
	}

	private static String titles(ListView menu) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Titles are joined with ", ", so tests can compare the whole menu and its order in
			// one string.
			s.append(i == 0 ? "" : ", ").append(((MenuItem) menu.getAdapter().getItem(i)).getTitle());
		}
		return s.toString();
	}

	private void choose(ListView menu, int title) {
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().equals(main.getString(title))) {
				// The item is clicked by position with a null view.
				menu.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		// When no item has the wanted title, the test fails with the titles that were present.
		throw new AssertionError(main.getString(title) + " not in " + titles(menu));
	}

	@Test
	public void longPressOnALinkOpensItInANewOrBackgroundTabCopiesAndSharesIt() {
		CustomWebViewTab first = tabs.getActiveTab();
		open("a.example.com");
		page(first, "http://a.example.com/");
		String link = "http://a.example.com/story";
		ListView menu = longPress(first, WebView.HitTestResult.SRC_ANCHOR_TYPE, link);
		// A link's menu has exactly four entries in this order: background open, new tab, copy,
		// share.
		assertEquals(main.getString(R.string.bg_open_src) + ", " + main.getString(R.string.open_new_src) + ", "
				+ main.getString(R.string.copy_src_url) + ", " + main.getString(R.string.share_src_url), titles(menu));

		// Opening in a new tab makes that tab active and loads the link into it.
		choose(menu, R.string.open_new_src);
		CustomWebViewTab second = tabs.getActiveTab();
		assertNotSame(first, second);
		assertEquals(link, shadowOf(second).getLastLoadedUrl());
		assertEquals("2", text(R.id.textview_tab_count));

		// Opening in the background keeps the second tab active and adds a third tab at index 2
		// that loads the link.
		choose(longPress(second, WebView.HitTestResult.SRC_ANCHOR_TYPE, link + "2"), R.string.bg_open_src);
		assertSame(second, tabs.getActiveTab());
		assertEquals(3, tabs.getTabCount());
		assertEquals(link + "2", shadowOf((WebView) tabs.getTabs().get(2)).getLastLoadedUrl());
		assertEquals("3", text(R.id.textview_tab_count));

		choose(longPress(second, WebView.HitTestResult.SRC_ANCHOR_TYPE, link), R.string.copy_src_url);
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		choose(longPress(second, WebView.HitTestResult.SRC_ANCHOR_TYPE, link), R.string.share_src_url);
		// Sharing starts a chooser whose wrapped intent carries the link as its text.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void longPressOnAnImageOpensDownloadsAndMarksItAsAnAd() throws Exception {
		CustomWebViewTab tab = tabs.getActiveTab();
		open("a.example.com");
		page(tab, "http://a.example.com/");
		String image = "http://a.example.com/cat.png";
		ListView menu = longPress(tab, WebView.HitTestResult.IMAGE_TYPE, image);
		assertEquals(main.getString(R.string.view_image) + ", " + main.getString(R.string.bg_open_src) + ", "
				+ main.getString(R.string.copy_image_url) + ", " + main.getString(R.string.download_image) + ", "
				+ main.getString(R.string.share_image_url), titles(menu));
		// View image loads the image into the same tab rather than a new one.
		choose(menu, R.string.view_image);
		assertEquals(image, shadowOf(tab).getLastLoadedUrl());
		page(tab, image);

		choose(longPress(tab, WebView.HitTestResult.IMAGE_TYPE, image), R.string.download_image);
		Intent service;
		// Started services are read until the download service appears, skipping any other
		// services the app started first.
		do {
			service = shadowOf(main.getApplication()).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(DownloadService.class.getName()));
		// With a file of the same name already in Downloads, a second download shows the
		// already-exists toast and starts no service.
		new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "cat.png").createNewFile();
		choose(longPress(tab, WebView.HitTestResult.IMAGE_TYPE, image), R.string.download_image);
		assertEquals(main.getString(R.string.down_file_alread_exist), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main.getApplication()).getNextStartedService());

		// With ad blocking on, the page's script tells the browser that the touched element is an ad.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("ad_block", true).commit();
		((JsObjectBrowser) shadowOf(tab).getJavascriptInterface("mbrowser")).markTouchElementIsAd(true);
		// Once the page script has marked the touched element as an ad, the menu offers the mark
		// entry, which runs the raw exec_mark_ad script as a javascript: URL.
		choose(longPress(tab, WebView.HitTestResult.IMAGE_TYPE, image), R.string.mark_is_ad);
		assertEquals("javascript:" + DisplayUtils.readRawText(main, R.raw.exec_mark_ad), shadowOf(tab).getLastLoadedUrl());
	}

	// Job 5

	private static String label(GridView grid, int position) {
		// The tile's label is read from its item_text view.
		return ((TextView) grid.getChildAt(position).findViewById(R.id.item_text)).getText().toString();
	}

	private void assertBars(int bars, int bubble) {
		// Both bars share one expected visibility; the floating button has its own, since it shows
		// exactly when the bars are hidden.
		assertEquals(bars, view(R.id.topbar_layout_inner1).getVisibility());
		assertEquals(bars, view(R.id.bottom_bar).getVisibility());
		assertEquals(bubble, view(R.id.bubble_right).getVisibility());
	}

	@Test
	public void fullScreenFromQuickSettingsHidesTheBarsUntilTheFloatingButtonOrTheTileBringsThemBack() {
		CustomWebViewTab tab = tabs.getActiveTab();
		open("a.example.com");
		page(tab, "http://a.example.com/");
		// The layout is saved before full screen so it can be checked after leaving.
		String layout = margins();
		GridView grid = quickSettings();
		// Tile 2 reads full_screen_yes while full screen is off.
		assertEquals(main.getString(R.string.full_screen_yes), label(grid, 2));
		tapGrid(grid, 2);
		assertBars(View.GONE, View.VISIBLE);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("fullscreen", false));

		// The floating button brings the bars back, but the tile then reads full_screen_no, so the
		// preference is still on until the tile is tapped again.
		view(R.id.bubble_right).performClick();
		assertBars(View.VISIBLE, View.GONE);

		grid = quickSettings();
		assertEquals(main.getString(R.string.full_screen_no), label(grid, 2));
		tapGrid(grid, 2);
		assertBars(View.VISIBLE, View.GONE);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("fullscreen", true));
		idle();
		// Leaving full screen must restore the container margin and spacer height exactly.
		assertEquals(layout, margins());
		// in and straight out again
		tapGrid(quickSettings(), 2);
		tapGrid(quickSettings(), 2);
		idle();
		assertEquals(layout, margins());
	}

	/** The page container's bottom margin and the top spacer's height. */
	private String margins() {
		// Both values go into one string, so a single assertEquals checks them together.
		return ((ViewGroup.MarginLayoutParams) view(R.id.center_Layout_brow).getLayoutParams()).bottomMargin + " "
				+ view(R.id.rqh_content_top_margin).getLayoutParams().height;
	}

	@Test
	public void fullScreenIsRefusedOnTheHomePage() {
		// On the home page the full screen tile shows a toast and changes neither the bars nor the
		// preference.
		tapGrid(quickSettings(), 2);
		assertEquals(main.getString(R.string.not_home_page_can), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view(R.id.bottom_bar).getVisibility());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("fullscreen", false));
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are both the current uptime, with meta state 0; the event goes
		// back to the pool after dispatch.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void barsHideWhenThePageIsScrolledOnAndComeBackWhenPulledDownAtItsTop() {
		CustomWebViewTab tab = tabs.getActiveTab();
		open("a.example.com");
		page(tab, "http://a.example.com/");
		// Dragging up by 300 pixels scrolls the page on, which hides the top bar.
		touch(tab, MotionEvent.ACTION_DOWN, 100, 400);
		touch(tab, MotionEvent.ACTION_MOVE, 100, 100);
		touch(tab, MotionEvent.ACTION_UP, 100, 100);
		idle();
		assertEquals(View.GONE, view(R.id.topbar_layout_inner1).getVisibility());

		// Dragging down by 300 pixels at the page's top brings the top bar back.
		touch(tab, MotionEvent.ACTION_DOWN, 100, 100);
		touch(tab, MotionEvent.ACTION_MOVE, 100, 400);
		touch(tab, MotionEvent.ACTION_UP, 100, 400);
		idle();
		assertEquals(View.VISIBLE, view(R.id.topbar_layout_inner1).getVisibility());
	}

	// Job 6

	private int color(int id) {
		return main.getResources().getColor(id);
	}

	/**
	 * Taps the day/night tile. Robolectric's ViewSwitcher swaps its pictures without the fade the
	 * switch waits for, so the fade is played here as the framework would play it.
	 */
	private void switchTheme() {
		// Tile 5 is the day and night switch.
		tapGrid(quickSettings(), 5);
		ViewSwitcher pictures = (ViewSwitcher) view(R.id.change_night_switch);
		// The fade is started on the first picture and run by idle; the switcher turning invisible
		// shows that the switch has finished.
		pictures.getChildAt(0).startAnimation(pictures.getOutAnimation());
		idle();
		assertEquals(View.INVISIBLE, pictures.getVisibility());
	}

	@Test
	public void nightModeDarkensTheScreenAndThePageAndDayModeUndoesIt() {
		CustomWebViewTab tab = tabs.getActiveTab();
		open("a.example.com");
		page(tab, "http://a.example.com/");
		switchTheme();
		// Night mode sets the screen's night color, the WebView's background, and last runs a
		// script ending in setNightMode(true).
		assertEquals(color(R.color.total_night_color), ((ColorDrawable) view(R.id.drag_layer).getBackground()).getColor());
		assertEquals(color(R.color.theme_night_mode_color), shadowOf(tab).getBackgroundColor());
		assertTrue(shadowOf(tab).getLastLoadedUrl().endsWith("setNightMode(true)"));
		open("b.example.com");
		// A new page gets the night script again as soon as it reports progress, here at 10%.
		shadowOf(tab).getWebChromeClient().onProgressChanged(tab, 10);
		assertTrue(shadowOf(tab).getLastLoadedUrl().endsWith("setNightMode(true)"));
		page(tab, "http://b.example.com/");

		// The next start keeps night mode.
		main = AppStartTest.start();
		idle();
		tab = TabManager.getInstance().getActiveTab();
		assertEquals(color(R.color.total_night_color), ((ColorDrawable) view(R.id.drag_layer).getBackground()).getColor());
		switchTheme();
		assertEquals(color(R.color.day_color), ((ColorDrawable) view(R.id.drag_layer).getBackground()).getColor());
		assertEquals(Color.WHITE, shadowOf(tab).getBackgroundColor());
		assertTrue(shadowOf(tab).getLastLoadedUrl().endsWith("setNightMode(false)"));
	}

	@Test
	public void aPageOpenedInABackgroundTabAtNightGetsTheNightStyle() {
		CustomWebViewTab tab = tabs.getActiveTab();
		open("a.example.com");
		page(tab, "http://a.example.com/");
		switchTheme();
		choose(longPress(tab, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://a.example.com/story"), R.string.bg_open_src);
		WebView background = (WebView) tabs.getTabs().get(1);
		// A page finishing in a background tab gets the night script too, while the active tab
		// stays the same.
		page(background, "http://a.example.com/story");
		assertTrue(shadowOf(background).getLastLoadedUrl().endsWith("setNightMode(true)"));
		assertSame(tab, tabs.getActiveTab());
	}

	// Closing the only tab leaves a fresh tab on the home page, as the tab list does.
	@Test
	public void closingTheOnlyTabLeavesAFreshHomeTab() {
		CustomWebViewTab first = tabs.getActiveTab();
		open("a.example.com");
		page(first, "http://a.example.com/");
		// Calling onTabChanged on the only tab must end like closing it from the tab list.
		main.onTabChanged(first);
		idle();
		assertEquals(1, tabs.getTabCount());
		assertNotSame(first, tabs.getActiveTab());
		assertTrue(tabs.isHomePageShown());
	}

	@Test
	public void downloadsAreNamedFromTheWrappedAddressOrKeepAStrayPercent() {
		CustomWebViewTab tab = tabs.getActiveTab();
		open("a.example.com");
		page(tab, "http://a.example.com/");
		// Mounted storage with registered stats of 100 lets the download dialog open.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		// The file name is taken from the url query parameter, decoded, so it reads cat.png.
		shadowOf(tab).getDownloadListener().onDownloadStart(
				"http://a.example.com/img?url=http%3A%2F%2Fb.example.com%2Fcat.png&w=9", "", "", "image/png", 10);
		assertEquals("cat.png", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txv_file_name)).getText().toString());
		// A percent sign not followed by two hex digits is kept, so 100%.zip stays as it is.
		shadowOf(tab).getDownloadListener().onDownloadStart("http://a.example.com/100%.zip", "", "", "application/zip", 10);
		assertEquals("100%.zip", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txv_file_name)).getText().toString());
	}

	@Test
	public void aBackgroundTabsTitleGoesToHistoryWithItsOwnAddress() throws Exception {
		CustomWebViewTab tab = tabs.getActiveTab();
		open("a.example.com");
		page(tab, "http://a.example.com/");
		choose(longPress(tab, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://a.example.com/story"), R.string.bg_open_src);
		WebView background = (WebView) tabs.getTabs().get(1);
		// The title reaches history outside the test's thread, so history is polled up to 100
		// times, 20 ms apart, about two seconds in all.
		shadowOf(background).getWebChromeClient().onReceivedTitle(background, "Story");
		String url = null;
		for (int i = 0; i < 100 && url == null; i++) {
			Thread.sleep(20);
			Cursor history = BookmarkProvider.getHistory(main.getContentResolver());
			while (history.moveToNext()) {
				// Column 1 holds the title and column 2 the address; when more than one row
				// matches, the last one read wins.
				url = "Story".equals(history.getString(1)) ? history.getString(2) : url;
			}
			history.close();
		}
		assertEquals("http://a.example.com/story", url);
	}
}

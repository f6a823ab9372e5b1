/*
 * Drives the bookmark and history features end to end under Robolectric, starting the real main
 * screen through AppStartTest.start and acting on its views, popups and started intents as a user
 * would. A visit is simulated by loading a URL and then calling the tab's WebViewClient and chrome
 * client callbacks directly, so the app's own history recording runs. Rows are read back from
 * BookmarkProvider through column and history. Those rows appear asynchronously, so visit and
 * assertHistory poll the provider rather than asserting at once. quickSetting reaches the bookmark
 * and history screens through the menu-key popup grid and returns the intent each screen was
 * started with.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.ui.components.CustomWebViewTab;
import com.kk.jd.browser2.ui.components.TabManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Bookmark and history jobs as a user runs them from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkHistoryJobsTest {
	/**
	 * Resolver of the Robolectric application, shared by every provider query and write in these
	 * tests.
	 */
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	/** The app's server is a closed local port, so the main screen's deferred start calls no outside host. */
	@Before
	public void localServer() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("server_url", "http://127.0.0.1:9").commit();
	}

	/**
	 * Joins the named column of every remaining row with single spaces and then closes the cursor,
	 * so each cursor passed in is used up; urls a and b give "a b", and no rows give an empty
	 * string.
	 */
	private static String column(Cursor c, String name) {
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) {
			s.append(c.getString(c.getColumnIndex(name))).append(' ');
		}
		c.close();
		return s.toString().trim();
	}

	/** The history rows' urls, newest first. */
	private String history() {
		return column(BookmarkProvider.getHistory(cr), "url");
	}

	/** Waits up to 5 s for BrowserChromeClient's saver threads to leave history as expected. */
	private void assertHistory(String expected) throws InterruptedException {
		// Stops as soon as the rows match; if the wait runs out, the final assertEquals reports
		// the last rows seen.
		for (int i = 0; i < 250 && !history().equals(expected); i++) {
			Thread.sleep(20);
		}
		assertEquals(expected, history());
	}

	/**
	 * Opens url in the current tab and plays the page's part: started, then its title. (Not
	 * finished: its scripts are javascript: loads, which Robolectric's WebView takes for the URL.)
	 */
	private void visit(BrowserMainActivity main, String url, String title) throws InterruptedException {
		main.loadUrlInCurrentTab(url);
		// The active tab is read after the load, so the callbacks below reach the tab that
		// received the URL.
		CustomWebViewTab tab = TabManager.getInstance().getActiveTab();
		// Robolectric's WebView loads nothing, so the page's start and then its title are
		// delivered by hand in that order.
		shadowOf(tab).getWebViewClient().onPageStarted(tab, url, null);
		tab.getChromeClient().onReceivedTitle(tab, title);
		// The history string lists the newest row first, so startsWith checks that this visit's
		// row is on top before the next visit begins; after about 5 s it returns without failing.
		for (int i = 0; i < 250 && !history().startsWith(url); i++) {
			Thread.sleep(20);
		}
	}

	/** Opens quick-settings item 0 (bookmarks) or 1 (history) with the menu key; returns the started screen. */
	private static ShadowActivity.IntentForResult quickSetting(BrowserMainActivity main, int item) {
		// The menu key's up event opens the quick-settings popup, and the grid is then found in
		// the latest popup window Robolectric tracked.
		main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		GridView grid = (GridView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.setting_grid_view);
		// The item index is passed as both position and id.
		grid.performItemClick(grid.getChildAt(item), item, item);
		// Gives null when no activity was started for a result.
		return shadowOf(main).getNextStartedActivityForResult();
	}

	@Test
	public void bookmarkTheCurrentPageFromTheLeftMenu() throws Exception {
		BrowserMainActivity main = AppStartTest.start();
		// With only the home page shown, the bookmark button in the left-menu popup shows a toast
		// and starts nothing.
		main.findViewById(R.id.layout_menu1).performClick();
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imgBtnBookmark).performClick();
		assertEquals(main.getString(R.string.not_home_page_can), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// After a visit the same button starts BookmarkEditActivity filled with the tab's URL; the
		// test builds that screen from the captured intent.
		visit(main, "http://example.com/", "Example");
		main.findViewById(R.id.layout_menu1).performClick();
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imgBtnBookmark).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		BookmarkEditActivity edit = Robolectric.buildActivity(BookmarkEditActivity.class, started).setup().get();
		assertEquals("http://example.com/", edit.urlEdit.getText().toString());
		// The typed title replaces the one the page reported, and OK saves the bookmark that the
		// list below reads back.
		edit.titleEdit.setText("My page");
		edit.findViewById(R.id.ok).performClick();

		BookmarkActivity list = Robolectric.buildActivity(BookmarkActivity.class, quickSetting(main, 0).intent).setup().get();
		// Runs pending main-looper tasks before the list's adapter is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.listView.getAdapter().getCount());
		View row = list.listView.getAdapter().getView(0, null, list.listView);
		assertEquals("My page", ((TextView) row.findViewById(R.id.bookmark_title)).getText().toString());
		assertEquals("http://example.com/", ((TextView) row.findViewById(R.id.bookmark_url)).getText().toString());
	}

	@Test
	public void aBookmarkPickedFromQuickSettingsLoadsInTheCurrentTab() throws Exception {
		// Saved before the app starts, so the bookmark list holds exactly this row.
		BookmarkProvider.saveBookmark(cr, -1, "B", "http://b.example/");
		BrowserMainActivity main = AppStartTest.start();
		ShadowActivity.IntentForResult started = quickSetting(main, 0);
		assertEquals(0, started.requestCode);
		BookmarkActivity list = Robolectric.buildActivity(BookmarkActivity.class, started.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		list.listView.performItemClick(list.listView.getAdapter().getView(0, null, list.listView), 0, list.listView.getAdapter().getItemId(0));
		// Results are not passed between these activities by Robolectric, so the list's result
		// intent is handed to the main screen by hand; it then leaves the home page and loads the
		// picked URL in the active tab.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertFalse(TabManager.getInstance().isHomePageShown());
		assertEquals("http://b.example/", shadowOf(TabManager.getInstance().getActiveTab()).getLastLoadedUrl());
	}

	@Test
	public void pagesVisitedInATabAreRecordedUpToTheHistorySize() throws Exception {
		// The history size is stored as the string "2"; after three visits only the two newest
		// remain, c then b.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("BrowserHistorySize", "2").commit();
		BrowserMainActivity main = AppStartTest.start();
		CustomWebViewTab home = TabManager.getInstance().getActiveTab();
		// A title reported while no URL is loaded adds no row, as the first assertHistory shows.
		home.getChromeClient().onReceivedTitle(home, "No address yet");
		visit(main, "http://a.example/", "A");
		assertHistory("http://a.example/");
		visit(main, "http://b.example/", "B");
		visit(main, "http://c.example/", "C");
		assertHistory("http://c.example/ http://b.example/");
	}

	@Test
	public void aHistoryEntryIsStarredUnstarredAndShared() throws Exception {
		BrowserMainActivity main = AppStartTest.start();
		visit(main, "http://a.example/", "A");
		HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, quickSetting(main, 1).intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Position 0 of the expanded list is the day header, so child 1 is the visited page's row.
		CheckBox star = (CheckBox) screen.historyList.getChildAt(1).findViewById(R.id.history_row_bookmark_star);
		// Checking the star adds a bookmark carrying the history row's title; unchecking removes
		// it while the history row stays.
		star.performClick();
		assertEquals("A", column(BookmarkProvider.queryBookmarks(cr, 0), "title"));
		star.performClick();
		assertEquals("", column(BookmarkProvider.queryBookmarks(cr, 0), "title"));
		assertEquals("http://a.example/", history());

		// Calling the long-click listener directly on row 1 opens that row's popup context menu.
		screen.historyList.getOnItemLongClickListener().onItemLongClick(screen.historyList, screen.historyList.getChildAt(1), 1, 0);
		screen.contextMenu.getContentView().findViewById(R.id.share).performClick();
		// Share starts a chooser whose wrapped EXTRA_INTENT is an ACTION_SEND with the page title
		// as subject and the URL as text.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("A", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://a.example/", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}

/*
 * Covers the app's three search screens, each started against a running main screen:
 * SearchActivity as the notification bar or widget opens it, BrowserSearchEnActivity from the
 * toolbar, and BrowserSearchChActivity fed by a hot-word server. startApp points the app's server
 * at a closed local port and lets the deferred start run. Each test then builds a screen from the
 * intent it would get, acts on its views, and checks the URL that ends up in the active tab.
 * waitFor handles results that arrive from background work, and serveHotWords starts a local
 * HttpServer whose address goes into the "hotword_url" preference, shut down after each test by
 * stopServer.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.providers.SearchWordStore;
import com.kk.jd.browser2.ui.components.TabManager;
import com.kk.jd.browser2.utils.FileUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The search screens' jobs, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	/**
	 * Absolute path of the ad words file in the app's files directory; the Chinese screen reads
	 * it, and the test writes it and deletes it afterwards.
	 */
	private static final String ADS = "/data/data/com.kk.jd.browser2/files/advertise/adv_sql.bin";

	private static BrowserMainActivity startApp() {
		// No server answers here: the start-up requests fail quietly.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("server_url", "http://127.0.0.1:9").commit();
		BrowserMainActivity main = AppStartTest.start();
		// The deferred start, due 100 ms on, opens the search words.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return main;
	}

	private static String tabUrl() {
		// Null while the active tab has loaded nothing, which one test checks.
		return TabManager.getInstance().getActiveTab().getUrl();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// A 5 s wall-clock deadline; each round sleeps 10 ms so background threads can post, then
		// runs what they posted on the main looper, and the final assertTrue fails the test if the
		// condition never held.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The text of each row's url line, as a list draws them. */
	private static String rows(Adapter adapter, ViewGroup parent) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is drawn fresh with a null convertView, and its AutocompleteUrl text is
			// joined with single spaces, so rows a and b give "a b".
			s.append(i == 0 ? "" : " ").append(((TextView) adapter.getView(i, null, parent).findViewById(R.id.AutocompleteUrl)).getText());
		}
		return s.toString();
	}

	private static String texts(Activity screen, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			// Joins the texts of the given views with single spaces; no ids give an empty string.
			s.append(s.length() == 0 ? "" : " ").append(((TextView) screen.findViewById(id)).getText());
		}
		return s.toString();
	}

	// ---- SearchActivity (notification bar / widget) ----

	/** Started as the notification bar and the home-screen widget start it. */
	private static SearchActivity openSearchBar(BrowserMainActivity main) {
		return Robolectric.buildActivity(SearchActivity.class,
				new Intent(main, SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
	}

	@Test
	public void searchBarSearchesTheWordsOnTheChosenEngine() {
		BrowserMainActivity main = startApp();
		SearchActivity search = openSearchBar(main);
		search.findViewById(R.id.layout_select_engine).performClick();
		// The engine popup's children are the engines in order: the first reads Google, and
		// picking child 1 leads to the Yahoo URL below.
		ViewGroup engines = (ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("Google", ((TextView) engines.getChildAt(0)).getText().toString());
		engines.getChildAt(1).performClick();
		((TextView) search.findViewById(R.id.url_text_input)).setText("kk browser");
		search.findViewById(R.id.button_done).performClick();
		assertTrue(search.isFinishing());
		// BrowserMainActivity is singleTask and running, so the search reaches it as a new intent.
		main.onNewIntent(shadowOf(search).getNextStartedActivity());
		// The space in the words becomes %20 in the search URL.
		assertEquals("https://search.yahoo.com/search?p=kk%20browser", tabUrl());
	}

	@Test
	public void searchBarWithNothingTypedCloses() {
		SearchActivity search = openSearchBar(startApp());
		search.findViewById(R.id.button_done).performClick();
		// Done with an empty field starts nothing and only closes the screen.
		assertNull(shadowOf(search).getNextStartedActivity());
		assertTrue(search.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseSearchBarKeepsBaiduAndOffersNoMenu() {
		BrowserMainActivity main = startApp();
		SearchActivity search = openSearchBar(main);
		search.findViewById(R.id.layout_select_engine).performClick();
		assertNull(shadowOf(main.getApplication()).getLatestPopupWindow());
		((TextView) search.findViewById(R.id.url_text_input)).setText("天气");
		search.findViewById(R.id.button_done).performClick();
		main.onNewIntent(shadowOf(search).getNextStartedActivity());
		assertEquals("http://m.baidu.com/s?from=1000923v&word=%E5%A4%A9%E6%B0%94", tabUrl());
	}

	// ---- BrowserSearchEnActivity (toolbar) ----

	private static BrowserSearchEnActivity openEnFromToolbar(BrowserMainActivity main) {
		// Clicks whichever of the two address bars is shown; the started intent must name
		// BrowserSearchEnActivity.
		View bar = main.findViewById(R.id.layout_text_input0);
		(bar.isShown() ? bar : main.findViewById(R.id.layout_text_input1)).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(BrowserSearchEnActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BrowserSearchEnActivity.class, intent).setup().get();
	}

	private static void submit(BrowserSearchEnActivity en, String text) {
		// Fills the field and presses done; every caller expects the screen to finish.
		en.urlInput.setText(text);
		en.findViewById(R.id.button_done).performClick();
		assertTrue(en.isFinishing());
	}

	@Test
	public void englishScreenOpensAddressesSearchesWordsAndKeepsThem() throws Exception {
		BrowserMainActivity main = startApp();
		ContentResolver cr = main.getContentResolver();
		submit(openEnFromToolbar(main), "example.com/a");
		assertEquals("http://example.com/a", tabUrl());

		BrowserSearchEnActivity en = openEnFromToolbar(main);
		// The screen opens with the current tab's URL already in the field.
		assertEquals("http://example.com/a", en.urlInput.getText().toString());
		submit(en, "kk browser");
		// Words that are not an address go to the default engine, Google here.
		assertEquals("https://www.google.com/search?q=kk%20browser", tabUrl());

		// Suggestions as one types: search words in the list, history and bookmarks in the dropdown.
		BookmarkProvider.addHistory(cr, "KK visited", "http://kk.example/visited", null);
		BookmarkProvider.saveBookmark(cr, -1, "KK marked", "http://kk.example/marked");
		en = openEnFromToolbar(main);
		en.urlInput.setText("kk");
		// The tip list shows stored search words matching "kk"; only the words submitted above
		// match.
		assertEquals("kk browser", rows(en.tipList.getAdapter(), en.tipList));
		AutoCompleteTextView input = en.urlInput;
		// The dropdown fills asynchronously, so the test waits for both rows, the history row
		// first and then the bookmark.
		waitFor(() -> input.getAdapter().getCount() == 2);
		assertEquals("http://kk.example/visited http://kk.example/marked", rows(input.getAdapter(), en.tipList));

		// Clear the search words.
		en.urlInput.setText("");
		// With an empty field the delete layout shows; tapping it clears the stored words, hides
		// the layout and removes the tip list's adapter.
		assertEquals(View.VISIBLE, en.deleteLayout.getVisibility());
		en.deleteLayout.performClick();
		assertEquals(View.GONE, en.deleteLayout.getVisibility());
		assertNull(en.tipList.getAdapter());
		// Typing and clearing again shows the layout stays hidden, and the store holds no rows of
		// rank "searchword".
		en.urlInput.setText("kk");
		en.urlInput.setText("");
		Cursor words = SearchWordStore.query("rank=?", new String[] {"searchword"}, null);
		assertEquals(0, words.getCount());
		words.close();
		assertEquals(View.GONE, en.deleteLayout.getVisibility());
	}

	@Test
	public void englishScreenPastesTheClipboardOnceAndSwitchesEngine() {
		BrowserMainActivity main = startApp();
		((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("", "copied words"));
		BrowserSearchEnActivity en = openEnFromToolbar(main);
		// Clipboard text fills the empty field on the first open.
		assertEquals("copied words", en.urlInput.getText().toString());
		en.finish();
		// The same clip is not offered twice; done with nothing typed just closes the screen.
		en = openEnFromToolbar(main);
		assertEquals("", en.urlInput.getText().toString());
		en.findViewById(R.id.button_done).performClick();
		assertTrue(en.isFinishing());
		// Null shows that nothing has been loaded through these screens so far.
		assertNull(tabUrl());

		en = openEnFromToolbar(main);
		en.findViewById(R.id.layout_select_engine).performClick();
		ViewGroup engines = (ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
		// Child 2 picks the third engine, which the Bing URL below confirms.
		engines.getChildAt(2).performClick();
		submit(en, "copied words");
		assertEquals("https://www.bing.com/search?q=copied%20words", tabUrl());
	}

	/** Opened as Android brings it back in a new process, before any main screen has run. */
	@Test
	public void englishScreenWarnsOnAnEmptyField() {
		// Clearing SearchWordStore's static helper and running the application's onCreate again
		// leave only what the application itself sets up.
		ReflectionHelpers.setStaticField(SearchWordStore.class, "helper", null);
		RuntimeEnvironment.getApplication().onCreate();
		BrowserSearchEnActivity en = Robolectric.buildActivity(BrowserSearchEnActivity.class).setup().get();
		// Setting and removing text leaves the field edited but empty when Enter's key-up arrives;
		// the screen warns and stays open.
		en.urlInput.setText("x");
		en.urlInput.setText("");
		en.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(en.getString(R.string.input_null), ShadowToast.getTextOfLatestToast());
		assertFalse(en.isFinishing());
	}

	// ---- BrowserSearchChActivity (hot words from the hot-word server) ----

	private HttpServer server;

	@After
	public void stopServer() {
		// Only the Chinese-screen tests start a server; in the others it stays null.
		if (server != null) {
			server.stop(0);
		}
	}

	/** Points "hotword_url" at a local stand-in serving words hot words. */
	private void serveHotWords(int words) throws Exception {
		StringBuilder json = new StringBuilder("{\"hotwords\":[");
		for (int i = 0; i < words; i++) {
			json.append(i == 0 ? "" : ",").append("{\"title\":\"w" + i + "\",\"url\":\"http://hot.example/" + i + "\"}");
		}
		byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system choose a free port, read back through getAddress for the
		// preference URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The length is the exact byte count of the UTF-8 body, and try-with-resources closes
			// the stream, ending the exchange.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(
				"hotword_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/?type=hot&from=test").commit();
	}

	/** Nothing in the app opens this screen: it is started the way the host would start it. */
	private static BrowserSearchChActivity openCh(BrowserMainActivity main) {
		return Robolectric.buildActivity(BrowserSearchChActivity.class,
				new Intent(main, BrowserSearchChActivity.class)).setup().get();
	}

	@Test
	public void chineseScreenShowsHotAndAdWordsAndOpensOne() throws Exception {
		serveHotWords(6);
		// Ad words are read from this file; nothing in the app writes it, so the test puts it there.
		FileUtils.writeFile(ADS, "[{\"adv_title\":\"广告0\",\"adv_click_url\":\"http://ad.example/0\"},"
				+ "{\"adv_title\":\"a1\",\"adv_click_url\":\"http://ad.example/1\"},"
				+ "{\"adv_title\":\"a2\",\"adv_click_url\":\"http://ad.example/2\"}]", "gb2312");
		try {
			BrowserMainActivity main = startApp();
			BrowserSearchChActivity ch = openCh(main);
			View hot1 = ch.findViewById(R.id.btn_hot_word1);
			// The hot-word buttons stay hidden until the words arrive, so the test waits for the
			// first to show.
			waitFor(() -> hot1.getVisibility() == View.VISIBLE);
			// Three hot words and three ad words show at a time.
			assertEquals("w0 w1 w2", texts(ch, R.id.btn_hot_word1, R.id.btn_hot_word2, R.id.btn_hot_word3));
			assertEquals("广告0 a1 a2", texts(ch, R.id.btn_adv_word1, R.id.btn_adv_word2, R.id.btn_adv_word3));
			ch.findViewById(R.id.btn_next).performClick();
			assertEquals("w2 w3 w4", texts(ch, R.id.btn_hot_word1, R.id.btn_hot_word2, R.id.btn_hot_word3));
			ch.findViewById(R.id.btn_hot_word2).performClick();
			assertTrue(ch.isFinishing());
			assertEquals("http://hot.example/3", tabUrl());

			ch = openCh(main);
			// An ad button loads its click URL in the active tab.
			ch.findViewById(R.id.btn_adv_word1).performClick();
			assertEquals("http://ad.example/0", tabUrl());
		} finally {
			// Deleted even when an assertion fails, so the file does not reach other tests.
			new File(ADS).delete();
		}
	}

	@Test
	public void chineseScreenQuickInsertsAndSuggestsAfterATouch() throws Exception {
		serveHotWords(6);
		BrowserMainActivity main = startApp();
		BookmarkProvider.addHistory(main.getContentResolver(), "Example", "http://www.example.com/", null);
		BookmarkProvider.addHistory(main.getContentResolver(), "Other", "http://other.test/", null);
		BrowserSearchChActivity ch = openCh(main);
		ch.urlInput.setText("example");
		// Before the field has been touched, quick-insert item 0 changes nothing and the text
		// stays "example".
		ch.findViewById(R.id.layout_input_item0).performClick();
		assertEquals("example", ch.urlInput.getText().toString());

		ch.urlInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ch.findViewById(R.id.layout_input_item0).performClick();
		ch.findViewById(R.id.layout_input_item3).performClick();
		assertEquals("www.example.com", ch.urlInput.getText().toString());
		assertEquals(ch.urlInput.length(), ch.urlInput.getSelectionEnd());

		ListView list = (ListView) ch.findViewById(R.id.url_tip_listview);
		// Of the two history rows, only the one matching the typed text is suggested.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("http://www.example.com/", rows(list.getAdapter(), list));
		// Picking the suggestion puts its full URL in the field, which done then loads.
		list.performItemClick(null, 0, 0);
		assertEquals("http://www.example.com/", ch.urlInput.getText().toString());
		ch.findViewById(R.id.button_done).performClick();
		assertEquals("http://www.example.com/", tabUrl());
	}

	@Test
	public void chineseScreenWarnsOnAnEmptyFieldAndCancelCloses() throws Exception {
		serveHotWords(2);
		BrowserSearchChActivity ch = openCh(startApp());
		// With nothing typed, the done button reads as cancel and only closes the screen.
		assertEquals(ch.getString(R.string.cancel), texts(ch, R.id.button_done));
		ch.findViewById(R.id.button_done).performClick();
		assertTrue(ch.isFinishing());

		ch = openCh(BrowserMainActivity.getInstance());
		// Once the field is emptied, done warns and the screen stays open.
		ch.urlInput.setText("");
		ch.findViewById(R.id.button_done).performClick();
		assertEquals(ch.getString(R.string.input_null), ShadowToast.getTextOfLatestToast());
		assertFalse(ch.isFinishing());
	}

	@Test
	public void chineseScreenSubmitsOneEnterOnce() throws Exception {
		serveHotWords(2);
		BrowserSearchChActivity ch = openCh(startApp());
		ch.urlInput.setText("example.com");
		// Cleared so that only log entries from this Enter press are counted.
		ShadowLog.clear();
		ch.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ch.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertTrue(ch.isFinishing());
		// Both the down and up Enter events reach the field, yet exactly one ActionLogger entry
		// shows a single submission.
		assertEquals(1, ShadowLog.getLogsForTag("ActionLogger").size());
	}
}

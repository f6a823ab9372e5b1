/*
 * Runs the launcher's end-to-end jobs on the home page and its add screens, starting the real app
 * against a local HTTP server. That server serves a one-entry shortcut feed and that entry's icon.
 * Counters on the server let a test make the next few feed or icon requests fail, and count icon
 * downloads. Helpers open the add screen from the grid's last tile, hand finished screens' results
 * back by hand as Android would, and idle the main looper while Volley's worker threads finish.
 * Files the app writes under its files folder are deleted before and after each test, so user
 * shortcuts start from the shipped set.
 */
package com.kk.jd.browser2.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.toolbox.NetworkImageView;
import com.kk.jd.browser2.R;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.AppStartTest;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.LauncherAddActivity;
import com.kk.jd.browser2.ui.activities.LauncherAddMoreActivity;
import com.kk.jd.browser2.ui.components.TabManager;
import com.kk.jd.browser2.ui.launcher.add.TabPageIndicator;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Jobs of the home page launcher and the add-shortcut screens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
	/**
	 * Robolectric's files folder for the app's package. The user shortcut files and downloaded
	 * icons land here, so the tests clean them up by path.
	 */
	private static final String FILES = "/data/data/com.kk.jd.browser2/files/";
	private HttpServer server;
	/**
	 * Each failure counter makes that many upcoming requests fail. getAndDecrement returns the old
	 * value, so after set(1) the first request sees 1 and fails, the counter drops to 0 and the
	 * next request succeeds. Later requests drive it negative, which still reads as success.
	 */
	private final AtomicInteger feedFailures = new AtomicInteger();
	/**
	 * Counts every request that reaches the icon handler, whether it is answered 200 or 404.
	 */
	private final AtomicInteger iconHits = new AtomicInteger();
	private final AtomicInteger iconFailures = new AtomicInteger();
	private BrowserMainActivity main;

	@Before
	public void startServerAndApp() throws Exception {
		dropAddedFiles();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 6 by 4 PNG serves as the offered icon. Its bytes are sent for both success and
		// failure answers.
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		server = AppStartTest.serve("/icons/offered.png", ex -> {
			iconHits.incrementAndGet();
			// no-store keeps Volley's HTTP cache from holding the icon. A later showing with no
			// new request therefore proves the icon was reused some other way.
			ex.getResponseHeaders().set("Cache-Control", "no-store");
			ex.sendResponseHeaders(iconFailures.getAndDecrement() > 0 ? 404 : 200, png.size());
			ex.getResponseBody().write(png.toByteArray());
			ex.close();
		});
		// The feed points its icon at this same server, so the port is read once the server is
		// bound.
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/inf/kk_url_offer.php", ex -> {
			byte[] feed = ("{\"iteminfo\":[{\"id\":1,\"name\":\"Offered\",\"icon\":\"" + base
					+ "/icons/offered.png\",\"url\":\"https://offered.example/\"}]}").getBytes("UTF-8");
			// Answers 500 while feedFailures is positive and 200 otherwise, with the same JSON
			// body sent either way.
			ex.sendResponseHeaders(feedFailures.getAndDecrement() > 0 ? 500 : 200, feed.length);
			ex.getResponseBody().write(feed);
			ex.close();
		});
		main = AppStartTest.start();
	}

	@After
	public void stopServer() {
		// A zero delay stops the server at once, so its port is released before the next test
		// starts a new one.
		server.stop(0);
		dropAddedFiles();
	}

	/** What the tests add under the app's hard-coded files folder. */
	private static void dropAddedFiles() {
		new File(FILES + "card3_en.bin").delete();
		new File(FILES + "card3_ch.bin").delete();
		new File(FILES + "startpage/img/Offered.png").delete();
	}

	/** Runs the main looper until the condition holds, while Volley works on its own threads. */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds. Each round advances the looper by 100 ms and sleeps 20 ms of real
		// time so Volley's threads can post their responses, which gives about four real seconds
		// before the final assert fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private GridView grid(int id) {
		return (GridView) main.findViewById(id);
	}

	private static View tile(GridView grid, int i) {
		// Idling first lets the grid lay out its children after any adapter change, before a child
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return grid.getChildAt(i);
	}

	private static String title(GridView grid, int i) {
		return ((TextView) tile(grid, i).findViewById(R.id.item_text)).getText().toString();
	}

	private static String lastTitle(GridView grid) {
		// The add tile is the last entry, so count minus 2 is the newest user shortcut.
		return title(grid, grid.getAdapter().getCount() - 2);
	}

	private static int resId(View view) {
		// The resource id the view's background drawable was created from, which tells day and
		// night card shapes apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private String loadedUrl() {
		// The last URL handed to the active tab, as recorded by its Robolectric shadow.
		return shadowOf(TabManager.getInstance().getActiveTab()).getLastLoadedUrl();
	}

	private static void key(Activity activity, int code) {
		// Skips key dispatch and calls the activity's onKeyUp directly with a bare up event.
		activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** Taps the add tile and opens the add screen it asks for, with the feed shown. */
	private LauncherAddActivity openAddScreen(IntentForResult[] started) throws Exception {
		GridView mine = grid(R.id.gridView1);
		// The add tile sits last in the user grid.
		int add = mine.getAdapter().getCount() - 1;
		mine.performItemClick(tile(mine, add), add, add);
		// Robolectric records started activities but does not launch them, so the recorded intent
		// is built into a screen here. Request code 6 is what the main screen uses when asking to
		// add a shortcut.
		started[0] = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(6, started[0].requestCode);
		LauncherAddActivity screen = Robolectric.buildActivity(LauncherAddActivity.class, started[0].intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.addlist);
		// Waits until the feed has either filled the list or failed and shown reconnect.
		idleUntil(() -> list.getChildCount() > 0 || screen.findViewById(R.id.reconnect).isShown());
		return screen;
	}

	/** Back on the add screen, its result handed to the main screen as Android does. */
	private void leave(LauncherAddActivity screen, IntentForResult started) {
		key(screen, KeyEvent.KEYCODE_BACK);
		assertTrue(screen.isFinishing());
		// Passes the add screen's result code and data to the main screen against the intent it
		// started. The tests show the home grid only changes after this.
		shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Opens "more" from the add screen: adding from bookmarks, history or a typed address. */
	private static LauncherAddMoreActivity openMore(LauncherAddActivity screen) {
		screen.findViewById(R.id.complete).performClick();
		// The more screen is also started for a result, with the same request code 6.
		IntentForResult more = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(6, more.requestCode);
		return Robolectric.buildActivity(LauncherAddMoreActivity.class, more.intent).setup().get();
	}

	/** OK on the "more" screen; a finished screen's result goes back to the add screen. */
	private static boolean ok(LauncherAddMoreActivity more, LauncherAddActivity screen) {
		more.findViewById(R.id.btn_ok).performClick();
		// A screen that refused its input stays open, so only a finished one has a result to pass
		// on.
		if (more.isFinishing()) {
			// An intent for the same activity class stands for the one the add screen started.
			shadowOf(screen).receiveResult(new Intent(screen, LauncherAddMoreActivity.class),
					shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
		}
		return more.isFinishing();
	}

	/** The first row of the bookmark (0) or history (1) page, after its tab is tapped. */
	private static View row(LauncherAddMoreActivity more, int page) {
		// The indicator's first child holds one tab view per page, and tapping a tab switches the
		// workspace to that page.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) more.findViewById(R.id.indicator)).getChildAt(0);
		tabs.getChildAt(page).performClick();
		ViewGroup workspace = (ViewGroup) more.findViewById(R.id.workspace);
		// Each workspace page is a group whose first child is that page's list.
		ListView list = (ListView) ((ViewGroup) workspace.getChildAt(page)).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(0);
	}

	@Test
	public void homePageShowsFixedGridAndUserShortcutsInDayThenNightColours() throws Exception {
		GridView fixed = grid(R.id.card_gridview1);
		GridView mine = grid(R.id.gridView1);
		// Eight fixed shortcuts. The user grid holds three shipped shortcuts plus the untitled add
		// tile at index 3.
		assertEquals(8, fixed.getAdapter().getCount());
		assertEquals("Google", title(fixed, 0));
		assertEquals(4, mine.getAdapter().getCount());
		assertEquals("GitHub", title(mine, 0));
		assertEquals("", title(mine, 3));
		// Both cards start with the day background.
		assertEquals(R.drawable.card_shpae_bg_day, resId(main.findViewById(R.id.card1)));
		assertEquals(R.drawable.card_shpae_bg_day, resId(main.findViewById(R.id.card3)));

		// night mode from the quick settings menu; Robolectric's ViewSwitcher does not animate, so
		// the fade is run to its end as drawing would
		key(main, KeyEvent.KEYCODE_MENU);
		// The menu key opens a popup whose grid holds the quick settings. Item 5 is the one this
		// test uses to turn on night mode.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((GridView) menu.findViewById(R.id.setting_grid_view)).performItemClick(null, 5, 5);
		Animation fade = ((ViewSwitcher) main.findViewById(R.id.change_night_switch)).getOutAnimation();
		fade.getTransformation(0, new Transformation());
		fade.getTransformation(fade.getDuration(), new Transformation());
		assertTrue(AppSettings.getInstance().isNightMode());
		assertEquals(R.drawable.card_shpae_bg_night, resId(main.findViewById(R.id.card1)));
		assertEquals(R.drawable.card_shpae_bg_night, resId(main.findViewById(R.id.card3)));
		// Text on the tiles of both grids switches to the night font colour as well.
		int nightFont = main.getResources().getColor(R.color.theme_night_mode_color_font);
		assertEquals(nightFont, ((TextView) tile(fixed, 0).findViewById(R.id.item_text)).getCurrentTextColor());
		assertEquals(nightFont, ((TextView) tile(mine, 0).findViewById(R.id.item_text)).getCurrentTextColor());
	}

	/** A feed that is not JSON closes the loading dialog and offers reconnect. */
	@Test
	public void feedThatIsNotJsonOffersReconnect() throws Exception {
		// Replaces the feed handler with one that answers 200 with a 4-byte body that is not JSON.
		server.removeContext("/inf/kk_url_offer.php");
		server.createContext("/inf/kk_url_offer.php", ex -> {
			ex.sendResponseHeaders(200, 4);
			ex.getResponseBody().write("busy".getBytes("UTF-8"));
			ex.close();
		});
		LauncherAddActivity screen = openAddScreen(new IntentForResult[1]);
		assertTrue(screen.findViewById(R.id.reconnect).isShown());
		// The latest dialog is the loading one, and it must be dismissed even though the HTTP
		// answer was 200.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tappingAnOfferedRowOpensItsSite() throws Exception {
		LauncherAddActivity screen = openAddScreen(new IntentForResult[1]);
		ListView list = (ListView) screen.findViewById(R.id.addlist);
		// Tapping the row loads its address in the current tab and finishes the add screen in one
		// step.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("https://offered.example/", loadedUrl());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void tappingAShortcutLoadsItInTheCurrentTab() {
		GridView fixed = grid(R.id.card_gridview1);
		fixed.performItemClick(tile(fixed, 0), 0, 0);
		assertEquals("https://www.google.com/", loadedUrl());
		// Loading a page hides the home page, and the home button brings it back.
		assertFalse(TabManager.getInstance().isHomePageShown());

		main.findViewById(R.id.layout_home).performClick();
		assertTrue(TabManager.getInstance().isHomePageShown());
		GridView mine = grid(R.id.gridView1);
		mine.performItemClick(tile(mine, 1), 1, 1);
		assertEquals("https://maps.google.com/", loadedUrl());
		// The second shortcut loads in the same tab instead of opening a new one.
		assertEquals(1, TabManager.getInstance().getTabCount());
	}

	@Test
	public void editModeRemovesAShortcutByItsBadgeAndDoneLeavesIt() {
		GridView mine = grid(R.id.gridView1);
		View done = main.findViewById(R.id.edit_ok);
		// A long press on a shortcut enters edit mode: the done button and the delete badges show,
		// and the add tile is hidden.
		mine.getOnItemLongClickListener().onItemLongClick(mine, tile(mine, 0), 0, 0);
		assertTrue(done.isShown());
		assertTrue(tile(mine, 0).findViewById(R.id.edit_delete).isShown());
		assertFalse(tile(mine, 3).isShown());

		tile(mine, 0).findViewById(R.id.edit_delete).performClick();
		// Deleting GitHub leaves Maps first and three entries, the hidden add tile included.
		// GitHub's address becomes addable again.
		assertEquals(3, mine.getAdapter().getCount());
		assertEquals("Maps", title(mine, 0));
		assertEquals(0, new StartPageRepository(main).canAddItem("https://github.com/", "GitHub"));

		done.performClick();
		assertFalse(done.isShown());
		assertFalse(tile(mine, 0).findViewById(R.id.edit_delete).isShown());
		// Leaving edit mode shows the add tile again, now at index 2.
		assertTrue(tile(mine, 2).isShown());
	}

	@Test
	public void inEditModeATapRemovesInsteadOfOpeningAndTheAddTileStartsNoEditMode() {
		GridView mine = grid(R.id.gridView1);
		// A long press on the add tile starts no edit mode.
		mine.getOnItemLongClickListener().onItemLongClick(mine, tile(mine, 3), 3, 3);
		assertFalse(main.findViewById(R.id.edit_ok).isShown());

		mine.getOnItemLongClickListener().onItemLongClick(mine, tile(mine, 0), 0, 0);
		String before = loadedUrl();
		// In edit mode, tapping Maps removes it without loading anything, leaving GitHub,
		// Translate and the add tile.
		mine.performItemClick(tile(mine, 1), 1, 1);
		assertEquals(before, loadedUrl());
		assertEquals(3, new StartPageRepository(main).getItems().size());
		assertEquals("Translate", title(mine, 1));
	}

	@Test
	public void shortcutFromTheOnlineListShowsAsAddedAndOnTheHomePageAfterBack() throws Exception {
		IntentForResult[] started = new IntentForResult[1];
		LauncherAddActivity screen = openAddScreen(started);
		View row = ((ListView) screen.findViewById(R.id.addlist)).getChildAt(0);
		assertEquals("Offered", ((TextView) row.findViewById(R.id.name)).getText().toString());
		ImageButton plus = (ImageButton) row.findViewById(R.id.button_search);
		// The plus button downloads the icon, saves it under startpage/img and adds the shortcut.
		// The button shows btn_added once this is done.
		plus.performClick();
		idleUntil(() -> shadowOf(plus.getDrawable()).getCreatedFromResId() == R.drawable.btn_added);
		assertTrue(new File(FILES + "startpage/img/Offered.png").exists());
		// The home grid does not change while the add screen is still open.
		assertEquals(4, grid(R.id.gridView1).getAdapter().getCount());

		leave(screen, started[0]);
		GridView mine = grid(R.id.gridView1);
		// After the result arrives, Offered sits just before the add tile, so four entries become
		// five.
		assertEquals(5, mine.getAdapter().getCount());
		assertEquals("Offered", lastTitle(mine));

		// again: the entry shows as added, and its icon comes from the image cache, not the server
		int hits = iconHits.get();
		row = ((ListView) openAddScreen(started).findViewById(R.id.addlist)).getChildAt(0);
		assertEquals(R.drawable.btn_added, shadowOf(((ImageButton) row.findViewById(R.id.button_search))
				.getDrawable()).getCreatedFromResId());
		assertNotNull(((NetworkImageView) row.findViewById(R.id.icon)).getDrawable());
		assertEquals(hits, iconHits.get());
	}

	@Test
	public void failedFeedOffersReconnectAndAFailedIconLeavesTheEntryToAddAgain() throws Exception {
		// The first feed request gets a 500, and the request made by reconnect succeeds.
		feedFailures.set(1);
		LauncherAddActivity screen = openAddScreen(new IntentForResult[1]);
		ListView list = (ListView) screen.findViewById(R.id.addlist);
		assertEquals(0, list.getChildCount());
		screen.findViewById(R.id.reconnect).performClick();
		// The second feed fills one row whose icon is fetched once, the only icon request so far.
		idleUntil(() -> list.getChildCount() == 1 && iconHits.get() == 1);
		assertFalse(screen.findViewById(R.id.reconnect).isShown());

		// The next icon request answers 404, so adding the shortcut fails at the download.
		iconFailures.set(1);
		ImageButton plus = (ImageButton) list.getChildAt(0).findViewById(R.id.button_search);
		plus.performClick();
		// The plus button is disabled while the add is in flight and enabled again after the
		// failure.
		assertFalse(plus.isClickable());
		idleUntil(() -> plus.isClickable());
		assertEquals(R.drawable.btn_add, shadowOf(plus.getDrawable()).getCreatedFromResId());
		// Nothing was added: still three shortcuts plus the add tile.
		assertEquals(4, new StartPageRepository(main).getItems().size());
	}

	@Test
	public void shortcutsFromBookmarksHistoryAndTypingReachTheHomePage() throws Exception {
		ContentResolver cr = main.getContentResolver();
		// One bookmark and one history entry, one for each of the more screen's two pages.
		BookmarkProvider.saveBookmark(cr, -1, "Marked", "https://marked.example/");
		BookmarkProvider.addHistory(cr, "Visited", "https://visited.example/", null);
		IntentForResult[] started = new IntentForResult[1];
		LauncherAddActivity screen = openAddScreen(started);

		LauncherAddMoreActivity more = openMore(screen);
		row(more, 0).performClick();
		assertEquals("https://marked.example/", ((EditText) more.findViewById(R.id.txv_bookmark_url)).getText().toString());
		// An accepted OK finishes the more screen and hands the entry back to the add screen,
		// which can then open more again.
		assertTrue(ok(more, screen));
		more = openMore(screen);
		row(more, 1).performClick();
		assertEquals("Visited", ((EditText) more.findViewById(R.id.txv_bookmark_title)).getText().toString());
		assertTrue(ok(more, screen));
		more = openMore(screen);
		((EditText) more.findViewById(R.id.txv_bookmark_title)).setText("Typed");
		((EditText) more.findViewById(R.id.txv_bookmark_url)).setText("https://typed.example/");
		assertTrue(ok(more, screen));

		leave(screen, started[0]);
		GridView mine = grid(R.id.gridView1);
		// Three shortcuts are added after the shipped three, with the add tile last. That makes 7
		// entries, with the new ones at 3, 4 and 5 in the order they were added.
		assertEquals(7, mine.getAdapter().getCount());
		assertEquals("Marked", title(mine, 3));
		assertEquals("Visited", title(mine, 4));
		assertEquals("Typed", title(mine, 5));
	}

	@Test
	public void typedShortcutNeedsAnAddressAndATitleAndNoDuplicate() throws Exception {
		LauncherAddActivity screen = openAddScreen(new IntentForResult[1]);
		LauncherAddMoreActivity more = openMore(screen);
		EditText title = (EditText) more.findViewById(R.id.txv_bookmark_title);
		EditText url = (EditText) more.findViewById(R.id.txv_bookmark_url);
		title.setText("Typed");
		// A title alone is refused for the missing address, and an address alone for the missing
		// title.
		assertFalse(ok(more, screen));
		assertEquals(more.getString(R.string.url_input_null), ShadowToast.getTextOfLatestToast());
		title.setText("");
		url.setText("https://typed.example/");
		assertFalse(ok(more, screen));
		assertEquals(more.getString(R.string.title_input_null), ShadowToast.getTextOfLatestToast());
		// The title matches GitHub only when case is ignored, and that alone counts as a duplicate
		// even with a new address.
		title.setText("github");
		assertFalse(ok(more, screen));
		assertEquals(more.getString(R.string.url_alread_exist), ShadowToast.getTextOfLatestToast());
		assertEquals(4, new StartPageRepository(main).getItems().size());
	}

	@Test
	public void inEditModeTheAddTileLeavesEditModeAndStays() {
		GridView mine = grid(R.id.gridView1);
		mine.getOnItemLongClickListener().onItemLongClick(mine, tile(mine, 0), 0, 0);
		// In edit mode, the add tile only ends edit mode. The count stays at 4 and the tile is
		// shown again.
		mine.performItemClick(tile(mine, 3), 3, 3);
		assertFalse(main.findViewById(R.id.edit_ok).isShown());
		assertEquals(4, mine.getAdapter().getCount());
		assertTrue(tile(mine, 3).isShown());
	}

	@Test
	public void pagerTouchedWhileScrollingKeepsTheDragAndAnIndicatorWithNoPagesLaysOut() {
		LauncherAddMoreActivity more = Robolectric.buildActivity(LauncherAddMoreActivity.class).setup().get();
		WorkSpace pager = (WorkSpace) more.findViewById(R.id.workspace);
		((ViewGroup) ((ViewGroup) more.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1).performClick();
		int x = pager.getScrollX();
		pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		pager.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 97, 50, 0));
		// A 3 px move to the left is applied at once as 3 px more scroll.
		assertEquals(x + 3, pager.getScrollX());

		TabPageIndicator tabs = new TabPageIndicator(more);
		// An indicator bound to a workspace with no pages must still measure to the exact 300 px
		// it was given.
		tabs.setWorkSpace(new WorkSpace(more));
		int exact = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
		tabs.measure(exact, exact);
		assertEquals(300, tabs.getMeasuredWidth());
	}
}

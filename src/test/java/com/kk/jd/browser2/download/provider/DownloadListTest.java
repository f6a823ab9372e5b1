/*
 * Drives the download list end to end against a local HTTP server. Each test registers a handler
 * for one path, enqueues that URL through DownloadHelper, runs DownloadService by hand through
 * Robolectric and opens DownloadList. It then polls the rows until the expected status text
 * appears. The server is started in setUp and stopped in tearDown, and every start call replaces
 * the list field. Finished downloads are read from group 1; running, paused or failed ones are
 * read from group 0.
 */
package com.kk.jd.browser2.download.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] data = new byte[50000];
    private HttpServer server;
    private DownloadList list;

    @Before
    public void setUp() throws Exception {
        // The fixed seed 1 produces the same pseudo-random bytes on every run, so a saved file
        // that differs anywhere from data fails the array comparison.
        new Random(1).nextBytes(data);
        // Port 0 lets the system pick a free port, and serve reads the real one back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void enqueuedDownloadArrivesAndShowsDone() throws Exception {
        String url = serve("/a.bin", ex -> send(ex, 200, data));
        assertFalse(DownloadHelper.getInstance(app).exists(url));
        start(url);
        waitFor(() -> "Done".equals(status(1)));
        assertArrayEquals(data, Files.readAllBytes(file("a.bin").toPath()));
        assertTrue(DownloadHelper.getInstance(app).exists(url));
    }

    @Test
    public void pauseAndResumeFromTheList() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // Sends the first 1000 of the 50000 bytes, then blocks for up to 30 seconds on gate. This
        // keeps the download in progress while the test pauses it from the list.
        String url = serve("/b.bin", ex -> {
            ex.sendResponseHeaders(200, data.length);
            ex.getResponseBody().write(data, 0, 1000);
            ex.getResponseBody().flush();
            gate.await(30, TimeUnit.SECONDS);
            ex.getResponseBody().write(data, 1000, data.length - 1000);
            ex.close();
        });
        start(url);
        // Waits until group 0 holds exactly one entry whose status field reads 2 before clicking
        // it.
        waitFor(() -> list.adapter.getFirstGroupEntries().size() == 1 && list.adapter.getFirstGroupEntry(0).status == 2);
        click(0);
        // Releasing the gate lets the blocked handler finish its response. The test then waits for
        // DownloadService.running to empty before it expects the paused text.
        gate.countDown();
        waitFor(() -> DownloadService.running.isEmpty());
        waitFor(() -> "Paused, tap to resume".equals(status(0)));
        click(0);
        waitFor(() -> "Done".equals(status(1)));
        assertArrayEquals(data, Files.readAllBytes(file("b.bin").toPath()));
    }

    @Test
    public void failedDownloadIsRetriedFromTheList() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // The counter gives the first request a 404 and every later one a 200, so only the retry
        // started by the click can succeed.
        String url = serve("/c.bin", ex -> send(ex, calls.getAndIncrement() == 0 ? 404 : 200, data));
        start(url);
        waitFor(() -> "Failed, tap to retry".equals(status(0)));
        click(0);
        waitFor(() -> "Done".equals(status(1)));
        assertArrayEquals(data, Files.readAllBytes(file("c.bin").toPath()));
    }

    @Test
    public void aDownloadCutShortIsFailed() throws Exception {
        String url = serve("/e.bin", ex -> {
            // Announces the full 50000-byte length but writes only 1000 bytes before closing, so
            // the client gets a body shorter than its declared length.
            ex.sendResponseHeaders(200, data.length);
            ex.getResponseBody().write(data, 0, 1000);
            ex.close();
        });
        start(url);
        waitFor(() -> "Failed, tap to retry".equals(status(0)));
    }

    @Test
    public void selectedDownloadIsDeletedWithItsFile() throws Exception {
        String url = serve("/d.bin", ex -> send(ex, 200, data));
        start(url);
        waitFor(() -> "Done".equals(status(1)));
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.expandableListView);
        // Calls the long-press listener directly with a null view for position 0, then clicks the
        // finished row in group 1 and presses remove_all. The empty view must then show, and both
        // the file and the helper's record of the URL must be gone.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        click(1);
        list.findViewById(R.id.remove_all).performClick();
        waitFor(() -> list.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertFalse(file("d.bin").exists());
        assertFalse(DownloadHelper.getInstance(app).exists(url));
    }

    interface Responder {
        void handle(com.sun.net.httpserver.HttpExchange ex) throws Exception;
    }

    private String serve(String path, Responder handler) {
        // Any exception from the responder, such as an interrupted gate wait or a write to a
        // dropped connection, closes the exchange instead of escaping the handler.
        server.createContext(path, (HttpHandler) ex -> {
            try {
                handler.handle(ex);
            } catch (Exception e) {
                ex.close();
            }
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void send(com.sun.net.httpserver.HttpExchange ex, int code, byte[] body) throws Exception {
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Enqueues through DownloadHelper, runs the service it starts and opens the list. */
    private void start(String url) {
        DownloadHelper.getInstance(app).enqueue(url);
        // The intent DownloadHelper started is handed to the service controller. startCommand(0,
        // 1) delivers it with no flags and start id 1.
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        list = Robolectric.buildActivity(DownloadList.class).setup().get();
    }

    private File file(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** Status text of the first row of a group, as the list binds it; null when the group is empty. */
    private String status(int group) {
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.expandableListView);
        if (lv.getExpandableListAdapter().getChildrenCount(group) == 0) {
            return null;
        }
        View row = lv.getExpandableListAdapter().getChildView(group, 0, false, null, lv);
        return ((TextView) row.findViewById(R.id.download_status)).getText().toString();
    }

    /** Clicks the first row of a group (after the list's 800 ms double-click guard). */
    private void click(int group) throws InterruptedException {
        Thread.sleep(850);
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.expandableListView);
        View row = lv.getExpandableListAdapter().getChildView(group, 0, false, null, lv);
        lv.performItemClick(row, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, idling the main looper so posted UI work runs and sleeping 20 ms
        // between checks. If the condition never holds, the final assertion fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}

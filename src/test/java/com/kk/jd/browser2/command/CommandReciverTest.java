/*
 * Robolectric tests of the homepage package command, run against a local HTTP server. A broadcast
 * of command type 6 carries a version and a download URL. The tests check four things: the package
 * is fetched, unzipped into the start page folder and its version recorded; the same version is
 * not fetched twice; a package that fails to unzip leaves the version unset, so it is fetched
 * again; and the server's startup answer brings a package whose card shows at a later start.
 */
package com.kk.jd.browser2.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppStartTest;
import com.kk.jd.browser2.utils.AppUtils;
import com.kk.jd.browser2.utils.PathUtils;
import com.kk.jd.browser2.utils.FileUtils;
import com.kk.jd.browser2.utils.ZipUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CommandReciverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Incremented on the server's thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger fetches = new AtomicInteger();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; base is built from the port the server actually got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // Downloaded packages are kept where FileUtils.getFilePath puts them, named after the
        // URL's last path segment.
        new File(FileUtils.getFilePath(base + "/hp.zip")).delete();
        new File(FileUtils.getFilePath(base + "/cut.zip")).delete();
        new File(PathUtils.getHomepageDir(app), "index.html").delete();
        // the start page the app bundles, for the tests after this one
        ZipUtils.unzip(app.getAssets().open("startpage.zip"), "/data/data/com.kk.jd.browser2/files/");
    }

    /** The server's homepage package: one file, counted at each fetch; /cut.zip is its first 45 bytes. */
    private void servePackage(String name, String content) throws Exception {
        // The archive is built once in memory; each fetch of /hp.zip sends the same bytes.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry(name));
        out.write(content.getBytes("UTF-8"));
        out.close();
        server.createContext("/hp.zip", ex -> {
            fetches.incrementAndGet();
            ex.sendResponseHeaders(200, zip.size());
            ex.getResponseBody().write(zip.toByteArray());
            ex.close();
        });
        server.createContext("/cut.zip", ex -> {
            ex.sendResponseHeaders(200, 45);
            // This truncated copy is what the second test relies on to fail unzipping.
            ex.getResponseBody().write(zip.toByteArray(), 0, 45);
            ex.close();
        });
    }

    /**
     * Builds the command JSON with keys version, down_url and flag, where flag is 0.
     */
    private static String command(String version, String url) throws Exception {
        return new JSONObject().put("version", version).put("down_url", url).put("flag", 0).toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 300 rounds, each moving the main looper 100 ms of simulated time and sleeping
        // 20 ms of real time so download threads can run. The sleeps alone add up to 6 s.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Asserting afterwards turns a timeout into a test failure.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void commandBroadcastFetchesAndUnzipsTheHomepagePackageOncePerVersion() throws Exception {
        servePackage("index.html", "<html>home</html>");
        File page = new File(PathUtils.getHomepageDir(app), "index.html");
        // Addressed to the app's own package; command_type 6 selects the homepage package command.
        Intent intent = new Intent("com.kk.jd.browser2.COMMAND_ACTION").setPackage(app.getPackageName())
                .putExtra("command_type", 6).putExtra("command", command("7", base + "/hp.zip"));
        app.sendBroadcast(intent);
        waitFor(() -> "7".equals(AppUtils.getHomepageVersion(app)));
        assertEquals("<html>home</html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));

        app.sendBroadcast(intent);
        // Lets the receiver run and gives any fetch 300 ms to reach the server; the count must
        // stay at one.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(1, fetches.get());
    }

    @Test
    public void aPackageThatFailsToUnzipIsFetchedAgainForTheSameVersion() throws Exception {
        servePackage("index.html", "<html>home</html>");
        File page = new File(PathUtils.getHomepageDir(app), "index.html");
        Intent intent = new Intent("com.kk.jd.browser2.COMMAND_ACTION").setPackage(app.getPackageName())
                .putExtra("command_type", 6).putExtra("command", command("7", base + "/cut.zip"));
        app.sendBroadcast(intent);
        waitFor(page::exists);
        // Version 7 must stay unrecorded after the cut package, so the next broadcast of 7 is not
        // skipped as a repeat.
        assertEquals("", AppUtils.getHomepageVersion(app));

        // Same version, now with a package that unzips; putExtra replaces the command on the same
        // intent.
        app.sendBroadcast(intent.putExtra("command", command("7", base + "/hp.zip")));
        waitFor(() -> "7".equals(AppUtils.getHomepageVersion(app)));
        assertEquals("<html>home</html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
    }

    @Test
    public void theStartupRequestBringsAPackageWhoseHomePageShowsFromTheNextStart() throws Exception {
        servePackage("card0_en.bin", "[{\"type\":1,\"title\":\"Packaged\",\"click_url\":\"http://p.example/\",\"image\":\"google.png\"}]");
        String answer = command("8", base + "/hp.zip");
        // Answers the startup request with the version 8 command.
        server.createContext("/request_hp.php", ex -> {
            ex.sendResponseHeaders(200, answer.length());
            ex.getResponseBody().write(answer.getBytes("UTF-8"));
            ex.close();
        });
        // commit writes synchronously, so the start below reads this server address.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", base).commit();
        AppStartTest.start();
        waitFor(() -> "8".equals(AppUtils.getHomepageVersion(app)));
        // Another start once the package is recorded, with a simulated second for its deferred
        // work before the start whose grid is checked.
        AppStartTest.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        GridView sites = (GridView) AppStartTest.start().findViewById(R.id.card_gridview1);
        // The package's single card gives one grid item, and the item's text is the card's title.
        assertEquals(1, sites.getAdapter().getCount());
        TextView title = (TextView) sites.getAdapter().getView(0, null, sites).findViewById(R.id.item_text);
        assertEquals("Packaged", title.getText().toString());
    }
}

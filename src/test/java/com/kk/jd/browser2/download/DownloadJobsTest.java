/*
 * Robolectric tests of downloading a file a page offers, served by a local HTTP server. offer
 * plays the WebView's part by calling the active tab's download listener. The first test confirms
 * the dialog, runs the started DownloadService by hand, then opens the download list and checks
 * both the saved file and the intent that views it. The second test checks the refusals: unknown
 * length, too little free space and no mounted storage each give a toast with no dialog or
 * service, and a file already in Downloads is refused after the dialog.
 */
package com.kk.jd.browser2.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.download.provider.DownloadList;
import com.kk.jd.browser2.download.provider.DownloadService;
import com.kk.jd.browser2.ui.activities.AppStartTest;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.components.TabManager;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Served as the response body and compared with the saved file; its length is the offered
     * content length.
     */
    private final byte[] data = "%PDF-1.4 a small report".getBytes();
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = AppStartTest.serve("/docs/report.pdf", ex -> {
            ex.sendResponseHeaders(200, data.length);
            ex.getResponseBody().write(data);
            ex.close();
        });
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/report.pdf";
        // Storage is mounted at the start of each test; the second test unmounts it for one case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The page's part: the WebView hands the link it cannot show to the tab's download listener. */
    private static void offer(String url, long length) {
        DownloadListener listener = shadowOf(TabManager.getInstance().getActiveTab()).getDownloadListener();
        // The arguments are URL, user agent, content disposition, MIME type and length in bytes.
        listener.onDownloadStart(url, "Mozilla/5.0", "attachment", "application/pdf", length);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app starts and its deferred start work (which may start the quick bar) is done. */
    private BrowserMainActivity start() {
        BrowserMainActivity main = AppStartTest.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cleared so that the next started service read later is the download service, not one
        // from start work.
        shadowOf(app).clearStartedServices();
        return main;
    }

    private static void space(int freeBlocks) {
        // Registers total, free and available blocks for the storage folder. With 4096-byte
        // blocks, 1000 blocks are 4096000 bytes, which StorageUtils reports as 4000 KB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, freeBlocks, freeBlocks);
    }

    @Test
    public void aFileThePageOffersIsDownloadedListedAndOpened() throws Exception {
        BrowserMainActivity main = start();
        space(1000);
        offer(url, data.length);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("report.pdf", ((TextView) dialog.findViewById(R.id.txv_file_name)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        // Robolectric only records a started service, so the service is built from the recorded
        // intent and its start command is run here.
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // the snackbar's button opens the download list
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        DownloadList list = Robolectric.buildActivity(DownloadList.class, open).setup().get();
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.expandableListView);
        // Polls until group 1 of the list holds a row, for at most 500 rounds of 100 ms simulated
        // time and 20 ms real time.
        for (int i = 0; i < 500 && lv.getExpandableListAdapter().getChildrenCount(1) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View row = lv.getExpandableListAdapter().getChildView(1, 0, false, null, lv);
        assertEquals("Done", ((TextView) row.findViewById(R.id.download_status)).getText().toString());
        // The file is saved under the URL's last path segment in the public Downloads folder.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));

        Thread.sleep(850); // the list's double-tap guard
        // The click needs the child's flat position in the list, derived from its packed group and
        // child position.
        lv.performItemClick(row, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("application/pdf", view.getType());
        // Deleted so that other tests, such as the refusal test whose createNewFile must return
        // true, find no file.
        file.delete();
    }

    @Test
    public void aDownloadIsRefusedWithoutSpaceStorageOrLengthAndNotRepeated() throws Exception {
        start();
        space(1000);
        // Each refusal below is checked by its toast text.
        offer(url, -1);
        assertEquals(app.getString(R.string.network_exception), ShadowToast.getTextOfLatestToast());
        offer(url, 5000000); // more than the 4096000 bytes free
        assertEquals(app.getString(R.string.insufficient_space), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        offer(url, data.length);
        assertEquals(app.getString(R.string.sd_card_error_no_sd), ShadowToast.getTextOfLatestToast());
        // None of the three refusals showed a dialog or started a service.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedService());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        file.getParentFile().mkdirs();
        // A file of the same name is already in Downloads.
        assertTrue(file.createNewFile());
        offer(url, data.length);
        // This refusal comes only after the dialog's OK is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(app.getString(R.string.down_file_alread_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }
}

/*
 * Runs FeedbackActivity against a local HTTP server from AppStartTest.serve that records each
 * request URI and answers "ok". A filled form goes out as one GET whose query carries the advice,
 * contact and version, after which a success toast shows and the screen finishes. Empty advice is
 * refused before any progress dialog or request.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Copy-on-write because the server's handler thread adds to it while the test thread reads it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private FeedbackActivity activity;

    @Before
    public void startServer() throws Exception {
        server = AppStartTest.serve("/", ex -> {
            requests.add(ex.getRequestURI().toString());
            // Length 2 is the byte count of "ok", so the reply is sent with a fixed length.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Delay 0 stops the server at once, before the next test starts its own.
        server.stop(0);
    }

    @Test
    public void sendsTheFeedbackToTheServerAndCloses() throws Exception {
        ((TextView) activity.findViewById(R.id.text_advice)).setText("pages load slowly");
        ((TextView) activity.findViewById(R.id.text_contact)).setText("me@example.com");
        activity.findViewById(R.id.commit).performClick();
        // The reply arrives asynchronously, so the loop runs posted main-looper tasks and sleeps,
        // for up to 250 rounds, until the activity finishes.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The form values are URL-encoded, spaces as "+" and "@" as "%40", and the query ends with
        // a trailing "&".
        assertEquals("/feedback/commit.php?advise=pages+load+slowly&contact=me%40example.com&version=1.0&",
                requests.get(0));
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesEmptyAdvice() {
        ((TextView) activity.findViewById(R.id.text_contact)).setText("me@example.com");
        activity.findViewById(R.id.commit).performClick();
        assertEquals(activity.getString(R.string.input_null), ShadowToast.getTextOfLatestToast());
        // A null progressDialog shows the check ran before any sending began.
        assertNull(activity.progressDialog);
        assertTrue(requests.isEmpty());
    }
}

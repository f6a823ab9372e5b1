/*
 * Checks HttpRequestTask against a local HTTP server: a fetched body reaches the callback as one
 * string with its line break removed, and a failed connection reaches it as the string error. load
 * keeps idling the main looper while it waits, since the callback is delivered through it.
 */
package com.kk.jd.browser2.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
    private HttpServer server;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/request_hp.php", exchange -> {
            // The body has a line break after the first comma, which the task is expected to drop.
            byte[] body = "{\"version\":\"2\",\n\"flag\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Object load(String url) throws InterruptedException {
        // results::add is the callback, so the first value delivered becomes the first element.
        new HttpRequestTask(results::add).load(url);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get(0);
    }

    @Test
    public void bodyArrivesOnTheCallingThreadWithLineBreaksDropped() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/request_hp.php?channel_id=x";
        assertEquals("{\"version\":\"2\",\"flag\":0}", load(url));
    }

    @Test
    public void unreachableServerGivesError() throws Exception {
        // Stopping the server first leaves its port closed, so the same address now fails to
        // connect.
        server.stop(0);
        assertEquals("error", load("http://127.0.0.1:" + server.getAddress().getPort() + "/request_hp.php"));
    }
}

package com.kk.jd.browser2.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCacheTest {

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static Bitmap load(ImageLoader loader, String url) throws Exception {
        final Bitmap[] got = new Bitmap[1];
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer c, boolean immediate) {
                got[0] = c.getBitmap();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                throw new AssertionError(error);
            }
        };
        loader.get(url, listener);
        for (int i = 0; i < 500 && got[0] == null; i++) {
            // the loader hands out responses in 100 ms batches
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return got[0];
    }

    @Test
    public void secondLoadOfAnIconComesFromMemoryThenFromDisk() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(7, 5, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", ex -> {
            hits.incrementAndGet();
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            VolleyHelper.getInstance(app);
            BitmapCache cache = BitmapCache.getInstance();

            assertEquals(7, load(cache.getImageLoader(), url).getWidth());
            assertEquals(1, hits.get());
            assertEquals(5, load(cache.getImageLoader(), url).getHeight());

            // a fresh init empties memory and reopens the disk cache from its journal
            cache.init(app, 10 * 1024 * 1024, Bitmap.CompressFormat.PNG, 100);
            Bitmap fromDisk = load(cache.getImageLoader(), url);
            assertEquals(7, fromDisk.getWidth());
            assertEquals(Color.RED, fromDisk.getPixel(3, 2));
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void diskCacheOverItsSizeDropsTheLeastRecentlyUsedIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap icon = solid(8, 8, Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        // room for two icons, not three
        BitmapDiskCache disk = new BitmapDiskCache(app, png.size() * 5 / 2, Bitmap.CompressFormat.PNG, 100);
        disk.putBitmap("a", icon);
        disk.putBitmap("b", icon);
        assertNotNull(disk.getBitmap("a"));
        disk.putBitmap("c", icon);

        assertNull(disk.getBitmap("b"));
        assertNotNull(disk.getBitmap("a"));
        assertNotNull(disk.getBitmap("c"));
        // the journal keeps the entries over a reopen
        assertNotNull(new BitmapDiskCache(app, png.size() * 5 / 2, Bitmap.CompressFormat.PNG, 100).getBitmap("c"));
    }
}

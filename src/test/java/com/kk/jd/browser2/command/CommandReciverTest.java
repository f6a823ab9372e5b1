package com.kk.jd.browser2.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.kk.jd.browser2.utils.AppUtils;
import com.kk.jd.browser2.utils.PathUtils;
import com.kk.jd.browser2.utils.UrlUtils2;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CommandReciverTest {

    @Test
    public void commandBroadcastFetchesAndUnzipsTheHomepagePackage() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("index.html"));
        out.write("<html>home</html>".getBytes("UTF-8"));
        out.close();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hp.zip", ex -> {
            ex.sendResponseHeaders(200, zip.size());
            ex.getResponseBody().write(zip.toByteArray());
            ex.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hp.zip";
        File page = new File(PathUtils.getHomepageDir(app), "index.html");
        try {
            String cmd = new JSONObject().put("version", "7").put("down_url", url).put("flag", 0).toString();
            Intent intent = new Intent("com.kk.jd.browser2.COMMAND_ACTION").setPackage(app.getPackageName())
                    .putExtra("command_type", 6).putExtra("command", cmd);
            // the receiver the manifest registers for the action gets the broadcast
            ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0);
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
            for (int i = 0; i < 500 && !page.exists(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("<html>home</html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
            assertEquals("7", AppUtils.getHomepageVersion(app));
        } finally {
            server.stop(0);
            page.delete();
            new File(UrlUtils2.getFilePath(url)).delete();
        }
    }
}

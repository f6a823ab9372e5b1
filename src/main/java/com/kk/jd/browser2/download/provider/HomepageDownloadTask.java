package com.kk.jd.browser2.download.provider;

import android.content.Context;
import android.os.Handler;

import com.kk.jd.browser2.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches the homepage package on a worker thread into FileUtils.getFilePath(url) and sends
 * what=2 to the handler when the file is whole. A failed fetch sends nothing.
 */
public class HomepageDownloadTask implements Runnable {
    private final Handler handler;
    private String url;

    public HomepageDownloadTask(Context context, Handler handler) {
        this.handler = handler;
    }

    public void download(String url) {
        this.url = url;
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            File file = new File(FileUtils.getFilePath(url));
            file.getParentFile().mkdirs();
            InputStream in = new URL(url).openStream();
            // Each fetch writes the file from scratch; no earlier part is resumed.
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            // Sent only after both streams close, so the receiver sees the whole file. It is
            // handled on the handler's thread.
            handler.sendEmptyMessage(2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

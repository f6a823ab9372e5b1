package com.kk.jd.browser2.download.provider;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches the pending downloads of the table over HTTP, one worker thread each, and picks up rows
 * that become pending (enqueued, resumed, retried) while it lives.
 */
public class DownloadService extends Service {
    /** Ids whose worker thread runs now */
    static final Set<Long> running = Collections.synchronizedSet(new HashSet<Long>());

    DownloadQuery downloadQuery;
    private ContentObserver observer;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadQuery = new DownloadQuery(getContentResolver(), getPackageName());
        observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                startPending();
            }
        };
        // With descendants included, every insert, update or delete on the table reruns
        // startPending, including the workers' own progress writes.
        getContentResolver().registerContentObserver(downloadQuery.uri, true, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startPending();
        // After the system kills the service, it recreates it, and onStartCommand scans the
        // pending rows again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void startPending() {
        Cursor c = downloadQuery.resolver.query(downloadQuery.uri, new String[] {"_id"}, "status=?", new String[] {"1"}, null);
        while (c.moveToNext()) {
            final long id = c.getLong(0);
            // add is false for an id that already has a worker, so a row never gets two workers at
            // once.
            if (running.add(id)) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            download(id);
                        } finally {
                            running.remove(id);
                            // a row resumed while this worker still ran waits for it
                            startPending();
                        }
                    }
                }.start();
            }
        }
        c.close();
    }

    /**
     * Fetches one row into its file, going on from the bytes already there when the server takes
     * the range. Stops when the row leaves the running state (paused or deleted).
     */
    void download(long id) {
        Cursor c = downloadQuery.resolver.query(downloadQuery.uri, new String[] {"uri", "path"}, "_id=?",
                new String[] {String.valueOf(id)}, null);
        // The row must exist and still be pending. The move to 2 fails if it was paused, deleted
        // or claimed meanwhile.
        if (!c.moveToFirst() || !downloadQuery.setStatus(id, 1, 2)) {
            c.close();
            return;
        }
        String url = c.getString(0);
        File file = new File(c.getString(1));
        c.close();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            long size = file.length();
            // Asks only for the bytes past those on disk. With an empty file, "bytes=0-" asks for
            // the whole file.
            conn.setRequestProperty("Range", "bytes=" + size + "-");
            // 416: the file is already whole
            if (conn.getResponseCode() == 416) {
                downloadQuery.setProgress(id, size, true);
                return;
            }
            // Any answer but 206 (partial content) starts over from byte 0.
            if (conn.getResponseCode() != 206) {
                size = 0;
            }
            long start = size;
            InputStream in = conn.getInputStream();
            file.getParentFile().mkdirs();
            // Appends only when resuming. For example, 1000 bytes on disk plus a 206 answer writes
            // from offset 1000.
            OutputStream out = new FileOutputStream(file, size > 0);
            byte[] buffer = new byte[8192];
            boolean runs = true;
            long time = 0;
            for (int n; runs && (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
                size += n;
                // Progress is written at most every 500 ms. Because time starts at 0, the first
                // chunk is written at once. A false result means the row is no longer running,
                // which ends the loop.
                if (System.currentTimeMillis() - time > 500) {
                    time = System.currentTimeMillis();
                    runs = downloadQuery.setProgress(id, size, false);
                }
            }
            out.close();
            in.close();
            // the server closed before sending the length it announced
            if (runs && conn.getContentLengthLong() > size - start) {
                throw new IOException("cut short");
            }
            if (runs) {
                downloadQuery.setProgress(id, size, true);
            }
        } catch (IOException e) {
            // Only a row still running becomes failed (16). A paused row stays paused.
            downloadQuery.setStatus(id, 2, 16);
        }
    }
}

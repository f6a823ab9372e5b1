package com.kk.jd.browser2.download.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.kk.jd.browser2.utils.FileUtils;

import java.io.File;

/**
 * Starts downloads of page links into the download folder; DownloadService fetches them.
 */
public class DownloadHelper {
    private final Context context;
    private final DownloadQuery downloadQuery;

    private DownloadHelper(Context context) {
        this.context = context;
        downloadQuery = new DownloadQuery(context.getContentResolver(), context.getPackageName());
    }

    /** The helper keeps no state of its own, so each call gets one bound to the given context. */
    public static DownloadHelper getInstance(Context context) {
        return new DownloadHelper(context.getApplicationContext());
    }

    /** True when the url's file is already in the download folder. */
    public boolean exists(String url) {
        return getFile(url).exists();
    }

    /**
     * The row is added as pending (status 1) before the service starts, so startPending finds it.
     * Starting an already running service only calls onStartCommand again.
     */
    public void enqueue(String url) {
        downloadQuery.enqueue(url, getFile(url).getPath());
        context.startService(new Intent(context, DownloadService.class));
    }

    /**
     * The file name comes from FileUtils.getFileName(url), placed in the public Downloads folder.
     */
    private static File getFile(String url) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                FileUtils.getFileName(url));
    }
}

/*
 * Runnable that stores one bookmark: the constructor captures the activity, title, URL and
 * thumbnail, and run() passes them to BookmarkProvider.addBookmark while holding this saver's
 * lock, skipping the write when any of the three values is null.
 */
package com.kk.jd.browser2.ui.persistence;

import android.app.Activity;
import android.graphics.Bitmap;

import com.kk.jd.browser2.providers.BookmarkProvider;

public final class BookmarkSaver implements Runnable {
    private Activity activity;
    private Bitmap thumbnail = null;
    private String title = null;
    private String url = null;

    public BookmarkSaver(Activity ctx, String title, String url, Bitmap thumbnail) {
        activity = ctx;
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    @Override
    public final void run() {
        synchronized (this) {
            if (title != null && url != null && thumbnail != null) {
                BookmarkProvider.addBookmark(activity, title, url, thumbnail);
            }
        }
    }
}

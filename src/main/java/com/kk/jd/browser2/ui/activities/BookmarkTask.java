/*
 * Base for bookmark jobs that run on their own thread as soon as they are built. The handler is
 * created before the thread starts because run posts to it.
 */
package com.kk.jd.browser2.ui.activities;

import android.os.Handler;

abstract class BookmarkTask implements Runnable {

    public BookmarkTask(BookmarkActivity activity) {
        this.activity = activity;
        this.handler = new BookmarkTaskHandler(this);
        new Thread(this).start();
    }

    final BookmarkActivity activity;
    protected Handler handler;
}

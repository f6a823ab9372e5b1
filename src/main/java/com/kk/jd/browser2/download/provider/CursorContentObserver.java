package com.kk.jd.browser2.download.provider;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reads the list's cursor again when the download table changes; CursorDataSetObserver then
 * refreshes the list.
 */
final class CursorContentObserver extends ContentObserver {
    private final DownloadList list;

    CursorContentObserver(DownloadList list) {
        // new Handler() binds to the creating thread's looper, so onChange runs on that thread
        // rather than the notifier's.
        super(new Handler());
        this.list = list;
    }

    @Override
    public void onChange(boolean selfChange) {
        list.adapter.cursor.requery();
    }
}

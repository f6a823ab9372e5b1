package com.kk.jd.browser2.download.provider;

import android.database.DataSetObserver;

/**
 * Shows the list's new rows after its cursor is read again.
 */
final class CursorDataSetObserver extends DataSetObserver {
    private final DownloadList list;

    CursorDataSetObserver(DownloadList list) {
        this.list = list;
    }

    @Override
    public void onChanged() {
        // Called from the cursor's requery, so the cursor already holds the new rows here.
        list.updateEmptyView();
        list.refreshList();
    }
}

/*
 * Rebuilds the adapter's entries from the cursor, then expands groups 0 and 1 so their rows show
 * without the user opening the headers.
 */
package com.kk.jd.browser2.download.provider;

/**
 * Reads the entries again and expands both groups.
 */
final class RefreshListRunnable implements Runnable {
    private final DownloadList list;

    RefreshListRunnable(DownloadList list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.adapter.notifyDataSetChanged();
        for (int i = 0; i < list.adapter.getGroupCount(); i++) {
            list.listView.expandGroup(i);
        }
    }
}

/*
 * Outside selection mode it first adds every id from both groups to selectedIds. It then removes
 * each selected id's row and file through DownloadQuery.
 */
package com.kk.jd.browser2.download.provider;

import android.view.View;

/**
 * Deletes the selected downloads in selection mode, else all of them, rows and files.
 */
final class RemoveAllClickListener implements View.OnClickListener {
    private final DownloadList list;

    RemoveAllClickListener(DownloadList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (!list.adapter.selectionMode) {
            for (DownloadEntry te : list.adapter.getFirstGroupEntries()) {
                list.selectedIds.add(te.id);
            }
            for (DownloadEntry te : list.adapter.getSecondGroupEntries()) {
                list.selectedIds.add(te.id);
            }
        }
        for (long id : list.getSelectedIds()) {
            list.downloadQuery.remove(id);
        }
        // Clearing afterwards leaves no old ids behind to mark rows checked on a later rebuild.
        list.selectedIds.clear();
        list.updateButtons();
    }
}

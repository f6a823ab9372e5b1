/*
 * Applies one select value to every entry of both groups through the list's setItemSelected, then
 * updates the buttons and rebuilds the rows so the check boxes show the new selection.
 */
package com.kk.jd.browser2.download.provider;

import android.view.View;

/**
 * Selects every row, or none when all are selected.
 */
final class SelectAllClickListener implements View.OnClickListener {
    private final DownloadList list;

    SelectAllClickListener(DownloadList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // When allSelected is true every row is cleared; otherwise every row is selected,
        // including rows already checked.
        boolean select = !list.allSelected;
        for (DownloadEntry te : list.adapter.getFirstGroupEntries()) {
            list.setItemSelected(te.id, select);
        }
        for (DownloadEntry te : list.adapter.getSecondGroupEntries()) {
            list.setItemSelected(te.id, select);
        }
        list.updateButtons();
        list.adapter.notifyDataSetChanged();
    }
}

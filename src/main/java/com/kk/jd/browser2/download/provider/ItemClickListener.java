/*
 * Copies the clicked check box state into the DownloadEntry on its tag, reports it to the
 * adapter's selection listener, then updates the list's buttons.
 */
package com.kk.jd.browser2.download.provider;

import android.view.View;
import android.widget.CheckBox;

/**
 * A click on a row's check box in selection mode.
 */
final class ItemClickListener implements View.OnClickListener {
    private final DownloadList list;

    ItemClickListener(DownloadList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        DownloadEntry te = (DownloadEntry) v.getTag();
        te.checked = ((CheckBox) v).isChecked();
        list.adapter.selectionListener.setItemSelected(te.id, te.checked);
        list.updateButtons();
    }
}

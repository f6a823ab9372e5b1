/*
 * Returns the list to browse mode: it clears the selection, hides save and select-all, shows back,
 * and restores the clear-all button's text, state and color before resuming downloads.
 */
package com.kk.jd.browser2.download.provider;

import android.graphics.Color;
import android.view.View;

import com.kk.jd.browser2.R;

/**
 * Ends selection mode and resumes the downloads it paused.
 */
final class SaveClickListener implements View.OnClickListener {
    private final DownloadList list;

    SaveClickListener(DownloadList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.adapter.selectionMode = false;
        list.selectedIds.clear();
        list.saveButton.setVisibility(View.GONE);
        list.selectAllButton.setVisibility(View.GONE);
        list.backButton.setVisibility(View.VISIBLE);
        list.removeAllButton.setText(R.string.clear_all);
        list.removeAllButton.setEnabled(true);
        list.removeAllButton.setTextColor(Color.parseColor("#313131"));
        DownloadList.resumePausedDownloads(list);
        // Rebuilding last hides the check boxes, since selectionMode is false, and leaves them
        // unchecked, since selectedIds is empty.
        list.adapter.notifyDataSetChanged();
    }
}

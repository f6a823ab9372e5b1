/*
 * Passes a list row click on to the edit screen's click listener.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row click goes to the screen's click listener.
 */
final class HistoryEditItemClickListener implements AdapterView.OnItemClickListener {
    HistoryEditItemClickListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the row view is passed on; position and id are not used.
        this.activity.clickListener.onClick(view);
    }

    final HistoryEditActivity activity;
}

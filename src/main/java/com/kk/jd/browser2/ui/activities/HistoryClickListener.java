package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Opens the history row clicked; the row's tag packs its group * 100 + child position.
 */
final class HistoryClickListener implements View.OnClickListener {
    HistoryClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int tag = (Integer) view.getTag();
        // Tag 1203 gives group 12 and child 3, so child positions must stay below 100.
        this.activity.onChildClick(this.activity.historyList, view, tag / 100, tag % 100, 0);
    }

    final HistoryActivity activity;
}

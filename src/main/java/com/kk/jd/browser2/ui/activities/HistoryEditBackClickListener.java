package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Leaves the history edit screen.
 */
final class HistoryEditBackClickListener implements View.OnClickListener {
    HistoryEditBackClickListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    final HistoryEditActivity activity;
}

package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Closes the history screen.
 */
final class HistoryBackClickListener implements View.OnClickListener {
    HistoryBackClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    final HistoryActivity activity;
}

/*
 * Clears the whole browsing history, then reloads the list so it shows the empty result.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.providers.BookmarkProvider;

/**
 * Clears all history and shows the emptied list.
 */
final class HistoryClearClickListener implements View.OnClickListener {
    HistoryClearClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HistoryActivity.trackClearHistory(this.activity);
        // History is cleared before loadHistory runs so the reload reads the emptied store.
        BookmarkProvider.clearHistory(this.activity.getContentResolver());
        this.activity.loadHistory();
        // With no history left, the clear button is hidden.
        this.activity.clearButton.setVisibility(View.GONE);
    }

    final HistoryActivity activity;
}

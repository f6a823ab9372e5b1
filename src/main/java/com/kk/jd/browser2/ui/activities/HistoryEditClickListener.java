package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;

/**
 * Ticks or unticks the check box of the row clicked, as a click on the box itself would.
 */
final class HistoryEditClickListener implements View.OnClickListener {
    HistoryEditClickListener(HistoryEditActivity activity) {
    }

    @Override
    public final void onClick(View view) {
        // Clicking through the box fires its change listener, so selectedItems stays in step.
        view.findViewById(R.id.history_edit_row_check).performClick();
    }
}

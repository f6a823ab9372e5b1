/*
 * Closes the edit screen and reports RESULT_OK to the screen that started it.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.view.View;

/**
 * Ends editing with RESULT_OK.
 */
final class HistoryEditCompleteClickListener implements View.OnClickListener {
    HistoryEditCompleteClickListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The result must be set before finish for the caller to receive it.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    final HistoryEditActivity activity;
}

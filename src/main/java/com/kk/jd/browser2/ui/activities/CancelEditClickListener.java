package com.kk.jd.browser2.ui.activities;

import android.view.View;

/**
 * Leaves the edit screen without saving.
 */
final class CancelEditClickListener implements View.OnClickListener {
    CancelEditClickListener(BookmarkEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Result 0 is RESULT_CANCELED.
        this.activity.setResult(0);
        this.activity.finish();
    }

    final BookmarkEditActivity activity;
}

/*
 * Closes the bookmark editor without saving and returns RESULT_CANCELED, so the caller can tell
 * that nothing was changed.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.view.View;

final class CancelEditClickListener implements View.OnClickListener {
    CancelEditClickListener(BookmarkEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

    final BookmarkEditActivity activity;
}

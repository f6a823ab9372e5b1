/*
 * Finishes the bookmark screen when its close control is clicked, which returns to the activity
 * that started it.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

final class CloseBookmarkClickListener implements View.OnClickListener {
    CloseBookmarkClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    final BookmarkActivity activity;
}

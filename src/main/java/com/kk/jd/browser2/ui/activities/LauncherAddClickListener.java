package com.kk.jd.browser2.ui.activities;

import android.content.Intent;
import android.view.View;

import com.kk.jd.browser2.R;

/**
 * Buttons of the add screen: back returns the result, complete opens the screen that adds from
 * bookmarks, history or a typed address, and reconnect loads the feed again.
 */
final class LauncherAddClickListener implements View.OnClickListener {
    final LauncherAddActivity activity;

    LauncherAddClickListener(final LauncherAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
        case R.id.btn_back:
            this.activity.finishWithResult();
            break;
        case R.id.complete:
            // Request code 6 brings EXTRA_ID_HOME_ADD back to onActivityResult.
            this.activity.startActivityForResult(new Intent(this.activity, LauncherAddMoreActivity.class), 6);
            break;
        case R.id.reconnect:
            // Reconnect asks the screen to load the feed again.
            this.activity.loadFeed();
            break;
        }
    }
}

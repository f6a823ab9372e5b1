/*
 * Opens the URL or search when Enter is released in the watched view, and consumes that event.
 * Other keys, and the Enter press itself, return false so normal handling continues.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * Handle key press action.
 *
 */
final class SearchKeyListener implements View.OnKeyListener {

    private final SearchActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    SearchKeyListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        // Acting only on ACTION_UP makes one keystroke open once, not once for down and again for
        // up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            SearchActivity.openUrl(activity);
            return true;
        }
        return false;
    }
}

package com.kk.jd.browser2.ui.activities;

import android.app.Activity;

import com.kk.jd.browser2.ui.widget.popup.EngineDismissListener;

/**
 * Listener for the search engine popup.
 *
 */
final class SearchEngineDismissListener implements EngineDismissListener {

    /**
     * Owning search screen for the engine popup dismiss callback.
     */
    private final Activity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    SearchEngineDismissListener(final Activity activity) {
        this.activity = activity;
    }

}

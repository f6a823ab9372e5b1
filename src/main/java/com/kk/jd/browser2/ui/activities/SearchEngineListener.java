package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.ui.widget.popup.EngineDismissListener;

/**
 * Listener for the search engine popup.
 *
 */
final class SearchEngineListener implements EngineDismissListener {

    /**
     * Owning search screen for the engine popup dismiss callback.
     */
    private final SearchActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    SearchEngineListener(final SearchActivity activity) {
        this.activity = activity;
    }

}

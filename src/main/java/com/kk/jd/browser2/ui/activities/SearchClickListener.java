/*
 * Dispatches clicks on the search screen by view id. Clear empties the URL input and resets
 * hasPresetUrl. Done opens the input or just closes the screen, depending on hasPresetUrl. The
 * engine selector shows the engine menu anchored at the clicked view.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;

/**
 * Handle button click action.
 *
 */
final class SearchClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    SearchClickListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.layout_clear:
            activity.urlInput.setText("");
            // setText fires SearchTextWatcher where attached, which sets the flag true again, so
            // the reset must come after it.
            activity.hasPresetUrl = false;
            break;

        case R.id.button_done:
            // The flag is true once any text change has happened since the last clear.
            if (activity.hasPresetUrl) {
                SearchActivity.openUrl(activity);
            } else {
                activity.finish();
            }
            break;

        case R.id.layout_select_engine:
            SearchActivity.showEngineMenu(activity, view);
            break;

        default:
            break;
        }
    }

}

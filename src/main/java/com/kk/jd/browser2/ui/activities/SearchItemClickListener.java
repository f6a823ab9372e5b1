package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handle click action on list item.
 *
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owning search screen; the tapped item is not read here.
     */
    private final SearchActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    SearchItemClickListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
                            final long id) {
        // The search runs on whatever the screen currently holds; position and id are ignored.
        SearchActivity.openUrl(activity);
    }
}

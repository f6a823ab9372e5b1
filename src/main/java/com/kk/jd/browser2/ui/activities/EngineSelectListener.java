/*
 * Applies a search engine picked from the engine popup to SearchActivity. It shows the item's
 * icon, stores the item's value as searchEngine, and takes the URL from the activity's engines
 * list at the same position. The choice is then saved through AppUtils.
 */
package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.data.model.SearchEngine;
import com.kk.jd.browser2.ui.widget.popup.EngineItem;
import com.kk.jd.browser2.ui.widget.popup.EngineList;
import com.kk.jd.browser2.ui.widget.popup.ItemSelectListener;
import com.kk.jd.browser2.utils.AppUtils;

/**
 * Handle item click action.
 *
 */
final class EngineSelectListener implements ItemSelectListener {

    private final SearchActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    EngineSelectListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final EngineList engineList, final int position, final String value) {
        final EngineItem item = engineList.getItem(position);
        if (value == item.getValue()) {
            // Update search engine icon and name
            activity.engineImage.setImageDrawable(item.getIcon());
            activity.searchEngine = item.getValue();
            // Both lists are indexed by the same position, so engines must be in the popup's
            // order; each element is cast to SearchEngine.
            activity.engineUrl = ((SearchEngine) activity.engines.get(position)).getUrl();

            // Save selected engine name
            AppUtils.saveSearchEngine(activity, activity.searchEngine);
        }
    }

}

/*
 * Opens the start page tapped in a GridCard: it looks up the shortcut's path, hands it to the
 * card's listener if one was given, then logs the navigation.
 */
package com.kk.jd.browser2.ui.cards;

import android.view.View;
import android.widget.AdapterView;

import com.kk.jd.browser2.data.model.Shortcut;
import com.kk.jd.browser2.utils.ActionLogger;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

    final GridCard owner;

    GridItemClickListener(GridCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes owner.items directly, which is the same list the adapter shows.
        Shortcut item = owner.items.get(position);
        String url = item.getPath();
        // Any exception from the listener or the logger is swallowed; if the listener throws, the
        // click is not logged.
        try {
            if (owner.listener != null) {
                owner.listener.onPairSelected(url, "");
            }
            ActionLogger.log(owner.context, "click_url_navigation", url);
        } catch (Exception ex) {
        }
    }
}

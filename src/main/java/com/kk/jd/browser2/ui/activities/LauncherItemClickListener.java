/*
 * Opens a tapped card's link in the current browser tab and closes the add screen, unless the
 * tapped row view has the id button_search.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.card.model.CardItem;

final class LauncherItemClickListener implements AdapterView.OnItemClickListener {
    final LauncherAddActivity activity;

    LauncherItemClickListener(final LauncherAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // The adapter item at the clicked position must be a CardItem, or the cast inside this
        // branch fails.
        if (view.getId() != R.id.button_search) {
            // Loads the card's page address and then closes this activity.
            BrowserMainActivity.getInstance().loadUrlInCurrentTab(((CardItem) this.activity.adapter.getItem(position)).getUrl());
            this.activity.finishWithResult();
        }
    }
}

/*
 * Moves the bound workspace to the page of the tapped tab, using the index stored on that TabView.
 */
package com.kk.jd.browser2.ui.launcher.add;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onClick(View view) {
        int index = ((TabView)view).getIndex();
        // Assumes the indicator is bound; workSpace is null before setWorkSpace succeeds.
        indicator.workSpace.setCurrentPage(index);
    }
}

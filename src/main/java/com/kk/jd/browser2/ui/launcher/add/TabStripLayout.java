package com.kk.jd.browser2.ui.launcher.add;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Row that holds the TabPageIndicator's tabs side by side.
 */
final class TabStripLayout extends LinearLayout {

    TabStripLayout(Context context) {
        super(context);
        // Horizontal, so the tabs line up in one row that the indicator can scroll.
        setOrientation(HORIZONTAL);
    }
}

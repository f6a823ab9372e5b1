/*
 * Maps the three font size popup options to indices 0, 1 and 2 of the "font_size" setting. The
 * activity's setFontSize applies each index.
 */
package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.popup.FontSizeListener;

/**
 * Handle font size option click action.
 *
 */
final class FontSizeOptionListener implements FontSizeListener {

    private final SettingDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    FontSizeOptionListener(final SettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstSize() {
        activity.setFontSize("font_size", 0);
    }

    @Override
    public void onSecondSize() {
        activity.setFontSize("font_size", 1);
    }

    @Override
    public void onThirdSize() {
        activity.setFontSize("font_size", 2);
    }
}

/*
 * Callback that receives two selected strings, first and second, together.
 */
package com.kk.jd.browser2.ui.activities;

public interface PairSelectListener {
    void onPairSelected(final String first, final String second);
}

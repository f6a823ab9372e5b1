/*
 * Callback that receives the tab chosen from a tab list.
 */
package com.kk.jd.browser2.ui.components;

public interface OnTabSelectedListener {
    void onTabSelected(CustomWebViewTab customwebviewtab);
}

package com.kk.jd.browser2.ui.components;

/**
 * Told when the close button on a tab's row is tapped.
 */
public interface TabRemoveListener {
    /**
     * Receives the tab of the row whose close button was tapped.
     */
    void onTabRemove(CustomWebViewTab tab);
}

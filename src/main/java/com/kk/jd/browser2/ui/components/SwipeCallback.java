/*
 * Called by SwipeRestoreListener once a swiped tab's dismiss animation and collapse have finished.
 */
package com.kk.jd.browser2.ui.components;

public interface SwipeCallback {
    public void onSwiped(CustomWebViewTab tab);
}

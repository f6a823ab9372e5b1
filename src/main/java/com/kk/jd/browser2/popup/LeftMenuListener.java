/*
 * Callbacks LeftMenuPopup makes for its bookmark, share and send-to-desktop buttons.
 */
package com.kk.jd.browser2.popup;

public interface LeftMenuListener {
    public void onBookmark();
    public void onShare();
    public void onSendToDesktop();
}

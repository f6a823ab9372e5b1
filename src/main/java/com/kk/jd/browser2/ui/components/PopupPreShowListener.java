/*
 * Called by AnchoredPopup.showAt after positioning, just before the popup is shown.
 */
package com.kk.jd.browser2.ui.components;

public interface PopupPreShowListener {
    void onPreShow();
}

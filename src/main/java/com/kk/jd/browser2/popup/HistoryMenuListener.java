/*
 * Callbacks HistoryMenu makes when its share or delete button is tapped.
 */
package com.kk.jd.browser2.popup;

public interface HistoryMenuListener {
    public void onShare();
    public void onDelete();
}

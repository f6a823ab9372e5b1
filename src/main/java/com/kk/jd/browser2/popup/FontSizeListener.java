/*
 * Callbacks FontSizeMenu makes when its first, second or third item is tapped.
 */
package com.kk.jd.browser2.popup;

public interface FontSizeListener {
    public void onFirstSize();
    public void onSecondSize();
    public void onThirdSize();
}

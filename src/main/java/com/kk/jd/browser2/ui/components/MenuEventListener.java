package com.kk.jd.browser2.ui.components;

/**
 * Receives position changes as old and new indices, and the newly active tab.
 */
public interface MenuEventListener {
    /**
     * 当前位置改变后
     *
     * @param oldPositon 老的位置
     * @param newPositon 新的位置
     */
    void onPositionChanged(int oldPositon, int newPositon);

    /**
     * 标签改变后
     *
     * @param webview 新的web tab
     */
    void onTabChanged(CustomWebViewTab webview);
}

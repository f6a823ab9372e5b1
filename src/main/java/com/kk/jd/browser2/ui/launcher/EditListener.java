package com.kk.jd.browser2.ui.launcher;

/**
 * Receives the newly selected page index. Both indicators here ignore negative indices.
 */
public abstract interface EditListener {

    void onPageSelected(int position);
}

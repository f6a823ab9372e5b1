/*
 * Callback that receives the selected page position; both launcher page indicators implement it
 * and register with WorkSpace.addPageListener.
 */
package com.kk.jd.browser2.ui.launcher;

public interface PageSelectListener {

    void onPageSelected(int position);
}

/*
 * Shows a scrollable row of text tabs for the pages of a WorkSpace and follows its page selection.
 * Tabs are added with addTab into a TabStripLayout. setWorkSpace registers this view as a page
 * listener, and each selection marks and recolors one tab, then posts a runnable that scrolls it
 * into view. onMeasure sets a width cap, maxTabWidth, that each TabView applies to itself. When
 * the measured width changes, onMeasure runs the selection again so the selected tab stays
 * visible.
 */
package com.kk.jd.browser2.ui.launcher.add;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.launcher.PageSelectListener;
import com.kk.jd.browser2.ui.launcher.WorkSpace;

public class TabPageIndicator extends HorizontalScrollView implements PageSelectListener {

    private final View.OnClickListener tabClickListener;
    private final TabStripLayout tabStrip;
    /**
     * Kept as a field so a pending scroll can be cancelled when a newer one is posted or the view
     * is detached, and posted again when the view is reattached.
     */
    Runnable scrollRunnable;

    /**
     * Read by TabView while it is measured. The value -1 means tabs are not capped.
     */
    int maxTabWidth;
    /**
     * Remembered so onMeasure can select the same tab again after a width change.
     */
    private int selectedIndex;

    /**
     * Package-private so TabClickListener can change pages; it stays null until setWorkSpace
     * succeeds.
     */
    WorkSpace workSpace;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        tabClickListener = new TabClickListener(this);
        setHorizontalScrollBarEnabled(true);
        tabStrip = new TabStripLayout(context);
        // The strip wraps its content width and fills the height, so it can grow wider
        // than the scroll view and scroll.
        addView(tabStrip, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Requires a bound workspace. Each child is selected only when its position equals index; the
     * selected one gets the underline color and the rest get the normal text color. An index past
     * the last tab leaves every tab unselected and no scroll is posted.
     */
    private void selectTab(final int index) {
        if (workSpace == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        selectedIndex = index;
        int childCount = tabStrip.getChildCount();
        int i = 0;

        while (i < childCount) {
            View view = tabStrip.getChildAt(i);
            boolean selected;

            if (i == index) {
                selected = true;
            } else {
                selected = false;
            }
            view.setSelected(selected);

            if (selected) {
                // Scroll the selected tab into view
                View tab = tabStrip.getChildAt(index);
                // Removes any earlier scroll still pending, so only the latest selection scrolls.
                if (scrollRunnable != null) {
                    removeCallbacks(scrollRunnable);
                }
                scrollRunnable = new TabScrollRunnable(this, tab);
                post(scrollRunnable);
                ((TextView) view).setTextColor(this.getResources().getColor(R.color.tab_underline_color));
            }else {
                ((TextView) view).setTextColor(this.getResources().getColor(R.color.tab_text_color));
            }
            i++;

        }
    }

    @Override
    public final void onPageSelected(int index) {
        // Negative positions are ignored.
        if (index >= 0) {
            selectTab(index);
        }
    }

    /**
     * Each tab has width 0 and weight 1, so tabs share the strip's width equally when the viewport
     * is filled. The index is stored on the tab for TabClickListener.
     */
    public final void addTab(int index, CharSequence charsequence) {
        TabView tabview = new TabView(this, getContext());
        tabview.index = index;
        tabview.setFocusable(true);
        tabview.setOnClickListener(tabClickListener);
        tabview.setText(charsequence);
        tabview.setGravity(Gravity.CENTER);
        tabStrip.addView(tabview, new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
    }

    public final void setWorkSpace(WorkSpace workSpace) {
        // An empty workspace leaves this view unbound, so later selections would throw until a
        // workspace with pages is set.
        if (workSpace.getChildCount() == 0 || workSpace == null) {
            return;
        }

        this.workSpace = workSpace;
        workSpace.addPageListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        boolean fill;

        if (widthMode == MeasureSpec.EXACTLY) {
            fill = true;
        } else {
            fill = false;
        }

        // With an exact width the strip is stretched to fill the viewport; otherwise it keeps its
        // own width.
        setFillViewport(fill);
        int childCount = tabStrip.getChildCount();
        // Caps tab width only when there are two or more tabs and the width is bounded. For a 1000
        // px width, 3 or more tabs get 400 px each and 2 tabs get 500 px; one tab or an
        // UNSPECIFIED width gives -1, meaning no cap.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int) (0.4F * (float) View.MeasureSpec.getSize(widthMeasureSpec));
            } else {
                maxTabWidth = View.MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        // Captured before super.onMeasure so a change in width can be detected.
        int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth =  getMeasuredWidth();

        // A width change moves the tabs, so selection runs again to scroll the selected tab back
        // into view, once a workspace is bound.
        if (fill && oldWidth != newWidth && workSpace != null) {
            selectTab(selectedIndex);
            return;
        }
    }
}

/*
 * Lays out a horizontal strip of adapter views, creating only those that fit in the width. Each
 * layout pass takes the distance between the last scroll position (currentX) and the target
 * (nextX), moves children pushed past either edge into a reuse queue, fills the gaps from the
 * adapter, and places the children starting at displayOffset. Touches go through a gesture
 * detector whose listener is built over this view; handleFling drives a Scroller that keeps moving
 * nextX, and an adapter change marks the data changed so the next pass rebuilds at the same
 * position.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Horizontally scrolling list: only the visible items are laid out, and views scrolled off either
 * edge are handed back to the adapter for reuse.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    /**
     * Adapter position just left of the first child; -1 when the first item is shown.
     */
    int leftViewIndex;
    /**
     * Adapter position of the next item to add on the right.
     */
    private int rightViewIndex;
    /**
     * Scroll position that the children were last laid out for.
     */
    private int currentX;
    /**
     * Scroll position the next layout moves to.
     */
    int nextX;
    /**
     * Largest scroll position; it stays Integer.MAX_VALUE until the last item has been measured.
     */
    private int maxX;
    /**
     * Left x of the first child, zero or negative once it has scrolled partly off the left edge.
     */
    private int displayOffset;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Views removed at either edge are queued here and passed back to the adapter for reuse.
     */
    private Queue<View> recycledViews = new LinkedList<View>();
    private boolean dataChanged;
    private final HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);
    AdapterView.OnItemSelectedListener onItemSelectedListener;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Returns scrolling to the first item and leaves maxX unknown until the last item is laid out
     * again.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The observer is moved from the old adapter to the new one, so only the current adapter's
        // changes are seen.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        adapter.registerDataSetObserver(dataObserver);
        // Clears the children and the scroll state, so the new adapter is shown from its first
        // item.
        reset();
    }

    @Override
    public View getSelectedView() {
        // This list keeps no selection.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * The next layout rebuilds the children at the current scroll position.
     */
    final void markDataChanged() {
        dataChanged = true;
    }

    final synchronized void reset() {
        // Clears the state before the views, then asks for a layout that fills the list again from
        // scratch.
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    // A touch stops any fling.
    final boolean handleDown() {
        scroller.forceFinished(true);
        return true;
    }

    final boolean handleFling(float velocityX) {
        synchronized (this) {
            // The velocity is negated because a leftward fling (negative velocity) must raise the
            // scroll position; the Scroller keeps the result between 0 and maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first; the gesture detector also sees every event, and either one
        // can mark it handled.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // A child without layout params gets MATCH_PARENT in both directions.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // Children may be at most as wide and tall as the list.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // The scroll position is kept across the rebuild, so the list comes back where it was.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // While a fling runs, its current position becomes the target.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // The scroll stays between the first item's left edge and the last item's right edge.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // For example, currentX 100 and nextX 130 give dx -30, so every child shifts 30 pixels to
        // the left.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            // The layout is posted again until the fling ends, which animates it.
            post(new HorizontalListLayoutRunnable(this));
        }
    }

    private void fillList(int dx) {
        View child = getChildAt(getChildCount() - 1);
        int rightEdge = child != null ? child.getRight() : 0;
        // Adds items on the right until the strip reaches the width after shifting by dx, or the
        // adapter runs out.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Once the last item is placed, the largest scroll is known: at width 480,
                // currentX 0 and five items 120 wide, rightEdge 600 gives maxX 120.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
        child = getChildAt(0);
        int leftEdge = child != null ? child.getLeft() : 0;
        // Adds items on the left while a gap opens there, moving displayOffset left by each new
        // item's width.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge ends at or left of zero after the shift is off screen;
        // displayOffset grows by its width so the next child takes its place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // A child whose left edge ends at or past the width is off screen, and rightViewIndex
        // steps back so it is added again later.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // The shift is applied once to the first child's left edge; the rest follow from it.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                // Each child is placed right after the previous one, stepping by its width plus
                // its right padding.
                left += childWidth + child.getPaddingRight();
            }
        }
    }
}

/*
 * Turns gestures on a horizontal list into scrolling and item callbacks. Down and fling go
 * straight to the list. A scroll adds its distance to nextX while holding the list's lock, then
 * requests layout. Taps and long presses find the child under the finger by its on-screen bounds
 * and report its adapter position. Child i maps to position leftViewIndex + 1 + i, so with
 * leftViewIndex at -1 the first child is position 0.
 */
package com.kk.jd.browser2.ui.components;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, so the current scroll
     * offset does not matter; Rect.contains excludes the right and bottom edges.
     */
    private static boolean isInsideView(MotionEvent motionevent, View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int leftOffset = location[0];
        int rightOffset = leftOffset + view.getWidth();
        int topOffset = location[1];
        int bottomOffset = topOffset + view.getHeight();
        rect.set(leftOffset, topOffset, rightOffset, bottomOffset);
        return rect.contains((int)motionevent.getRawX(), (int)motionevent.getRawY());
    }

    @Override
    public final boolean onDown(MotionEvent motionevent) {
        return listView.handleDown();
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.handleFling(velocityX);
    }

    @Override
    public final void onLongPress(MotionEvent motionevent) {
        // Stops at the first child that contains the press; a press that hits no child does
        // nothing.
        int childCount = listView.getChildCount();
        int i = 0;
        do {
            if (i >= childCount)
                return;
            View view = listView.getChildAt(i);
            if (!isInsideView(motionevent, view)) {
                i++;
                continue;
            }
            if (listView.onItemLongClickListener != null)
                listView.onItemLongClickListener.onItemLongClick(listView, view, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
            break;
        } while (true);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (listView) {
            // distanceX is the previous minus the current x, so a finger moving left adds to
            // nextX; the fraction is dropped.
            listView.nextX = (int) distanceX + listView.nextX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
        // Returns true even when no child was hit. A hit fires the click listener and then the
        // selection listener, each if set.
        int i = 0;
        do {
            if (i >= listView.getChildCount())
                return true;
            View view = listView.getChildAt(i);
            if (!isInsideView(motionevent, view)) {
                i++;
                continue;
            }
            if (listView.onItemClickListener != null)
                listView.onItemClickListener.onItemClick(listView, view, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            if (listView.onItemSelectedListener != null)
                listView.onItemSelectedListener.onItemSelected(listView, view, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            break;
        } while (true);
        return true;
    }
}

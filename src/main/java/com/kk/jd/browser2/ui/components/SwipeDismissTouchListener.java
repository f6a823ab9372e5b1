/*
 * Lets a tab view be dragged sideways and dismissed. onTouch starts tracking on ACTION_DOWN, and
 * once the drag passes touch slop it moves and fades the view with the finger. On ACTION_UP a drag
 * past a third of the width slides the view off; a shorter drag springs it back. The slide-off
 * chains SwipeEndListener, SwipeHeightUpdater and SwipeRestoreListener. These read view, duration,
 * tab and callback from this listener to collapse the view, report the swipe and restore it.
 */
package com.kk.jd.browser2.ui.components;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public final class SwipeDismissTouchListener
        implements View.OnTouchListener {
    CustomWebViewTab tab;
    private VelocityTracker velocityTracker;
    private float downX;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private float translationX;
    private boolean swiping;
    private int touchSlop;
    long duration;
    View view;
    SwipeCallback callback;
    private Object token;
    private int viewWidth;

    public SwipeDismissTouchListener(View view, Object token, CustomWebViewTab tab, SwipeCallback callback) {
        // Starts at 1 so onTouch reads the real width lazily, once the view has been laid out.
        viewWidth = 1;
        this.tab = null;
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // The system's short animation time is shared by the slide-off, the spring-back and the
        // height collapse.
        duration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callback = callback;
        this.tab = tab;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The view is translated while dragging, so events are shifted back by translationX to
        // stay in its untranslated frame.
        event.offsetLocation(translationX, 0.0F);
        if (viewWidth < 2)
            viewWidth = this.view.getWidth();
        switch (event.getActionMasked()) {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // The down event is forwarded so the view's normal press handling starts as usual.
                view.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_UP:
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float absVelocityX = Math.abs(velocityTracker.getXVelocity());
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // The threshold uses integer division. Example: width 900 gives 300, so a deltaX
                // of -350 dismisses leftward to a translation of -900.
                if (Math.abs(deltaX) > (float) (viewWidth / 3)) {
                    dismiss = true;
                    dismissRight = deltaX > 0.0F;
                }
                if (dismiss) {
                    ViewPropertyAnimator.animate(this.view).translationX((float) (dismissRight ? viewWidth : -viewWidth)).alpha(0.0F).setDuration(duration).setListener(new SwipeEndListener(this));
                } else {
                    ViewPropertyAnimator.animate(this.view).translationX(0.0F).alpha(1.0F).setDuration(duration).setListener(null);
                }
                // All drag state is cleared so the next ACTION_DOWN starts fresh.
                velocityTracker.recycle();
                velocityTracker = null;
                translationX = 0.0F;
                downX = 0.0F;
                swiping = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(event);
                deltaX = event.getRawX() - downX;
                // Past slop, the parent is stopped from intercepting and the view gets a cancelled
                // copy of the event, so it drops its pressed state and no click follows.
                if (Math.abs(deltaX) > (float) touchSlop) {
                    swiping = true;
                    this.view.getParent().requestDisallowInterceptTouchEvent(true);
                    event = MotionEvent.obtain(event);
                    // The pointer index is kept in the upper bits while the action becomes
                    // ACTION_CANCEL.
                    event.setAction((event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT) | MotionEvent.ACTION_CANCEL);
                    this.view.onTouchEvent(event);
                }
                if (swiping) {
                    translationX = deltaX;
                    ViewHelper.setTranslationX(this.view, deltaX);
                    // Alpha is 1 - 2|dx|/width, clamped to 0..1. With width 900, a dx of 225 gives
                    // 0.5 and a dx of 450 or more gives 0.
                    ViewHelper.setAlpha(this.view, Math.max(0.0F, Math.min(1.0F, 1.0F - (2.0F * Math.abs(deltaX)) / (float) viewWidth)));
                    // Moves are consumed only while swiping; before slop they fall through and
                    // return false.
                    return true;
                }
                break;
        }
        return false;
    }
}

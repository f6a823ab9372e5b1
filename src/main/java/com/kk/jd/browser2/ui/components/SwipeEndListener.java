/*
 * Runs when the slide-off animation ends. It animates the view's height from its current value
 * down to 1 pixel over the same duration. SwipeHeightUpdater applies each step to the shared
 * layout params, and SwipeRestoreListener reports the dismissal and restores the height once the
 * collapse ends.
 */
package com.kk.jd.browser2.ui.components;

import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

final class SwipeEndListener extends AnimatorListenerAdapter {

    final SwipeDismissTouchListener touchListener;

    SwipeEndListener(SwipeDismissTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Collapse the swiped view's height before reporting the dismissal
        ViewGroup.LayoutParams layoutparams = touchListener.view.getLayoutParams();
        int height = touchListener.view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{height, 1}).setDuration(touchListener.duration);
        animator.addListener(new SwipeRestoreListener(touchListener, layoutparams, height));
        animator.addUpdateListener(new SwipeHeightUpdater(touchListener, layoutparams));
        animator.start();
    }
}

/*
 * Writes each animated height into the layout params object that SwipeRestoreListener also holds,
 * so the view shrinks frame by frame.
 */
package com.kk.jd.browser2.ui.components;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

final class SwipeHeightUpdater implements
        ValueAnimator.AnimatorUpdateListener {
    private final ViewGroup.LayoutParams params;
    final SwipeDismissTouchListener touchListener;

    SwipeHeightUpdater(
            SwipeDismissTouchListener listener
            , ViewGroup.LayoutParams layoutparams) {
        touchListener = listener;
        params = layoutparams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        params.height = (int) ((Integer) animator.getAnimatedValue()).intValue();
        // Reassigning the params asks the view for a new layout; changing the height field alone
        // would not resize it.
        touchListener.view.setLayoutParams(params);
    }
}

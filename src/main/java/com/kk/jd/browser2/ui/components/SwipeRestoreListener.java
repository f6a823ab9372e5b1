/*
 * Runs after the height collapse: reports the swiped tab, then resets alpha, translation and the
 * original height so the view looks as before.
 */
package com.kk.jd.browser2.ui.components;

import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class SwipeRestoreListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener touchListener;
    private final int originalHeight;
    private final ViewGroup.LayoutParams params;

    SwipeRestoreListener(
            SwipeDismissTouchListener listener
            , ViewGroup.LayoutParams layoutparams, int height) {
        touchListener = listener;
        params = layoutparams;
        originalHeight = height;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The callback runs before the restore, so during it the view is still collapsed and fully
        // transparent.
        touchListener.callback.onSwiped(touchListener.tab);
        ViewHelper.setAlpha(touchListener.view, 1.0F);
        ViewHelper.setTranslationX(touchListener.view, 0.0F);
        params.height = originalHeight;
        touchListener.view.setLayoutParams(params);
    }
}

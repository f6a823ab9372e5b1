package com.kk.jd.browser2.ui.components;

import android.view.ViewGroup;

final class SwipeEndListener extends com.a.a.c {

    final SwipeDismissTouchListener touchListener;

    SwipeEndListener(SwipeDismissTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public final void a(com.a.a.a a_1) {
        // Collapse the swiped view's height before reporting the dismissal
        ViewGroup.LayoutParams layoutparams = touchListener.view.getLayoutParams();
        int i = touchListener.view.getHeight();
        // Shrinks the height from its current value to 1px over the same duration as the slide.
        com.a.a.am at = com.a.a.am.b(new int[]{i, 1}).b(touchListener.duration);
        at.a(new SwipeRestoreListener(touchListener, layoutparams, i));
        at.a(new SwipeHeightUpdater(touchListener, layoutparams));
        at.a();
    }
}

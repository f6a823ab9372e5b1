package com.kk.jd.browser2.ui.components;

import android.view.ViewGroup;

final class SwipeHeightUpdater implements
        com.a.a.at {
    private final ViewGroup.LayoutParams params;
    final SwipeDismissTouchListener touchListener;

    SwipeHeightUpdater(
            SwipeDismissTouchListener listener
            , ViewGroup.LayoutParams layoutparams) {
        touchListener = listener;
        params = layoutparams;
    }

    @Override
    public final void a(com.a.a.am animator) {
        // Applies each animated height value to the shared layout params and relays the view out.
        params.height = (int) ((Integer) animator.f()).intValue();
        touchListener.view.setLayoutParams(params);
    }
}

package com.kk.jd.browser2.ui.components;

import android.view.ViewGroup;

import com.a.c.a_2;

final class SwipeRestoreListener extends com.a.a.c {
    final SwipeDismissTouchListener touchListener;
    private final int originalHeight;
    private final ViewGroup.LayoutParams params;

    SwipeRestoreListener(
            SwipeDismissTouchListener listener
            , ViewGroup.LayoutParams layoutparams, int i) {
        touchListener = listener;
        params = layoutparams;
        originalHeight = i;
    }

    @Override
    public final void a(com.a.a.a a_1) {
        // The callback runs only after the collapse finishes; afterwards the view is restored to
        // full opacity, no offset and its original height so it can be reused.
        touchListener.callback.onSwiped(touchListener.tab);
        a_2.a(touchListener.view, 1.0F);
        a_2.b(touchListener.view, 0.0F);
        params.height = originalHeight;
        touchListener.view.setLayoutParams(params);
    }
}

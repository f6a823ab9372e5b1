package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black holder that covers the window while a page shows its video full screen. It keeps every
 * touch, so none reaches the page underneath.
 */
final class FullScreenContainer extends FrameLayout {

    FullScreenContainer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event, the down included, keeps the whole gesture here and away from the
        // views behind.
        return true;
    }
}

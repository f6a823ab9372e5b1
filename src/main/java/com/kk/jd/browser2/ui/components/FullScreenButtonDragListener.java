/*
 * Lets the floating button be dragged by updating the service's window layout params on every
 * move, and shares the result with the click listener through clickEnabled. Returning false leaves
 * the event unconsumed, so the click listener still runs after the touch.
 */
package com.kk.jd.browser2.ui.components;

import android.view.MotionEvent;
import android.view.View;

final class FullScreenButtonDragListener implements android.view.View.OnTouchListener {
    final FlullScreenButtonService service;
    int downRawX;
    int downRawY;
    int startX;
    int startY;

    FullScreenButtonDragListener(FlullScreenButtonService flullscreenbuttonservice) {
        service = flullscreenbuttonservice;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downRawX = (int)motionevent.getRawX();
                downRawY = (int)motionevent.getRawY();
                startX = service.layoutParams.x;
                startY = service.layoutParams.y;
                service.clickEnabled = true;
                break;
            }
            case MotionEvent.ACTION_UP:
                // 任一方向移动明显时保持拖动状态，否则允许点击
                if (Math.abs((int)motionevent.getRawX() - downRawX) >= 10 || Math.abs((int)motionevent.getRawY() - downRawY) >= 10)
                    break;
                service.clickEnabled = true;
                break;
            case MotionEvent.ACTION_MOVE: {
                // The offset is down minus current, so moving the finger 30 px left from the down
                // point adds 30 to x.
                int dx = (int)(downRawX - motionevent.getRawX());
                int dy = (int)(downRawY - motionevent.getRawY());
                service.layoutParams.x = dx + startX;
                service.layoutParams.y = dy + startY;
                service.clickEnabled = false;
                service.windowManager.updateViewLayout(service.buttonView, service.layoutParams);
            }
        }
        return false;
    }
}

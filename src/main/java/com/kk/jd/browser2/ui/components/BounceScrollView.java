/*
 * ScrollView that stretches its single child past either end: while a drag continues at the top or
 * bottom scroll position, the child is moved by half the finger's travel, and on release it slides
 * back to its saved place over 200 ms.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 自定义动画显示
 *
 */
@SuppressWarnings("all")
public class BounceScrollView extends ScrollView {

    /**
     * First child, captured after inflation; without one, touches get only the normal scrolling.
     */
    private View content;

    /**
     * Child bounds before the first shift of a pull; emptied again once the child is restored.
     */
    private Rect originalRect = new Rect();

    private boolean isPulling = false;

    private float lastY;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    // Example: lastY 100 and y 140 give deltaY -40, so the child moves down by 20
                    // pixels.
                    int deltaY = (int) (lastY - y); // 计算偏移量
                    // Zeroing while not yet pulling keeps a stale lastY from jerking the child on
                    // the first move.
                    if (!isPulling) {
                        deltaY = 0; // 首次移动时偏移量置为0
                    }

                    lastY = y;
                    // 判断是否滚动到顶部或底部
                    int offset = content.getMeasuredHeight() - getHeight();
                    int scrollY = getScrollY();
                    if (scrollY == 0 || scrollY == offset) {
                        if (originalRect.isEmpty()) {
                            originalRect.set(content.getLeft(), content.getTop(),
                                    content.getRight(), content.getBottom());
                        }
                        // 移动布局
                        content.layout(content.getLeft(), content.getTop() -
                                        deltaY / 2, content.getRight(),
                                content.getBottom() - deltaY / 2);
                    }
                    isPulling = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // A release with no saved bounds changes nothing here, and isPulling is reset
                    // only in this branch.
                    if (!originalRect.isEmpty()) {
                        TranslateAnimation anim = new TranslateAnimation(0, 0, content.getTop(), originalRect.top);
                        anim.setDuration(200);
                        content.startAnimation(anim);
                        content.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                        originalRect.setEmpty();
                        isPulling = false;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

}

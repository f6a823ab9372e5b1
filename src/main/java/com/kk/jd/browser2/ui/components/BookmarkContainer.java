/*
 * Focusable RelativeLayout that registers itself as its own click handler and forwards clicks to
 * the listener the caller sets. While it is pressed and long-clickable, a TransitionDrawable shown
 * by its StateListDrawable background runs over the long-press timeout, so it finishes as a long
 * press would fire; releasing or clicking resets it.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 书签显示容器
 *
 */
public class BookmarkContainer extends RelativeLayout implements View.OnClickListener {
    private OnClickListener clickListener;

    public BookmarkContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookmarkContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The super call is needed because the overridden setOnClickListener only stores a listener
     * and never registers one with the view.
     */
    private void init() {
        setFocusable(true);
        super.setOnClickListener(this);
    }

    /**
     * Backgrounds that are not a StateListDrawable, or whose current state is not a
     * TransitionDrawable, are left alone.
     */
    private void setPressedTransition(boolean isPressed) {
        int millis = ViewConfiguration.getLongPressTimeout();
        Drawable drawable = getBackground();
        if (drawable != null && drawable instanceof StateListDrawable) {
            drawable = ((StateListDrawable) drawable).getCurrent();
            if (drawable != null && drawable instanceof TransitionDrawable) {
                if (! isPressed || ! isLongClickable()) {
                    ((TransitionDrawable) drawable).resetTransition();
                } else {
                    ((TransitionDrawable) drawable).startTransition(millis);
                }
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setPressedTransition(isPressed());
    }

    /**
     * Resetting first returns the background to its start before the stored listener, if any,
     * runs.
     */
    @Override
    public void onClick(View view) {
        //清除场景
        setPressedTransition(false);
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }
}

/*
 * Draws one underline segment under the current page of a WorkSpace, with all pages sharing the
 * view's width equally. Color, background, fade flag and fade timing come from styled attributes.
 * When fading is on, FadeRunnable lowers the paint alpha in fadeStep amounts every 30 ms.
 * onPageSelected records the page, runs one fade step and redraws. The current page survives state
 * save and restore through UnderlineSavedState.
 */
package com.kk.jd.browser2.ui.launcher.add;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.launcher.PageSelectListener;
import com.kk.jd.browser2.ui.launcher.WorkSpace;

public class UnderlinePageIndicator extends View implements PageSelectListener {

    /**
     * Its alpha is what FadeRunnable lowers; it is reset to 255 only when fading is switched off
     * in the constructor.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable fadeRunnable = new FadeRunnable(this);
    boolean fading;
    /**
     * Alpha removed on each 30 ms fade tick; it is computed from fadeDuration in the constructor.
     */
    int fadeStep;
    private float positionOffset;
    private int currentPage;
    private WorkSpace workSpace;
    private int fadeDelay;
    private int fadeDuration;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.vpiUnderlinePageIndicatorStyle);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // In the layout editor the view skips style reading, so paint keeps its defaults.
        if (isInEditMode()) {
            return;
        }

        int defaultColor = getResources().getColor(R.color.tab_underline_color);
        TypedArray typedarray = context.obtainStyledAttributes(attributeSet, R.styleable.UnderlinePageIndicator, defStyle, 0);
        boolean fade = typedarray.getBoolean(1, false);
        if (fade != fading) {
            fading = fade;
            if (fading) {
                post(fadeRunnable);
            } else {
                removeCallbacks(fadeRunnable);
                paint.setAlpha(255);
                invalidate();
            }
        }

        paint.setColor(typedarray.getColor(4, defaultColor));
        invalidate();
        fadeDelay = typedarray.getInteger(2, 300);
        fadeDuration = typedarray.getInteger(3, 400);
        // The duration is split into 30 ms ticks. With the default 400, that gives 400/30 = 13
        // ticks and 255/13 = 19 alpha per tick, using integer division.
        fadeStep = 255 / (fadeDuration / 30);
        Drawable drawable = typedarray.getDrawable(0);
        if (drawable != null) {
            setBackgroundDrawable(drawable);
        }
        typedarray.recycle();
        ViewConfiguration.get(context);
    }

    @Override
    public final void onPageSelected(int index) {
        if (index < 0) {
            return;
        }

        currentPage = index;
        // Runs one fade step right away. If fading is on, the step lowers the alpha and keeps
        // reposting; if it is off, the step does nothing.
        fadeRunnable.run();
        invalidate();
    }

    public final void setWorkSpace(WorkSpace workspace) {
        if (workspace.getChildCount() == 0) {
            return;
        } else {
            if (workspace != null) {
                workSpace = workspace;
                workSpace.addPageListener(this);
            }
            invalidate();
            return;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (workSpace == null) {
            return;
        }

        int count = workSpace.getChildCount();
        // With no pages or a single page, no underline is drawn.
        if (count == 0 || count == 1) {
            return;
        }

        // A stale page past the end is clamped to the last page, and invalidate draws again on the
        // next pass, so this pass draws nothing.
        if (currentPage >= count) {
            count--;
            if (workSpace == null) {
                throw new IllegalStateException("ViewPager has not been bound.");
            }

            currentPage = count;
            invalidate();
        } else {
            int left = getPaddingLeft();
            // For a width of 300 px with no padding and 3 pages, itemWidth is 100, and page 1
            // fills x = 100 to 200.
            float itemWidth = (getWidth() - left - getPaddingRight()) / (count * 1.0F);
            float start = left + (currentPage + positionOffset) * itemWidth;
            canvas.drawRect(start, getPaddingTop(), start + itemWidth, getHeight() - getPaddingBottom(), this.paint);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState below; any other Parcelable makes the
        // cast fail.
        UnderlineSavedState savedstate = (UnderlineSavedState) state;
        super.onRestoreInstanceState(savedstate.getSuperState());
        currentPage = savedstate.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        UnderlineSavedState savedstate = new UnderlineSavedState(parcelable);
        savedstate.currentPage = currentPage;
        return savedstate;
    }
}

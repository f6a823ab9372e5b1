/*
 * Extends ProgressBar to draw its current value as a black "N%" label centred over the bar.
 * setProgress stores the value and builds the label, and onDraw paints the label after the bar
 * itself.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarText extends ProgressBar {
    Paint textPaint;
    String text;

    int progress = 0;

    public ProgressBarText(Context context) {
        super(context);

        initPaint();
    }

    public ProgressBarText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public ProgressBarText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    private void initPaint() {

        textPaint = new Paint();

        textPaint.setColor(Color.BLACK);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // text is set only in setProgress, so progress above zero guarantees the label exists. At
        // zero no label is drawn.
        if (this.progress > 0) {

            Rect bounds = new Rect();

            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // Centres by subtracting the text bounds' centre. For a 200 by 40 view with bounds
            // centred at (15, -6), text is drawn at (85, 26).
            int x = getWidth() / 2 - bounds.centerX();
            int y = getHeight() / 2 - bounds.centerY();
            canvas.drawText(text, x, y, textPaint);
        }

    }

    @Override
    public synchronized void setProgress(int progress) {

        // Stored before calling super, so any redraw triggered by the base class already has the
        // new label.
        this.progress = progress;
        text = String.valueOf(progress) + "%";
        super.setProgress(progress);
    }

}

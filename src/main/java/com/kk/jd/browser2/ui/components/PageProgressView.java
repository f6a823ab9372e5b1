package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Bar that reveals its drawable from the left, on a 0–10000 scale where 10000 is the full width.
 */
public class PageProgressView extends ImageView {

    Rect clipRect;
    int progressStep;

    int targetProgress;
    int currentProgress;

    Handler animHandler;

    public PageProgressView(Context context) {
        super(context);
        initView();
    }

    public PageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PageProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Initializes the fields once.
     */
    private void initView() {
        // Clipping rect will be re-sized during the layout phase
        clipRect = new Rect(0, 0, 0, 0);
        currentProgress = 0;
        targetProgress = 0;
        
        animHandler = new ProgressHandler( this );

    }

    /**
     * Each call starts from the previous target, not the drawn position, and moves in ten equal
     * steps, so 0 to 4500 gives steps of 450. A lower target is reached in a single step because
     * ProgressHandler takes the minimum.
     */
    public final void animateToProgress( int p )
    {
    	currentProgress = targetProgress;
    	targetProgress = p;
    	progressStep = (targetProgress - currentProgress) / 10;
    	// Dropping pending frames keeps only one animation chain running.
    	animHandler.removeMessages(42);
    	animHandler.sendEmptyMessage(42);
    }
    
    /**
     * Draws the part of the image inside the clipping rect, which was
     * updated when this view was laid out.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Drawable image = getDrawable();
        image.setBounds(clipRect);
        image.draw(canvas);
    }

    /**
     * Re-sizes the clipping rectangle for this image to represent the
     * current progress and screen size.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        clipRect.left = 0;
        // Example: a width of 480 at progress 4500 gives 480 * 4500 / 10000 = 216.
        clipRect.right = ((right - left) * (currentProgress)) /10000;
        clipRect.top = 0;
        clipRect.bottom = bottom - top;
    }


}

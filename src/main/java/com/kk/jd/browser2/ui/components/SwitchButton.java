/*
 * A CheckBox subclass drawn as a sliding switch from mask, bottom, frame and thumb bitmaps. It
 * keeps its own checked state and listener in place of CompoundButton's. A touch either counts as
 * a tap, which leads to performClick, or drags the thumb and then animates it to the nearer end.
 * Animation frames move animPosition by animVelocity, and reaching an end schedules
 * SetCheckedRunnable, which is given the end's state. Package-private position and animation
 * fields are shared with those runnables.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.kk.jd.browser2.R;

public class SwitchButton extends CheckBox {
	
    /**
     * isChecked, setChecked and toggle all use this field, not CompoundButton's state.
     */
    private boolean checked = false;

    /**
     * Set during a drag to whether the thumb lies past the midpoint toward uncheckedX. On release,
     * startAnimation receives its negation.
     */
    private boolean pendingChecked;

    private final int maxAlpha = 255;
    private int layerAlpha = maxAlpha;

    private float startPosition;

    private final float animSpeedDp = 350;
    private final float verticalPaddingDp = 15;

    float uncheckedX;
    float checkedX;
    float animPosition;
    private float animSpeed;
    private float verticalPadding;
    private float downY;
    private float downX;
    float thumbLeft;
    float thumbX;

    private RectF layerRect;

    private Paint paint = new Paint();
    private PorterDuffXfermode xfermode;

    private Bitmap bottomBitmap;
    private ViewParent parent;
    private int touchSlop;
    private Bitmap thumbPressed;
    private Bitmap thumbUnpressed;
    private Bitmap thumb;
    private Bitmap frameBitmap;
    private Bitmap maskBitmap;
    private float thumbWidth;
    private float maskWidth;
    private float maskHeight;

    private CompoundButton.OnCheckedChangeListener checkedListener;
    private CompoundButton.OnCheckedChangeListener internalListener;

    private boolean notifying;
    private int clickTimeout;
	private PerformClickRunnable clickTask;
	boolean animating;
	float animVelocity;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setColor(0xFFFFFFFF);

        Resources res = context.getResources();
        // A touch counts as a tap only if it lasts less than the tap timeout plus the
        // pressed-state duration.
        clickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        bottomBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_bottom);
        thumbPressed = BitmapFactory.decodeResource(res, R.drawable.switch_btn_pressed);
        thumbUnpressed = BitmapFactory.decodeResource(res, R.drawable.switch_btn_unpressed);
        frameBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_frame);
        maskBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_mask);
        thumb = thumbUnpressed;

        thumbWidth = thumbPressed.getWidth();
        maskWidth = maskBitmap.getWidth();
        maskHeight = maskBitmap.getHeight();

        // checkedX is the thumb centre at the left end of the mask, and uncheckedX is its centre
        // at the right end. A 100-pixel mask with a 40-pixel thumb gives 20 and 80.
        checkedX = thumbWidth / 2f;
        uncheckedX = maskWidth - thumbWidth / 2f;

        thumbX = checked ? checkedX : uncheckedX;
        thumbLeft = thumbLeftFor(thumbX);

        float density = getResources().getDisplayMetrics().density;

        // Dp values are rounded to whole pixels. At density 2 the speed becomes 700 px/s and the
        // padding 30 px.
        animSpeed = (int) (animSpeedDp * density + 0.5f);
        verticalPadding = (int) (verticalPaddingDp * density + 0.5f);
        // The layer covers only the mask area, offset down by the vertical padding, matching where
        // onDraw places the bitmaps.
        layerRect = new RectF(0,
                verticalPadding,
                maskBitmap.getWidth(),
                maskBitmap.getHeight() + verticalPadding);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    private float thumbLeftFor(float thumbX) {
        return thumbX - thumbWidth / 2f;
    }

    private void scheduleAnimation(boolean check) {
        postDelayed(new SetCheckedRunnable(this, check), 10);
    }

    // Advances the thumb by one animation frame and stops at either end
    static void stepAnimation(SwitchButton button) {
        // Each frame assumes 16 ms. At 700 px/s the thumb moves 11.2 px per frame, and hitting
        // either end clamps it there.
        button.animPosition += button.animVelocity * 16.0f / 1000.0f;
        if (button.animPosition <= button.checkedX) {
            button.animating = false;
            button.animPosition = button.checkedX;
            button.scheduleAnimation(true);
        } else if (button.animPosition >= button.uncheckedX) {
            button.animating = false;
            button.animPosition = button.uncheckedX;
            button.scheduleAnimation(false);
        }
        button.thumbX = button.animPosition;
        button.thumbLeft = button.thumbLeftFor(button.thumbX);
        button.invalidate();
    }
    
    /**
     * Checking gives a negative velocity, toward checkedX on the left. Unchecking moves right
     * toward uncheckedX.
     */
    private void startAnimation(boolean check) {
        animating = true;
        animVelocity = check ? -animSpeed : animSpeed;
        animPosition = thumbX;
        new DelayedCheckRunnable(this).run();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // layerAlpha makes the whole switch half transparent when disabled. The separate layer
        // keeps the SRC_IN blend limited to the mask instead of what lies behind the view.
        canvas.saveLayerAlpha(layerRect, layerAlpha, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // The mask is drawn first so SRC_IN shows the bottom bitmap only where the mask is opaque.
        // The xfermode is cleared before the frame and thumb so they draw normally.
        canvas.drawBitmap(maskBitmap, 0, verticalPadding, paint);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(bottomBitmap, thumbLeft, verticalPadding, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(frameBitmap, 0, verticalPadding, paint);
        canvas.drawBitmap(thumb, thumbLeft, verticalPadding, paint);

        canvas.restore();
    }

    /**
     * The measure specs are ignored. The size is always the mask width by the mask height plus
     * padding above and below, for example 60 + 2 * 30 = 120 px tall at density 2.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) maskWidth;
        int height = (int) (maskHeight + 2 * verticalPadding);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        float dx = Math.abs(x - downX);
        float dy = Math.abs(y - downY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            	// Stops scrolling parents from intercepting the gesture, so a horizontal drag
            	// stays with the switch.
            	parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                downX = x;
                downY = y;

                thumb = thumbPressed;
                startPosition = checked ? checkedX : uncheckedX;
                break;

            case MotionEvent.ACTION_UP:
                thumb = thumbUnpressed;
                
                float time = ev.getEventTime() - ev.getDownTime();

                // A release within touch slop on both axes and within the click timeout is a tap.
                // Anything else is treated as the end of a drag.
                if (dy < touchSlop && dx < touchSlop && time < clickTimeout) {
                    if (clickTask == null) {
                        clickTask = new PerformClickRunnable(this);
                    }

                    // post returns false if the runnable could not be queued. In that case the
                    // click runs right away so a tap is never lost.
                    if (!post(clickTask)) {
                        performClick();
                    }

                } else {
                    // With ends at 20 and 80, a release at 60 is past the midpoint of 50.
                    // pendingChecked is true, so the thumb animates right to 80 and
                    // SetCheckedRunnable is given false.
                    startAnimation(!pendingChecked);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                time = ev.getEventTime() - ev.getDownTime();
                // The thumb follows the finger from where it started and is clamped between the
                // two ends.
                thumbX = startPosition + ev.getX() - downX;
                if (thumbX >= uncheckedX) {
                    thumbX = uncheckedX;
                }
                if (thumbX <= checkedX) {
                    thumbX = checkedX;
                }
                pendingChecked = thumbX > uncheckedX + (checkedX - uncheckedX) / 2f;
                thumbLeft = thumbLeftFor(thumbX);

                break;
        }

        thumb = checked ? thumbPressed : thumbUnpressed;

        invalidate();
        // A disabled switch does not consume the gesture, though it still redraws.
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        // A click does not change the state directly. It starts the slide, and the end of the
        // animation then applies the new state.
        startAnimation(!checked);
        return true;
    }

    @Override
    public void setChecked(boolean check) {
        // Setting the current value again does nothing, so listeners fire only on real changes.
        if (this.checked != check) {
            this.checked = check;
            thumbX = check ? checkedX : uncheckedX;
            thumb = check ? thumbPressed : thumbUnpressed;
            thumbLeft = thumbLeftFor(thumbX);

            invalidate();

            // If a listener calls setChecked again, the nested change updates state and the
            // drawing, but listeners are not notified a second time.
            if (!notifying) {
                notifying = true;
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(this, this.checked);
                }
                if (internalListener != null) {
                    internalListener.onCheckedChanged(this, this.checked);
                }
                notifying = false;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // 255 / 2 in integer arithmetic gives an alpha of 127 when disabled.
        layerAlpha = enabled ? maxAlpha : maxAlpha / 2;
        super.setEnabled(enabled);
    }

    /**
     * The listener is kept here and not passed to CompoundButton, so only this class's setChecked
     * calls it.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedListener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}

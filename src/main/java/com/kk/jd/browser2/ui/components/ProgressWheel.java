/*
 * A circular progress view that draws a rim, an arc, a filled inner circle and centred multi-line
 * text. Sizes and colours are read from styled attributes in the constructor. Geometry and paints
 * are built in onAttachedToWindow from the layout parameters. onDraw either sweeps the arc from
 * the top by progressAngle or, while spinning, draws a fixed-length arc starting at progressAngle.
 * startSpinning and setProgressAngle change that state and send message 0 to ProgressWheelHandler.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.kk.jd.browser2.R;

/**
 * An indeterminate progress wheel
 *
 */
public class ProgressWheel extends View {

	// Sizes (with defaults)
	private int radius     = 100;
	private int innerRadius     = 80;
	private int barLength  = 60;
	private int barWidth   = 20;
	private int rimWidth   = 20;
	private int textSize   = 20;
	private int paddingTop    = 5;
	private int paddingBottom = 5;
	private int paddingLeft   = 5;
	private int paddingRight  = 5;

	// Colors (with defaults)
	private int barColor    = 0xAA000000;
	private int circleColor = 0x00000000;
	private int rimColor    = 0xAADDDDDD;
	private int textColor   = 0xFF000000;


	// Paints
	private Paint barPaint    = new Paint();
	private Paint circlePaint = new Paint();
	private Paint rimPaint    = new Paint();
	private Paint textPaint   = new Paint();

	// Rectangles
	private RectF outerRect = new RectF();
	private RectF arcRect = new RectF();

	// Spinner speed, delay and animation handler
	int     spinSpeed      = 2;
	int     spinDelay      = 0;
	Handler spinHandler    = new ProgressWheelHandler( this );

	// Other
	int     progressAngle  = 0;
	boolean spinning       = false;
	private String       text    = "";
	private String[]     textLines    = {};

	/**
	 * The constructor for the ProgressWheel
	 */
	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Parse the attrs
		TypedArray a =
				context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);


		// Attributes are read by their index in R.styleable.ProgressWheel, and each call falls
		// back to the field's default when the attribute is absent.
		barWidth = (int) a.getDimension(10,
				barWidth);

		rimWidth = (int) a.getDimension(5,
				rimWidth);


		spinSpeed = (int) a.getDimension(6, spinSpeed);

		spinDelay = a.getInteger(7, spinDelay);
		// A negative delay from the attributes is raised to zero.
		if ( spinDelay < 0 ) spinDelay = 0;

		barColor = a.getColor(3, barColor);
		
		barLength = (int) a.getDimension(11, barLength);

		textSize = (int) a.getDimension(2, textSize);


		textColor =
				a.getColor(1, textColor);

		if (a.getString(0) != null) setText(a.getString(0));

		rimColor =
				a.getColor(4, rimColor);

		circleColor =
				a.getColor(8, circleColor);


	}

	// Start spinning the spinner
	public final void startSpinning() {
		spinning = true;
		spinHandler.sendEmptyMessage(0);
	}

	// Set the progress to a specific value
	public final void setProgressAngle( int i ) {
		spinning = false;
		progressAngle = i;
		spinHandler.sendEmptyMessage(0);
	}

	/**
	 * Splits on newlines so onDraw can centre each line. An empty string still gives one, empty,
	 * line.
	 */
	public final void setText( String s)
	{
		text = s;
		
		textLines = text.split("\n");
	}
	
	/**
	 * These getters return the private fields, which start at 5, rather than View's padding.
	 * onAttachedToWindow therefore reads back those same values.
	 */
	@Override
	public int getPaddingBottom() {
		return this.paddingBottom;
	}

	@Override
	public int getPaddingLeft() {
		return this.paddingLeft;
	}

	@Override
	public int getPaddingRight() {
		return this.paddingRight;
	}

	@Override
	public int getPaddingTop() {
		return this.paddingTop;
	}

	/**
	 * Put the rectangle in the correct place
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		paddingTop = this.getPaddingTop();
		paddingBottom = this.getPaddingBottom();
		paddingLeft = this.getPaddingLeft();
		paddingRight = this.getPaddingRight();

		// Uses layout params width and height directly, so the view needs fixed pixel sizes.
		// MATCH_PARENT or WRAP_CONTENT are negative constants and would give inverted rectangles.
		outerRect =
				new RectF(paddingLeft,
						 paddingTop,
						this.getLayoutParams().width - paddingRight,
						this.getLayoutParams().height - paddingBottom);

		arcRect =
				new RectF(paddingLeft + barWidth,
						paddingTop + barWidth,
						this.getLayoutParams().width - paddingRight - barWidth,
						this.getLayoutParams().height - paddingBottom - barWidth);

		// With width 200, right padding 5 and bar width 20, the radius is (200 - 5 - 20) / 2 = 87
		// and the inner radius is 87 - 20 + 1 = 68.
		radius = (this.getLayoutParams().width - paddingRight - barWidth) / 2;
		innerRadius = radius - barWidth + 1;

		barPaint.setColor(barColor);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);

		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);

		circlePaint.setColor(circleColor);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);

		textPaint.setColor(textColor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);

		// Draw the rim
		canvas.drawArc(arcRect, 360, 360, false, rimPaint);

		// Angle -90 is the top of the circle. The spinning arc has a fixed length barLength, while
		// the progress arc grows clockwise by progressAngle degrees.
		if (spinning) {
			canvas.drawArc(arcRect, progressAngle - 90, barLength, false, barPaint);
		} else {
			canvas.drawArc(arcRect, -90, progressAngle, false, barPaint);
		}

		// draw the inner circle
		canvas.drawCircle(arcRect.width() / 2 + rimWidth + paddingLeft, arcRect.height() / 2 + rimWidth + paddingTop, innerRadius, circlePaint);

		// Draw the text (attempts to center it horizontally and vertically)
		int line = 0;
		for( String s : textLines )
		{
			float textWidth = textPaint.measureText(s);
			// Lines are spaced textSize apart and the block is shifted up by half its extra
			// height. With three lines and size 20, they sit at height / 2 minus 20, at height /
			// 2, and at height / 2 plus 20.
			canvas.drawText(s, this.getWidth() / 2 - textWidth / 2, this.getHeight() / 2 + textSize * line - (textLines.length - 1) * (textSize / 2), textPaint);
			
			line ++;
		}
	}
}

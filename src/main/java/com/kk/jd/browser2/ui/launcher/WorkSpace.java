/*
 * Horizontal pager that measures every child to its own exact size and lays the children out side
 * by side, so with no GONE children page i begins at scrollX i * width. Drags scroll the content
 * directly; on release a fling or the drag distance picks a page, smoothScrollToPage starts the
 * Scroller, and computeScroll steps it each frame and finally commits targetPage to currentPage.
 * PageSelectListeners are told of the new page when its scroll starts, not when it ends.
 * onInterceptTouchEvent and onTouchEvent share touchState and lastTouchX.
 */
package com.kk.jd.browser2.ui.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WorkSpace extends ViewGroup {

	private boolean firstLayout;
	private Scroller scroller;
	private int currentPage;
	/**
	 * The page being scrolled to, or -1 when no change is pending.
	 */
	private int targetPage;
	private int flingVelocityThreshold;
	private List pageListeners;
	private List extraList;
	private VelocityTracker velocityTracker;
	// 0: idle, 1: horizontal drag, -1: vertical drag
	private int touchState;
	private int maxFlingVelocity;
	private int touchSlop;
	private float lastTouchX;
	private float lastTouchY;
	private int lastMeasuredWidth;
	private boolean interceptDisabled;
	/**
	 * When set, dragging or flinging back from page 1 to page 0 is blocked.
	 */
	private boolean edgeLocked;

	public WorkSpace(Context context) {
		super(context);
		firstLayout = true;
		targetPage = -1;
		touchState = 0;
		lastMeasuredWidth = -1;
		interceptDisabled = false;
		edgeLocked = false;
		pageListeners = new ArrayList();
		extraList = new ArrayList();
		init();
	}

	public WorkSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		firstLayout = true;
		targetPage = -1;
		touchState = 0;
		lastMeasuredWidth = -1;
		interceptDisabled = false;
		edgeLocked = false;
		pageListeners = new ArrayList();
		extraList = new ArrayList();
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displaymetrics);
		// A fling needs 600 dp per second; at density 2 that is 1200 px/s.
		flingVelocityThreshold = (int) (600F * displaymetrics.density);
		ViewConfiguration viewconfiguration = ViewConfiguration
				.get(getContext());
		touchSlop = viewconfiguration.getScaledTouchSlop();
		maxFlingVelocity = viewconfiguration.getScaledMaximumFlingVelocity();
	}

	/**
	 * The target is clamped to existing pages. A negative duration scales time to distance at 500
	 * ms per page width: with width 1080 and scrollX 1350, page 2 gives dx 810 and 375 ms.
	 */
	private void smoothScrollToPage(int page, int duration) {
		targetPage = Math.max(0, Math.min(page, getChildCount() - 1));
		int i = targetPage * getWidth() - getScrollX();
		if (duration < 0)
			scroller.startScroll(getScrollX(), 0, i, 0,
					(int) ((float) Math.abs(i) / getWidth() * 500F));
		else
			scroller.startScroll(getScrollX(), 0, i, 0, duration);
		notifyPageChanged();
		invalidate();
	}

	private synchronized void notifyPageChanged() {
		currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
		for (PageSelectListener listener : (List<PageSelectListener>) pageListeners) {
			if (listener != null)
				listener.onPageSelected(currentPage);
		}
	}

	public final void setCurrentPage(int page) {
		currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
		smoothScrollToPage(page, 500);
		invalidate();
	}

	public final void addPageListener(PageSelectListener listener) {
		pageListeners.add(listener);
	}

	/**
	 * While the Scroller runs, each frame scrolls to its position and asks for another draw; the
	 * first call after it finishes clears targetPage.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (targetPage != -1) {
			currentPage = Math.max(0,
					Math.min(targetPage, getChildCount() - 1));
			targetPage = -1;
		}
	}

	/**
	 * The MOVE that first crosses the horizontal slop sets touchState to 1 but still returns
	 * false, and the next MOVE returns true. If that same event also passes the vertical slop,
	 * touchState becomes -1 and the children keep the gesture until UP or CANCEL resets it.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionevent) {
		boolean ishandle = true;
		boolean intercept = false;
		if (!interceptDisabled) {
			switch (motionevent.getAction()) {
			default:
				return false;

			case MotionEvent.ACTION_DOWN:
				lastTouchY = motionevent.getY();
				lastTouchX = motionevent.getX();
				return false;

			case MotionEvent.ACTION_MOVE:
				if (touchState != 1) {
					if (touchState == -1)
						return false;
					float x = motionevent.getX();
					ishandle = (int) Math.abs(x - lastTouchX) > touchSlop;
					if (ishandle) {
						touchState = 1;
						lastTouchX = x;
					}
					float y = motionevent.getY();
					int dy = (int) Math.abs(y - lastTouchY);
					intercept = dy > touchSlop;
					if (intercept) {
						touchState = -1;
					}
					return false;
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchState = 0;
				return false;
			}
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int childLeft = 0;
		for (int index = 0; index < childCount; index++) {
			View view = getChildAt(index);
			if (view.getVisibility() != View.GONE) {
				int childWidth = view.getMeasuredWidth();
				view.layout(childLeft, 0, childLeft + childWidth, view.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	/**
	 * The first pass jumps to currentPage without animation. After a width change, a zero-duration
	 * scroll realigns the same page: page 2 with width going from 1080 to 1920 scrolls by 3840 -
	 * 2160 = 1680.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int j = android.view.View.MeasureSpec.getMode(widthMeasureSpec);
		if (j != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ViewSwitcher can only be used in EXACTLY mode.");
		}
		j = android.view.View.MeasureSpec.getMode(heightMeasureSpec);
		if (j != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ViewSwitcher can only be used in EXACTLY mode.");
		}
		for (j = 0; j < getChildCount(); j++) {
			getChildAt(j).measure(widthMeasureSpec, heightMeasureSpec);
		}

		if (firstLayout) {
			scrollTo(currentPage * width, 0);
			firstLayout = false;
		} else if (width != lastMeasuredWidth) {
			targetPage = Math.max(0,
					Math.min(currentPage, getChildCount() - 1));
			int dx = width * targetPage - getScrollX();
			scroller.startScroll(getScrollX(), 0, dx, 0, 0);
		}
		lastMeasuredWidth = width;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(e);
		float x = e.getX();
		switch (e.getAction()) {
		default:
			return true;

		case MotionEvent.ACTION_DOWN:
			// A touch during a running scroll stops it and counts as a drag at once, so a moving
			// page can be caught.
			boolean scrolling = !scroller.isFinished();
			if (scrolling)
				scroller.abortAnimation();
			lastTouchX = x;
			if (scrolling)
				touchState = 1;
			else
				touchState = 0;
			return true;

		case MotionEvent.ACTION_UP:
			if (touchState == 1) {
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int vel = (int) velocityTracker.getXVelocity();
				// Positive velocity means the finger moved right, toward the previous page; the
				// value is capped at maxFlingVelocity.
				if (vel > flingVelocityThreshold && currentPage > 0) {
					if (!edgeLocked || currentPage != 1) {
						smoothScrollToPage(currentPage - 1, -1);
					}
				} else if (vel < -flingVelocityThreshold
						&& currentPage < getChildCount() - 1) {
					smoothScrollToPage(currentPage + 1, -1);
				} else {
					// Without a fling, the page changes only after a drag of more than a quarter
					// width: at width 1080 on page 1, scrollX 1300 gives offset 220 and stays,
					// while 1400 gives 320 and moves to page 2.
					int width = getWidth();
					int scrollX = getScrollX();
					int icount = currentPage;
					int offset = scrollX - currentPage * width;
					if (offset < 0 && currentPage != 0 && width / 4 < -offset)
						icount--;
					else if (offset > 0 && currentPage + 1 != getChildCount()
							&& width / 4 < offset)
						icount++;
					smoothScrollToPage(icount, -1);
				}
				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
			}
			touchState = 0;
			return true;

		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			return true;

		case MotionEvent.ACTION_MOVE:
			// lastTouchX advances only while dragging, so the slop is measured from where the
			// touch began.
			if (((int) Math.abs(x - lastTouchX)) > touchSlop) {
				touchState = 1;
			}
			if (touchState == 1) {
				final int deltaX = (int) (lastTouchX - x);
				lastTouchX = x;
				final int scrollX = getScrollX();
				// A negative deltaX means the finger moved right; scrolling is clamped so scrollX
				// never drops below 0, and on the other side never passes the right edge of the
				// last child.
				if (deltaX < 0) {
					if (scrollX > 0) {
						if (!edgeLocked || currentPage != 1) {
							scrollBy(Math.max(-scrollX, deltaX), 0);
						}
					}
				} else if (deltaX > 0) {
					final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
				}
			}
			return true;
		}
	}

}

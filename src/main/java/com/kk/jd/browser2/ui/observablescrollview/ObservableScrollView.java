/*
 * Keeps the latest scroll offset and the direction of the last offset change, and passes the
 * offset to the callback on every scroll. It asks the callback to update card heights on each
 * touch down seen while intercepting. When a touch ends with up or cancel, it reports the kept
 * direction. With no callback set, only the offset and direction are tracked.
 */
package com.kk.jd.browser2.ui.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports scrolling and touches to its ScrollCallback.
 */
public class ObservableScrollView extends ScrollView {

	private ScrollCallback callback;
	private int currentScrollY;
	private ScrollDirection direction;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollCallback(ScrollCallback callback) {
		this.callback = callback;
	}

	public int getCurrentScrollY() {
		return currentScrollY;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		currentScrollY = t;
		// An unchanged offset leaves the direction as it was, so it always holds the last real
		// move.
		if (t > oldt) {
			direction = ScrollDirection.UP;
		} else if (t < oldt) {
			direction = ScrollDirection.DOWN;
		}
		if (callback != null) {
			callback.onScrolled(t);
		}
	}

	// The down is seen here because a child that takes it keeps it from onTouchEvent.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (callback != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			callback.updateCardHeights();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (callback != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			callback.onScrollDirectionChanged(direction);
		}
		return super.onTouchEvent(ev);
	}
}

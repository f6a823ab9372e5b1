package com.kk.jd.browser2.ui.observablescrollview;

/**
 * Receives an ObservableScrollView's scroll position, its touch downs and, when the finger lifts,
 * the way it last scrolled.
 */
public interface ScrollCallback {

	/**
	 * scrollY is the view's new vertical scroll offset, 0 at the top.
	 */
	void onScrolled(int scrollY);

	/**
	 * Called on touch down, before any scrolling of the gesture.
	 */
	void updateCardHeights();

	/**
	 * Called on touch up or cancel; direction is null if the view has not scrolled yet.
	 */
	void onScrollDirectionChanged(ScrollDirection direction);
}

package com.kk.jd.browser2.ui.observablescrollview;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Holds static helpers only.
 */
public final class ScrollHelper {

	/**
	 * Runs the task once, after the view's next layout pass.
	 */
	public static void runAfterLayout(final View view, final Runnable task) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed before the task runs, so it runs once even if the task causes another
				// layout.
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				task.run();
			}
		});
	}
}

/*
 * Runnable that reapplies FlexibleHeader's transforms for the scroll view's current offset once
 * layout is done.
 */
package com.kk.jd.browser2.ui.launcher;

final class ScrollSyncTask implements Runnable {

	final FlexibleHeader owner;

	ScrollSyncTask(FlexibleHeader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.applyScrollOffset(owner.scrollView.getCurrentScrollY());
	}
}

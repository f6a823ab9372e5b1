/*
 * Animator listener that FlexibleHeader attaches to its collapse animation. It sets the owner's
 * isAnimating flag when the run starts and clears it when the run ends, and does nothing on cancel
 * or repeat.
 */
package com.kk.jd.browser2.ui.launcher;

import com.nineoldandroids.animation.Animator;

final class CollapseAnimListener implements Animator.AnimatorListener {

	final FlexibleHeader owner;

	CollapseAnimListener(FlexibleHeader owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		owner.isAnimating = false;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		owner.isAnimating = true;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}

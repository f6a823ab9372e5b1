package com.kk.jd.browser2.ui.launcher;

import com.nineoldandroids.animation.Animator;

/**
 * Clears isAnimating when the expand animation ends, and sets it when the animation starts.
 */
final class ExpandAnimListener implements Animator.AnimatorListener {

	final FlexibleHeader owner;

	ExpandAnimListener(FlexibleHeader owner) {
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

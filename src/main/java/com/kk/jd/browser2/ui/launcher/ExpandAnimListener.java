package com.kk.jd.browser2.ui.launcher;

import com.nineoldandroids.animation.Animator;

/**
 * Clears isAnimating when the expand animation calls a, and sets it when the animation calls b.
 */
final class ExpandAnimListener implements Animator.AnimatorListener {

	final FlexibleHeader owner;

	ExpandAnimListener(FlexibleHeader paramFlexibleSpaceOnTopMGR) {
		owner = paramFlexibleSpaceOnTopMGR;
	}

	@Override
	public final void a(Animator animator) {
		owner.isAnimating = false;
	}

	@Override
	public final void b(Animator animator) {
		owner.isAnimating = true;
	}

	@Override
	public final void c(Animator animator) {
	}

	@Override
	public final void d(Animator animator) {
	}
}

/*
 * Plays the entrance animation for the left menu popup's three buttons whenever the popup calls
 * onPreShow. It reads the buttons and content view from the owning LeftMenuPopup's package-visible
 * fields, and the interpolators from its static fields. Each button fades in and slides up to its
 * resting place over 300 ms. The slide starts farthest away for the bookmark button and closest
 * for the send-to-desktop button.
 */
package com.kk.jd.browser2.popup;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.kk.jd.browser2.ui.components.PopupPreShowListener;

final class AnimationCallback implements PopupPreShowListener {

	/**
	 * Only the reference is kept, so the owner's views are read when onPreShow runs, not at
	 * construction.
	 */
	final LeftMenuPopup owner;
	
	AnimationCallback(LeftMenuPopup p) {
		owner = p;
	}
	
	// Fades in the three buttons and slides them up from staggered offsets.
	@Override
	public final void onPreShow() {
        // Start distance for the slides: with a measured height of 300 the bookmark, share and
        // send-to-desktop buttons start 300, 200 and 100 pixels below their final positions; with
        // an unmeasured height of 0 they only fade.
        float offset = owner.contentView.getMeasuredHeight();

        ObjectAnimator bookmarkAlpha = ObjectAnimator.ofFloat(owner.bookmarkButton, "alpha", new float[] { 0, 1 });
		bookmarkAlpha.setDuration(300L);
        bookmarkAlpha.setInterpolator(LeftMenuPopup.decelerateInterpolator);
        ObjectAnimator bookmarkAnimator = ObjectAnimator.ofFloat(owner.bookmarkButton, "translationY",
                new float[] { offset, 0 });
		bookmarkAnimator.setDuration(300L);
        bookmarkAnimator.setInterpolator(LeftMenuPopup.overshootInterpolator);
        // Two play calls with no ordering between them run the fade and the slide at the same
        // time.
        AnimatorSet bookmarkDuration = new AnimatorSet();
        bookmarkDuration.play(bookmarkAnimator);
        bookmarkDuration.play(bookmarkAlpha);
		bookmarkDuration.setTarget(owner.bookmarkButton);
		bookmarkDuration.start();

        ObjectAnimator shareAlpha = ObjectAnimator.ofFloat(owner.shareButton, "alpha", new float[] { 0, 1 });
		shareAlpha.setDuration(300L);
        shareAlpha.setInterpolator(LeftMenuPopup.decelerateInterpolator);
        ObjectAnimator shareAnimator = ObjectAnimator.ofFloat(owner.shareButton, "translationY",
                new float[] { offset / 3 * 2, 0 });
		shareAnimator.setDuration(300L);
        shareAnimator.setInterpolator(LeftMenuPopup.overshootInterpolator);
        AnimatorSet shareDuration = new AnimatorSet();
		shareDuration.play(shareAlpha);
		shareDuration.play(shareAnimator);
		shareDuration.setTarget(owner.shareButton);
		shareDuration.start();

        ObjectAnimator sendToDesktopAlpha = ObjectAnimator.ofFloat(owner.sendToDesktopButton, "alpha",
                new float[] { 0, 1 });
		sendToDesktopAlpha.setDuration(300L);
        sendToDesktopAlpha.setInterpolator(LeftMenuPopup.decelerateInterpolator);
        ObjectAnimator sendToDesktopAnimator = ObjectAnimator.ofFloat(owner.sendToDesktopButton, "translationY",
                new float[] { offset / 3 * 1, 0 });
		sendToDesktopAnimator.setDuration(300L);
        sendToDesktopAnimator.setInterpolator(LeftMenuPopup.overshootInterpolator);
        AnimatorSet sendToDesktopDuration = new AnimatorSet();
		sendToDesktopDuration.play(sendToDesktopAlpha);
		sendToDesktopDuration.play(sendToDesktopAnimator);
		sendToDesktopDuration.setTarget(owner.sendToDesktopButton);
		sendToDesktopDuration.start();
	}
	
}

package com.kk.jd.browser2.popup;

import com.a.a.d;
import com.a.a.s;
import com.kk.jd.browser2.ui.components.PopupPreShowListener;

/**
 * Runs each time just before LeftMenuPopup shows, replaying the entrance animation of its buttons.
 */
final class AnimationCallback implements PopupPreShowListener {

	final LeftMenuPopup owner;
	
	AnimationCallback(LeftMenuPopup p) {
		owner = p;
	}
	
	// Fades in the three buttons and slides them up from staggered offsets.
	@Override
	public final void onPreShow() {
        // Uses the measured height, which is 0 until contentView has been measured; then the
        // buttons only fade without sliding.
        float offset = owner.contentView.getMeasuredHeight();

        s bookmarkAlpha = s.a(owner.bookmarkButton, "alpha", new float[] { 0, 1 });
		bookmarkAlpha.a(300L);
        bookmarkAlpha.a(LeftMenuPopup.decelerateInterpolator);
        // Bookmark starts the full height lower, so with a height of 300 the offsets are 300, 200
        // and 100 across the three buttons.
        s bookmarkAnimator = s.a(owner.bookmarkButton, "translationY",
                new float[] { offset, 0 });
		bookmarkAnimator.a(300L);
        bookmarkAnimator.a(LeftMenuPopup.overshootInterpolator);
        d bookmarkDuration = new d();
        bookmarkDuration.a(bookmarkAnimator);
        bookmarkDuration.a(bookmarkAlpha);
		bookmarkDuration.a(owner.bookmarkButton);
		bookmarkDuration.a();

        s gotoForwardAlpha = s.a(owner.gotoForwardButton, "alpha", new float[] { 0, 1 });
		gotoForwardAlpha.a(300L);
        gotoForwardAlpha.a(LeftMenuPopup.decelerateInterpolator);
        s gotForwardAnimator = s.a(owner.gotoForwardButton, "translationY",
                new float[] { offset / 3 * 2, 0 });
		gotForwardAnimator.a(300L);
        gotForwardAnimator.a(LeftMenuPopup.overshootInterpolator);
        d gotForwardDuration = new d();
		gotForwardDuration.a(gotoForwardAlpha);
		gotForwardDuration.a(gotForwardAnimator);
		gotForwardDuration.a(owner.gotoForwardButton);
		gotForwardDuration.a();

        s sendToDesktopAlpha = s.a(owner.sendToDesktopButton, "alpha",
                new float[] { 0, 1 });
		sendToDesktopAlpha.a(300L);
        sendToDesktopAlpha.a(LeftMenuPopup.decelerateInterpolator);
        s sendToDesktopAnimator = s.a(owner.sendToDesktopButton, "translationY",
                new float[] { offset / 3 * 1, 0 });
		sendToDesktopAnimator.a(300L);
        sendToDesktopAnimator.a(LeftMenuPopup.overshootInterpolator);
        d sendToDesktopDuration = new d();
		sendToDesktopDuration.a(sendToDesktopAlpha);
		sendToDesktopDuration.a(sendToDesktopAnimator);
		sendToDesktopDuration.a(owner.sendToDesktopButton);
		sendToDesktopDuration.a();
	}
	
}

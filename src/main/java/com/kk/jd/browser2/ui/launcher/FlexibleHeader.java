/*
 * Turns each scroll offset of an ObservableScrollView into translation, scale and alpha for the
 * space view, the toolbar container and the progress view, so the header shrinks as the page
 * scrolls. When the scroll direction changes while the header is still partly visible, it animates
 * scrollY to fully expanded or fully collapsed; the isAnimating flag, shared with the two
 * animation listeners, holds off new runs. Calls must go bindActivity, then setup, then initCards,
 * because each one reads fields the one before fills.
 */
package com.kk.jd.browser2.ui.launcher;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.PairSelectListener;
import com.kk.jd.browser2.ui.cards.EmptyCard;
import com.kk.jd.browser2.ui.cards.GridCard;
import com.kk.jd.browser2.ui.cards.ShortcutCard;
import com.kk.jd.browser2.ui.cards.SpaceCard;
import com.kk.jd.browser2.ui.components.PageProgressView;
import com.kk.jd.browser2.ui.observablescrollview.ObservableScrollView;
import com.kk.jd.browser2.ui.observablescrollview.ScrollCallback;
import com.kk.jd.browser2.ui.observablescrollview.ScrollDirection;
import com.kk.jd.browser2.ui.observablescrollview.ScrollHelper;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;

public final class FlexibleHeader implements ScrollCallback {

	private Handler handler;
	private BrowserMainActivity activity;
	private PairSelectListener activityController;
	private LinearLayout container;
	private PageProgressView progressView;
	private View cardViewA;
	private View cardViewB;
	private View imageView;
	private View recentCardView;
	private View spaceView;
	ObservableScrollView scrollView;
	private int headerHeight;
	private int toolbarHeight;
	private int flexibleSpaceHeight;
	private int spareOffset;
	private Context context;
	private EmptyCard bookmarksCard;
	private GridCard historyCard;
	private ShortcutCard shortcutCard;
	private SpaceCard recentCard;
	private ValueAnimator headerAnimator;
	private int lastDirection;
	boolean isAnimating;

	public FlexibleHeader(Context context) {
		activity = null;
		activityController = null;
		bookmarksCard = null;
		historyCard = null;
		shortcutCard = null;
		recentCard = null;
		isAnimating = false;
		spareOffset = 0;
		handler = new HeaderHandler(this);
		this.context = context;
	}

	/**
	 * Needs the views and heights that setup fills. Example with flexibleSpaceHeight 240 and
	 * toolbarHeight 56: at scrollY 0, f = 184/56 ≈ 3.29, scale ≈ 0.59 and toolbarOffset = 296 -
	 * 169 = 127; at scrollY 240 both terms reach zero, so scale is 1 and the offset is 0.
	 */
	final void applyScrollOffset(int rawScrollY) {
		ViewHelper.setTranslationY(spaceView, -rawScrollY);
		// The space view follows the raw offset, but everything after this uses scrollY clamped to
		// 0..flexibleSpaceHeight, so scrolling past the header no longer moves the progress view
		// or changes the scale.
		int scrollY = (int) Math.min(flexibleSpaceHeight, Math.max(0.0F, rawScrollY));
		ViewHelper.setTranslationY(progressView, -scrollY);
		// f falls linearly from (flexibleSpaceHeight - toolbarHeight) / toolbarHeight at scrollY 0
		// to 0 when fully collapsed.
		float f = (float) (flexibleSpaceHeight - toolbarHeight) / toolbarHeight
				* ((float) flexibleSpaceHeight - (float) scrollY)
				/ (float) flexibleSpaceHeight;
		float scale = 1.0F - f / 8F;
		if (AnimatorProxy.NEEDS_PROXY)
			AnimatorProxy.wrap(imageView).setScaleX(scale);
		else
			imageView.setScaleX(scale);
		if (AnimatorProxy.NEEDS_PROXY)
			AnimatorProxy.wrap(imageView).setScaleY(scale);
		else
			imageView.setScaleY(scale);
		int toolbarOffset = (int) ((toolbarHeight + flexibleSpaceHeight - (int) ((f * 0.618F + 1.0F) * toolbarHeight))
				* ((float) flexibleSpaceHeight - (float) scrollY) / (float) flexibleSpaceHeight);
		// Older platforms lack the translation property, so the same offset is applied as top
		// padding instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			ViewHelper.setTranslationY(imageView, toolbarOffset);
		else
			imageView.setPadding(0, toolbarOffset, 0, 0);
		// Alpha runs from 1 at scrollY 0 to 0 at flexibleSpaceHeight; at 120 of 240 it is 0.5.
		f = (float) scrollY / (float) flexibleSpaceHeight;
		ViewHelper.setAlpha(spaceView, 1.0F - f);
	}

	public final void reloadCards() {
		shortcutCard.refreshItems();
	}

	@Override
	public final void onScrolled(int scrollY) {
		applyScrollOffset(scrollY);
	}

	/**
	 * The container's top padding equals headerHeight, so its first card starts below the header,
	 * and the space view is made just as tall. ScrollSyncTask runs after the first layout, and a
	 * message 600 ms later makes HeaderHandler reset the header to its unscrolled look.
	 */
	public final void setup(View spaceView, View toolbarContainer, LinearLayout container, ObservableScrollView scrollView, PageProgressView progressView) {
		this.spaceView = spaceView;
		imageView = toolbarContainer;
		this.scrollView = scrollView;
		this.container = container;
		this.progressView = progressView;
		this.scrollView.setScrollCallback(this);
		flexibleSpaceHeight = activity.getResources().getDimensionPixelSize(R.dimen.flexible_space_height);
		toolbarHeight = activity.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
		headerHeight = flexibleSpaceHeight + toolbarHeight;
		this.container.setPadding(0, headerHeight, 0, 0);
		this.spaceView.getLayoutParams().height = headerHeight;
		ScrollHelper.runAfterLayout(imageView, new ScrollSyncTask(this));
		handler.sendEmptyMessageDelayed(1, 600L);
	}

	public final void bindActivity(BrowserMainActivity host, PairSelectListener controller) {
		activity = host;
		activityController = controller;
	}

	/**
	 * A downward change goes to the expand animation, back to scrollY 0. An upward change
	 * collapses to flexibleSpaceHeight once the current scroll reaches half the toolbar height,
	 * e.g. 28 or more with a 56 px toolbar, and expands otherwise.
	 */
	@Override
	public final void onScrollDirectionChanged(ScrollDirection direction) {
		lastDirection = 0;
		if (scrollView.getScrollY() > flexibleSpaceHeight || isAnimating || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return;
		}

		if (direction == ScrollDirection.DOWN) {
			isAnimating = true;
		} else if (direction == ScrollDirection.UP) {
			isAnimating = false;
			int dif = toolbarHeight / 2;
			int currScroll = scrollView.getCurrentScrollY();
			if (dif <= currScroll) {
				// A running animator is left alone, so only one scrollY animation runs at a time.
				if (headerAnimator == null || !headerAnimator.isRunning()) {
					headerAnimator = ObjectAnimator.ofInt(scrollView, "scrollY", new int[] {
							scrollView.getScrollY(), flexibleSpaceHeight
						});
					headerAnimator.setInterpolator(new DecelerateInterpolator());
					headerAnimator.addListener(new CollapseAnimListener(this));
					headerAnimator.setDuration(400L);
					headerAnimator.start();
				}
				return;
			}
		} else {
			return;
		}
		// snap back to the fully expanded header
		if (headerAnimator == null || !headerAnimator.isRunning()) {
			headerAnimator = ObjectAnimator.ofInt(scrollView, "scrollY", new int[] {
					scrollView.getScrollY(), 0
				});
			headerAnimator.setInterpolator(new DecelerateInterpolator());
			headerAnimator.addListener(new ExpandAnimListener(this));
			headerAnimator.setDuration(400L);
			headerAnimator.start();
		}
	}

	public final void filterCards(String theme) {
		historyCard.applyTheme(theme);
		shortcutCard.applyTheme(theme);
	}

	public final void initCards() {
		historyCard = new GridCard(context, activityController);
		cardViewB = historyCard.createView(context);
		container.addView(cardViewB);
		shortcutCard = new ShortcutCard(context, activityController, activity);
		cardViewA = shortcutCard.createView(context);
		container.addView(cardViewA);
		recentCard = new SpaceCard(context);
		recentCardView = recentCard.createView();
		container.addView(recentCardView);
	}

	/**
	 * Sizes the last card to fill what remains of the screen: display height minus both card
	 * heights, the toolbar, 50 dp and the status bar. If the platform has no status bar dimension
	 * of that name, the identifier is 0 and nothing is subtracted for it.
	 */
	@Override
	public final void updateCardHeights() {
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) recentCardView.getLayoutParams();
		height = height - cardViewB.getHeight() - cardViewA.getHeight() - toolbarHeight - DisplayUtils.dipToPx(activity, 50F);
		int j = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (j > 0)
			j = activity.getResources().getDimensionPixelSize(j);
		else
			j = 0;
		params.height = height - j;
		recentCardView.setLayoutParams(params);
	}
}

/*
 * Owns the launcher's FlexibleHeader and passes theme changes and refresh requests on to it.
 * setHost and setViews only store references, and attachHeader builds the header from them, so
 * both must run before attachHeader.
 */
package com.kk.jd.browser2.ui.launcher;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.PairSelectListener;
import com.kk.jd.browser2.ui.components.PageProgressView;
import com.kk.jd.browser2.ui.observablescrollview.ObservableScrollView;
import com.kk.jd.browser2.ui.theme.ThemeListener;
import com.kk.jd.browser2.utils.AppUtils;

public final class LauncherPanel implements ThemeListener {

	private BrowserMainActivity activity;
	private PairSelectListener activityController;
	private LinearLayout headerContainer;
	private FlexibleHeader header;
	private PageProgressView progressView;
	private Context context;
	private View topView;
	private View bottomView;
	private ObservableScrollView scrollView;

	public LauncherPanel(Context context) {
		activity = null;
		activityController = null;
		header = null;
		progressView = null;
		this.context = context;
	}

	/**
	 * A header is created only for layout type 0. For any other type header stays null, and
	 * refreshHeader and onThemeChanged, which use it without a check, must not be called.
	 */
	public final void attachHeader() {
		switch (AppUtils.getLayoutType(context)) {
		case 0:
			header = new FlexibleHeader(context);
			header.bindActivity(activity, activityController);
			header.setup(topView, bottomView, headerContainer, scrollView,
					progressView);
			header.initCards();
			break;

		default:
			break;
		}
	}

	public final void setViews(View topView, View bottomView,
			ObservableScrollView scrollView, PageProgressView progressView) {
		this.topView = topView;
		this.bottomView = bottomView;
		this.scrollView = scrollView;
		this.progressView = progressView;
	}

	/**
	 * headerContainer becomes the LinearLayout that the header pads and fills with cards.
	 */
	public final void setHost(BrowserMainActivity host, PairSelectListener controller,
			LinearLayout linearlayout) {
		activity = host;
		activityController = controller;
		headerContainer = linearlayout;
	}

	public final void refreshHeader() {
		header.reloadCards();
	}

	@Override
	public final void onThemeChanged(String s) {
		header.filterCards(s);
	}

}

/*
 * Opens a hot word or an ad word from the search screen in the main browser's current tab, then
 * closes the search screen.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;

final class HotWordClickListener implements View.OnClickListener {
	final BrowserSearchChActivity activity;

	HotWordClickListener(BrowserSearchChActivity browserSearchChActivity) {
		activity = browserSearchChActivity;
	}

	public final void onClick(final View v) {
		String url;
		// Each button's tag holds the Integer index that is passed to the hot word manager; a null
		// URL from the manager loads nothing and leaves the screen open.
		switch (v.getId()) {
		case R.id.btn_hot_word1:
		case R.id.btn_hot_word2:
		case R.id.btn_hot_word3:
			url = activity.hotWordManager.getHotWord((Integer) v.getTag());
			if (null != url) {
				BrowserMainActivity.getInstance().loadUrlInCurrentTab(url);
				activity.finish();
			}
			break;
		case R.id.btn_adv_word1:
		case R.id.btn_adv_word2:
		case R.id.btn_adv_word3:
			url = activity.hotWordManager.getAdClickUrl((Integer) v.getTag());
			if (null != url) {
				BrowserMainActivity.getInstance().loadUrlInCurrentTab(url);
				activity.finish();
			}
			break;
		}
	}
}

/*
 * Deletes all stored search words, resets the engine history adapter, shows it in the tip list and
 * hides the delete row.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.providers.SearchWordStore;

final class SearchEnClearListener implements View.OnClickListener {

	final BrowserSearchEnActivity activity;

	SearchEnClearListener(final BrowserSearchEnActivity browserSearchEnActivity) {
		activity = browserSearchEnActivity;
	}

	public final void onClick(final View v) {
		SearchWordStore.clearSearchHistory();
		BrowserSearchEnActivity.clearEngineAdapter(activity);
		activity.tipList.setAdapter(activity.engineAdapter);
		activity.deleteLayout.setVisibility(View.GONE);
	}

}

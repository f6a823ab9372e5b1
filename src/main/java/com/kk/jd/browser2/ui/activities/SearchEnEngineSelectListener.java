package com.kk.jd.browser2.ui.activities;

import com.kk.jd.browser2.ui.widget.popup.EngineItem;
import com.kk.jd.browser2.ui.widget.popup.EngineList;
import com.kk.jd.browser2.ui.widget.popup.ItemSelectListener;
import com.kk.jd.browser2.utils.AppUtils;

/**
 * Handles a pick in the engine popup of the English search screen: it shows the engine's icon,
 * keeps its name and stores it as the saved engine.
 */
final class SearchEnEngineSelectListener implements ItemSelectListener {
	final BrowserSearchEnActivity activity;

	SearchEnEngineSelectListener(
			BrowserSearchEnActivity browserSearchEnActivity) {
		activity = browserSearchEnActivity;
	}

	@Override
	public void onItemSelected(final EngineList list, final int position,
			final String selectedValue) {
		EngineItem item = list.getItem(position);
		// This compares references, not text, so it holds only when the caller passes the item's
		// own value object (the engine's name, which onResume loads the icon by).
		if (selectedValue == item.getValue()) {
			activity.engineIcon.setImageDrawable(item.getIcon());
			activity.engineName = item.getValue();
			// Saved after the field is set, so the stored name matches the one the screen shows.
			AppUtils.saveSearchEngine(activity, activity.engineName);
		}
	}
}

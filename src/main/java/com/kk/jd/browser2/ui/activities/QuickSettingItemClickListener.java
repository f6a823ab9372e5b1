/*
 * Turns a tap on one of the eight quick setting grid cells into a MENU_ITEM_GROUP code for the
 * popup's menuListener, then closes the popup.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class QuickSettingItemClickListener implements AdapterView.OnItemClickListener {
    final QuickSettingPopup quickSettingPopup;

    QuickSettingItemClickListener(final QuickSettingPopup quickSettingPopup) {
        super();
        this.quickSettingPopup = quickSettingPopup;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // Positions 0 to 4 pass through unchanged, while 5 sends 8, 6 sends 5 and 7 sends 7, so
        // code 6 is never sent. For example, cell 5, whose label switches between day_mode and
        // night_mode in QuickSettingPopup, sends 8.
        if (position == 0) {
            this.quickSettingPopup.menuListener.onPositionChanged(BrowserMainActivity.MENU_ITEM_GROUP, 0);
        }
        else if (1 == position) {
            this.quickSettingPopup.menuListener.onPositionChanged(BrowserMainActivity.MENU_ITEM_GROUP, 1);
        }
        else if (2 == position) {
            this.quickSettingPopup.menuListener.onPositionChanged(BrowserMainActivity.MENU_ITEM_GROUP, 2);
        }
        else if (3 == position) {
            this.quickSettingPopup.menuListener.onPositionChanged(BrowserMainActivity.MENU_ITEM_GROUP, 3);
        }
        else if (4 == position) {
            this.quickSettingPopup.menuListener.onPositionChanged(BrowserMainActivity.MENU_ITEM_GROUP, 4);
        }
        else if (5 == position) {
            this.quickSettingPopup.menuListener.onPositionChanged(BrowserMainActivity.MENU_ITEM_GROUP, 8);
        }
        else if (6 == position) {
            this.quickSettingPopup.menuListener.onPositionChanged(BrowserMainActivity.MENU_ITEM_GROUP, 5);
        }
        else if (7 == position) {
            this.quickSettingPopup.menuListener.onPositionChanged(BrowserMainActivity.MENU_ITEM_GROUP, 7);
        }
        // Runs for every position, including any past 7, which sends nothing.
        this.quickSettingPopup.popup.dismiss();
    }
}

/*
 * Closes the tab's dialog and notifies the tab, then resets app settings, marks them dirty and
 * asks the tab manager to refresh its tabs.
 */
package com.kk.jd.browser2.ui.components;

import android.view.View;

import com.kk.jd.browser2.ui.activities.AppSettings;

final class TabDialogPrimaryListener implements View.OnClickListener {
    final CustomWebViewTab tab;

    TabDialogPrimaryListener(CustomWebViewTab customwebviewtab) {
        tab = customwebviewtab;
    }

    @Override
    public final void onClick(View view) {
        tab.tabDialog.dismiss();

        tab.onDialogDismissed();

        AppSettings appsettings = AppSettings.getInstance();
        appsettings.resetSettings();
        appsettings.setDirty(true);
        TabManager.getInstance().refreshTabs();
    }
}

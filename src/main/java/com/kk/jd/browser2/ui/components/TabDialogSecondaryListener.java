/*
 * Closes the tab's dialog and notifies the tab. It keeps the current settings but marks them
 * dirty, and unlike the primary button it does not reset them.
 */
package com.kk.jd.browser2.ui.components;

import android.view.View;

import com.kk.jd.browser2.ui.activities.AppSettings;

final class TabDialogSecondaryListener implements View.OnClickListener {
    final CustomWebViewTab tab;

    TabDialogSecondaryListener(CustomWebViewTab customwebviewtab) {
        tab = customwebviewtab;
    }

    @Override
    public final void onClick(View view) {
        tab.tabDialog.dismiss();

        tab.onDialogDismissed();

        AppSettings.getInstance().setDirty(true);
    }
}

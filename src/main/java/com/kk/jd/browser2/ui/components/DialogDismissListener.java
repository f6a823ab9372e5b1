/*
 * Click listener that closes the one Dialog it was built with. It ignores which view was clicked,
 * so it can sit on any button of that dialog.
 */
package com.kk.jd.browser2.ui.components;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final TabManager owner;
    private final Dialog dialog;

    DialogDismissListener(TabManager owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}

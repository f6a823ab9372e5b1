/*
 * Recolors the line under the title or URL field when that field gains or loses focus: the title
 * color while it is focused, edit_line otherwise. Focus changes on any other view leave both lines
 * unchanged.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;

final class AddMoreFocusListener implements View.OnFocusChangeListener {
    final LauncherAddMoreActivity activity;

    AddMoreFocusListener(final LauncherAddMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        // Each field drives only its own line, so moving focus from title to URL arrives as two
        // calls, one per field.
        if (this.activity.titleEdit == view) {
            if (hasFocus) {
                this.activity.titleLine.setBackgroundColor(this.activity.getResources().getColor(R.color.title));
            }
            else {
                this.activity.titleLine.setBackgroundColor(this.activity.getResources().getColor(R.color.edit_line));
            }
        }
        else if (this.activity.urlEdit == view) {
            if (hasFocus) {
                this.activity.urlLine.setBackgroundColor(this.activity.getResources().getColor(R.color.title));
            }
            else {
                this.activity.urlLine.setBackgroundColor(this.activity.getResources().getColor(R.color.edit_line));
            }
        }
    }
}

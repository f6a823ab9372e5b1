/*
 * Opens MarkingAdActivity when the button on the snackbar shown by AdBlockCheckListener is
 * clicked.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.Intent;
import android.view.View;

import com.kk.jd.browser2.utils.adblock.MarkingAdActivity;

/**
 * Opens the ad marking screen.
 *
 */
final class AdBlockTipClickListener implements View.OnClickListener {

    /**
     * Kept only to reach that listener's settings activity, which is both the intent's context and
     * the starter.
     */
    private final AdBlockCheckListener parent;

    /**
     * Constructor.
     *
     * @param parent the parent class instance
     */
    AdBlockTipClickListener(AdBlockCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        Intent addIntent = new Intent(parent.activity, MarkingAdActivity.class);
        parent.activity.startActivity(addIntent);
    }
}

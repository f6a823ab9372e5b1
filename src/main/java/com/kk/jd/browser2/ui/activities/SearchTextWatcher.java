/*
 * Marks SearchActivity as having input to open by setting hasPresetUrl on every text change. The
 * done button in SearchClickListener reads this flag to choose between opening and finishing.
 */
package com.kk.jd.browser2.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text change listener.
 *
 */
final class SearchTextWatcher implements TextWatcher {

    private final SearchActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    SearchTextWatcher(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Do nothing
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int before,
                                  final int count) {
        // Do nothing
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before,
                              final int count) {
        // Any change with a non-null sequence sets the flag, even one that leaves the field empty.
        // Only the clear button resets it.
        if (charSequence != null) {
            activity.hasPresetUrl = true;
        }
    }

}

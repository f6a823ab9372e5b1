/*
 * A long press opens the field's paste popup anchored at the pressed view; returning true consumes
 * the long click.
 */
package com.kk.jd.browser2.ui.components;

import android.view.View;

final class TabAutoCompleteLongClickListener
        implements View.OnLongClickListener {
    final TabAutoCompleteTextView autoCompleteView;

    TabAutoCompleteLongClickListener(TabAutoCompleteTextView autocompletetextview) {
        autoCompleteView = autocompletetextview;
    }

    @Override
    public final boolean onLongClick(View view) {
        autoCompleteView.popup.showAt(view);
        return true;
    }
}

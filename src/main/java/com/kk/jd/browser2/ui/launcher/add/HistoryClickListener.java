/*
 * Handles a tap on a history row by looking up the row through BookmarkProvider.getBookmark with
 * the view's id tag, then passing its value and key to the panel's navigator.
 */
package com.kk.jd.browser2.ui.launcher.add;

import android.view.View;

import com.kk.jd.browser2.data.model.KeyValue;
import com.kk.jd.browser2.providers.BookmarkProvider;

final class HistoryClickListener implements View.OnClickListener {

    final HistoryPanel panel;

    HistoryClickListener(HistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // Expects the view's tag to hold a Long row id; any other tag makes the cast fail.
        long index = (Long) view.getTag();
        KeyValue keyValue = BookmarkProvider.getBookmark(panel.context.getContentResolver(), index);
        if (keyValue != null) {
            // An id that finds no entry is ignored. The value is passed first and the key second.
            panel.navigator.onPairSelected(keyValue.getValue(), keyValue.getKey());
        }
    }
}

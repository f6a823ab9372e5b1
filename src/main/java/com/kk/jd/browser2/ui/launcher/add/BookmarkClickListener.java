/*
 * Handles a tap on a bookmark row by looking up the bookmark by its row id and passing its value
 * and key to the panel's navigator.
 */
package com.kk.jd.browser2.ui.launcher.add;

import android.view.View;

import com.kk.jd.browser2.data.model.KeyValue;
import com.kk.jd.browser2.providers.BookmarkProvider;

final class BookmarkClickListener implements View.OnClickListener {

    final BookmarkPanel panel;

    BookmarkClickListener(BookmarkPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // Expects the clicked view's tag to hold a Long id; any other tag makes the cast fail.
        long index = (Long) view.getTag();
        KeyValue keyValue = BookmarkProvider.getBookmark(panel.context.getContentResolver(), index);
        if (keyValue != null) {
            // A lookup that finds nothing is ignored. The value is passed first and the key
            // second.
            panel.navigator.onPairSelected(keyValue.getValue(), keyValue.getKey());
        }
    }
}

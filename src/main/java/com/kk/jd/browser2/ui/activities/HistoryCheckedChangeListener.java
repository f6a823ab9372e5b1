package com.kk.jd.browser2.ui.activities;

import android.content.ContentResolver;
import android.widget.CompoundButton;

import com.kk.jd.browser2.data.model.KeyValue;
import com.kk.jd.browser2.providers.BookmarkProvider;

/**
 * The star of a history row bookmarks its page, or takes the bookmark away; the star's tag holds
 * the row id.
 */
final class HistoryCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    HistoryCheckedChangeListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The star's tag must hold the id as a Long, or the cast fails.
        long id = (Long) buttonView.getTag();
        ContentResolver resolver = this.activity.getContentResolver();
        if (isChecked) {
            KeyValue page = BookmarkProvider.getBookmark(resolver, id);
            // The bookmark keeps the history row's id, with its key as the title and its value as
            // the URL.
            BookmarkProvider.saveBookmark(resolver, id, page.getKey(), page.getValue());
        } else {
            BookmarkProvider.deleteBookmark(resolver, id);
        }
    }

    final HistoryActivity activity;
}

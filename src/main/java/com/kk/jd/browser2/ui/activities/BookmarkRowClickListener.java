/*
 * Handles a tap on a bookmark row. In edit mode it flips the row's checkbox; otherwise it opens
 * the URL of the bookmark found by the row id.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.data.model.KeyValue;
import com.kk.jd.browser2.providers.BookmarkProvider;

final class BookmarkRowClickListener implements AdapterView.OnItemClickListener {
    BookmarkRowClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyValue keyValue = BookmarkProvider.getBookmark(this.activity.getContentResolver(), id);
        if (this.activity.adapter.isEditMode()) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.bookmark_check);
            // The check is flipped on each tap, so a second tap on the same row unchecks that
            // row's box.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        } else if (keyValue != null) {
            this.activity.currentUrl = keyValue.getValue();
            BookmarkActivity.openBookmarkUrl(this.activity, this.activity.currentUrl);
        } else {
            // When no bookmark matches the row id, a fixed search page is opened instead.
            this.activity.currentUrl = "http://www.google.com/";
            BookmarkActivity.openBookmarkUrl(this.activity, this.activity.currentUrl);
        }
    }

    final BookmarkActivity activity;
}

/*
 * Deletes the checked entries from the history store, then removes their rows from the list and
 * resets the selection.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.providers.BookmarkProvider;

import java.util.Iterator;
import java.util.Map;

/**
 * Deletes the selected entries from history and from the list.
 */
final class HistoryEditClearClickListener implements View.OnClickListener {
    HistoryEditClearClickListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each selected tag is an entry id stored as a Long.
        for (Object id : this.activity.selectedItems) {
            BookmarkProvider.deleteHistoryItem(this.activity.getContentResolver(), (Long) id);
        }
        // The iterator's own remove drops rows while looping without a
        // ConcurrentModificationException; a row goes when its map's "id" is selected.
        for (Iterator it = this.activity.items.iterator(); it.hasNext();) {
            if (this.activity.selectedItems.contains(((Map) it.next()).get("id"))) {
                it.remove();
            }
        }
        // The selection is cleared only after the row loop, which still needs it.
        this.activity.selectedItems.clear();
        this.activity.editAdapter.clearSelection();
        this.activity.listView.setAdapter(this.activity.editAdapter);
        // Once the last row is gone, the empty layout is shown.
        if (this.activity.items.isEmpty()) {
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    final HistoryEditActivity activity;
}

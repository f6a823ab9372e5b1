/*
 * Toggles between selecting every row and selecting none, and updates the button label to match.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;

import java.util.Map;

/**
 * Selects every entry, or, on the next tap, none.
 */
final class HistoryEditSelectAllClickListener implements View.OnClickListener {
    HistoryEditSelectAllClickListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both branches start from an empty selection, so no id is ever added twice.
        this.activity.selectedItems.clear();
        // While the flag is true this tap selects everything; for example, three rows put all
        // three ids in selectedItems and the button shows cancel.
        if (this.activity.allSelected) {
            this.activity.editAdapter.selectAll();
            for (Object item : this.activity.items) {
                this.activity.selectedItems.add(((Map) item).get("id"));
            }
            this.activity.selectAllButton.setText(R.string.cancel);
        } else {
            this.activity.editAdapter.clearSelection();
            this.activity.selectAllButton.setText(R.string.select_bookmark_all);
        }
        // Flipped after the branch so the next tap takes the other one.
        this.activity.allSelected = !this.activity.allSelected;
        // Setting the adapter again redraws the boxes.
        this.activity.listView.setAdapter(this.activity.editAdapter);
    }

    final HistoryEditActivity activity;
}

package com.kk.jd.browser2.ui.activities;

import android.widget.CompoundButton;

/**
 * Keeps selectedItems in step with the row check boxes; each box's tag holds its entry id.
 */
final class HistoryEditCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    HistoryEditCheckedChangeListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be the same kind of object as the items' "id" values, or the later contains
        // checks never match.
        Object id = buttonView.getTag();
        if (!isChecked) {
            this.activity.selectedItems.remove(id);
        } else if (!this.activity.selectedItems.contains(id)) {
            this.activity.selectedItems.add(id);
        }
    }

    final HistoryEditActivity activity;
}

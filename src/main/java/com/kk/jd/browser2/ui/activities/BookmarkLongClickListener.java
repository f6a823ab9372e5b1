/*
 * Long-pressing any row switches the bookmark screen into edit mode. The adapter is flagged and
 * reattached so every row redraws, and the delete, complete and select-all controls appear.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.kk.jd.browser2.R;

final class BookmarkLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookmarkActivity activity;

    BookmarkLongClickListener(final BookmarkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView adapterView, final View view, final int position, final long id) {
        this.activity.adapter.setEditMode(true);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.clearButton.setText(R.string.delete);
        this.activity.completeButton.setVisibility(View.VISIBLE);
        this.activity.selectAllButton.setVisibility(View.VISIBLE);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}

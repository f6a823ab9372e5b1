/*
 * Leaves edit mode without deleting anything. The checks are reset, the clear button gets its
 * clear-all label, and the selection buttons are hidden.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;

final class EndSelectionClickListener implements View.OnClickListener {
    EndSelectionClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	this.activity.adapter.setEditMode(false);
    	this.activity.adapter.resetCheckedStates();    	    	

    	this.activity.clearButton.setText(R.string.clear_all);	    	
	    this.activity.selectAllButton.setVisibility(View.GONE);
	    this.activity.completeButton.setVisibility(View.GONE);
    	
	    // Setting the adapter again makes the list redraw its rows in the new mode.
	    this.activity.listView.setAdapter(this.activity.adapter);
    }

    final BookmarkActivity activity;
}

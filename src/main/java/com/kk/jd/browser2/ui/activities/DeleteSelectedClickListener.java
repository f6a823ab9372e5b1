/*
 * Deletes the checked bookmarks after the user confirms, then leaves edit mode and resets the
 * selection buttons.
 */
package com.kk.jd.browser2.ui.activities;

import android.view.View;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.providers.BookmarkProvider;

final class DeleteSelectedClickListener implements View.OnClickListener {
    DeleteSelectedClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
        if (this.activity.items.size() > 0) {
	    	for (int i = 0; i < this.activity.items.size(); i++) {
	        	long id;
	        	id = (Long) this.activity.items.get(i);
	        	BookmarkProvider.deleteBookmark(this.activity.getContentResolver(), id);
	    	}
	    	
	    	// When the selection covers every row in the cursor, for example 5 rows with 5
	    	// selected, the list is now empty, so the empty layout replaces the clear button.
	    	if (this.activity.cursor.getCount() == this.activity.items.size()) {
	    		this.activity.emptyLayout.setVisibility(View.VISIBLE);
	    		this.activity.clearButton.setVisibility(View.GONE);
	    	}
	    		
	    	this.activity.adapter.setEditMode(false);
	    	this.activity.adapter.resetCheckedStates();

	    	this.activity.clearButton.setText(R.string.clear);	    	
		    this.activity.completeButton.setVisibility(View.GONE);
		    this.activity.selectAllButton.setVisibility(View.GONE);
	
		    // The selection is cleared last, because its size is still needed for the empty check
		    // above.
		    this.activity.items.clear();
		}
    }

    final BookmarkActivity activity;
}

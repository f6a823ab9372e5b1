/*
 * Keeps the bookmark screen's list of selected ids in step with the row checkboxes. Checking a box
 * adds its row's id once, and unchecking it removes the matching entries.
 */
package com.kk.jd.browser2.ui.activities;

import android.widget.CompoundButton;

final class BookmarkCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    BookmarkCheckChangeListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	// The row's bookmark id is read from the button tag, so each checkbox must carry a Long
    	// tag before this listener fires.
    	long id = (Long) buttonView.getTag();

        if (isChecked) {
        	Boolean exist = false;

        	if (this.activity.items != null) {
		        for (int i = 0; i < this.activity.items.size(); i++) {
		        	if ((Long) this.activity.items.get(i) == id) {
		        		exist = true;
		        	}
		        }
        	}

        	if (!exist) {
        		this.activity.items.add(id);
        	}        		
        } else {
        	if (this.activity.items != null) {
	        	for (int i = 0; i < this.activity.items.size(); i++) {
	        		if ((Long) this.activity.items.get(i) == id) {
	        			this.activity.items.remove(i);
	        		}
	        	}
        	}
        }
    }

    final BookmarkActivity activity;
}

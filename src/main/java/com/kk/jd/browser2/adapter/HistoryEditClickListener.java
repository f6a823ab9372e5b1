/*
 * Records a checkbox's current checked state in its adapter's checkedStates under the row position
 * captured when the row was bound, so the next getView for that position restores it.
 */
package com.kk.jd.browser2.adapter;

import android.view.View;
import android.widget.CheckBox;

final class HistoryEditClickListener implements View.OnClickListener {
    private final CheckBox checkBox;
    private final int position;
    final HistoryEditAdapter adapter;
   HistoryEditClickListener(HistoryEditAdapter adapter,CheckBox cb, int position) {
     this.adapter=adapter;
        this.checkBox = cb;
        this.position = position;
    }


    @Override
    public final void onClick(View v) {
        if (this.checkBox.isChecked())
            adapter.checkedStates.put(this.position, this.checkBox.isChecked());
        else
        	adapter.checkedStates.put(this.position, this.checkBox.isChecked());
        
    }
}

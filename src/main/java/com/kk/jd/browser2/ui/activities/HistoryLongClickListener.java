/*
 * Handles long presses on the grouped history list: an entry press records its group and child
 * positions and opens the drop-down menu; a day-group press opens the edit screen with the ids of
 * all that group's entries.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

/**
 * A long press on an entry keeps its positions and shows the share / delete menu; on a day group
 * it opens the edit screen for that group's entries (request 4 reloads the list).
 */
final class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    HistoryLongClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The flat list position counts visible group and child rows together, so it is converted
        // to a packed group/child position first.
        long packed = this.activity.historyList.getExpandableListPosition(position);
        // The group is recorded for both entry and group presses.
        this.activity.groupPosition = ExpandableListView.getPackedPositionGroup(packed);
        if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            // The menu's actions read groupPosition and childPosition, so both are stored before
            // it is shown.
            this.activity.childPosition = ExpandableListView.getPackedPositionChild(packed);
            this.activity.contextMenu.showAsDropDown(view);
        } else {
            ExpandableListAdapter adapter = this.activity.historyList.getExpandableListAdapter();
            ArrayList<String> children = new ArrayList<String>();
            // The child ids are sent as strings because the extra is a string list.
            for (int i = 0; i < adapter.getChildrenCount(this.activity.groupPosition); i++) {
                children.add(String.valueOf(adapter.getChildId(this.activity.groupPosition, i)));
            }
            Intent intent = new Intent(this.activity, HistoryEditActivity.class);
            intent.putStringArrayListExtra("groupChildren", children);
            intent.putExtra("groupTitle", adapter.getGroup(this.activity.groupPosition).toString());
            // Request code 4 lets the result come back to this screen.
            this.activity.startActivityForResult(intent, 4);
        }
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }

    final HistoryActivity activity;
}

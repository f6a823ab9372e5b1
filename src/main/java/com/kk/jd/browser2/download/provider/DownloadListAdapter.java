/*
 * Builds the two child lists from the download cursor and draws them for an ExpandableListView,
 * with headers from string resources and rows showing file name, status text and a check box. Each
 * rebuild makes new DownloadEntry objects and takes their checked state from the list's
 * selectedIds, so a selection survives a requery. The constructor fills the lists at once. The
 * cursor must carry _id, status and path columns, or the rebuild throws.
 */
package com.kk.jd.browser2.download.provider;

import android.app.DownloadManager;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kk.jd.browser2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download list: group 0 holds the downloads not done yet, group 1 the finished ones. The
 * entries are read again from the cursor on every notifyDataSetChanged.
 */
public class DownloadListAdapter extends BaseExpandableListAdapter {
    /**
     * Also the Context for strings and inflation, and the source of selectedIds and of the check
     * box click listener.
     */
    private final DownloadList list;
    /**
     * CursorContentObserver requeries this same cursor in place; the adapter only rereads it and
     * never replaces it.
     */
    final Cursor cursor;
    /**
     * ItemClickListener calls this on every check box click, so it must be set before selection
     * mode shows the boxes.
     */
    DownloadSelectionListener selectionListener;
    boolean selectionMode = false;
    /**
     * Both lists are cleared and refilled on each rebuild, and the getters hand them out directly,
     * so any held reference sees the new contents.
     */
    private final List<DownloadEntry> firstGroupEntries = new ArrayList<DownloadEntry>();
    private final List<DownloadEntry> secondGroupEntries = new ArrayList<DownloadEntry>();

    public DownloadListAdapter(DownloadList list, Cursor cursor) {
        this.list = list;
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    public void setSelectionListener(DownloadSelectionListener listener) {
        selectionListener = listener;
    }

    public List<DownloadEntry> getFirstGroupEntries() {
        return firstGroupEntries;
    }

    public List<DownloadEntry> getSecondGroupEntries() {
        return secondGroupEntries;
    }

    /**
     * A position past the end gives null rather than an exception.
     */
    public DownloadEntry getFirstGroupEntry(int position) {
        return position < firstGroupEntries.size() ? firstGroupEntries.get(position) : null;
    }

    public DownloadEntry getSecondGroupEntry(int position) {
        return position < secondGroupEntries.size() ? secondGroupEntries.get(position) : null;
    }

    @Override
    public void notifyDataSetChanged() {
        firstGroupEntries.clear();
        secondGroupEntries.clear();
        // Rewinding to -1 makes moveToNext start at row 0, even when an earlier pass left the
        // cursor at its end.
        for (cursor.moveToPosition(-1); cursor.moveToNext();) {
            DownloadEntry te = new DownloadEntry();
            te.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            te.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            te.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            // Each rebuild makes new entries, so checked has to come from selectedIds and not from
            // the old objects.
            te.checked = list.selectedIds.contains(te.id);
            (te.status == DownloadManager.STATUS_SUCCESSFUL ? secondGroupEntries : firstGroupEntries).add(te);
        }
        // Observers are told only after both lists are full, so the view never reads half-built
        // lists.
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Fixed at two so both headers show even when a group is empty.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupPosition == 0 ? firstGroupEntries.size() : secondGroupEntries.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.getString(groupPosition == 0 ? R.string.download_running : R.string.download_finished);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition == 0 ? getFirstGroupEntry(childPosition) : getSecondGroupEntry(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return ((DownloadEntry) getChild(groupPosition, childPosition)).id;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself.
            convertView = LayoutInflater.from(list).inflate(R.layout.download_group, parent, false);
        }
        ((TextView) convertView).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(list).inflate(R.layout.download_item, parent, false);
        }
        DownloadEntry te = (DownloadEntry) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.download_title)).setText(new File(te.path).getName());
        // Status 4 shows paused, 16 shows failed and 8 shows success; any other status, such as
        // pending 1 or running 2, shows running.
        int status = te.status == DownloadManager.STATUS_PAUSED ? R.string.download_paused
                : te.status == DownloadManager.STATUS_FAILED ? R.string.download_failed
                : te.status == DownloadManager.STATUS_SUCCESSFUL ? R.string.success : R.string.download_running;
        ((TextView) convertView.findViewById(R.id.download_status)).setText(status);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.download_check);
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(te.checked);
        // Row views are recycled, so the tag and the check box state are reset on every bind; the
        // tag lets ItemClickListener update this exact entry.
        checkBox.setTag(te);
        checkBox.setOnClickListener(list.clickListener);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

/*
 * Activity listing downloads in an expandable list with two groups, in progress (group 0) and
 * completed (group 1), backed by cursors from DownloadQuery. Tapping a group 0 entry pauses,
 * resumes or retries it. Tapping a group 1 entry opens the file with a viewer chosen by its
 * extension. A long press pauses running downloads and switches the adapter into selection mode;
 * after that, taps toggle ids in selectedIds and updateButtons keeps the delete and select-all
 * buttons in step. Observers are registered in onResume and removed in onPause.
 */
package com.kk.jd.browser2.download.provider;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.BackClickListener;
import com.kk.jd.browser2.utils.DialogUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DownloadList extends Activity implements AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener, DownloadSelectionListener {

    ExpandableListView listView;
    private View emptyView;
    Button saveButton;
    LinearLayout backButton;
    Button selectAllButton;
    Button removeAllButton;
    Dialog dialog = null;
    
    DownloadListAdapter adapter;
    DownloadQuery downloadQuery;
    private Cursor cursor;
    private Cursor sizeCursor;
    private int idColumn;
    
    private boolean sortedBySize = false;
    boolean allSelected = false;
    /**
     * Static, so the double-tap guard in onChildClick carries over across instances of this
     * activity.
     */
    private static long lastClickTime =0;
    
    /**
     * Holds the ids of checked entries as boxed Long values, shared by the click handlers,
     * updateButtons and the saved instance state.
     */
    Set selectedIds = new HashSet();

    private CursorContentObserver contentObserver = new CursorContentObserver(this);
    private CursorDataSetObserver dataSetObserver = new CursorDataSetObserver(this);

    View.OnClickListener clickListener = new ItemClickListener(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download_expendlist);

        listView = (ExpandableListView) findViewById(R.id.expandableListView);
        listView.setOnChildClickListener(this);
        listView.setOnItemLongClickListener(this);
		emptyView = findViewById(R.id.empty);
        saveButton = (Button)findViewById(R.id.save);
		saveButton.setOnClickListener(new SaveClickListener(this));
		selectAllButton = (Button)findViewById(R.id.selectall);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		backButton = (LinearLayout)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new BackClickListener(this));
        removeAllButton = (Button)findViewById(R.id.remove_all);
		removeAllButton.setOnClickListener(new RemoveAllClickListener(this));

        downloadQuery = new DownloadQuery(getContentResolver(), getPackageName());
        // prepare is called before any query is run on downloadQuery.
        downloadQuery.prepare();

        QueryBuilder qb = new QueryBuilder().sortByDefault();
        cursor = downloadQuery.query(qb);

        // A second cursor over the same query, ordered by total_size.
        sizeCursor = downloadQuery.query(qb.orderBy("total_size"));

        // If either query returns null, no adapter is attached, and the screen falls through to
        // the empty view.
        if (hasCursors()) {
        	startManagingCursor(cursor);
            startManagingCursor(sizeCursor);
            adapter = new DownloadListAdapter(this, cursor);
            listView.setAdapter(adapter);
            adapter.setSelectionListener(this);
            refreshList();
        }

        updateEmptyView();
        // AppSettings is initialized here when needed, because the night mode check below reads
        // its instance.
        if(AppSettings.getInstance() == null) {
			AppSettings.init(getApplicationContext());
		}
        
        if(AppSettings.getInstance().isNightMode()) {
        	RelativeLayout layou = (RelativeLayout)findViewById(R.id.layout_top);
        	RelativeLayout listLayout = (RelativeLayout)findViewById(R.id.download_expandlist_layout);
        	RelativeLayout buttonBar = (RelativeLayout)findViewById(R.id.button_bar);
        	TextView backTextView = (TextView)findViewById(R.id.download_back_tv);
        	layou.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
        	buttonBar.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
        	listLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
        	removeAllButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
        	selectAllButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
        	saveButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
        	backTextView.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
        	findViewById(R.id.separator).setBackgroundResource(R.drawable.setting_separator_night);
        }
        startService(new Intent(this, DownloadService.class));
    }
    
    void refreshList() {
        // The refresh is posted to the list view's queue rather than run inline.
        listView.post(new RefreshListRunnable(this));
    }

    private boolean hasCursors() {
        return cursor != null && sizeCursor != null;
    }

    void updateEmptyView() {
        // The list is hidden first and shown again only when the main cursor has rows. A null or
        // empty cursor shows the empty view and hides the remove-all button.
        listView.setVisibility(View.GONE);
        if (cursor != null && cursor.getCount() != 0) {
            if (emptyView !=null) {
                emptyView.setVisibility(View.GONE);
                removeAllButton.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.VISIBLE);
            listView.invalidateViews();
        } else {
            if (emptyView !=null) {
                emptyView.setVisibility(View.VISIBLE);
                removeAllButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCursors()) {
            cursor.registerContentObserver(contentObserver);
            cursor.registerDataSetObserver(dataSetObserver);
            // Both cursors are requeried on resume, so changes made while paused appear.
            cursor.requery();
            sizeCursor.requery();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasCursors()) {
            // Removes exactly the observers that onResume registered, so they stay attached only
            // while the activity is in the foreground.
            cursor.unregisterContentObserver(contentObserver);
            cursor.unregisterDataSetObserver(dataSetObserver);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);

        icicle.putBoolean("isSortedBySize", sortedBySize);
        // The Set is saved as a long[] so it can go into the Bundle. onRestoreInstanceState
        // rebuilds the set from this array.
        icicle.putLongArray("selection", getSelectedIds());
    }

    @Override
    protected void onRestoreInstanceState(Bundle icicle) {
        super.onRestoreInstanceState(icicle);

        sortedBySize = icicle.getBoolean("isSortedBySize");
        selectedIds.clear();
        for (long id : icicle.getLongArray("selection")) {
        	selectedIds.add(id);
        }

        updateEmptyView();
    }
    
    @Override
	public boolean setItemSelected(long id, boolean flag) {
		if (flag) {
			selectedIds.add(id);
		} else {
			selectedIds.remove(id);
		}
		// Always returns false, whether the id was added or removed.
		return false;
	}
    
    public long[] getSelectedIds() {
		long[] ids = new long[selectedIds.size()];
		int i = 0;
		// The loop is bounded by the array length and advances the iterator once per slot. For
		// example, a set {5, 9} fills a two-element array in the set's iteration order.
		for (Iterator it = selectedIds.iterator(); i < ids.length; i++) {
			ids[i] = ((Long) it.next()).longValue();
		}

		return ids;
	}
    
    void updateButtons() {
		allSelected = false;
		// With nothing selected, remove-all is disabled and greyed out.
		if (selectedIds.size() == 0) {
			removeAllButton.setEnabled(false);
			removeAllButton.setTextColor(0xffcccccc);
		} else {
			removeAllButton.setEnabled(true);
			
			removeAllButton.setTextColor(Color.parseColor("#313131"));
			// Everything counts as selected when the selection size equals the entries of both
			// groups combined. For example, 3 downloading and 4 completed entries with 7 selected
			// switch the label to select-none.
			if (selectedIds.size() == adapter.getSecondGroupEntries().size() + adapter.getFirstGroupEntries().size()) {
				allSelected = true;
				selectAllButton.setText(R.string.select_none);
				return;
			}
		}
		// Reached for an empty or partial selection, so allSelected stays false.
		selectAllButton.setText(R.string.select_bookmark_all);
	}

	// Resumes every paused entry of the downloading group
	static void resumePausedDownloads(DownloadList list) {
		// Only the downloading group is scanned; completed entries are never resumed.
		for (DownloadEntry te : (List<DownloadEntry>) list.adapter.getFirstGroupEntries()) {
			if (te.status == DownloadManager.STATUS_PAUSED) {
				list.downloadQuery.resumeDownload(te.id);
			}
		}
	}
	
	void removeStaleSelections() {
		Set currentSelection = new HashSet();
		// Walks the whole main cursor, leaving it after the last row, and collects the ids that
		// still exist. Any selected id not among them is then dropped from selectedIds.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			currentSelection.add(cursor.getLong(idColumn));
			cursor.moveToNext();
		}

		for (Iterator i = selectedIds.iterator(); i.hasNext();) {
			if (!currentSelection.contains((Long) i.next())) {
				i.remove();
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// In selection mode, a tap flips the entry's checked state, mirrors it on the row's
		// checkbox, and adds or removes its id.
		if (adapter.selectionMode) {
			DownloadEntry te = null;
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.download_check);
            //是下载组
            if(groupPosition == 0){
            	te = adapter.getFirstGroupEntry(childPosition);
            	if(te == null)
            		return false;
            	te.checked = !te.checked;
                checkBox.setChecked(te.checked);
                if (te.checked) {
                    selectedIds.add(te.id);
                } else {
                    selectedIds.remove(te.id);
                }
            //是完成组
            }else if(groupPosition == 1){
            	te = adapter.getSecondGroupEntry(childPosition);
            	if(te == null)
            		return false;
            	te.checked = !te.checked;
                checkBox.setChecked(te.checked);
                if (te.checked) {
                    selectedIds.add(te.id);
                } else {
                    selectedIds.remove(te.id);
                }
            }
			updateButtons();
		}else{
			// A tap within 800 ms of the previous one is consumed without action. For example,
			// taps at 1000 and 1500 ms give dif 500, so the second is ignored. The very first tap
			// only records the time, and a dif of 0 is not ignored.
			long currentTime = System.currentTimeMillis();
			boolean val = false;
			if(lastClickTime ==0){
				lastClickTime = currentTime;
			}else{
				long dif = currentTime - lastClickTime;
				lastClickTime = currentTime;
				if(dif >0 && dif < 800){//两次点击间隔小于800毫秒
					val = true;
				}
			}
			if(val){//如果两次点击间隔小于800毫秒则直接返回true
				return true;
			}
			//是下载组
            if(groupPosition == 0){
            	DownloadEntry te = adapter.getFirstGroupEntry(childPosition);
            	if(te == null)
            		return false;
	            // Any other status does nothing on tap.
	            if (te.status == DownloadManager.STATUS_PAUSED) {//暂停状态，点击开始下载
	            	downloadQuery.resumeDownload(te.id);
	            } else if (te.status == DownloadManager.STATUS_RUNNING) {//下载中，点击暂停下载
	            	downloadQuery.pauseDownload(te.id);
	            } else if (te.status == DownloadManager.STATUS_FAILED) {//出错，点击重新开始下载
	            	downloadQuery.retryDownload(te.id);
	            }
	        //是完成组
            }else if(groupPosition == 1){
            	String path = adapter.getSecondGroupEntry(childPosition).path;
            	File file = new File(path);
		        // A completed entry is opened only if its file still exists on disk.
		        if(file.exists()){//文件存在在打开
		            MimeTypeMap mtm = MimeTypeMap.getSingleton();
		            String mFile = file.getName();
		            // Takes the text after the last dot, lowercased. "Report.PDF" gives "pdf". A
		            // name without a dot gives the whole name, because lastIndexOf returns -1 and
		            // substring starts at 0.
		            String extension = mFile.substring(mFile.lastIndexOf(".")+1).toLowerCase();
		            String mimeType = mtm.getMimeTypeFromExtension(extension);//获取扩展名的MIMETYPE
		            Intent intent = new Intent(Intent.ACTION_VIEW);
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            Uri uri = Uri.fromFile(file);
		            intent.setDataAndType(uri, mimeType);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no app can view the file, a confirm dialog is shown. Other
                        // exceptions are ignored.
                        DialogUtils.showConfirmDialog(DownloadList.this, R.string.vnd_error_message, null, false);
                    }catch(Exception e){
                    	
                    }
		        }
            }else{
            	// Any group other than 0 or 1 is left unhandled.
            	return false;
            }
		}
		return true;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		// A long press enters selection mode only when it is off. It pauses every running
		// download, shows the save and select-all buttons, hides back, and relabels remove-all as
		// delete.
		if (!adapter.selectionMode) {
			List<DownloadEntry> list = adapter.getFirstGroupEntries();
			for (DownloadEntry te : list) {
				if (te.status == DownloadManager.STATUS_RUNNING) {
					downloadQuery.pauseDownload(te.id);
				}
			}
			adapter.selectionMode = true;
			listView.invalidateViews();
			saveButton.setVisibility(View.VISIBLE);
			selectAllButton.setVisibility(View.VISIBLE);
			if (this.allSelected) {
				selectAllButton.setText(R.string.select_none);
			} else {
				selectAllButton.setText(R.string.select_bookmark_all);
			}
			backButton.setVisibility(View.GONE);
			removeAllButton.setText(R.string.delete);
			updateButtons();
			return true;
		}
		// In selection mode a long press is consumed and changes nothing.
		return true;
	}

}

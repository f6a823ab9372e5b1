/*
 * Binds history records, given as HashMaps with an id key, to history_edit_row rows that each
 * carry a checkbox, and tracks each row's checked state by position in checkedStates. getView
 * restores a box's state from that map, and a HistoryEditClickListener writes it back on each tap,
 * so the state survives row recycling.
 */
package com.kk.jd.browser2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HistoryEditAdapter extends SimpleAdapter {
	private Context context;
	private CompoundButton.OnCheckedChangeListener checkListener;
	private List items;
	/**
	 * Keys are Integer positions and values are Boolean; entries exist for every position present
	 * when the adapter was built.
	 */
	Map checkedStates;
	
	public HistoryEditAdapter(Context actx, List aitems, String[] acolumns, int[] fields, CompoundButton.OnCheckedChangeListener checkListener) {
		super(actx, aitems, R.layout.history_edit_row, acolumns, fields);
		this.context = actx;	
		//用户是否选择了某条记录
		this.checkListener = checkListener;
		//按位置保存每条记录的选定状态
		checkedStates = new HashMap();
		this.items = aitems;
        clearSelection();
	}

	/**
	 * Changes only the stored states; rows already on screen show the change once they are
	 * rebound, for example after notifyDataSetChanged.
	 */
	public void selectAll() {
		for (int i = 0; i < this.items.size(); i++) {
			this.checkedStates.put(i, true);
		}		
	}
	
	public void clearSelection() {
		for (int i = 0; i < this.items.size(); i++) {
			this.checkedStates.put(i, false);
		}		
	}
	
	@Override
	public View getView (final int position, View convertView, ViewGroup parent) {
		// SimpleAdapter binds the text columns and handles convertView reuse; only the checkbox
		// and night colors are set here.
		View row = super.getView(position, convertView, parent);
		CheckBox cb = (CheckBox)row.findViewById(R.id.history_edit_row_check);
		if(AppSettings.getInstance().isNightMode()){
			RelativeLayout l_row=(RelativeLayout)row.findViewById(R.id.history_edit_layout);
			TextView title = (TextView)row.findViewById(R.id.history_edit_row_title);
			TextView url = (TextView)row.findViewById(R.id.history_edit_row_url);
			View line=row.findViewById(R.id.history_edit_row_line);
			l_row.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_night_click2));
			title.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
			url.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
			line.setBackgroundColor(context.getResources().getColor(R.color.theme_night_mode_color));
		}
		//防止复用convertViews，即将选定状态的checkbox与position绑定
		cb.setOnCheckedChangeListener(null);
		cb.setOnCheckedChangeListener(checkListener);
		// The tag carries the record's id value so checkListener can tell which record changed.
		cb.setTag(((HashMap)items.get(position)).get("id"));			
		if (this.checkedStates != null)
			// Set selection
			cb.setChecked((Boolean)checkedStates.get(position));		
		// 点击复选框时记录该位置的选定状态
		cb.setOnClickListener(new HistoryEditClickListener(this, cb, position));		
		return row;
	}
}

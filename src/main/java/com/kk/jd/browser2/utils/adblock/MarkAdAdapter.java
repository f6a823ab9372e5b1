/*
 * Backs a list of marked ad rules: each row shows the rule's site and hit count. Its remove button
 * deletes the item from the adapter's list and the rule from AdBlockManager, then refreshes the
 * list. Rows are recycled through a MarkAdViewHolder kept as the view's tag. The list is the
 * caller's own object, so removals change it too.
 */
package com.kk.jd.browser2.utils.adblock;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class MarkAdAdapter extends BaseAdapter {

	List mListItems = null;
	private Context mContext;
	private List mViewPageItem = new ArrayList();
	private Boolean editMode = false;

	public MarkAdAdapter(Context context, List list) {
		mContext = context;
		mListItems = list;
	}

	public int getCount() {
		return mListItems.size();
	}

	public boolean getEditMode() {
		return editMode;
	}

	public Object getItem(int position) {
		return mListItems.get(position);
	}

	/**
	 * Ids are positions, so they shift after a removal.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final AdRuleItem item = (AdRuleItem) this.getItem(position);
		MarkAdViewHolder vh = null;

		if (convertView == null) {
			vh = new MarkAdViewHolder();
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.marking_ad_item, null);
			vh.title = (TextView) convertView
					.findViewById(R.id.origin_site);
			vh.hittimes = (TextView) convertView
					.findViewById(R.id.hit_times);
			vh.removeButton = (Button) convertView
					.findViewById(R.id.remove);
			vh.removeButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Removes the item by index before deleting the rule by hash, then
							// notifyDataSetChanged redraws the shorter list.
							mListItems.remove(position);
							AdBlockManager.getInstance().removeAdRule(item.getRule_hash());
							notifyDataSetChanged();
						}
					});

			convertView.setTag(vh);
		} else {

			vh = (MarkAdViewHolder) convertView.getTag();
			// A recycled view still carries a listener bound to the position and item it last
			// showed, so a fresh one is set here; otherwise the wrong row would be removed.
			vh.removeButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							mListItems.remove(position);
							AdBlockManager.getInstance().removeAdRule(item.getRule_hash());
							notifyDataSetChanged();
						}
					});
		}

		convertView.setTag(vh);

		// Night mode takes its font color from the resources of BrowserMainActivity's instance,
		// while day mode uses light gray.
		if (AppSettings.getInstance().isNightMode()) {
			convertView.setBackgroundColor(Color.TRANSPARENT);
			vh.title.setTextColor(BrowserMainActivity
					.getInstance()
					.getResources()
					.getColor(
							R.color.theme_night_mode_color_font));
			vh.hittimes
			.setTextColor(BrowserMainActivity
					.getInstance()
					.getResources()
					.getColor(
							R.color.theme_night_mode_color_font));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
			vh.title.setTextColor(Color.LTGRAY);
			vh.hittimes.setTextColor(Color.LTGRAY);
		}
		vh.title.setText(String.format(MarkAdAdapter.this.mContext.getString(R.string.web_site), item.getOrigin_site()));
		// The hit count is passed as text to the hit_times format.
		vh.hittimes.setText(String.format(
				MarkAdAdapter.this.mContext.getString(R.string.hit_times), item.getHit_times()+""));
		return convertView;
	}

	public void setEditMode(boolean mode) {
		this.editMode = mode;
		this.notifyDataSetChanged();
	}

	/**
	 * Does not refresh the view; call notifyDataSetChanged after swapping the list.
	 */
	public void setList(List list) {
		mListItems = list;
	}

}

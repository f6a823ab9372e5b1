/*
 * Lists CardItem cards for the launcher's add screen, each row showing a name, url, network-loaded
 * icon and an add button. Cards already on the start page are flagged in the constructor, and
 * getView then shows those with the added icon and a button that does nothing, while the others
 * get the shared add listener. The button's tag is the card itself, so the one listener can tell
 * which card was tapped.
 */
package com.kk.jd.browser2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.data.model.StartPageItem;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.card.model.CardItem;
import com.kk.jd.browser2.utils.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists cards that can be added. A card whose url is a start page item's path is marked added,
 * and its button gets no listener.
 */
public final class LauncherAddAdapter extends BaseAdapter{
    private Activity activity;
    private LayoutInflater inflater;
    private List items;
    private View.OnClickListener addClickListener;
    /**
     * Volley loader that fetches and caches icons for NetworkImageView; it is fetched again in
     * getView if it is null.
     */
    private ImageLoader imageLoader = BitmapCache.getInstance().getImageLoader();
	public LauncherAddAdapter(Activity activity, List items, ArrayList startPageItems, View.OnClickListener addClickListener) {
	  super();
	  this.activity = activity;

	  this.items = items;

	  this.addClickListener = addClickListener;
	  //判断是否已经添加过
	  // Sets the flag on the passed CardItem objects themselves. Each card is compared with every
	  // start page item. card.getUrl() must be non-null.
	  for (Iterator it = items.iterator(); it.hasNext();) {
		   CardItem card = (CardItem) it.next();
		   for (Iterator it2 = startPageItems.iterator(); it2.hasNext();) {
		    StartPageItem currentItem = (StartPageItem) it2.next();
		    if (card.getUrl().equals(currentItem.getPath())) {
		     card.setSelected(true);
		    }
		   }
	  }
	}
	
	@Override
	public int getCount() {
		return items.size();
	 }

	 @Override
	 public Object getItem(int position) {
	  return items.get(position);
	 }

	 @Override
	 public long getItemId(int position) {
		 // Ids are positions, so they change if the list changes.
		 return position;
	 }

	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {
	  if (inflater == null) {
			  inflater = (LayoutInflater) activity
				    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 }

	  FeedHolder holder = null;
	  
	  if (convertView == null) {
	   convertView = inflater.inflate(R.layout.feed_item, null);
	   holder = new FeedHolder(this);
	   // Night colors are applied only when a row is first inflated; recycled rows keep the colors
	   // they were created with.
	   if (AppSettings.getInstance().isNightMode()) {
	    	convertView.setBackgroundColor(activity.getResources().getColor(R.color.theme_night_mode_color));
		    convertView.findViewById(R.id.separator).setBackgroundColor(activity.getResources().getColor(R.color.theme_night_mode_color_border));
		    ((TextView) convertView.findViewById(R.id.name)).setTextColor(activity.getResources().getColor(R.color.theme_night_mode_color_font));
	   }
	   holder.titleView = (TextView) convertView.findViewById(R.id.name);
	   holder.urlView = (TextView) convertView.findViewById(R.id.url);
	   holder.iconView = (NetworkImageView) convertView.findViewById(R.id.icon);
	   holder.addButton = (ImageButton) convertView.findViewById(R.id.button_search);
	   convertView.setTag(holder);
	  } else {
	   holder = (FeedHolder) convertView.getTag();
	  }


	  if (imageLoader == null) {
	   imageLoader = BitmapCache.getInstance().getImageLoader();
	  }

	  CardItem item = (CardItem) items.get(position);

	  holder.titleView.setText(item.getName());
	  holder.urlView.setText(item.getUrl());
	  // NetworkImageView loads the icon through the shared loader and its cache.
	  holder.iconView.setImageUrl(item.getIconUrl(), imageLoader);
	  // The tag holds the card so addClickListener can read which card its button belongs to.
	  holder.addButton.setTag(item);
	
	  if (item.isSelected()) {
	   // Removing the listener and clickability keeps an already added card from being added
	   // twice.
	   holder.addButton.setOnClickListener(null);
	   holder.addButton.setClickable(false);
	   holder.addButton.setImageResource(R.drawable.btn_added);
	  }else {
	   // setOnClickListener also makes the button clickable again, which matters when a recycled
	   // row previously held an added card.
	   holder.addButton.setOnClickListener(addClickListener);
	   holder.addButton.setImageResource(R.drawable.btn_add);
	  }
	 
	  return convertView;
	 }
	
	
}

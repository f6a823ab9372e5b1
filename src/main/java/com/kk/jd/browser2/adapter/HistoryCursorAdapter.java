/*
 * Presents history rows from a cursor as an expandable list grouped by DateSorter date bins, from
 * today to older. The constructor counts the rows in each bin in one pass; visible group positions
 * are mapped onto the non-empty bins, and a child is reached by adding the sizes of earlier bins
 * to its offset and moving the shared cursor there. Rows must be ordered so their bin index never
 * falls, newest first, because each bin is treated as one contiguous run.
 */
package com.kk.jd.browser2.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DateSorter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.data.model.HistoryEntry;
import com.kk.jd.browser2.ui.activities.AppSettings;

public final class HistoryCursorAdapter extends BaseExpandableListAdapter {
  
    /**
     * groupCount is the number of non-empty bins; groupCounts holds the row count of each of the
     * DateSorter.DAY_COUNT bins, zeros included.
     */
    private int groupCount; private int[] groupCounts; private Context context;private int dateColumn;
    private LayoutInflater inflater = null; private int thumbnailSize;
	private DateSorter dateSorter; private Cursor cursor; private int idColumn;
    private android.widget.CompoundButton.OnCheckedChangeListener checkedListener;
   
    public HistoryCursorAdapter(Context context, CompoundButton.OnCheckedChangeListener checkedListener, Cursor cursor,
			int dateColumn, int thumbnailSize) {
		super();
		this.context = context;
		this.checkedListener = checkedListener;
		this.cursor = cursor;
		this.dateColumn = dateColumn;
		this.thumbnailSize = thumbnailSize;
		this.dateSorter = new DateSorter(this.context);
		// Throws at construction if the cursor has no _id column; getChildId reads ids from this
		// index.
		this.idColumn = cursor.getColumnIndexOrThrow("_id");
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		computeGroupCounts();
	}

	@Override
    public Object getChild(int groupPosition, int childPosition) {
        moveToChild(groupPosition, childPosition);
        // Reads the row moveToChild just selected; columns are looked up by name on each call, and
        // a bookmark value above 0 becomes the pinned flag.
        return new HistoryEntry(cursor.getLong( cursor.getColumnIndex("_id")), 
		    cursor.getString(cursor.getColumnIndex("title")),
			cursor.getString(cursor.getColumnIndex("url")),
			cursor.getInt(cursor.getColumnIndex("bookmark")) > 0,
			cursor.getBlob(cursor.getColumnIndex("favicon")));
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        if (moveToChild(groupPosition, childPosition)) {
           return getLongColumn(this.idColumn);
        } else {
           return 0;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no colors or
        // listeners carry over from another row.
        View row = this.inflater.inflate(R.layout.history_row, null, false);
        // The tag encodes both positions as group*100+child; for example group 2, child 7 gives
        // 207.
        row.setTag(Integer.valueOf((groupPosition * 100 + childPosition)));
        TextView title = (TextView) row.findViewById(R.id.history_row_title);
        HistoryEntry historyentry=(HistoryEntry) getChild(groupPosition, childPosition);
        title.setText(historyentry.getTitle());
        
        TextView url = (TextView) row.findViewById(R.id.history_row_url);
        url.setText(historyentry.getUrl());
      
        CheckBox star = (CheckBox) row.findViewById(R.id.history_row_bookmark_star);
        star.setTag(Long.valueOf(historyentry.getId()));
        // Removing the listener first keeps setChecked from reporting this programmatic change to
        // checkedListener; it is reattached afterwards so user taps still reach it, and the star's
        // tag carries the entry id.
        star.setOnCheckedChangeListener(null);
        star.setChecked(historyentry.isPinned());
        star.setOnCheckedChangeListener(this.checkedListener);

        ImageView thumb = (ImageView) row.findViewById(R.id.history_row_thumbnail);
        Bitmap byteThumb=historyentry.getIcon();
        if (byteThumb!= null) {
            // The icon is drawn scaled into a thumbnailSize square bitmap so every thumbnail has
            // the same size; a missing icon shows the default web drawable.
            BitmapDrawable d = new BitmapDrawable(byteThumb);
            Bitmap mask_bmp = Bitmap.createBitmap(thumbnailSize, thumbnailSize,Bitmap.Config.ARGB_4444);  
            Canvas canvas = new Canvas(mask_bmp); 
            d.setBounds(0, 0, thumbnailSize, thumbnailSize);
            d.draw(canvas); 
            thumb.setImageBitmap(mask_bmp);
        } else { 
            thumb.setImageResource(R.drawable.ic_web_holo_dark_big);
        }
        // Only night mode needs overriding, since a freshly inflated row already carries the
        // layout's day colors.
        if(AppSettings.getInstance().isNightMode()){
			RelativeLayout l_row=(RelativeLayout)row.findViewById(R.id.history_row_layout);
			TextView title1 = (TextView)row.findViewById(R.id.history_row_title);
			TextView url1 = (TextView)row.findViewById(R.id.history_row_url);
			View line=row.findViewById(R.id.history_row_line);
			line.setBackgroundColor(context.getResources().getColor(R.color.theme_night_mode_color_title));
			l_row.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_night_click2));
			title1.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
			url1.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
		}
        
        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groupCounts[mapGroupPosition(groupPosition)];
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Switches on the bin index, not the visible position, so each label names a bin that has
        // rows.
        switch (mapGroupPosition(groupPosition)) {
            case 0:
            	return context.getResources().getString(R.string.today);
                
            case 1:
            	return context.getResources().getString(R.string.yesterday);
               
            case 2:
            	return context.getResources().getString(R.string.last_seven_days);
                
            case 3:
            	return context.getResources().getString(R.string.last_month);
               
            case 4:
            	return context.getResources().getString(R.string.older);
             
            default:
            	return context.getResources().getString(R.string.older);
                
        }
    }

    @Override
    public int getGroupCount() {
        return this.groupCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
     View view = convertView;
	  if (view == null) {
	   LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   view = inflater.inflate(R.layout.history_group, null);
	  }
	  ImageView image=(ImageView)view.findViewById(R.id.image_left);
	  View line1=view.findViewById(R.id.history_group_line);
	    image.setBackgroundResource(R.drawable.downloading);
	    TextView tv = (TextView) view.findViewById(R.id.title);
	   tv.setText(getGroup(groupPosition).toString());
	   ImageView image1=(ImageView)view.findViewById(R.id.image_right);
	   if(isExpanded){
			   image1.setBackgroundResource(R.drawable.arrow_down);
	   }else{
			   image1.setBackgroundResource(R.drawable.arrow_right);
	  	}
		   if(AppSettings.getInstance().isNightMode()){
					View line=view.findViewById(R.id.history_group_line);
					LinearLayout l_group=(LinearLayout)view.findViewById(R.id.history_group_layout);
					line.setBackgroundColor(context.getResources().getColor(R.color.theme_night_mode_color_title));
					line1.setBackgroundColor(context.getResources().getColor(R.color.theme_night_mode_color_title));
					l_group.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_night_click2));
					tv.setTextColor(context.getResources().getColor(R.color.theme_night_mode_color_font));
			   }
	   return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private long getLongColumn(int columnIndex) {
        return cursor.getLong(columnIndex);
    }

    private void computeGroupCounts() {
        // Bins start at zero and are filled in cursor order; an empty cursor leaves groupCount at
        // 0 and every bin empty.
        int[] bins = new int[DateSorter.DAY_COUNT];
        for (int i = 0; i < DateSorter.DAY_COUNT; i++) {
            bins[i] = 0;
        }
        this.groupCount = 0;
        Cursor c = this.cursor;
        int currentGroup = -1;	//初始值
        if (c.moveToFirst() && (c.getCount() > 0)) {
            while (!c.isAfterLast()) {	//循环所有记录
                long createdTime = getLongColumn(dateColumn);
                
                int tgroup = dateSorter.getIndex(createdTime);
                // A new group starts whenever the row's bin index exceeds the current one; a row
                // with a lower index is counted into the current bin.
                if (tgroup > currentGroup) {
                    this.groupCount++;
                    // 最后一组包含剩余的全部记录
                    if (tgroup == DateSorter.DAY_COUNT - 1) {
                        // Once a row reaches the oldest bin, every remaining row is taken to
                        // belong there and counted at once as total rows minus the current
                        // position. Example: bin indexes 0,0,2,4,4 give groupCounts [2,0,1,0,2]
                        // and groupCount 3, the last two rows counted here as 5 minus 3.
                        bins[tgroup] = c.getCount() - c.getPosition();
                        break;
                    }
                    currentGroup = tgroup;
                }

                bins[currentGroup]++;

                c.moveToNext();
            }
        }
        this.groupCounts = bins;
    }
    
     // 从子元素，既所有元素一维排列中根据组别和组内偏移定位db游标
    private boolean moveToChild(int groupPosition, int childPosition) {
        boolean find = false;
        Cursor c = this.cursor;
        if (!c.isClosed()) {
            // 将组位置映射到数组下标
            int mappedPosition = mapGroupPosition(groupPosition);
           
            // The target row is the child offset plus the sizes of all bins before the mapped one.
            // With groupCounts [2,0,1,0,2], group 1 maps to bin 2, so child 0 is row 0+2+0 = 2.
            int targetPosition = childPosition;
            for (int i = 0; i < mappedPosition; i++) {
                targetPosition += this.groupCounts[i];
            }
           //把游标移动到相应位置
            find = this.cursor.moveToPosition(targetPosition);
        }
        // False when the cursor is closed or the target row is out of range.
        return find;
    }
    
    private int mapGroupPosition(int groupPosition) {
        int mappedPosition = 0;
        if ((groupPosition >= 0) && (groupPosition < DateSorter.DAY_COUNT)) {
            if (DateSorter.DAY_COUNT == this.groupCount || this.groupCount == 0) {
                mappedPosition = groupPosition;
            } else {
                // 跳过没有记录的组
                int count = groupPosition;
                mappedPosition = -1;
                // Walks the bins, counting down once per non-empty bin until groupPosition+1 have
                // been passed; the last bin visited is the answer. With groupCounts [2,0,1,0,2],
                // position 1 passes bin 0, skips bin 1 and stops at bin 2.
                while (count >= 0) {
                    mappedPosition++;
                    if (this.groupCounts[mappedPosition] != 0) {
                       count--;
                   }
                }
            }
        } else {
            // Positions outside 0 to DAY_COUNT-1 fail here; positions must also stay below
            // groupCount, since the walk needs that many non-empty bins.
            throw new AssertionError("group position out of range");
        }
        return mappedPosition;
    }
}

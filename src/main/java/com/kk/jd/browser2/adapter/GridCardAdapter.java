/*
 * Shows a list of Shortcut objects as grid cells, each with a rounded thumbnail loaded by the
 * shortcut's url and a shortened name. getView reuses cells through a TopMatrixHolder kept in the
 * view's tag, recolors the label for night or day mode, and gives the image a tinted copy of the
 * thumbnail to show while pressed.
 */
package com.kk.jd.browser2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.utils.BitmapUtils;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.kk.jd.browser2.utils.CharUtils;
import com.kk.jd.browser2.ui.launcher.CardJson;
import com.kk.jd.browser2.data.model.Shortcut;

import java.util.ArrayList;
import java.util.List;

public final class GridCardAdapter extends BaseAdapter {
 private Context context;

 /**
  * Must contain Shortcut instances, since getView casts each element.
  */
 private  List items=null;

 private List selected = new ArrayList();


 public GridCardAdapter(Context context, List items) {
  super();
  this.context = context;

  this.items = items;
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
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  TopMatrixHolder holder = null;
  if (convertView == null) {
   holder = new TopMatrixHolder();
   convertView = LayoutInflater.from(context).inflate(R.layout.home_page_top_matrix_item,
     null);
   holder.image = (ImageView) convertView.findViewById(R.id.item_image);
   holder.text = (TextView) convertView.findViewById(R.id.item_text);
   convertView.setTag(holder);
  } else {
   holder = (TopMatrixHolder) convertView.getTag();
  }
  convertView.setTag(holder);
  // Both branches set every color they touch, so a recycled cell never keeps the other mode's
  // label color.
  if (AppSettings.getInstance().isNightMode()) {
	  convertView.setBackgroundColor(Color.TRANSPARENT);
	 holder.text.setTextColor(BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color_font));
  }else{
  	  convertView.setBackgroundColor(Color.TRANSPARENT);
  	  holder.text.setTextColor(Color.BLACK);
   }

  // 设置显示的view
  Shortcut item=(Shortcut) getItem(position);
  if (item != null) {
	  ImageView imageView = holder.image;
	  Bitmap thumb=BitmapUtils.prepare(CardJson.loadThumbnail(item.getUrl()));

	  // The normal image is the thumbnail with its corners rounded by 10dp converted to pixels.
	  BitmapDrawable bmp=new BitmapDrawable(context.getResources(),BitmapUtils.roundCorners(thumb, DisplayUtils.dipToPx(context, 10.0F)));
	  imageView.setImageDrawable(bmp);
	  
      //在点击条目在给条目添加背景
	  Bitmap bitmap=Bitmap.createBitmap(thumb.getWidth(),thumb.getHeight(), Bitmap.Config.ARGB_8888);
	 Canvas canvas =new Canvas(bitmap);
	 Paint paint=new Paint();
	 // LightingColorFilter multiplies each channel by the given value over 255 and adds 0, so a
	 // white pixel becomes (120, 176, 209) and darker pixels scale down, giving a blue tint.
	 paint.setColorFilter(new LightingColorFilter(Color.rgb(120, 176, 209), 0));
	 canvas.drawBitmap(thumb, 0, 0, paint);
	 StateListDrawable drawable=new StateListDrawable();
	 drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(bitmap));
	 // State order matters: a StateListDrawable uses the first matching entry and the empty set
	 // matches anything, so it must come after the pressed entry. getDrawable here still returns
	 // the rounded drawable set just above.
	 drawable.addState(new int[]{}, imageView.getDrawable());
	 imageView.setImageDrawable(drawable);
	 
	  String text = item.getName();
	  // 首字符为宽字符时显示的字数较少
	  int maxLength = 10;
	  // A null or empty name tests the '\0' character instead of charAt(0). Example: a 12-letter
	  // name with a narrow first character shows its first 10 characters, and one starting with a
	  // wide character shows 4.
	  if (CharUtils.isWideChar(text != null && text != "" && text.length() > 0 ? text.charAt(0) : '\0')) {
		  maxLength = 4;
	  }
	  if (text != null) {
		  if (text.length() > maxLength) {
			text = text.substring(0, maxLength);
		 }
		 holder.text.setText(text);
	  }
  }
  return convertView;
 }

}

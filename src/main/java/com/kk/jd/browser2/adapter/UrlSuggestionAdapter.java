/*
 * Shows url suggestions from a cursor under an AutoCompleteTextView, highlighting in blue where
 * the current input text appears in each title and url.
 */
package com.kk.jd.browser2.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.kk.jd.browser2.R;

//自定义适配器 重写getview方法
public final class UrlSuggestionAdapter extends SimpleCursorAdapter {
    private String titleText;
    private String urlText;
    private Cursor cursor;
   /**
    * The field whose text is highlighted; it must be non-null when getView runs.
    */
   private  AutoCompleteTextView inputView = null;
    public UrlSuggestionAdapter(Context context, int layout, Cursor c,
                               String[] from, int[] to,AutoCompleteTextView inputView) {
           super(context, layout, c, from, to);
           this.inputView=inputView;
          
    }
    
     @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          
           View view = super.getView(position, convertView, parent);
          
           cursor = getCursor();
          
           TextView title = (TextView) view.findViewById(R.id.AutocompleteTitle);
           TextView url = (TextView) view.findViewById(R.id.AutocompleteUrl);

           // super.getView already bound the row, but the cursor is moved explicitly before
           // reading the two suggestion columns.
           cursor.moveToPosition(position);
           
           String input = inputView.getText().toString();
           String cursorTitle = cursor.getString(cursor.getColumnIndex("URL_SUGGESTION_TITLE"));
           String cursorUrl = cursor.getString(cursor.getColumnIndex("URL_SUGGESTION_URL"));
           
           if (input != null && !input.isEmpty()) {
                  // 高亮输入的文字（按字面匹配）
                  String rep = "<font color=\"#0080C0\">"+input+"</font>";
                  // Matching is literal and case-sensitive, and every occurrence is wrapped.
                  // Example: input news and title daily news give daily <font
                  // color="#0080C0">news</font>, which Html.fromHtml renders in blue.
                  titleText = cursorTitle.replace(input, rep);
                  urlText = cursorUrl.replace(input, rep);
           }else {
                  // With empty input the text still passes through Html.fromHtml.
                  titleText = cursorTitle;
                  urlText = cursorUrl;
           }
          
           title.setText(Html.fromHtml(titleText));
           url.setText(Html.fromHtml(urlText));
          
           return view;
    }
     

}

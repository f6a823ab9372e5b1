/*
 * An autocomplete field that, on long press, can show an AnchoredPopup holding Paste and
 * Paste-and-Go buttons. Both constructors build the popup once. Both buttons share a single click
 * listener created with this view, and the view exposes its popup and clipboard manager to those
 * listeners in the same package.
 */
package com.kk.jd.browser2.ui.components;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.kk.jd.browser2.R;

public class TabAutoCompleteTextView extends AutoCompleteTextView {

	private Button pasteButton;
	private Button pasteAndGoButton;
	private ViewGroup popupView;
	private View.OnClickListener popupClickListener
            = new TabAutoCompleteClickListener(this);
	
	AnchoredPopup popup;
	
	ClipboardManager clipboardManager;
	
	public TabAutoCompleteTextView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		
			initPopup();
	}
	
	public TabAutoCompleteTextView( Context context, AttributeSet attrs, int style )
	{
		super( context, attrs, style );
		
		initPopup();
	}
	
	private void initPopup()
	{
		Context ctx = getContext();
		// The clipboard comes from the framework's clipboard service. The listeners that read it
		// act on this view.
		clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		
		LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Inflated with no parent because AnchoredPopup hosts the view.
        popupView = (ViewGroup)inflater.inflate(R.layout.tab_edit_text_pop, null);
       
        pasteButton = (Button)popupView.findViewById(R.id.paste);
        pasteAndGoButton = (Button)popupView.findViewById(R.id.pasteAndGo);
        
        
        pasteButton.setOnClickListener( popupClickListener);
        pasteAndGoButton.setOnClickListener(popupClickListener);
        
        popup = new AnchoredPopup(getContext(), R.style.PopupAnimation, popupView);
        
        // The long-press listener is created with this view, giving it access to the popup.
        setOnLongClickListener(new TabAutoCompleteLongClickListener(this) );
}
	
}

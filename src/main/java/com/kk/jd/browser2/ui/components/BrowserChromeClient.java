/*
 * Connects WebView browser events to the browser UI. Page load progress is mapped onto two
 * progress bars taken from TabManager. JavaScript alert, confirm and prompt calls are shown as
 * AlertDialogs. Full-screen video views are placed in the window's decor view, and new-window
 * requests open as new tabs. Titles and icons are passed to HistorySaver and BookmarkSaver on
 * background threads. File-upload requests launch a content chooser and keep the upload callback.
 * Showing and hiding a custom view share the customView fields, and the suppressProgress flag
 * controls whether progress reports move the bars.
 */
package com.kk.jd.browser2.ui.components;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.persistence.BookmarkSaver;
import com.kk.jd.browser2.ui.persistence.HistorySaver;

public final class BrowserChromeClient extends WebChromeClient {
	
    /**
     * Gravity used to display full screen video.
     */
    private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

	private BrowserMainActivity activity;
	/**
	 * Upload callback from the latest chooser request, set by onShowFileChooser or any
	 * openFileChooser overload and exposed through getUploadMessage so the activity result can be
	 * delivered to it.
	 */
	private ValueCallback uploadMessage;
	 /**
	  * customViewCallback, customView, customViewHolder and customViewShowing are set together by
	  * onShowCustomView and cleared by hideCustomView. A non-null customView is the test both
	  * methods use for whether a custom view is up.
	  */
	 private CustomViewCallback customViewCallback;
	 private View customView;
	 private FrameLayout customViewHolder;
	 private boolean customViewShowing;
	private MenuEventListener helper = null;
    /**
     * Both bars are fetched from TabManager once, at construction, and receive targets on a 0 to
     * 10000 scale, where 10000 draws the full width.
     */
    private PageProgressView primaryProgress;
    private PageProgressView secondaryProgress;
    
    private View loadingProgressView = null;
    
    private Bitmap defaultVideoPoster = null;
    
    /**
     * Reassigned by onCreateWindow, onProgressChanged and onReceivedTitle, so it holds whichever
     * tab the last of those calls saw.
     */
    private CustomWebViewTab currentTab = null;
    
    /**
     * When true, onProgressChanged leaves the tab and the bars untouched until a report of 100 or
     * more clears the flag.
     */
    private boolean suppressProgress = false;
    
    
    public BrowserChromeClient(  BrowserMainActivity activity )
    {
    	this.activity = activity;
    	primaryProgress = 
    		TabManager.getInstance().getPageProgressView();
    	
    	secondaryProgress = 
    		TabManager.getInstance().getSecondaryProgressView();
    	
    }
    
    /**
     * Same as the one-argument constructor, except the caller can start with progress updates
     * suppressed.
     */
    public BrowserChromeClient(  BrowserMainActivity activity, boolean suppressProgress )
    {
    	this.activity = activity;
    	primaryProgress = 
    		TabManager.getInstance().getPageProgressView();
    	
    	secondaryProgress = 
    		TabManager.getInstance().getSecondaryProgressView();
    	
    	this.suppressProgress = suppressProgress;
    }
    
    /**
     * The flag is set when the argument is false and cleared when it is true. onShowCustomView
     * passes false to go full screen, and hideCustomView passes true to leave it.
     */
    private void setFullScreen( boolean fullscreen )
    {
        int flags = (fullscreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }
    
    public ValueCallback getUploadMessage() {
      return uploadMessage;
    }
    
    public boolean isCustomViewShowing() {

        return customViewShowing;

    }
    
    /**
     * Does nothing if no custom view is up. Otherwise it clears the full-screen flag, detaches the
     * holder from the decor view and drops both references before telling WebView the view is
     * gone.
     */
    public void hideCustomView()
    {
        

        if ( customView == null )
        	return;
        
        setFullScreen( true );
        
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(customViewHolder);
    	
        customViewHolder = null;
        customView = null;
        
        // The callback is always set whenever customView was, because onShowCustomView assigns
        // both in the same successful path.
        customViewCallback.onCustomViewHidden();
        
        customViewShowing = false;
        
    }
    
    @Override
    public Bitmap getDefaultVideoPoster() {

        // Decoded once on first request and reused for every later call.
        if (defaultVideoPoster == null) {
            
            defaultVideoPoster =
                BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.default_video_poster);
        }
        return defaultVideoPoster;
    }
    @Override
    public View getVideoLoadingProgressView() {

        // Inflated without a parent on first use and returned as the same instance afterwards.
        if (loadingProgressView == null) {
            
            LayoutInflater inflater = LayoutInflater.from(activity);
            loadingProgressView =
                inflater.inflate(R.layout.video_loading_progress, null);
            
        }
        return loadingProgressView;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

        TabManager tabManager = TabManager.getInstance();
        
        // Clears the active tab's child views before a new tab is created for the popup.
        tabManager.getActiveTab().removeAllViews();
        
        
        currentTab = TabManager.getInstance().createNewTab();

        boolean r = false;
        
        // If TabManager returns no tab, the message is never sent and false tells WebView that no
        // window was created.
        if (currentTab != null) {
            
            transport.setWebView(currentTab);
            resultMsg.sendToTarget();
            r = true;
        } else {
            r = false;
        }

        return r;
    }

    @Override
    public void onHideCustomView() {
    	
    	hideCustomView();
    }
    
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        // Returning true means WebView waits for the result. Because the dialog is not cancelable,
        // the OK listener is the only exit that receives it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                                   new JsResultConfirmListener( this, result))
                .setCancelable(false)
                .create()
                .show();
        return true;
    }
    
    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
        final JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        // This dialog stays cancelable, so back or an outside touch reaches the cancel listener
        // with the same result, as OK and Cancel do.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new JsConfirmPositiveListener( this, result))
                .setNegativeButton(android.R.string.cancel,
                        new JsConfirmNegativeListener( this, result))
                .setOnCancelListener(
                        new JsPromptCancelListener( this, result))
                .create()
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        // The inflated view is handed to the positive listener so it can read the input field when
        // OK is pressed.
        final View v =
            LayoutInflater.from(activity).inflate(R.layout.javascript_prompt_dialog, null);
        ((TextView) v.findViewById(R.id.JavaScriptPromptMessage)).setText(message);
        final EditText edit = (EditText) v.findViewById(R.id.JavaScriptPromptInput);
        edit.setText(defaultValue);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.prompt)
                .setView(v)
                .setPositiveButton(android.R.string.ok,
                    new JsPromptPositiveListener( this, v, result))
                .setNegativeButton(android.R.string.cancel,
                    new JsPromptNegativeListener( this, result))
                .setOnCancelListener(
                    new JsPromptCancelListener( this, result))
                .show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {  
    	try
    	{
    		
    		// The bar targets follow the active tab's overall progress, not the value reported by
    		// the view that fired the event.
    		if ( !suppressProgress )
    		{
    			CustomWebViewTab tab = (CustomWebViewTab)view;
    			tab.setLoadProgress( newProgress );
    	    
    			currentTab = TabManager.getInstance().getActiveTab();
    			if ( currentTab != null )
    			{
    				int totalProgress = currentTab.getProgress();
    			
    				if ( totalProgress >= 100 )
    				{
    					primaryProgress.animateToProgress(10000);
    					secondaryProgress.animateToProgress(10000);
    				}
    				else
    				{
    					// Below 45 the primary bar holds at 4500. At 45 and above it tracks the
    					// tab, so 60 becomes 60 * 10000 / 100 = 6000.
    					if ( totalProgress < 45 )
    					{
    						primaryProgress.animateToProgress(4500);
    					}
    					else
    					{
    						primaryProgress.animateToProgress(totalProgress * 10000 / 100);
    					}
    				
    					// animateToProgress starts from the previous target. Sending 0 before 4500
    					// therefore makes the secondary bar rerun from empty at the start of a
    					// load.
    					if ( totalProgress == 0 ) secondaryProgress.animateToProgress(0);
    				
    					secondaryProgress.animateToProgress(4500);
    				}
    			}
    	    
    			if ( newProgress >= 10 && currentTab != null && AppSettings.getInstance().isNightMode() ) 
    			{
    				currentTab.applyNightStyle();
    			}
    			
    			// From 75 percent on, the page view replaces the home page and the secondary bar
    			// is hidden.
    			if ( newProgress >= 75 && !TabManager.getInstance().isHomePageShown() )
    			{
    				TabManager.getInstance().showBrowserView();
    				secondaryProgress.setVisibility(View.GONE);
    			}
    		}
    		
    		// This check sits outside the suppressProgress branch, so even a suppressed load
    		// re-enables progress updates once it finishes.
    		if ( newProgress >= 100 )
    		{
    			suppressProgress = false;
    		}
    		
    	}
    	catch( Exception x )
    	{
    		x.printStackTrace();
    	}
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
    	// Bookmark icon saving runs on a new thread so the UI thread is not blocked, and the
    	// overlay is hidden right away.
    	new Thread( new BookmarkSaver( activity, view.getUrl(), 
    			view.getOriginalUrl(), icon ) ).start();
    	
    	activity.hideOverlay();
    	
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    	
    	currentTab = TabManager.getInstance().getActiveTab();
    	
        // URLs are read from the view whose page has this title.
        final String url = view.getUrl();
        final String originalUrl = view.getOriginalUrl();
        
        // History is written only for a non-null, non-empty URL, on its own thread.
        if (url != null && url.length() > 0) {
            new Thread( new HistorySaver( activity, title, url, originalUrl ) ).start();
        }
        
       super.onReceivedTitle(view, title);
    }

    @Override
    public void onRequestFocus(WebView view) {
    	super.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        try 
        {
        	// While one custom view is showing, a second request is refused at once through its
        	// own callback.
        	if (customView != null) {
        		callback.onCustomViewHidden();
        		return;
        	}
        
        	FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        	customViewHolder = new FullScreenContainer( activity );
        	customViewHolder.addView(view, FULL_SCREEN_PARAMS);
        	decor.addView(customViewHolder, FULL_SCREEN_PARAMS);
        
        	// customView is assigned only after both addView calls succeed. If either call throws,
        	// hideCustomView still sees nothing to hide.
        	customView = view;
        	setFullScreen(false);
        
            // Save the callback so we can call it on hide
            customViewCallback = callback;
            customViewShowing = true;
            
        }  catch( IllegalArgumentException x )
        {
        	x.printStackTrace();
        	
        }  catch( IllegalStateException x )
        {
        	x.printStackTrace();
        }
       
    }
    
    //----------------------------------------------

    @Override
    public boolean onShowFileChooser(WebView webview, 
    		ValueCallback uploadFile, 
    		FileChooserParams fileChooserParams) {
    
        // Callback used to handle the result of the file browser.
        
        uploadMessage = uploadFile;
        // Create the file browser with a mime-type filter.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The fileChooserParams are ignored, so any file type is offered. Every chooser path uses
        // request code 2 and stores its callback in uploadMessage first.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        
        // Launch the activity.
        activity.startActivityForResult(Intent.createChooser(intent, "File Browser"),
                2);
        
        // Returning true commits this client to deliver a result, or null, to uploadFile later.
        return true;
    }

    /**
     * The one-argument form always requests any type. The other forms fall back to any type only
     * when acceptType is null or empty.
     */
    public void openFileChooser(ValueCallback uploadMsg) {
        uploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult( Intent.createChooser(intent, this.activity.getString(R.string.file_chooser)), 2);
    }

    public void openFileChooser( ValueCallback uploadMsg, String acceptType) {
        uploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
        activity.startActivityForResult(
                Intent.createChooser(intent, this.activity.getString(R.string.file_chooser)), 2);
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
        uploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
        activity.startActivityForResult(
                Intent.createChooser(intent, this.activity.getString(R.string.file_chooser)), 2);

    }

}

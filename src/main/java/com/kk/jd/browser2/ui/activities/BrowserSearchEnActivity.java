/*
 * Collects a URL or search text, with a search-engine chooser. onCreate attaches an autocomplete
 * adapter to the input that starts with no cursor, and lists saved search words beneath it, with a
 * delete row shown only while any exist. The input is pre-filled from a "url" extra, or, when the
 * quick bar is enabled, from the clipboard at most once per distinct clip. onResume picks the
 * engine name, saves it and loads its icon from a file. openInputUrl loads the input and stores
 * unresolved input as a search word.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.adapter.SearchHistoryAdapter;
import com.kk.jd.browser2.adapter.UrlSuggestionAdapter;
import com.kk.jd.browser2.data.model.SearchEngine;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.providers.SearchWordStore;
import com.kk.jd.browser2.ui.widget.popup.EngineItem;
import com.kk.jd.browser2.ui.widget.popup.EngineList;
import com.kk.jd.browser2.utils.AppUtils;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.kk.jd.browser2.utils.SearchEngineList;
import com.kk.jd.browser2.utils.ActionLogger;
import com.kk.jd.browser2.utils.UrlResolver;
import com.kk.jd.browser2.utils.UrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BrowserSearchEnActivity extends Activity{
    private UrlSuggestionAdapter suggestionAdapter;
    AutoCompleteTextView urlInput;
    private TextWatcher textWatcher = null;
    ListView tipList = null;
    UrlResolver urlResolver = null;
    /**
     * Adapter of the saved-search-word list under the input. clearEngineAdapter only nulls this
     * field; the list keeps the adapter it already has.
     */
    SearchHistoryAdapter engineAdapter;
    SearchHistoryAdapter matchAdapter;
    Cursor cursor;
    private Cursor rankCursor;
    private Cursor historyCursor = null;
    private ImageView doneButton = null;
    ImageView engineIcon = null;
    LinearLayout deleteLayout = null;
    private LinearLayout selectEngineLayout = null;
    RelativeLayout clearLayout = null;
    private RelativeLayout rootLayout = null;
    boolean hasInitialUrl = false;
    private String initialUrl = null;

    /**
     * Static, so it survives across instances of this screen for the life of the process. It holds
     * the last clipboard text used for pre-fill and starts as "".
     */
    private static String lastInput = "";
    /**
     * Default engine name, which onResume always overwrites before the icon is loaded.
     */
    String engineName = "yahoo";

    // shows a popup listing the available search engines
    static void showEngineMenu(BrowserSearchEnActivity activity, View view) {
        // In a Chinese locale this does nothing; onResume also hides the triangle marker there.
        if (!DisplayUtils.isChineseLocale(activity)) {
            ArrayList engines = SearchEngineList.getEngines();
            EngineList menu = new EngineList(activity, 2);
            for (int i = 0; i < engines.size(); i++) {
                SearchEngine engine = (SearchEngine) engines.get(i);
                // Each engine's icon is read from a file under the app's startpage/img directory.
                // If the file cannot be decoded, decodeFile gives null and the item's drawable has
                // no image.
                Bitmap bmp = BitmapFactory.decodeFile("/data/data/com.kk.jd.browser2/files/startpage/img/" + engine.getPath());
                BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bmp);
                menu.addItem(new EngineItem(engine.getName(), engine.getTitle(), drawable));
            }
            // The selection and dismiss listeners both receive the activity, so they can update
            // its engine state.
            menu.setOnItemClickListener(new SearchEnEngineSelectListener(activity));
            menu.setOnDismissListener(new SearchEngineDismissListener(activity));
            menu.show(view);
        }
    }

    // opens the typed text, resolved to a url where possible, else saves it as a search word
    static void openInputUrl(BrowserSearchEnActivity activity) {
        String input = activity.urlInput.getText().toString();
        if (input != null && input.length() != 0) {
            // Same flow as the Chinese screen, except that input the resolver cannot turn into a
            // URL is also saved to SearchWordStore. It is saved together with a trimmed keyword
            // taken from UrlUtils.getSearchKeyword.
            String resolved = activity.urlResolver.resolve(input);
            if (resolved != null) {
                BrowserMainActivity.getInstance().loadUrlInCurrentTab(resolved);
            } else {
                BrowserMainActivity.getInstance().loadUrlInCurrentTab(input);
                SearchWordStore.insertSearchWord(input, !TextUtils.isEmpty(input) ? UrlUtils.getSearchKeyword(input).trim() : input);
            }
            System.out.println("url" + input);
            ActionLogger.log(activity, "input_url", input);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.input_null, Toast.LENGTH_SHORT).show();
        }
    }

    static void clearEngineAdapter(BrowserSearchEnActivity activity) {
        activity.engineAdapter = null;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.brow_input_search_en);
        //get calling info from intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.initialUrl = extras.getString("url");
            // URLs starting with "data:" are replaced by "", so the input shows empty, while
            // hasInitialUrl still becomes true because initialUrl is non-null.
            if (this.initialUrl.startsWith("data:")){
                this.initialUrl = "";
            }
        }
        rootLayout = (RelativeLayout) findViewById(R.id.serch_activity_en);
        doneButton = (ImageView) findViewById(R.id.button_done);
        engineIcon = (ImageView) findViewById(R.id.image_engine);
        clearLayout = (RelativeLayout) findViewById(R.id.layout_clear);
        selectEngineLayout = (LinearLayout) findViewById(R.id.layout_select_engine);

        // Hidden at start; no code in this class shows it again.
        clearLayout.setVisibility(View.GONE);
        tipList = (ListView) findViewById(R.id.url_tip_listview);

        deleteLayout = (LinearLayout) findViewById(R.id.search_delete);
        deleteLayout.setOnClickListener(new SearchEnClearListener(this));

        doneButton.setOnClickListener(clickListener);
        selectEngineLayout.setOnClickListener(clickListener);
        clearLayout.setOnClickListener(clickListener);


        urlInput = (AutoCompleteTextView) findViewById(R.id.url_text_input);
        urlInput.setOnKeyListener(new SearchEnKeyListener(this));
        textWatcher = new SearchEnTextWatcher(this);

        urlInput.setOnItemClickListener(new SearchEnItemClickListener(this));
        String[] from = new String[] { "URL_SUGGESTION_TITLE", "URL_SUGGESTION_URL" };
        // Column names used by the search-history adapter, paired by position with the same two
        // TextView ids as the suggestion adapter.
        String[] list =new String[] {"title","url"};
        int[] to = new int[] { R.id.AutocompleteTitle, R.id.AutocompleteUrl };

        // The adapter starts with no cursor. Its rows come only from the filter query provider.
        suggestionAdapter = new UrlSuggestionAdapter(this, R.layout.url_autocomplete_line, null, from, to, urlInput);
        suggestionAdapter.setCursorToStringConverter(new SearchEnCursorConverter(this));
        suggestionAdapter.setFilterQueryProvider(new SearchEnQueryProvider(this));
        // Attached to the input's own dropdown, while tipList below shows the saved search words.
        urlInput.setAdapter(suggestionAdapter);


        historyCursor = BookmarkProvider.queryBookmarks(getContentResolver(), 0);
        // Saved words whose rank is "searchword", newest first by descending _id. This cursor
        // backs engineAdapter and is closed in onDestroy.
        rankCursor = SearchWordStore.query("rank=?", new String[]{"searchword"}, "_id desc");
        // The delete row appears only when at least one saved word exists.
        if (rankCursor.getCount() > 0) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
        engineAdapter = new SearchHistoryAdapter(this, rankCursor, list, to, urlInput);
        tipList.setAdapter(engineAdapter);
        // Added before the pre-fill below, so the setText calls there reach the watcher.
        urlInput.addTextChangedListener(this.textWatcher);
        //set urlinput ready for typing & selectall if have initial url
        if(initialUrl != null) {
            urlInput.setText(initialUrl);
            urlInput.setSelectAllOnFocus(true);
            this.hasInitialUrl = true;
        }else if (AppSettings.getInstance().isQuickBarEnabled()){
            String clip = DisplayUtils.getClipboardText(this); //text from the clipboard
            if (!UrlUtils.isBlank(clip) && !this.lastInput.equals(clip)){//do not use a dismissed clip data again
                this.lastInput = clip;// do not use this copy next time
                urlInput.setText(clip);
                urlInput.setSelectAllOnFocus(true);
            }
        }

        this.urlResolver = new UrlResolver(this);

        //night mode
        if(AppSettings.getInstance().isNightMode()){

            LinearLayout inputLayout = (LinearLayout) findViewById(R.id.input_url_title);
            LinearLayout inputLayoutIn = (LinearLayout) findViewById(R.id.input_url_title_in);

            inputLayout.setBackgroundColor(BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color_title));
            inputLayoutIn.setBackgroundDrawable(BrowserMainActivity.getInstance().getResources().getDrawable(R.drawable.title_edittext_bg_hui));
            clearLayout.setBackgroundColor(BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color_input));
            doneButton.setBackgroundColor(BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color_input));
            urlInput.setBackgroundColor(BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color_input));
            urlInput.setTextColor(BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color));
            tipList.setBackgroundColor(BrowserMainActivity.getInstance().getResources().getColor(R.color.theme_night_mode_color));
            rootLayout.setBackgroundResource(R.color.theme_night_mode_color);
            deleteLayout.setBackgroundResource(R.color.theme_night_mode_color);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Closes the rank cursor and then the word store that produced it.
        rankCursor.close();
        SearchWordStore.close();
    }
    /**
     * Initialised when the activity is constructed, so it is already set when onCreate attaches
     * it.
     */
    private View.OnClickListener clickListener = new SearchEnClickListener(this);

    @Override
    protected void onPause() {
        try{
            super.onPause();
            MobclickAgent.onPause(this);
        }catch(Exception e){
            throw new AssertionError(e);
        }

    }

    @Override
    protected void onResume() {
        try{
            // In a Chinese locale the engine is always "baidu" and the engine menu marker is
            // hidden. Elsewhere, a stored "baidu" is replaced by the first engine in
            // SearchEngineList. The chosen name is saved back, so the stored setting matches what
            // is shown.
            if (DisplayUtils.isChineseLocale(this)){//if is baidu
                this.engineName = "baidu";
                this.findViewById(R.id.triangle_).setVisibility(View.INVISIBLE);
            }else{
                this.engineName = AppUtils.getSearchEngine(this);
                if("baidu".equals(engineName)){
                    this.engineName = ((SearchEngine) SearchEngineList.getEngines().get(0)).getName();
                }
            }
            AppUtils.saveSearchEngine(this, engineName);
            // The icon file is engineName + ".png"; for "yahoo" that is yahoo.png in the
            // startpage/img directory.
            Bitmap bmp = BitmapFactory.decodeFile("/data/data/com.kk.jd.browser2/files/startpage/img/"+engineName+".png");
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
            engineIcon.setImageDrawable(drawable);
            // super.onResume runs only after the engine icon is set, and it is inside the same
            // try.
            super.onResume();
            MobclickAgent.onResume(this);
        }catch(Exception e){
            throw new AssertionError(e);
        }
    }
}

/*
 * Collects a URL or search text, with hot-word and advertising-word buttons and a list of
 * suggestions from the bookmark provider. onCreate binds the views and attaches listener objects
 * that are each built with this activity. It builds the suggestion adapter on a bookmark-provider
 * cursor and pre-fills the input from an optional "url" extra. The static helpers take the
 * activity as an argument because they are static. setState swaps the trailing icon between the
 * voice and clear images, and onActivityResult copies a voice result into the input. The history
 * cursor opened in onCreate is closed in onDestroy.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.adapter.UrlSuggestionAdapter;
import com.kk.jd.browser2.providers.BookmarkProvider;
import com.kk.jd.browser2.utils.HotWordManager;
import com.kk.jd.browser2.utils.ActionLogger;
import com.kk.jd.browser2.utils.UrlResolver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BrowserSearchChActivity extends Activity{
    UrlSuggestionAdapter suggestionAdapter = null;
    AutoCompleteTextView urlInput = null;
    private TextWatcher textWatcher = null;
    private ListView urlTipList = null;
    HotWordManager hotWordManager = null;
    UrlResolver urlResolver = null;
    Cursor historyCursor = null;
    Button doneButton = null;
    private RelativeLayout clearLayout = null;
    /**
     * The five input-item layouts, the three hot-word buttons and the three advertising-word
     * buttons are filled by index in onCreate, whose loops use exactly these sizes.
     */
    private LinearLayout[] inputItems = new LinearLayout[5];
    private ImageView clearIcon = null;
    private Button nextButton = null;
    private Button[] hotWordButtons = new Button[3];
    private Button[] advWordButtons = new Button[3];
    /**
     * Set to true only when the launching intent carried a non-null "url" extra.
     */
    boolean hasInitialUrl = false;
    private String initialUrl = null;

    /**
     * Collapses the selection to a caret after the last character, so "abc" gets its caret at 3.
     * Text that is not Spannable is left alone.
     */
    public static void moveCursorToEnd(AutoCompleteTextView autoCompleteTextView) {
        CharSequence text = autoCompleteTextView.getText();
        if (text instanceof Spannable) {
            Selection.setSelection(
                    (Spannable) text, text.length());
        }
    }

    /**
     * Starts as STATE_INIT, which setState has no case for, so storing it changes no icon.
     */
    int state = STATE_INIT;
    /**
     * One ImageView plays two roles: true shows the voice-search image and false shows the clear
     * image.
     */
    private void updateVoiceIcon(boolean voice) {
        if (voice) {
            clearIcon.setImageResource(R.drawable.voice_search);
        } else {
            clearIcon.setImageResource(R.drawable.title_clear);
        }
    }

    /**
     * Static entry point that lets a holder of the activity switch the icon to the clear image.
     */
    static void showClearIcon(BrowserSearchChActivity activity) {
        activity.updateVoiceIcon(false);
    }

    // opens the typed text, resolved to a url where possible
    static void openInputUrl(BrowserSearchChActivity activity) {
        String input = activity.urlInput.getText().toString();
        // Empty input only shows a toast and keeps the screen open. Non-empty input is loaded in
        // the current tab and then the screen finishes.
        if (input != null && input.length() != 0) {
            // The resolved form is preferred; when resolve returns null, the raw typed text is
            // loaded unchanged. The raw text is what gets logged in either case.
            String resolved = activity.urlResolver.resolve(input);
            if (resolved != null) {
                // Depends on BrowserMainActivity.getInstance() returning a live main activity.
                BrowserMainActivity.getInstance().loadUrlInCurrentTab(resolved);
            } else {
                BrowserMainActivity.getInstance().loadUrlInCurrentTab(input);
            }
            ActionLogger.log(activity, "input_url", input);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.input_null, Toast.LENGTH_SHORT).show();
        }
    }

    private static final int STATE_INIT = 0;
    private static final int STATE_TEXT_INIT=1;
    private static final int STATE_TEXT = 2;

    /**
     * The new value is stored before the switch, so STATE_INIT or any unknown value is recorded
     * but leaves the icon as it was.
     */
    public final void setState(int state) {
        this.state = state;
        switch (this.state) {
        case STATE_TEXT_INIT:
            updateVoiceIcon(true);
            break;
        case STATE_TEXT:
            updateVoiceIcon(false);
            break;
        }
    }


    /**
     * These listeners are created when the activity is constructed, before onCreate has bound any
     * views. clickListener serves the hot-word and advertising buttons; toolbarClickListener
     * serves the input items and the done, clear and next controls.
     */
    private View.OnTouchListener touchListener = new SearchTouchListener(this);
    private View.OnFocusChangeListener focusListener = new SearchFocusChangeListener(this);
    AdapterView.OnItemClickListener itemClickListener = new SuggestionItemClickListener(this);
    private View.OnClickListener clickListener = new HotWordClickListener(this);
    private View.OnClickListener toolbarClickListener = new SearchChClickListener(this);

    /**
     * onActivityResult acts only on results that come back tagged with this request code.
     */
    private static final int REQUEST_CODE_VOICE_INPUT = 6;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Needs both the matching request code and RESULT_OK. The first result string replaces the
        // input, and STATE_TEXT shows the clear icon.
        if (requestCode == REQUEST_CODE_VOICE_INPUT
                && resultCode == RESULT_OK) {
            ArrayList<String> results = intent.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if (results.size() > 0) {
                urlInput.setText(results.get(0));
                setState(STATE_TEXT);

            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.brow_input_search_ch);
        //get calling info from intent
        Bundle extras = getIntent().getExtras();
        // Without extras, initialUrl stays null and the pre-fill branch below is skipped.
        if (extras != null) {
            this.initialUrl = extras.getString("url");
        }

        doneButton = (Button) findViewById(R.id.button_done);
        clearLayout = (RelativeLayout) findViewById(R.id.layout_clear);
        clearIcon = (ImageView) this.findViewById(R.id.iv_clear);
        nextButton = (Button) findViewById(R.id.btn_next);
        urlTipList = (ListView) findViewById(R.id.url_tip_listview);
        inputItems[0] = (LinearLayout) findViewById(R.id.layout_input_item0);
        inputItems[1] = (LinearLayout) findViewById(R.id.layout_input_item1);
        inputItems[2] = (LinearLayout) findViewById(R.id.layout_input_item2);
        inputItems[3] = (LinearLayout) findViewById(R.id.layout_input_item3);
        inputItems[4] = (LinearLayout) findViewById(R.id.layout_input_item4);

        hotWordButtons[0] = (Button) findViewById(R.id.btn_hot_word1);
        hotWordButtons[1] = (Button) findViewById(R.id.btn_hot_word2);
        hotWordButtons[2] = (Button) findViewById(R.id.btn_hot_word3);

        advWordButtons[0] = (Button) findViewById(R.id.btn_adv_word1);
        advWordButtons[1] = (Button) findViewById(R.id.btn_adv_word2);
        advWordButtons[2] = (Button) findViewById(R.id.btn_adv_word3);

        for (int i = 0; i < 3; i++) {
            advWordButtons[i].setOnClickListener(clickListener);
            hotWordButtons[i].setOnClickListener(clickListener);
        }
        for (int i = 0; i < 5; i++) {
            inputItems[i].setOnClickListener(toolbarClickListener);
        }

        doneButton.setOnClickListener(toolbarClickListener);
        clearLayout.setOnClickListener(toolbarClickListener);
        nextButton.setOnClickListener(toolbarClickListener);
        urlInput = (AutoCompleteTextView) findViewById(R.id.url_text_input);
        urlInput.setOnKeyListener(new SearchChKeyListener(this));
        urlInput.setOnItemClickListener(new SearchChItemClickListener(this));


        textWatcher = new SearchChTextWatcher(this);
        urlInput.setOnTouchListener(touchListener);
        urlInput.addTextChangedListener(textWatcher);


        hotWordManager = new HotWordManager(this); // to manage hot words and advertising words
        hotWordManager.setHotWordButtons(hotWordButtons);
        hotWordManager.loadAds(advWordButtons);
        // The two column names map by position onto the two row TextViews: the title column goes
        // to AutocompleteTitle and the url column to AutocompleteUrl.
        String[] from = new String[] { "URL_SUGGESTION_TITLE", "URL_SUGGESTION_URL" };
        int[] to = new int[] { R.id.AutocompleteTitle, R.id.AutocompleteUrl };
        // Opened with a null filter and kept in a field, so onDestroy can close it.
        historyCursor = BookmarkProvider.getSuggestions(getContentResolver(), null);

        suggestionAdapter = new UrlSuggestionAdapter(this, R.layout.url_suggestion_item, historyCursor, from, to, urlInput);
        // The query provider supplies rows as the user filters, and the converter turns a chosen
        // row into the text placed in the input.
        suggestionAdapter.setFilterQueryProvider(new SearchChQueryProvider(this));
        suggestionAdapter.setCursorToStringConverter(new SearchChCursorConverter(this));// item converter from cursor text to line text.


        urlTipList.setAdapter(suggestionAdapter);// set listView adapter
        urlTipList.setOnItemClickListener(itemClickListener);

        // Pre-fill: the whole URL is selected so that typing replaces it, focus is cleared, and
        // the done button is relabelled OK.
        if (initialUrl != null) {
            urlInput.setText(initialUrl);
            urlInput.setSelected(true);
            urlInput.setSelectAllOnFocus(true);
            urlInput.selectAll();
            urlInput.clearFocus();
            this.doneButton.setFocusable(true);
            this.hasInitialUrl = true;
            this.doneButton.setText(R.string.ok);
        }

        urlResolver = new UrlResolver(this);// resolve url

        // Runs after any pre-fill, so whatever the text watcher did on that setText, the screen
        // starts in STATE_TEXT_INIT with the voice icon.
        setState(STATE_TEXT_INIT);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Detaches the watcher before closing the cursor that the suggestion adapter reads.
        this.urlInput.removeTextChangedListener(this.textWatcher);
        this.historyCursor.close();
    }

    @Override
    protected void onPause() {
        // Any exception from the superclass or from the analytics call is rethrown as an
        // AssertionError instead of being swallowed.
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
            super.onResume();
            MobclickAgent.onResume(this);
        }catch(Exception e){
            throw new AssertionError(e);
        }
    }
}

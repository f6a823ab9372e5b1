/*
 * Lets the user enter a title and URL for a new start-page item, either by typing or by picking
 * from bookmark and history panels. The panels are two swipeable pages with tab and underline
 * indicators. onCreate adds the bookmark panel and then the history panel to the WorkSpace,
 * matching tab indices 0 and 1, and gives each panel this activity, which implements
 * PairSelectListener. onPairSelected copies a chosen pair into the two edit fields. The OK and
 * back buttons share one click listener and both fields share one focus listener; each listener is
 * given this activity.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.launcher.PageSelectListener;
import com.kk.jd.browser2.ui.launcher.WorkSpace;
import com.kk.jd.browser2.ui.launcher.add.BookmarkPanel;
import com.kk.jd.browser2.ui.launcher.add.HistoryPanel;
import com.kk.jd.browser2.ui.launcher.add.TabPageIndicator;
import com.kk.jd.browser2.ui.launcher.add.UnderlinePageIndicator;
import com.kk.jd.browser2.ui.theme.ThemeListener;

public class LauncherAddMoreActivity extends Activity
        implements ThemeListener, PairSelectListener, PageSelectListener {

    private WorkSpace workspace;
    private TabPageIndicator tabIndicator;
    private UnderlinePageIndicator underlineIndicator;
    EditText titleEdit;
    EditText urlEdit;
    View titleLine;
    View urlLine;
    private LinearLayout centerLayout;
    LinearLayout backButton;
    LinearLayout okButton;
    Activity activity;

    private View.OnClickListener clickListener = new AddMoreClickListener(this);
    private View.OnFocusChangeListener focusListener = new AddMoreFocusListener(this);

    /**
     * Page changes in the workspace trigger no work here, and theme changes are likewise ignored.
     */
    @Override
    public final void onPageSelected(int index) {
    }

    @Override
    public final void onPairSelected(String url, String title) {
        // A selected pair overwrites whatever was typed in both fields.
        titleEdit.setText(title);
        urlEdit.setText(url);
    }

    @Override
    public final void onThemeChanged(String mode) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_item_from);
        activity = this;

        titleLine = findViewById(R.id.title_line);
        urlLine = findViewById(R.id.url_line);
        titleEdit = (EditText) findViewById(R.id.txv_bookmark_title);
        // Only the title underline gets this color at start; the URL underline keeps its layout
        // color.
        titleLine.setBackgroundColor(getResources().getColor(R.color.title));
        titleEdit.setOnFocusChangeListener(focusListener);
        urlEdit = (EditText) findViewById(R.id.txv_bookmark_url);
        urlEdit.setOnFocusChangeListener(focusListener);

        okButton = (LinearLayout) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(clickListener);

        backButton = (LinearLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);

        centerLayout = (LinearLayout) findViewById(R.id.center_layout);

        workspace = (WorkSpace) findViewById(R.id.workspace);
        workspace.addPageListener(this);

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        underlineIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator2);

        BookmarkPanel firstPage = new BookmarkPanel(this);
        // Each panel gets the main browser activity instance and this activity, whose
        // onPairSelected fills the edit fields.
        firstPage.setHost(BrowserMainActivity.getInstance(), this);

        View firstView = firstPage.createView();
        workspace.addView(firstView);

        HistoryPanel secondPage = new HistoryPanel(this);
        secondPage.setHost(BrowserMainActivity.getInstance(), this);

        View secondView = secondPage.createView();
        workspace.addView(secondView);

        tabIndicator.setWorkSpace(workspace);
        underlineIndicator.setWorkSpace(workspace);

        // Tab indices follow the order in which the views were added: 0 is the bookmark page and 1
        // the history page.
        tabIndicator.addTab(0, getString(R.string.bookmark));
        tabIndicator.addTab(1, getString(R.string.history));

        // Night mode recolors backgrounds and the edit fields' text only.
        if(AppSettings.getInstance().isNightMode()){
            findViewById( R.id.bookmark_edit_layout).setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            tabIndicator.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            findViewById(R.id.center_layout).setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            titleEdit.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            urlEdit.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            titleEdit.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            urlEdit.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.layout_top);
            topLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
        }
    }
}

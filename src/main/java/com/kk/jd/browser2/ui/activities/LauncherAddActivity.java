/*
 * Fetches a JSON feed of suggested sites and lists them alongside the items already on the start
 * page. It also reports back to the caller whether anything was added to the home screen. loadFeed
 * reads the feed from the Volley cache when an entry exists and otherwise queues a network
 * request. A cached feed that parses as JSON reaches parseFeed, which builds CardItem objects and
 * installs the adapter. A result for request code 6 can set addedToHome, and finishWithResult
 * returns that flag, for example when the back key is released.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.adapter.LauncherAddAdapter;
import com.kk.jd.browser2.ui.card.model.CardItem;
import com.kk.jd.browser2.ui.components.LoadingDialog;
import com.kk.jd.browser2.ui.launcher.StartPageRepository;
import com.kk.jd.browser2.utils.AppUtils;
import com.kk.jd.browser2.utils.DisplayUtils;
import com.kk.jd.browser2.utils.Logger;
import com.kk.jd.browser2.utils.ServerConfig;
import com.kk.jd.browser2.utils.cache.VolleyHelper;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LauncherAddActivity extends Activity {
    private static final String TAG = LauncherAddActivity.class.getSimpleName();
    private ListView addList;
    LinearLayout completeButton;
    LinearLayout backButton;
    LinearLayout reconnectLayout;
    LauncherAddAdapter adapter;
    private List items;
    private ArrayList launcherItems;
    Activity activity;
    Dialog loadingDialog;
    /**
     * Base feed address. onCreate appends the channel, package, version and language query once,
     * so the URL is complete only after onCreate.
     */
    private String feedUrl = ServerConfig.getServerUrl() + "/inf/kk_url_offer.php";
    Boolean addedToHome = false;

    private View.OnClickListener addClickListener = new LauncherAddButtonListener(this);

    private View.OnClickListener clickListener = new LauncherAddClickListener(this);

    final void loadFeed()
    {
        reconnectLayout.setVisibility(View.GONE);
        // The loading dialog is shown before either path; parseFeed dismisses it, including when
        // parsing fails, and so does a cached feed that is not JSON.
        loadingDialog.show();

        // Volley keys its cache by request URL, so the lookup uses the full feedUrl with its
        // query. A cached entry is used as it is, without checking whether it has expired and
        // without a network request.
        Cache.Entry entry = VolleyHelper.getInstance(this).getRequestQueue().getCache().get(feedUrl);
        if (entry != null)
        {
            try {
                // UTF-8 is a charset every Java platform must support.
                String jsonString = new String(entry.data, "UTF-8");

                try {
                    // skip a leading byte order mark
                    if (jsonString.startsWith("\ufeff")){
                        parseFeed(new JSONObject(jsonString.substring(1)));
                    } else {
                        parseFeed(new JSONObject(jsonString));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    reconnectLayout.setVisibility(View.VISIBLE);
                }
            } catch (UnsupportedEncodingException e)
            {
                Logger.debug(e.getMessage());
            }
        } else {
            // When nothing is cached, both the response and error listeners receive this activity,
            // and VolleyHelper's default retry policy is applied before the request is queued.
            Request request = new StringRequest(feedUrl,
                    new JsonResponseListener(this), new ProgressDismissListener(this));
            VolleyHelper mVolleyHelper = VolleyHelper.getInstance(this);
            request.setRetryPolicy(VolleyHelper.DEFAULT_RETRY_POLICY);
            mVolleyHelper.getRequestQueue().add(request);
        }
    }

    final void parseFeed(JSONObject feedResult) {
        try {
            // Each element of iteminfo must have id, name, icon and url. A missing key throws
            // JSONException, which stops the loop, leaves the cards added so far in items and
            // skips installing the adapter. For example, one element with id 3 and name A yields
            // one CardItem with index 3.
            JSONArray items = feedResult.getJSONArray("iteminfo");
            for (int i = 0; i < items.length(); i++) {
                JSONObject scObject = (JSONObject) items.get(i);
                CardItem card = new CardItem();
                card.setIndex(scObject.getInt("id"));
                card.setName(scObject.getString("name"));
                card.setIconUrl(scObject.getString("icon"));
                card.setUrl(scObject.getString("url"));
                // items is not cleared here, so each successful parse appends to what earlier
                // parses added.
                this.items.add(card);
            }
            // The adapter gets both the feed cards and launcherItems, the start page's current
            // items, together with the add-button listener.
            adapter = new LauncherAddAdapter(this, this.items, launcherItems, addClickListener);
            addList.setAdapter(adapter);
            addList.setOnItemClickListener(new LauncherItemClickListener(this));
            loadingDialog.dismiss();
        } catch (JSONException e) {
            Logger.debug(e.getMessage());
            loadingDialog.dismiss();
        }
    }

    final void finishWithResult()
    {
        Intent result = new Intent();
        // addedToHome goes back under EXTRA_ID_HOME_ADD, and is set on the parent when this
        // activity is embedded in one.
        result.putExtra("EXTRA_ID_HOME_ADD", addedToHome);
        if (getParent() != null) {
            getParent().setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_OK, result);
        }
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode)
        {
        // Only request code 6 is handled. A result without data leaves addedToHome unchanged;
        // otherwise it takes the returned EXTRA_ID_HOME_ADD, defaulting to false.
        case 6:
            if (data != null) {
                try {
                    addedToHome = data.getBooleanExtra("EXTRA_ID_HOME_ADD", false);
                } catch (Exception e) {
                    Logger.debug("LauncherAddActivity exception=" + e.toString());
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_item_activity);
        // Example: with channel c, package p, version 1.0 and language en, the URL ends in
        // ?channel=c&product=p&version=1.0&language=en, with each value inserted as it is.
        this.feedUrl = this.feedUrl + String.format("?channel=%s&product=%s&version=%s&language=%s",
                AnalyticsConfig.getChannel(this), getPackageName(),
                AppUtils.getVersionName(this), DisplayUtils.getLanguage(this));

        addList = (ListView) findViewById(R.id.addlist);
        completeButton = (LinearLayout) findViewById(R.id.complete);
        backButton = (LinearLayout) findViewById(R.id.btn_back);
        reconnectLayout = (LinearLayout) findViewById(R.id.reconnect);
        items = new ArrayList();
        // Items already shown on the start page, which parseFeed passes to the adapter.
        launcherItems = new StartPageRepository(activity).getDisplayItems();
        completeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        reconnectLayout.setOnClickListener(clickListener);

        // The loading dialog must exist before loadFeed runs, since loadFeed shows it straight
        // away.
        loadingDialog = new LoadingDialog(this);

        loadFeed();
        Logger.debug("LauncherAddActivity URL_FEED=" + this.feedUrl);

        if(AppSettings.getInstance().isNightMode()){
            findViewById( R.id.bookmark_list_layout).setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            ImageView addbtn = (ImageView) findViewById(R.id.menu_more);
            addbtn.setImageResource(R.drawable.menu_more_blue);
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.layout_top);
            topLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean result;
        switch (keyCode) {
        // Back is consumed and routed through finishWithResult, so the caller still receives
        // addedToHome.
        case KeyEvent.KEYCODE_BACK:
            finishWithResult();
            result = true;
            break;
        default:
            result = super.onKeyUp(keyCode, event);
            break;
        }
        return result;
    }
}

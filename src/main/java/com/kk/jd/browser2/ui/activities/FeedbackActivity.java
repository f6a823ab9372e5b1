/*
 * Feedback form with an advice field and a contact field. onCreate binds the views, applies
 * night-mode styling and attaches the commit and back listeners. commitFeedback rejects empty
 * advice with a toast. Otherwise it hides the keyboard, shows a spinner dialog and sends
 * everything as one GET URL through HttpRequestTask, with a FeedbackResponseListener for the
 * reply. The dialog is stored in a field on the activity rather than a local.
 */
package com.kk.jd.browser2.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.AppUtils;
import com.kk.jd.browser2.utils.HttpRequestTask;
import com.kk.jd.browser2.utils.ServerConfig;

import java.net.URLEncoder;

public class FeedbackActivity extends Activity {
    TextView adviceText,contactText;
    private Button commitButton;
    ProgressDialog progressDialog;
    private LinearLayout backLayout;
    /**
     * Created at construction and bound to this activity.
     */
    private Handler handler = new FeedbackHandler(this);

    // sends the advice and contact text to the feedback server
    static void commitFeedback(FeedbackActivity activity) {
        // Builds the query string by appending "name=value&" pairs. Advice "hi there" with an
        // empty contact gives ...commit.php?advise=hi+there&contact=&version=<name>&, because
        // URLEncoder turns spaces into "+". The version name is appended unencoded.
        String url = ServerConfig.getServerUrl() + "/feedback/commit.php?";
        String advice = activity.adviceText.getText().toString();
        if (!TextUtils.isEmpty(advice) && advice != null && advice.length() != 0) {
            // Hides the soft keyboard for whichever of the two fields currently holds input, so
            // the dialog is not covered.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive(activity.adviceText)) {
                imm.hideSoftInputFromWindow(activity.adviceText.getWindowToken(), 0);
            }
            if (imm.isActive(activity.contactText)) {
                imm.hideSoftInputFromWindow(activity.contactText.getWindowToken(), 0);
            }
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
            activity.progressDialog.show();
            String params = "advise=" + URLEncoder.encode(advice) + "&";
            params = params + "contact=" + URLEncoder.encode(activity.contactText.getText().toString()) + "&";
            params = params + "version=" + AppUtils.getVersionName(activity) + "&";
            String requestUrl = url + params;
            FeedbackResponseListener listener = new FeedbackResponseListener(activity);
            // Sends the request; the outcome is handled by the listener built with this activity.
            new HttpRequestTask(listener).load(requestUrl);
        } else {
            Toast.makeText(activity, R.string.input_null, Toast.LENGTH_SHORT).show();
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedback_layout);
        commitButton = (Button) findViewById(R.id.commit);
        adviceText = (TextView) findViewById(R.id.text_advice);
        contactText = (TextView) findViewById(R.id.text_contact);
        //night mode
        if(AppSettings.getInstance().isNightMode()){
            RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.layout_feedback);
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.layout_top);
            TextView mTextView = (TextView)findViewById(R.id.feedback_exit_tv);
            // The same views as adviceText and contactText, cast to EditText for the night
            // styling.
            EditText advice = (EditText) findViewById(R.id.text_advice);
            EditText contact = (EditText) findViewById(R.id.text_contact);
            LinearLayout committLayout = (LinearLayout)findViewById(R.id.layout_advice);
            LinearLayout contactLayout = (LinearLayout)findViewById(R.id.layout_contact);
            rootLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            topLayout.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color_title));
            commitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_night_click));
            contact.setBackgroundColor(getResources().getColor(R.color.theme_night_mode_color));
            advice.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            contact.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            advice.setBackgroundDrawable(getResources().getDrawable(R.drawable.editext_box));
            commitButton.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            mTextView.setTextColor(getResources().getColor(R.color.theme_night_mode_color_font));
            committLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_night_click));
            contactLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_night_click));
        }


        commitButton.setOnClickListener(new CommitClickListener(this));
        backLayout = (LinearLayout) findViewById(R.id.btn_back);
        backLayout.setOnClickListener(new BackClickListener(this));


    }
}

/*
 * Translucent, title-less dialog that shows a short message bar in one of three layouts chosen by
 * SnackbarType. onCreate inflates the layout, attaches this package's listener classes and sets
 * the timing. show() plays the show animation and, for timed types, starts a thread that sleeps
 * and then messages a handler whose callback calls dismiss(). dismiss() plays the hide animation
 * and closes the window only when that animation ends. Touches the dialog does not consume are
 * passed to the activity, so the page underneath stays usable.
 */
package com.kk.jd.browser2.ui.snackbar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;

public final class SnackbarDialog extends Dialog {
    private Activity activity = null;
    /**
     * Called after dismiss() by the action, toast, root and advertisement click listeners; the
     * close and cancel listeners skip it.
     */
    View.OnClickListener actionListener;
    private String actionText;
    /**
     * Milliseconds that DismissTimer sleeps; onCreate sets 10000 for SETTING and 3000 for TOAST,
     * while ADVERTISE keeps this value but never starts the timer.
     */
    int dismissDelay = 1000;
    /**
     * Created on the thread that constructs the dialog, so the timer's message and the resulting
     * dismiss run on that thread's looper.
     */
    Handler dismissHandler = new Handler(new DismissCallback(this));
    /**
     * Started from show() only for timed types; it runs DismissTimer.
     */
    Thread dismissThread = new Thread(new DismissTimer(this));
    private String message;
    /**
     * False starts the dismiss timer; ADVERTISE keeps true and so never times out.
     */
    private boolean staysOpen = true;
    private View view = null;
    private SnackbarType type = SnackbarType.SETTING;

    public SnackbarDialog(Activity act, SnackbarType type, String message, String actionText, View.OnClickListener listener) {
        super(act, android.R.style.Theme_Translucent);
        this.activity = act;
        this.type = type;

        this.message = message;
        this.actionText = actionText;
        this.actionListener = listener;
    }

    @Override
    public void dismiss() {
        // The window stays open while the hide animation plays, and Dialog.dismiss is called from
        // onAnimationEnd; view must already have been assigned by onCreate.
        Animation hide_anim = AnimationUtils.loadAnimation(activity, R.anim.snackbar_hide_animation);
        hide_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                SnackbarDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(hide_anim);
    }

    @Override
    public void onBackPressed() {
        // The default immediate close is suppressed here because onKeyDown already starts the
        // animated dismiss for the back key.
        return; //prevent dismissing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Each branch assigns view, the root on which the show and hide animations run.
        if (type == SnackbarType.SETTING) {
            staysOpen = false;
            dismissDelay = 10000;

            this.setContentView(R.layout.snackbar_setting);

            TextView text = this.findViewById(R.id.text);
            text.setText(this.message);
            Button cancelButton = this.findViewById(R.id.cancel_set);

            Button setButton = this.findViewById(R.id.set);

            view = this.findViewById(R.id.snackbar);
            if (AppSettings.getInstance().isNightMode()) {
                view.setBackgroundColor(activity.getResources().getColor(R.color.theme_night_mode_color));
            }

            setButton.setText(this.actionText);

            cancelButton.setOnClickListener(new CloseClickListener(this));

            setButton.setOnClickListener(new SettingClickListener(this));

        } else if (type == SnackbarType.TOAST) {
            staysOpen = false;
            dismissDelay = 3000;

            this.setContentView(R.layout.snackbar_toast);
            TextView text = this.findViewById(R.id.message_textview);
            text.setText(this.message);

            Button button = this.findViewById(R.id.button);

            view = this.findViewById(R.id.root_layout);

            button.setText(this.actionText);

            button.setOnClickListener(new ToastClickListener(this));

            view.setOnClickListener(new RootClickListener(this));

        } else if (type == SnackbarType.ADVERTISE) {

            this.setContentView(R.layout.snackbar_advertise);

            view = this.findViewById(R.id.adv_top_framelayout);

            Button button = this.findViewById(R.id.adv_topview);

            ImageButton closeButton=this.findViewById(R.id.adv_top_close);

            button.setOnClickListener(new AdvertiseClickListener(this));

            closeButton.setOnClickListener(new AdvertiseCloseListener(this));
        }



        this.setCanceledOnTouchOutside(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            this.dismiss();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent receives touches that no view in the dialog consumed; returning the
        // activity's result lets taps outside the bar reach the page below.
        return activity.dispatchTouchEvent(event); //Pass touch event on to the activity
    }

    @Override
    public void show() {
        super.show();

        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.snackbar_show_animation));

        // ADVERTISE leaves staysOpen true, so it closes only through its buttons or the back key.
        if (!staysOpen)
            dismissThread.start();
    }
}

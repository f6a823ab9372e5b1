/*
 * Routes clicks on the detail settings screen by view id. Some rows show something in place: the
 * reset confirm dialog, whose positive action is dialogClickListener, or the user-agent and
 * font-size popups. Others start the ad-marking or privacy screen with the open animation. The
 * rating and social rows open fixed web addresses in BrowserMainActivity, and feedback and about
 * go through static helpers.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.utils.DialogUtils;
import com.kk.jd.browser2.utils.adblock.MarkingAdActivity;

/**
 * Handle button click action.
 *
 */
final class SettingDetailClickListener implements View.OnClickListener {

    private final SettingDetailActivity activity;

    /**
     * Constructor.
     *
     * @param activity the parent class instance
     */
    SettingDetailClickListener(final SettingDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            activity.finish();
            break;
        case R.id.reset_default:
            // Stored in activity.dialog so ResetDefaultListener can dismiss it.
            activity.dialog = DialogUtils.showConfirmDialog(activity, R.string.reset_default,
                                                            activity.dialogClickListener,  false);
            break;
        case R.id.rl_setting_user_agent:
            // An x offset of the row's width places the popup below the row, starting at its right
            // edge.
            activity.userAgentPopup.showAsDropDown(view, view.getWidth(), 0);
            break;
        case R.id.rl_setting_fontsize:
            activity.fontSizePopup.showAsDropDown(view, view.getWidth(), 0);
            break;
        case R.id.rl_setting_ad_block:
            Intent addIntent = new Intent(activity, MarkingAdActivity.class);
            activity.startActivity(addIntent);
            // Must follow startActivity to apply to that start.
            activity.overridePendingTransition(R.anim.activity_open_enter,
                                                R.anim.activity_open_exit);
            break;
        case R.id.rl_setting_update:
            // An update is applied when settings report one; otherwise this version is the latest.
            if (AppSettings.getInstance().hasUpdate()) {
                // Any other row id falls to the default case and is ignored.
                AppSettings.getInstance().applyUpdate();
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.version_new, Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.rl_setting_pingfen:
            // An explicit intent to the app's own main activity, with the address as data, so the
            // page loads in this browser instead of going to a chooser.
            Intent upgradeIntent = new Intent(activity, BrowserMainActivity.class);
            upgradeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.kk.jd.browser2"));
            activity.startActivity(upgradeIntent);
            break;
        case R.id.rl_setting_facebook:
            // Same approach as the rating row: the address is opened in this browser.
            Intent facebookIntent = new Intent(activity, BrowserMainActivity.class);
            facebookIntent.setData(Uri.parse("https://www.facebook.com/example.page"));
            activity.startActivity(facebookIntent);
            break;
        case R.id.rl_setting_feedback:
            SettingDetailActivity.openFeedback(activity);
            break;
        case R.id.rl_setting_about:
            SettingDetailActivity.openAbout(activity);
            break;
        case R.id.rl_setting_privacy:
            // Opened with the same animation pair as the ad-marking screen.
            Intent privateIntent = new Intent(activity, SettingPrivacyActivity.class);
            activity.startActivity(privateIntent);
            activity.overridePendingTransition(R.anim.activity_open_enter,
                                                R.anim.activity_open_exit);
            break;
        default:
            break;
        }
    }
}

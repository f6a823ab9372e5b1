/*
 * Handles the two buttons of a screen for adding a link to StartPageRepository. Back closes the
 * screen. OK validates the URL field and then the title field, and asks the repository whether the
 * link can be added. If it can, OK stores the link with a default icon and closes the screen with
 * a result. Only the first field that fails its check gets a message.
 */
package com.kk.jd.browser2.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.launcher.StartPageRepository;

final class AddMoreClickListener implements View.OnClickListener {
    final LauncherAddMoreActivity activity;

    AddMoreClickListener(final LauncherAddMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View viewById) {
        // Clicks on any view other than okButton and backButton are ignored.
        if (this.activity.okButton != viewById) {
            if (this.activity.backButton == viewById) {
                this.activity.activity.finish();
            }
        }
        else if (!TextUtils.isEmpty(this.activity.urlEdit.getText().toString()) && !this.activity.urlEdit.getText().toString().startsWith(" ")) {
            // Both fields follow the same rule: empty text, or text that starts with a space, is
            // rejected. For example, " example.com" fails, but "example.com " passes, because only
            // the first character is tested.
            if (!TextUtils.isEmpty(this.activity.titleEdit.getText().toString()) && !this.activity.titleEdit.getText().toString().startsWith(" ")) {
                final StartPageRepository repository = new StartPageRepository(this.activity.activity);
                // canAddItem takes the URL first, while addItem below takes the title first. A
                // result of -1 or -2 shows a message and keeps the screen open; any other nonzero
                // value keeps it open silently.
                final int canAddItem = repository.canAddItem(this.activity.urlEdit.getText().toString(), this.activity.titleEdit.getText().toString());
                if (canAddItem == -1) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.url_alread_exist), Toast.LENGTH_SHORT).show();
                }
                else if (canAddItem == -2) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.homepage_url_to_max), Toast.LENGTH_SHORT).show();
                }
                if (canAddItem == 0) {
                    repository.addItem(this.activity.titleEdit.getText().toString(), this.activity.urlEdit.getText().toString(), "app_default.png");
                    // Result code 6 with EXTRA_ID_HOME_ADD set to true tells the caller that a
                    // link was stored.
                    final Intent intent = new Intent();
                    intent.putExtra("EXTRA_ID_HOME_ADD", true);
                    this.activity.setResult(6, intent);
                    this.activity.activity.finish();
                }
            }
            else {
                this.activity.titleEdit.setFocusable(true);
                Toast.makeText(this.activity, this.activity.getString(R.string.title_input_null), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            this.activity.urlEdit.setFocusable(true);
            Toast.makeText(this.activity, this.activity.getString(R.string.url_input_null), Toast.LENGTH_SHORT).show();
        }
    }
}

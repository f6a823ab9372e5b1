/*
 * Drives AboutActivity's buttons. With no update_url stored, the check button shows the
 * version_new toast; with one stored, it opens that address instead.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.kk.jd.browser2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label must read exactly "Version: 1.0".
        assertEquals("Version: 1.0", ((TextView) activity.findViewById(R.id.version_text)).getText().toString());
        activity.findViewById(R.id.check).performClick();
        assertEquals(activity.getString(R.string.version_new), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_back).performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkForUpdatesStartsAKnownUpdate() {
        // update_url is committed before the activity is built, so the address is already in place
        // when check is pressed.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("update_url", "http://127.0.0.1:1/v2.apk").commit();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.check).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The known address is opened with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:1/v2.apk", open.getDataString());
        // No toast may appear when an update address is known.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

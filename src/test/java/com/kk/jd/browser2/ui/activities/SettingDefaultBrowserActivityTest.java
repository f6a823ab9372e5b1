/*
 * Checks how SettingDefaultBrowserActivity's button behaves, depending on which app, if any, is
 * preferred for http links. With no preferred app, the button carries the "begin" label, and a
 * click opens a check page in a VIEW intent. With another browser preferred, the button carries
 * the "clear" label, and a click opens that browser's app details screen. Each return to the
 * activity then shows a toast saying whether the preference is gone. Every test relies on the
 * package manager shadow that the @Before method prepares.
 */
package com.kk.jd.browser2.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Button;

import com.kk.jd.browser2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric supplies the package manager whose shadow the tests use to install the other browser
 * and set or clear preferred activities.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingDefaultBrowserActivityTest {
    /**
     * This browser is the one every test installs, and in most tests also makes the preferred app.
     */
    private final ComponentName other = new ComponentName("com.other.browser", "com.other.browser.Main");
    private PackageManager pm;
    /**
     * The filter is kept as a field so the tests can register the same http VIEW filter as a
     * preferred-activity filter.
     */
    private IntentFilter web;

    /** A second browser is installed, so the check page resolves to a chooser unless one is preferred. */
    @Before
    public void installOtherBrowser() {
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        // Registering the component first is what lets the filter below attach to it.
        shadowOf(pm).addActivityIfNotPresent(other);
        shadowOf(pm).addIntentFilterForActivity(other, web);
        // Without a preference, two http handlers resolve to the chooser, which the activity reads
        // as "no default set".
        shadowOf(pm).setShouldShowActivityChooser(true);
    }

    @Test
    public void withNoDefaultOpensTheCheckPage() {
        SettingDefaultBrowserActivity activity = Robolectric.buildActivity(SettingDefaultBrowserActivity.class).setup().get();
        Button button = activity.findViewById(R.id.set_default_browser);
        // The label is fixed when setup() runs, so it reflects the state of the package manager at
        // creation.
        assertEquals(activity.getString(R.string.begin_to_set_default_browser), button.getText().toString());
        button.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://browser-check.example:888/set_browser_to_default/cuowu_en.html", opened.getDataString());
    }

    @Test
    public void withAnotherDefaultOpensItsDetailsAndReportsOnReturn() {
        // The preference must exist before setup(), because the button label is chosen while the
        // activity is created.
        pm.addPreferredActivity(web, IntentFilter.MATCH_CATEGORY_SCHEME, null, other);
        ActivityController<SettingDefaultBrowserActivity> controller =
                Robolectric.buildActivity(SettingDefaultBrowserActivity.class).setup();
        SettingDefaultBrowserActivity activity = controller.get();
        Button button = activity.findViewById(R.id.set_default_browser);
        assertEquals(activity.getString(R.string.clear_default_browser_set), button.getText().toString());
        button.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The details screen is addressed by a package: URI built from the preferred component's
        // package.
        assertEquals("package:com.other.browser", opened.getDataString());

        // Going through the stop and restart steps is what makes the activity re-check the default
        // on return. The preference is still in place, so the expected toast is the failure one.
        controller.pause().stop().restart().start().resume();
        assertEquals(activity.getString(R.string.clear_default_browser_set_failed), ShadowToast.getTextOfLatestToast());

        button.performClick();
        // Clearing the preference between the click and the return imitates the user removing the
        // default on the details screen.
        pm.clearPackagePreferredActivities("com.other.browser");
        controller.pause().stop().restart().start().resume();
        assertEquals(activity.getString(R.string.clear_default_browser_set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void becomingTheDefaultInsteadOfAnotherReportsSuccessAndShowsTheSetStep() {
        pm.addPreferredActivity(web, IntentFilter.MATCH_CATEGORY_SCHEME, null, other);
        ActivityController<SettingDefaultBrowserActivity> controller =
                Robolectric.buildActivity(SettingDefaultBrowserActivity.class).setup();
        SettingDefaultBrowserActivity activity = controller.get();
        Button button = activity.findViewById(R.id.set_default_browser);
        button.performClick();
        pm.clearPackagePreferredActivities("com.other.browser");
        // Making this app's own main activity preferred takes the place of the other browser
        // before the activity resumes.
        pm.addPreferredActivity(web, IntentFilter.MATCH_CATEGORY_SCHEME, null, new ComponentName(activity, BrowserMainActivity.class));
        controller.pause().stop().restart().start().resume();
        assertEquals(activity.getString(R.string.clear_default_browser_set_success), ShadowToast.getTextOfLatestToast());
        // Once this app is the default, the button goes back to the "begin" label.
        assertEquals(activity.getString(R.string.begin_to_set_default_browser), button.getText().toString());
    }
}

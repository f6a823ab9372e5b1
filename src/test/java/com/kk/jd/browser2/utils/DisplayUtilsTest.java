/*
 * Checks DisplayUtils' sharing, clipboard and locale helpers against a set-up Robolectric
 * activity. Sharing is read back as the chooser Intent the activity tried to start; copy and read
 * go through the same clipboard, so one must see the other; the locale check runs once under a
 * zh-rCN qualifier and once under the default locale.
 */
package com.kk.jd.browser2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

    @Test
    public void shareOffersTitleAndUrlThroughASendChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayUtils.share(activity, "Example", "http://example.com/");
        // share starts no send Intent directly: the one it starts is a chooser whose EXTRA_INTENT
        // holds the plain-text send, with the URL as text and the title as subject.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("http://example.com/", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Example", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void copiedUrlIsWhatTheSearchScreenReadsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An untouched clipboard must give null rather than an empty string.
        assertNull(DisplayUtils.getClipboardText(activity));
        DisplayUtils.copyText(activity, "http://example.com/a", "copied");
        assertEquals("http://example.com/a", DisplayUtils.getClipboardText(activity));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLocaleIsDetected() {
        // The zh-rCN qualifier sets the simplified-Chinese, China locale for this test only.
        assertTrue(DisplayUtils.isChineseLocale(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void otherLocalesAreNotChinese() {
        // Without qualifiers Robolectric runs in its default English locale, which must not count
        // as Chinese.
        assertFalse(DisplayUtils.isChineseLocale(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}

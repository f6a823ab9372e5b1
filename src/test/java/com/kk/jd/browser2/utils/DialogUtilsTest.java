/*
 * Checks the two dialog helpers in DialogUtils by clicking their ok and cancel views inside a
 * set-up Robolectric activity. Each listener built by record appends its name to one shared
 * buffer, so the buffer shows which listeners ran and in what order; JUnit makes a new instance
 * for each test method, so the buffer starts empty in each test.
 */
package com.kk.jd.browser2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.kk.jd.browser2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder clicks = new StringBuilder();

    /**
     * Returns a listener that appends name to clicks, so presses read back as one string, e.g. yes
     * then no gives yesno.
     */
    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.append(name);
            }
        };
    }

    @Test
    public void yesNoDialogCallsTheListenerOfThePressedButtonOrCloses() {
        Dialog d = DialogUtils.showYesNoDialog(activity, R.string.play, R.string.download,
                R.string.video_play_or_download, record("yes"), record("no"));
        assertEquals(activity.getString(R.string.video_play_or_download),
                ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(activity.getString(R.string.play), ((TextView) d.findViewById(R.id.ok)).getText().toString());
        // With both listeners given, each button runs its own listener and the dialog stays up
        // afterwards, as the isShowing check below requires.
        d.findViewById(R.id.ok).performClick();
        d.findViewById(R.id.cancel).performClick();
        assertEquals("yesno", clicks.toString());
        assertTrue(d.isShowing());

        // With null listeners, cancel has to fall back to dismissing the dialog.
        Dialog plain = DialogUtils.showYesNoDialog(activity, R.string.ok, R.string.cancel, R.string.prompt, null, null);
        plain.findViewById(R.id.cancel).performClick();
        assertFalse(plain.isShowing());
    }

    @Test
    public void confirmDialogCancelOnlyClosesAndOkRunsTheListener() {
        // Cancel must close the dialog without running the listener, leaving clicks empty.
        Dialog d = DialogUtils.showConfirmDialog(activity, R.string.clear_all, record("ok"), false);
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        assertEquals("", clicks.toString());

        // A fresh dialog is needed because the first was dismissed; ok must run the listener
        // exactly once.
        d = DialogUtils.showConfirmDialog(activity, R.string.clear_all, record("ok"), false);
        d.findViewById(R.id.ok).performClick();
        assertEquals("ok", clicks.toString());
    }
}

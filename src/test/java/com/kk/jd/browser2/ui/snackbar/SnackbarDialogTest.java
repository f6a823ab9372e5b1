/*
 * Shows SnackbarDialog in both of its types on a Robolectric activity, checking which view runs
 * the action and that the bar closes. JUnit creates a new instance for each test, so the activity
 * and the action counter start fresh. A second of idle looper time lets the closing animation
 * finish before isShowing is checked.
 */
package com.kk.jd.browser2.ui.snackbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kk.jd.browser2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SnackbarDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Times the action listener has run in this test.
     */
    private int actions;

    private SnackbarDialog show(SnackbarType type) {
        SnackbarDialog bar = new SnackbarDialog(activity, type, "Make this your default?", "Set",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actions++;
                    }
                });
        // Every bar shows the same message and action label, so only the type differs between
        // calls.
        bar.show();
        return bar;
    }

    private void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void settingBarRunsTheActionOnlyFromItsActionButton() {
        SnackbarDialog bar = show(SnackbarType.SETTING);
        assertEquals("Make this your default?", ((TextView) bar.findViewById(R.id.text)).getText().toString());
        assertEquals("Set", ((TextView) bar.findViewById(R.id.set)).getText().toString());
        // The cancel view closes the bar without running the action.
        bar.findViewById(R.id.cancel_set).performClick();
        animate();
        assertFalse(bar.isShowing());
        assertEquals(0, actions);

        bar = show(SnackbarType.SETTING);
        // The action button runs the action once and closes the bar.
        bar.findViewById(R.id.set).performClick();
        animate();
        assertFalse(bar.isShowing());
        assertEquals(1, actions);
    }

    @Test
    public void toastBarRunsTheActionFromItsBody() {
        SnackbarDialog bar = show(SnackbarType.TOAST);
        assertEquals("Make this your default?",
                ((TextView) bar.findViewById(R.id.message_textview)).getText().toString());
        // The toast type runs the action on a tap anywhere on its body, before any animation has
        // run.
        bar.findViewById(R.id.root_layout).performClick();
        assertEquals(1, actions);
        animate();
        assertFalse(bar.isShowing());
    }
}

/*
 * Drives a SwitchButton inside a Robolectric activity, first by clicks and then by raw touch
 * events. It checks the checked state, the listener's calls and where the thumb rests. Each
 * gesture is followed by a second of idle main-looper time so the thumb's movement can finish
 * before the next check.
 */
package com.kk.jd.browser2.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    @Test
    public void eachTapSettlesOnTheOtherStateAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchButton button = new SwitchButton(activity);
        activity.setContentView(button);
        // The listener appends each reported state and a space, so the whole sequence of calls can
        // be compared as one string.
        final StringBuilder states = new StringBuilder();
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                states.append(checked).append(' ');
            }
        });
        button.performClick();
        // A second of virtual time lets the thumb finish moving before the next tap, so each click
        // starts from a settled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The button starts unchecked, so two taps report true and then false, each exactly once.
        assertEquals("true false ", states.toString());
    }

    /** Drags the thumb from one x to another and lets go. */
    private static void drag(SwitchButton button, float fromX, float toX) {
        // Down, move and up share a down time of 0 and a y of 30, with event times of 0, 100 and
        // 500 ms. The release is at toX, the same x as the move.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 30, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, toX, 30, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, toX, 30, 0));
        // Idles after the release so that whatever the button does on letting go has run before
        // the caller checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void draggingTheThumbAcrossSettlesOnTheSideWhereItIsLetGo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchButton button = new SwitchButton(activity);
        activity.setContentView(button);
        // checkedX and uncheckedX are the thumb's two resting positions, read from the button's
        // same-package fields.
        drag(button, button.uncheckedX, button.checkedX);
        assertTrue(button.isChecked());
        drag(button, button.checkedX, button.uncheckedX);
        assertFalse(button.isChecked());
        // Once the settle time has passed, thumbX must equal uncheckedX exactly, with no
        // tolerance.
        assertEquals(button.uncheckedX, button.thumbX, 0f);
    }
}

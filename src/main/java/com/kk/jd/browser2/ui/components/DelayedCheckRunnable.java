/*
 * Drives a SwitchButton animation one frame per run, stepping it and reposting itself only while
 * the button's animating flag stays set.
 */
package com.kk.jd.browser2.ui.components;

final class DelayedCheckRunnable
        implements Runnable {
    final SwitchButton button;

    DelayedCheckRunnable(SwitchButton button) {
        super();
        this.button = button;
    }

    @Override
    public final void run() {
        if (button.animating) {
            SwitchButton.stepAnimation(button);
            DelayedRunnablePoster.postFrame(this);
        }
    }
}

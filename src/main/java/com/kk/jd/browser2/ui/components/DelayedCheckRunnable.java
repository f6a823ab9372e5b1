package com.kk.jd.browser2.ui.components;

final class DelayedCheckRunnable
        implements Runnable {
    final SwitchButton button;

    private DelayedCheckRunnable(SwitchButton button) {
        super();
        this.button = button;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    DelayedCheckRunnable(SwitchButton button, byte b) {
        this(button);
    }

    @Override
    public final void run() {
        // Reschedules itself each animation frame while the button is animating; once that flag
        // clears the chain stops.
        if (button.animating) {
            SwitchButton.stepAnimation(button);
            DelayedRunnablePoster.postFrame(this);
        }
    }
}

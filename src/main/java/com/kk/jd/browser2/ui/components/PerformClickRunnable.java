package com.kk.jd.browser2.ui.components;

final class PerformClickRunnable
        implements Runnable {
    final SwitchButton button;

    private PerformClickRunnable(SwitchButton button) {
        super();
        this.button = button;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    PerformClickRunnable(SwitchButton button, byte b) {
        this(button);
    }

    @Override
    public final void run() {
        // Fires the button's click listeners as if the user tapped it.
        button.performClick();
    }
}

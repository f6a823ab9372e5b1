/*
 * Animation that resizes ToolbarController's toolbar view on every frame. It writes a new height
 * into the controller's shared layout params and reapplies them; animateToolbar creates it with a
 * start height and a signed change.
 */
package com.kk.jd.browser2.ui.components;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightAnimation extends Animation {
    final ToolbarController owner;
    private final float startHeight;
    private final float endHeight;

    HeightAnimation(ToolbarController owner, float startHeight, float endHeight) {
        this.owner = owner;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // endHeight acts as a signed change, not a final height. Hiding 126 px passes 126 and
        // -126, so at t=0.5 the height is 126 - 63 = 63, and at t=1 it is 0; the int cast
        // truncates.
        this.owner.toolbarHeight = (int) (this.startHeight + this.endHeight * interpolatedTime);
        this.owner.toolbarLayoutParams.height = this.owner.toolbarHeight;
        this.owner.toolbarView.setLayoutParams(this.owner.toolbarLayoutParams);
    }
}

package com.kk.jd.browser2.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the slide animations of the browser's bars; each call returns a new animation.
 */
public final class AnimationFactory {
    private static final AnimationFactory instance = new AnimationFactory();

    public static AnimationFactory getInstance() {
        return instance;
    }

    /**
     * The top bar drops down into place.
     */
    public Animation barShowAnimation() {
        // -1.0 starts one full height above its place.
        return slide(-1.0F, 0.0F);
    }

    /**
     * The bottom bar rises into place.
     */
    public Animation slideInAnimation() {
        return slide(1.0F, 0.0F);
    }

    /**
     * The bottom bar sinks out of view.
     */
    public Animation slideOutAnimation() {
        // Ends one full height below its place; the view is not hidden when this ends.
        return slide(0.0F, 1.0F);
    }

    /**
     * Moves a view vertically by multiples of its own height in 200 ms.
     */
    private static Animation slide(float fromY, float toY) {
        // X stays fixed; Y values are fractions of the view's own height, so 1.0 is one height
        // down.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(200L);
        return animation;
    }
}

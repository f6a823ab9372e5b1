package com.kk.jd.browser2;

/**
 * Has no fields or methods.
 */
public final class AttrsPlaceholder {
}

package com.kk.jd.browser2.utils;

/**
 * Receives the result of an asynchronous request: the body String, or "error".
 */
public interface RequestCallback {
    /**
     * Cast to String; a failure arrives as the text "error", not as an exception.
     */
    void onResult(Object result);
}

package com.kk.jd.browser2.listeners;

/** Marker for listeners kept by {@link ActivityRegistry}. */
public interface BrowserEventListener {
}

/*
 * Callbacks UserAgentMenu makes when its first, second or third item is tapped.
 */
package com.kk.jd.browser2.popup;

public interface UserAgentListener {
    public void onFirstAgent();
    public void onSecondAgent();
    public void onThirdAgent();
}

package com.kk.jd.browser2.utils;

/**
 * The object every tab offers its pages as "jsToJava". No page script calls it, so it offers no
 * methods; a method is visible to pages only when marked with @JavascriptInterface.
 */
public final class JsInterface {
}

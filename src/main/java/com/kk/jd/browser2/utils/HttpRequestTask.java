/*
 * State of one asynchronous GET. load stores the url and hands an HttpRequestRunnable to the
 * ThreadManager, and the result returns through HttpResponseHandler to the callback.
 */
package com.kk.jd.browser2.utils;

import android.os.Handler;

import org.apache.http.client.HttpClient;

public final class HttpRequestTask {
    int charsetMode;
    RequestCallback callback;
    HttpClient client;
    Handler handler;
    String url;

    public HttpRequestTask(RequestCallback callback) {
        this.callback = null;
        this.charsetMode = 0;
        // The Handler binds to the constructing thread's Looper, so the task must be built on a
        // Looper thread, where the callback then runs.
        this.handler = new HttpResponseHandler(this);
        // Overrides the 0 above, so a new task decodes responses as UTF-8.
        this.charsetMode = 1;
        this.callback = callback;
    }

    public final void load(String url) {
        this.url = url;
        ThreadManager.getInstance().execute(new HttpRequestRunnable(this));
    }
}

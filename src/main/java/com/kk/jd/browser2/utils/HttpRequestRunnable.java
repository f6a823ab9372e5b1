/*
 * Worker-thread body of an HttpRequestTask. It performs one GET on the task's url with a fresh
 * DefaultHttpClient stored on the task, reads the whole body as text, and posts the outcome to the
 * task's handler. Success arrives as message what 2 carrying the String, and any exception as what
 * 1 carrying the exception. The connection manager is shut down in both cases.
 */
package com.kk.jd.browser2.utils;

import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public final class HttpRequestRunnable implements Runnable {

	final HttpRequestTask request;

	public HttpRequestRunnable(HttpRequestTask request) {
		this.request = request;
	}

	@Override
	public final void run() {
		// Locks this runnable, and load creates a new one for each request, so the lock only
		// serialises repeated run calls on the same instance.
		synchronized (this) {
			request.client = new DefaultHttpClient();
			// 设置连接超时和Socket超时
			HttpConnectionParams.setConnectionTimeout(request.client.getParams(), 50000);
			HttpConnectionParams.setSoTimeout(request.client.getParams(), 40000);
			try {
				HttpGet get = new HttpGet(this.request.url);
				HttpResponse response = this.request.client.execute(get);
				HttpEntity entity = response.getEntity();
				String content = "";
				BufferedReader reader;
				String line;
				// Mode 1, which the task constructor sets, decodes as UTF-8 and mode 2 as GB2312.
				// Any other value falls back to the platform default charset.
				if (this.request.charsetMode == 1) {
					reader = new BufferedReader(new InputStreamReader(
							entity.getContent(), "UTF-8"));
				} else if (this.request.charsetMode == 2) {
					reader = new BufferedReader(new InputStreamReader(
							entity.getContent(), "GB2312"));
				} else {
					reader = new BufferedReader(new InputStreamReader(
							entity.getContent()));
				}
				// readLine strips line terminators, so a body of "a\nb" arrives as "ab".
				while ((line = reader.readLine()) != null) {
					content += line;
				}
				Message message = Message.obtain(this.request.handler, 2, content);
				this.request.handler.sendMessage(message);
			} catch (Exception e) {
				Message message = Message.obtain(this.request.handler, 1, e);
				this.request.handler.sendMessage(message);
			} finally {
				// Runs after the message is sent, so the callback may fire before the connection
				// is shut down.
				this.request.client.getConnectionManager().shutdown();
			}
		}
	}
}

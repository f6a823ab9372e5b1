/*
 * Process-wide singleton that initialises BitmapCache once and lazily creates one Volley
 * RequestQueue from the first context it is given.
 */
package com.kk.jd.browser2.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

public class VolleyHelper {
	public static final String TAG = VolleyHelper.class.getSimpleName();
	/**
	 * 10 s per attempt and no retry, so one shared instance never carries retry state over.
	 */
	public static final RetryPolicy DEFAULT_RETRY_POLICY = new DefaultRetryPolicy(10000, 0, 1.0f);

	private static Context appContext;
	private RequestQueue requestQueue;
	private static VolleyHelper instance;

	/**
	 * 10 * 1024 * 1024 = 10485760 bytes of disk cache.
	 */
	private static int maxDiskCacheSize = 10 * 1024 * 1024;
	private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
	/**
	 * PNG is lossless, so Bitmap.compress ignores this quality value.
	 */
	private static int compressQuality = 100;

	private VolleyHelper(Context context) {
		// Set from the first caller's context only; later getInstance calls ignore their argument.
		appContext = context;
		instance = this;

		// Initialize the cache.
		BitmapCache bitmapCache = BitmapCache.getInstance();
		appContext.getPackageCodePath();
		bitmapCache.init(appContext, maxDiskCacheSize, compressFormat, compressQuality);
	}

	/**
	 * Synchronized so that concurrent first calls create and initialise only one instance.
	 */
	public static synchronized VolleyHelper getInstance(Context context) {
		if (instance == null) {
			instance = new VolleyHelper(context);
		}

		return instance;
	}

	public RequestQueue getRequestQueue() {
		// Built on first use from the stored context and reused afterwards.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(appContext);
		}

		return requestQueue;
	}
}

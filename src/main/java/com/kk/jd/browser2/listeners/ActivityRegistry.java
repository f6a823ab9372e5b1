/*
 * Keeps a single, process-wide list of BrowserEventListener objects with no duplicates. Adding and
 * removing synchronize on the one instance held by RegistryHolder, so concurrent calls cannot
 * interleave.
 */
package com.kk.jd.browser2.listeners;

import java.util.ArrayList;
import java.util.List;

public final class ActivityRegistry {
	private List listeners;

	/**
	 * Package-private, so instances are made inside this package, as RegistryHolder does.
	 */
	ActivityRegistry() {
		this.listeners = new ArrayList();
	}

	public static ActivityRegistry getInstance() {
		return RegistryHolder.INSTANCE;
	}

	public final synchronized void addListener(BrowserEventListener browserEventListener) {
		if (!this.listeners.contains(browserEventListener)) {
			this.listeners.add(browserEventListener);
		}
	}

	public final synchronized void removeListener(BrowserEventListener browserEventListener) {
		this.listeners.remove(browserEventListener);
	}
}

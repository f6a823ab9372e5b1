/*
 * Creates the single ActivityRegistry when this holder class is first initialized.
 */
package com.kk.jd.browser2.listeners;

final class RegistryHolder {
	static final ActivityRegistry INSTANCE = new ActivityRegistry();
}

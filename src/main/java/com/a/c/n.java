package com.a.c;

import java.util.ArrayList;

/**
 * Per-animation track: flag bits a and an optional list b of m changes.
 */
final class n {
	ArrayList b;
	int a;

	n(int flags, ArrayList changes) {
		this.a = flags;
		this.b = changes;
	}
}

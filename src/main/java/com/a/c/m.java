package com.a.c;

/**
 * One property change: id a, start value b, and delta c, reached when the fraction is 1.
 */
final class m {
	float c;
	int a;
	float b;

	m(int property, float start, float delta) {
		this.a = property;
		this.b = start;
		this.c = delta;
	}
}

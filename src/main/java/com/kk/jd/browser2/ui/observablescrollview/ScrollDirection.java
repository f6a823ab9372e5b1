package com.kk.jd.browser2.ui.observablescrollview;

/**
 * Way the content last moved: UP when the scroll position grew, DOWN when it shrank.
 */
public enum ScrollDirection {
	UP, DOWN
}

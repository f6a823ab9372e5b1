package com.kk.jd.browser2.ui.theme;

/**
 * 关于日间模式夜间模式的转变
 */
public interface ThemeListener {

	/**
	 * @param s 状态参数 "day"为日间模式,"moon"为夜间模式
	 */
	public abstract void onThemeChanged(String s);
}

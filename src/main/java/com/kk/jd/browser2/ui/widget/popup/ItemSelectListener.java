package com.kk.jd.browser2.ui.widget.popup;

/**
 * Told which engine was chosen in an EngineList.
 */
public interface ItemSelectListener {
	/**
	 * value is the chosen item's own getValue() object, so it may be compared by reference.
	 */
	void onItemSelected(EngineList list, int position, String value);
}

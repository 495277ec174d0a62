package com.melredor.common.uihelper;

import android.app.Activity;

/**
 * filter the click of multi view switcher.
 * @see MultiViewSwitcher
 */
public interface OnClickFilter {
	/**
	 * filter the click event. you can intercept the click event by block the given index.
	 * @param activity the host activity
	 * @param viewSource the view source. could be MultiViewSource or RecyclerViewSource. depends on the caller.
	 * @param index the selected index.
	 * @return return true indicate the click event of view(index) should be block.
	 */
	boolean filter(Activity activity, Object viewSource, int index);
}

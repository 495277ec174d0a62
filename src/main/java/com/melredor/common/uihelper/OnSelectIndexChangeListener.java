package com.melredor.common.uihelper;

import android.app.Activity;

/**
 * a callback when the select index is changed.
 * @see MultiViewSwitcher
 */
public interface OnSelectIndexChangeListener{
	/**
	 * on select index changed.
	 * @param activity the host activity
	 * @param viewSource the view source. could be MultiViewSource or RecyclerViewSource. depends on the caller.
	 * @param oldIndex the old selected index.
	 * @param newIndex the new selected index.
	 */
	void onSelectIndexChanged(Activity activity, Object viewSource, int oldIndex, int newIndex);
}

package com.melredor.common.uihelper;

import android.app.Activity;

/**
 * a callback when the click the same selected index.
 * @see MultiViewSwitcher
 */
public interface OnSelectIndexClickListener{
	/**
	 * on click the same select index.
	 * @param activity the host activity
	 * @param viewSource the view source. could be MultiViewSource or RecyclerViewSource. depends on the caller.
	 * @param index the same selected index.
	 */
	void onClickSelectIndex(Activity activity, Object viewSource, int index);
}

/*
 * Colors every TextView of a MultiViewSource on each index change. The view at the new index gets
 * the select color and all others get the unselect color, so the old index needs no separate
 * handling.
 */
package com.melredor.common.uihelper;

import android.app.Activity;
import android.widget.TextView;

/**
 * a simple implementation of {@link OnSelectIndexChangeListener}
 * for TextView to support select and unselect color.
 * @see MultiViewSwitcher
 */
public class TextViewColorListener implements OnSelectIndexChangeListener {
	private final int selectColor;
	private final int unselectColor;

	public TextViewColorListener(int selectColor, int unselectColor) {
		this.selectColor = selectColor;
		this.unselectColor = unselectColor;
	}


	@Override
	public void onSelectIndexChanged(Activity activity, Object viewSource, int oldIndex, int newIndex) {
		Sources.MultiViewSource mvs = (Sources.MultiViewSource) viewSource;
		final int size = mvs.getViewCount();
		for(int i = 0 ; i< size ;i++){
			TextView tv = (TextView) mvs.getViewAt(i);
			// A newIndex of -1, or one past the view count, leaves every view with the unselect
			// color.
			tv.setTextColor( i == newIndex ? selectColor : unselectColor);
		}
	}
}

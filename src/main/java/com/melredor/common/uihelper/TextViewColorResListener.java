/*
 * Recolors the TextViews like TextViewColorListener, but takes color resource ids and resolves
 * them through the activity's resources on every index change. The activity the switcher passes
 * must therefore be non-null, so attachActivity has to be called before any selection.
 */
package com.melredor.common.uihelper;

import android.app.Activity;
import android.support.annotation.ColorRes;
import android.widget.TextView;

/**
 * a simple implementation of {@link OnSelectIndexChangeListener}
 * for TextView to support select and unselect color.
 * @see MultiViewSwitcher
 */
public class TextViewColorResListener implements OnSelectIndexChangeListener {
	private final int selectColorRes;
	private final int unselectColorRes;

	public TextViewColorResListener(@ColorRes int selectColorRes, @ColorRes int unselectColorRes) {
		this.selectColorRes = selectColorRes;
		this.unselectColorRes = unselectColorRes;
	}


	@Override
	public void onSelectIndexChanged(Activity activity, Object viewSource, int oldIndex, int newIndex) {
		final int selectColor = activity.getResources() .getColor(selectColorRes);
		final int unselectColor = activity.getResources() .getColor(unselectColorRes);

		Sources.MultiViewSource mvs = (Sources.MultiViewSource) viewSource;
		final int size = mvs.getViewCount();
		for(int i = 0 ; i< size ;i++){
			// The cast requires each view of the source to be a TextView.
			TextView tv = (TextView) mvs.getViewAt(i);
			// Each view except the one at newIndex gets the unselect color.
			tv.setTextColor( i == newIndex ? selectColor : unselectColor);
		}
	}
}

package com.melredor.common.uihelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.view.View;

/**
 * a implementation of {@link OnSelectIndexChangeListener}
 * for View to support select and unselect background drawable like {@link Drawable}.
 * @see MultiViewSwitcher
 */
public class ViewBackgroundListener implements OnSelectIndexChangeListener{
	private final Drawable unseelct;
	private final Drawable selelect;

	public ViewBackgroundListener(Drawable selelect, Drawable unseelct) {
		this.selelect = selelect;
		this.unseelct = unseelct;
	}
	/**
	 * Arguments are raw color values, not resource ids. Order is select first, the same as the
	 * Drawable constructor.
	 */
	public ViewBackgroundListener(int selectColor, int unselectColor) {
		this(new ColorDrawable(selectColor), new ColorDrawable(unselectColor));
	}

	/**
	 * Resource colors are resolved once here, so later theme or configuration changes are not
	 * reflected.
	 */
	public ViewBackgroundListener(Context context, @ColorRes int selectColorRes, @ColorRes int unselectColorRes) {
		this(new ColorDrawable(context.getResources().getColor(selectColorRes)),
				new ColorDrawable(context.getResources().getColor(unselectColorRes)));
	}

	@Override
	public void onSelectIndexChanged(Activity activity, Object viewSource, int oldIndex, int newIndex) {
		Sources.MultiViewSource mvs = (Sources.MultiViewSource) viewSource;
		final int size = mvs.getViewCount();
		for(int i = 0 ; i< size ;i++){
			// Any View is accepted here. All unselected views receive the same
			// Drawable instance.
			View tv = mvs.getViewAt(i);
			tv.setBackground(i != newIndex ? unseelct : selelect);
		}
	}
}

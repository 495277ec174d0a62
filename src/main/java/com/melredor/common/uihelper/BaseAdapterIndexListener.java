/*
 * Turns the switcher's index-change callback into one typed by adapter, so subclasses receive the
 * RecyclerView's QuickRecycleViewAdapter along with the unchanged old and new indices.
 */
package com.melredor.common.uihelper;

import android.app.Activity;

import com.heaven7.adapter.ISelectable;
import com.heaven7.adapter.QuickRecycleViewAdapter;

public abstract class BaseAdapterIndexListener<T extends ISelectable> implements OnSelectIndexChangeListener {

	@Override
	public void onSelectIndexChanged(Activity activity, Object source, int oldIndex, int newIndex) {
		// Only a RecyclerViewSource works here; any other source, or any other adapter type, fails
		// with ClassCastException.
		QuickRecycleViewAdapter adapter = (QuickRecycleViewAdapter)((Sources.RecyclerViewSource)source).getRecyclerView().getAdapter();
		onSelectIndexChanged(activity, adapter, oldIndex, newIndex);
	}

	protected abstract void onSelectIndexChanged(Activity activity,QuickRecycleViewAdapter<T> adapter, int oldIndex, int newIndex);

}

package com.melredor.common.uihelper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.heaven7.adapter.AdapterManager;
import com.heaven7.adapter.ISelectable;
import com.heaven7.adapter.QuickRecycleViewAdapter;

/**
 * a simple implementation of {@link OnSelectIndexChangeListener} for RecyclerView to support {@link ISelectable}.
 * user can override: {@link #onSelectFooter(int)}, {@link #onUnselectFooter(int)}
 * {@link #onSelectHeader(int)}, {@link #onUnselectHeader(int)} for footer or header if need.
 * <p>SingleIndex mean select the best index only at one moment for multi select index.
 * @see MultiViewSwitcher
 */
public class SingleIndexListener implements OnSelectIndexChangeListener{
	@Override
	public void onSelectIndexChanged(Activity activity, Object viewSource, int oldIndex, int newIndex) {
		Sources.RecyclerViewSource rvs = (Sources.RecyclerViewSource)viewSource;
		RecyclerView rv = rvs.getRecyclerView();
		QuickRecycleViewAdapter adapter = (QuickRecycleViewAdapter) rv.getAdapter();
		AdapterManager manager= adapter.getAdapterManager();
		//unselect
		if(oldIndex >=0){
			if(adapter.isHeader(oldIndex)){
				onUnselectHeader(oldIndex);
			}else if(adapter.isFooter(oldIndex)){
				// Adapter positions list headers, then items, then footers. With 2 headers and 5
				// items, position 8 becomes footer position 1.
				onUnselectFooter(oldIndex - adapter.getHeaderSize() - adapter.getAdapterManager().getItemSize());
			}else {
				// Converts an adapter position to an item index. With 2 headers, position 3 is
				// item 1.
				int selectIndex = oldIndex - adapter.getHeaderSize();
				// A negative index, which includes the default -1, does nothing here.
				if(selectIndex >= 0){
					// Every item in the manager must implement ISelectable, or this cast fails.
					ISelectable selectable = (ISelectable) manager.getItemAt(selectIndex);
					selectable.setSelected(false);
					// Only the changed item is redrawn. Unselect runs before select, so there is
					// at most one selected item after each call.
					manager.notifyItemChanged(selectIndex);
				}
			}
		}
		//select
		if(newIndex >=0){
			if(adapter.isHeader(newIndex)){
				onSelectHeader(newIndex);
			}else if(adapter.isFooter(newIndex)){
				onSelectFooter(newIndex - adapter.getHeaderSize() - adapter.getAdapterManager().getItemSize());
			}else {
				int selectIndex = newIndex - adapter.getHeaderSize();
				if(selectIndex >= 0){
					ISelectable selectable = (ISelectable) manager.getItemAt(selectIndex);
					selectable.setSelected(true);
					manager.notifyItemChanged(selectIndex);
				}
			}
		}
	}
	/**
	 * on select  footer . user can override for your footer .
	 * @param position the footer position (via {@link QuickRecycleViewAdapter#isFooter(int)} and {@link QuickRecycleViewAdapter#getFooterSize()}).
	 */
	protected void onSelectFooter(int position){

	}
	/**
	 * on unselect footer. user can override for your footer.
	 * @param position the footer position (via {@link QuickRecycleViewAdapter#isFooter(int)} and {@link QuickRecycleViewAdapter#getFooterSize()}).
	 */
	protected void onUnselectFooter(int position){

	}
	/**
	 * on select header . user can override for your header.
	 * @param position the header position (via {@link QuickRecycleViewAdapter#isHeader(int)}).
	 */
	protected void onSelectHeader(int position){

	}
	/**
	 * on unselect header. user can override for your header.
	 * @param position the header position (via {@link QuickRecycleViewAdapter#isHeader(int)}).
	 */
	protected void onUnselectHeader(int position){

	}
}

package com.melredor.common.uihelper;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melredor.common.ItemClickSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multi view switcher to switch views index between them. like radio group . you can switch view with one of following methods:
 * <li>click a view explicitly. </li>
 * <li>set the index of the views directly.</li>
 * @see Sources
 * @see Sources.MultiViewSource
 * @see Sources.RecyclerViewSource
 */
public final class MultiViewSwitcher {

	private List<OnSelectIndexClickListener> mSelectIndexClicks;
	private final List<OnSelectIndexChangeListener> mIndexListeners;
	private Object mSource;
	private Activity mActivity;
	private OnClickFilter mClickFilter;
	//default
	private int mSelectIndex = -1;

	/**
	 * The varargs are copied into an ArrayList because the list returned by Arrays.asList is
	 * fixed-size, and add or remove on it would throw.
	 */
	public MultiViewSwitcher(OnSelectIndexChangeListener... listeners) {
		this.mIndexListeners = new ArrayList<>(Arrays.asList(listeners));
	}

	public void setOnClickFilter(OnClickFilter mClickFilter) {
		this.mClickFilter = mClickFilter;
	}

	public void addOnSelectIndexClickListener(OnSelectIndexClickListener l){
		if(mSelectIndexClicks == null){
			// Created lazily, since most callers register no same-index click listeners.
			mSelectIndexClicks = new ArrayList<>(3);
		}
		mSelectIndexClicks.add(l);
	}
	public void removeOnSelectIndexClickListener(OnSelectIndexClickListener l){
		if(mSelectIndexClicks != null){
			mSelectIndexClicks.remove(l);
		}
	}
	public void addOnSelectIndexChangeListener(OnSelectIndexChangeListener listener){
		mIndexListeners.add(listener);
	}
	public void removeOnSelectIndexChangeListener(OnSelectIndexChangeListener listener){
		mIndexListeners.remove(listener);
	}
	/**
	 * get the view source. actually the type are:
	 * <li>{@link Sources.RecyclerViewSource}/<li/>
	 * <li>{@link Sources.MultiViewSource}/<li/>
	 * <li>or null</li>
	 * @return the view source.
	 */
	public Object getMultiViewSource(){
		return mSource;
	}

	/**
	 * detach all the object. for example must call this when the host activity on destroy. like this :
	 *              <pre>
	 *  *                  @Override
	 *  *                  protected void onDestroy() {
	 *  *                  super.onDestroy();
	 *  *                  if(mSwitcher.isValid()){
	 *  *                      mSwitcher.detachAll();
	 *  *                  }
	 *  *                  }
	 *  * </pre>
	 */
	public void detachAll(){
		mActivity = null;
		mSource = null;
	}
	/**
	 * indicate if is valid. <p>
	 * <li>true: {@link #getMultiViewSource()}
	 * }is not null</li>
	 * @return true if valid else false
	 */
	public boolean isValid(){
		return mSource != null;
	}
	/**
	 *  attach the activity, like host activity.(some you may need.)
	 *              <p> this must be called in the host activity's {@link Activity#onCreate(Bundle)}
	 * , like this: <br/>
	 *              <pre>
	 mSwitcher.attachActivity(this);
	 *              </pre>
	 * @param a the host activity.
	 */
	public void attachActivity(Activity a) {
		this.mActivity = a;
	}

	/**
	 * attach the source.
	 * @param source the require view resource. actually there are two types as your need.
	 *               <li>MultiViewSource: a object that can provider and interact with all the views of you.</li>
	 *               <li>RecyclerViewSource: a sources to use {@link ItemClickSupport} to make the
	 *                                       recycler view switch start.</li>
	 */
	public void attachSource(Object source) {
		attachSource(null, source);
	}

	/**
	 * attach the source and bind the container to it if the source is a {@link Sources.BindViewSource}.
	 * @param container the host view container, may be null.
	 * @param source the view source. MultiViewSource or RecyclerViewSource.
	 */
	public void attachSource(@Nullable View container, Object source) {
		// The source is stored before the type check, so listeners reached through the click
		// handlers see this source.
		this.mSource = source;

		if (source instanceof Sources.RecyclerViewSource) {
			Sources.RecyclerViewSource rvs = (Sources.RecyclerViewSource) source;
			ItemClickSupport.attachTo(rvs.getRecyclerView())
					.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
						@Override
						public void onItemClicked(RecyclerView parent, int position, View v) {
							setSelectIndex(position);
						}
					});

		} else if (source instanceof Sources.MultiViewSource) {
			Sources.MultiViewSource mvs = (Sources.MultiViewSource) source;
			//bind container if need
			if(container != null && source instanceof Sources.BindViewSource ){
				((Sources.BindViewSource) source).bind(container);
			}
			int size = mvs.getViewCount();
			for (int i = 0; i < size; i++) {
				final int index = i;
				// Each view's position in the source becomes its select index. The loop index is
				// copied into a final local so each lambda captures its own value.
				mvs.getViewAt(i).setOnClickListener(v -> setSelectIndex(index));
			}
		} else {
			throw new UnsupportedOperationException( "the source is not support. " +
				"only support MultiViewSource and RecyclerViewSource.");
		}
		//init if need
        if(source instanceof Sources.InitializeSource){
            ((Sources.InitializeSource) source).initialize(mActivity);
        }
	}

	public int getSelectIndex() {
		return mSelectIndex;
	}

	/**
	 * The filter and the change listeners run only when the index differs. Choosing the current
	 * index again only reaches the click listeners.
	 */
	public void setSelectIndex(int mSelectIndex) {
		//notify index change
		if(this.mSelectIndex != mSelectIndex) {
			//filter if need
			if (mClickFilter != null){
				// The filter gets the requested new index, not the old one. Returning true leaves
				// the index and every listener untouched.
				if(mClickFilter.filter(mActivity, mSource, mSelectIndex)){
					return;
				}
			}
			int oldIndex = this.mSelectIndex;
			// The field is updated before notifying, so getSelectIndex() inside a listener already
			// returns the new value. From the default of -1, the first change reports oldIndex -1.
			this.mSelectIndex = mSelectIndex;
			for (OnSelectIndexChangeListener l : mIndexListeners){
				l.onSelectIndexChanged(mActivity, mSource, oldIndex, mSelectIndex);
			}
		}else {
			//notify click the same selected index
			if(mSelectIndexClicks != null){
				for(OnSelectIndexClickListener clicks : mSelectIndexClicks){
					clicks.onClickSelectIndex(mActivity, mSource, mSelectIndex);
				}
			}
		}
	}
	/**
	 * like {@link #setSelectIndex(int)} . but will not notify listener.<br/>
	 * @param index the index to set
	 */
	public void setSelectIndexDirectly(int index) {
		// No listener runs, so view appearance (colors, backgrounds, selection) stays as it was
		// until the next real change.
		mSelectIndex = index;
	}


}

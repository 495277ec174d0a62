/*
 * Base for app fragments that inflates the layout from getLayoutId, binds views with ButterKnife
 * and then hands control to onInitialize, while reporting page start and end to MobclickAgent on
 * resume and pause. onAttach sets up the permission wrapper and the app component owner, borrowing
 * the host's owner when the host is a BaseActivity and otherwise building one from a
 * SimpleAppComponentFactory that uses this fragment's layout id. Image-pick and UI component
 * managers come from the host when it is an AppContext and are otherwise created lazily here. The
 * Retrofit and scheduler components are created on first use and registered weakly with the
 * fragment-level owner. onDetach drops the owner and permission wrapper, so the image, loading,
 * guide and toast getters only work between attach and detach.
 */
package com.melredor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalderix.common.ui.IFragment;
import com.zalderix.common.utils.SystemConfig;
import com.melredor.common.RetrofitRxComponent;
import com.melredor.common.SchedulerLifecycleComponent;
import com.melredor.common.component.UIComponentManager;
import com.melredor.common.error.ErrorDelegateImpl;
import com.melredor.common.error.TopPageManager;
import com.melredor.common.error.ViewDelegate;
import com.melredor.impl.SimpleImagePickComponent;
import com.melredor.utils.PermissionWrapper;
import com.heaven7.android.component.AppComponentOwner;
import com.heaven7.android.component.AppComponentOwner2;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;
import com.heaven7.core.util.ViewHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements AppContext, IFragment,
		TopPageManager.PageContext{

	private TopPageManager mTPM;
	protected PermissionWrapper mHelper;
	private AppComponentOwner2 mFragOwner;
	private ImagePickComponent mPickCom;
	private UIComponentManager mUIM;
	private AppComponentOwner mAppComponentOwner;
	private SchedulerLifecycleComponent mSchedulerCom;
	private RetrofitRxComponent mRetrofitRx;

	protected ViewHelper mViewHelper;

	/**
	 * Pushes the given action bar down by the system UI height as a top margin. It assumes the
	 * view's layout params are margin params, and it sets rather than adds to the margin, so
	 * repeated calls don't accumulate.
	 */
	public void fixActionbarExtraHeight(View actionbarView){
		int height = SystemConfig.getSystemUIHeight(getContext());
		((ViewGroup.MarginLayoutParams)actionbarView.getLayoutParams()).topMargin = height;
		actionbarView.requestLayout();
	}
	/**
	 * Created lazily with this fragment as its page context and reused on later calls; onDetach
	 * hides it if it was ever created.
	 */
	public TopPageManager getTopPageManager() {
		if(mTPM == null){
			mTPM = new TopPageManager(getContext(), this);
		}
		return mTPM;
	}
	@Override
	public ViewDelegate getErrorDelegate() {
		// A new delegate is built on each call, wrapping the activity's decor view;
		// requireActivity throws when the fragment is not attached.
		return new ErrorDelegateImpl((ViewGroup) requireActivity().getWindow().getDecorView());
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Guarded so a fragment re-attached after detach keeps the same owner, along with the
		// Retrofit and scheduler components registered with it.
		if(mFragOwner == null){
			mFragOwner = new AppComponentOwner2(this);
		}
		final FragmentActivity act = getActivity();
		mHelper = new PermissionWrapper(act);
		// Reusing the host's owner shares one set of image, loading, guide and toast components
		// across the activity and its fragments.
		if(act instanceof BaseActivity){
			mAppComponentOwner = ((BaseActivity)act).getAppComponentOwner();
		}else{
			mAppComponentOwner = new AppComponentOwner(act, new SimpleAppComponentFactory() {
				@Override
				protected int getLayoutId() {
					return BaseFragment.this.getLayoutId();
				}
			});
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Forwarding lets the wrapper match the request code to the callback it registered;
		// mHelper is null after onDetach.
		mHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}
	@Override
	public ImagePickComponent getImagePickComponent() {
		/**
		 * a fragment can't request image pick component from itself. so should use it's activity as his owner.
		 * Note: if a fragment has a custom activity to show, maybe show surprise behave when image is picked.
		 */
		FragmentActivity act = getActivity();
		if(act instanceof AppContext){
			return ((AppContext) act).getImagePickComponent();
		}
		// When the host can't supply a picker, the fragment keeps its own, created on first
		// request and reused afterwards.
		if(mPickCom == null){
			mPickCom = new SimpleImagePickComponent();
		}
		return mPickCom;
	}
	@Override
	public UIComponentManager getUIComponentManager() {
		FragmentActivity act = getActivity();
		if(act instanceof AppContext){
			return ((AppContext)act).getUIComponentManager();
		}
		if(mUIM == null){
			// Built from the host activity, which is null if this is called before attach.
			mUIM = UIComponentManager.create(act);
		}
		return mUIM;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Once these are cleared, the component getters below throw NullPointerException until the
		// next onAttach.
		mAppComponentOwner = null;
		mHelper = null;
		if(mTPM != null){
		    this.mTPM.hide();
        }
	}
	@Override
	public void onPause() {
		super.onPause();
        // A subclass can override getPageName to return null and opt out of page tracking; the
        // same check in onResume keeps start and end calls paired.
        if(getPageName() != null){
            MobclickAgent.onPageEnd(getPageName());
        }
	}
	protected String getPageName() {
		return this.getClass().getSimpleName();   //dynamic get
	}
	@Override
	public void onResume() {
		super.onResume();
        if(getPageName() != null){
            MobclickAgent.onPageStart(getPageName());
        }
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(getLayoutId(),container,false);
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The helper and ButterKnife bindings must exist before onInitialize, which subclasses use
		// to set up their views.
		mViewHelper = new ViewHelper(view);
		ButterKnife.bind(this, view);
		onInitialize(getContext(), savedInstanceState);
	}
	
	public AppComponentOwner2 getFragmentComponentOwner() {
		return mFragOwner;
	}

	@Override
	public RetrofitRxComponent getRetrofitRxComponent() {
		// Registration happens only on first creation, so repeated calls return the same instance
		// without registering it twice.
		if(mRetrofitRx == null){
			mRetrofitRx = new RetrofitRxComponent();
			getFragmentComponentOwner().registerLifeCycleComponentWeakly(mRetrofitRx);
		}
		return mRetrofitRx;
	}

	@Override
	public AppComponentOwner getAppComponentOwner() {
		return mAppComponentOwner;
	}

	@Override
	public AppImageComponent getAppImageComponent() {
		return mAppComponentOwner.getAppImageComponent();
	}

	@Override
	public AppLoadingComponent getAppLoadingComponent() {
		return mAppComponentOwner.getAppLoadingComponent();
	}

	@Override
	public AppGuideComponent getAppGuideComponent() {
		return mAppComponentOwner.getAppGuideComponent();
	}

	@Override
	public AppToastComponent getAppToastComponent() {
		return mAppComponentOwner.getAppToastComponent();
	}

	@Override
	public SchedulerLifecycleComponent getScheduleComponent() {
		if(mSchedulerCom == null){
			mSchedulerCom = new SchedulerLifecycleComponent();
			getFragmentComponentOwner().registerLifeCycleComponentWeakly(mSchedulerCom);
		}
		return mSchedulerCom;
	}

	@Override
	public void refresh() {
		//empty
	}

    @Override
    public void refresh(Object data) {
	    //empty
    }

    @Override
    public void reload(int tag) {
	    //empty
    }
}

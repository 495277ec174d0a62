/*
 * Hosts the "mine" screen. If the user is logged in and a user center is cached, it puts a
 * MineFragment in its content frame; otherwise it sends the user to login. Pull-to-refresh and
 * certify push events refetch the user center into DataManager and then rerun changeView. onResume
 * handles sticky login, logout, checking and push events posted while the fragment was away.
 * EventBus registration runs from initView to onDestroyView.
 */
package com.syririx.mine;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.syririx.R;
import com.syririx.common.ActionbarFragment;
import com.syririx.common.DataManager;
import com.syririx.entity.ResUserCenter;
import com.syririx.eventbus.EventChecking;
import com.syririx.eventbus.EventLogin;
import com.syririx.eventbus.EventLogout;
import com.syririx.eventbus.EventPush;
import com.syririx.utils.ActivityUtil;
import com.syririx.view.Actionbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineMainFragment extends ActionbarFragment {
    Unbinder unbinder;
    @BindView(R.id.iv_settings)
    ImageView ivSettings;
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.action_bar)
    FrameLayout actionBarLayout;
    @BindView(R.id.swiperecyclerview)
    SwipeRefreshLayout swiperecyclerview;

    @Override
    protected void initView() {
        // Bind first: the refresh listener and changeView, through showSettingUI, use the bound
        // views.
        unbinder = ButterKnife.bind(this, getView());
        swiperecyclerview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        changeView();
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus eventBus = EventBus.getDefault();
        // Sticky events posted while the fragment was not resumed are read here; each one is
        // removed once handled, so it acts only once.
        EventLogin eventLogin = eventBus.getStickyEvent(EventLogin.class);
        EventLogout eventLogout = eventBus.getStickyEvent(EventLogout.class);
        if (eventLogin != null) {
            changeView();
            eventBus.removeStickyEvent(EventLogin.class);
        }
        if (eventLogout != null) {
            changeView();
            eventBus.removeStickyEvent(EventLogout.class);
        }
        EventChecking checking = eventBus.getStickyEvent(EventChecking.class);
        // State 1 is handled by onEvent; any other state, for example 0, triggers a fetch here.
        if (checking != null && checking.getState() != 1) {
            HttpMethods.getInstance().mApi.get("v1/user/center", MapUtil.empty())
                    .compose(mCurrentFragment.<String>bindUntilEvent(FragmentEvent.DESTROY))
                    .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                    }.getType()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResUserCenter>() {
                                   @Override
                                   public void accept(ResUserCenter resUserCenter) throws Exception {
                                       DataManager.updateUserCenter(resUserCenter);
                                       // changeView reads DataManager, so the cache must be
                                       // updated first.
                                       changeView();
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtil.error(getContext(), throwable);
                                }
                            });
            // Removed as soon as the request starts, not when it finishes, so a failed request is
            // not retried on the next resume.
            eventBus.removeStickyEvent(EventChecking.class);
        }
        EventPush push = eventBus.getStickyEvent(EventPush.class);
        if (push != null) {
            // onEventMainThread removes the sticky event only for certify actions, so any other
            // push action stays sticky and is checked again on every resume.
            onEventMainThread(push);
        }
    }

    /**
     * The first successful call puts a MineFragment in place and adds a back stack entry; later
     * calls redraw that same instance.
     */
    public void changeView() {
        // Both a logged-in state and a cached user center are needed; if either is missing, the
        // login screen opens.
        if (DataManager.checkLoginState()) {
            if (null != DataManager.getUserCenter()) {
                String fragmentName = MineFragment.class.getName();
                // Hides both the settings icon and the action bar layout while MineFragment is
                // shown.
                showSettingUI(false);
                replaceFagment(fragmentName);
            } else {
                ActivityUtil.toLogin(getContext());
            }
        } else {
            ActivityUtil.toLogin(getContext());
        }
    }

    private void replaceFagment(String clazz) {
        // The tag marks the child placed in main_content by the transaction below.
        Fragment current = getChildFragmentManager().findFragmentByTag("mine_main_content");
        // For the same class, detaching and attaching rebuilds the existing child's view hierarchy
        // instead of creating a new instance or a new back stack entry.
        if (current != null && clazz.equals(current.getClass().getName())) {
            getChildFragmentManager()
                    .beginTransaction()
                    .detach(current)
                    .attach(current)
                    .commitAllowingStateLoss();
            return;
        }
        // Otherwise a new instance with no arguments replaces the content and one back stack entry
        // is added.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, Fragment.instantiate(getContext(), clazz), "mine_main_content")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void showSettingUI(boolean flag) {
        // True shows both views and false hides both; this class only passes false.
        ivSettings.setVisibility(flag ? View.VISIBLE : View.GONE);
        actionBarLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_main;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes initView: first the bindings, then the EventBus registration.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(EventChecking event) {
        if (event == null)
            return;
        // Only state 1 counts; its sticky copy is removed so onResume does not handle it again.
        if (1 == event.getState()) {
            changeView();
            EventBus.getDefault().removeStickyEvent(EventChecking.class);
        }
    }

    @Subscribe
    public void onEventMainThread(EventPush event) {
        if (event == null)
            return;
        String action = event.getAction();
        // Only certify failure or pass refetch; the sticky event is removed only in that case.
        if (EventPush.CERTIFY_FAILURE.equals(action)
                || EventPush.CERTIFY_PASS.equals(action)
                ) {
            refresh();
            EventBus.getDefault().removeStickyEvent(EventPush.class);
        }
    }

    @Override
    protected void initActionbar(Actionbar bar) {
        // Hides the bar supplied by ActionbarFragment.
        bar.setVisibility(View.GONE);
    }

    @Override
    protected View contentView() {
        return swiperecyclerview;
    }

    @Override
    public void refresh() {
        HttpMethods.getInstance().mApi.get("v1/user/center", MapUtil.empty())
                .compose(mCurrentFragment.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResUserCenter>() {
                               @Override
                               public void accept(ResUserCenter resUserCenter) throws Exception {
                                   // On success the fail view goes away and the spinner stops,
                                   // then the cache is updated before changeView reads it.
                                   hideFailView();
                                   swiperecyclerview.setRefreshing(false);
                                   DataManager.updateUserCenter(resUserCenter);
                                   changeView();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the spinner stops and the fail view is shown; the
                                // cached user center is left as it was.
                                swiperecyclerview.setRefreshing(false);
                                showFailView(throwable);
                                mEmptyView.showTop(0);
                            }
                        });
    }

    @Override
    protected int emptyMask() {
        return R.id.emptymask;
    }


    /**
     * Opens settings from the icon, which changeView hides while MineFragment is shown.
     */
    @OnClick(R.id.iv_settings)
    public void onClick() {
        ActivityUtil.toSettings(getContext());
    }
}

/*
 * Shows the user's sign-up records as a list loaded with a GET to "v1/enroll", asking for page 1
 * with ten items, and renders each row through SignupItem, with the SIGNUP empty view when nothing
 * comes back. The fragment supplies the endpoint, method, query and Gson result type to
 * ActionbarListFragment through overrides. While its view exists it listens on EventBus, and two
 * events trigger a reload: EventRefresh of type 1, which SignupItem posts after a cancel succeeds,
 * and EventPush with the WAY_BAIL_ON_WAY action.
 */
package com.syririx.mine;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.google.gson.reflect.TypeToken;
import com.syririx.common.ActionbarListFragment;
import com.syririx.entity.ResPageNew;
import com.syririx.entity.ResSignup;
import com.syririx.eventbus.EventPush;
import com.syririx.eventbus.EventRefresh;
import com.syririx.view.Actionbar;
import com.syririx.view.EmptyView;

import java.lang.reflect.Type;
import java.util.HashMap;

import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的报名单
 */

public class SignUpFragment extends ActionbarListFragment<ResPageNew<ResSignup>> {

    /**
     * Query for the list request; the shown code only ever fills it with pageSize 10 and pageNo 1.
     */
    private MapUtil.CustomerHashMap params;

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        // Filled before the views exist because loadData appends to this map, and a null map there
        // would throw.
        params = MapUtil.get().append("pageSize", 10).append("pageNo", 1);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroyView, so each view lifetime has exactly one
        // registration; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initActionbar(Actionbar bar) {
        bar.setTitle("我的报名单");
    }

    @Override
    protected Type getDataType() {
        // An anonymous TypeToken subclass keeps the full generic type for Gson; it must match the
        // class's type parameter.
        return new TypeToken<HttpResult<ResPageNew<ResSignup>>>() {
        }.getType();
    }

    @Subscribe
    public void onEventMainThread(EventRefresh event) {
        if (event == null) {
            return;
        }
        // Only type 1, the value SignupItem posts after a cancel, reloads the list.
        if (event.getType() != 1) {
            return;
        }
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPush event) {
        if (event == null) {
            return;
        }
        String s = event.getAction();
        // The constant is on the left so a null action simply does not match.
        if (EventPush.WAY_BAIL_ON_WAY.equals(s)) {
            loadData();
        }
    }


    @Override
    protected HashMap<String, Object> getParams() {
        // Replaces the field with a new map, so the next loadData appends to this map.
        params = MapUtil.get().append("pageSize", 10).append("pageNo", 1);
        return params;
    }

    @Override
    protected AdapterItem getAdapterItem() {
        return new SignupItem(getContext());
    }

    @Override
    protected EmptyView.EmptyType getEmptyType() {
        return EmptyView.EmptyType.SIGNUP;
    }

    @Override
    protected void loadData() {
        // Every reload, including event-driven ones, asks for page 1 again.
        params.append("pageSize", 10).append("pageNo", 1);
        super.loadData();
    }

    @Override
    protected String getApi() {
        return "v1/enroll";
    }

    @Override
    protected boolean isPost() {
        return false;
    }
}

/*
 * Lists the user's settlement bills page by page with a GET request to "v1/settle/bill" and
 * renders each ResSettle through SettleItem. The base list fragment calls the hooks here for the
 * title, response type, path, parameters and empty-state kind. The params map is this class's only
 * state. While its view exists, the fragment listens on the default EventBus and reloads when a
 * push reports a settlement change.
 */
package com.syririx.mine;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.google.gson.reflect.TypeToken;
import com.syririx.common.ActionbarListFragment;
import com.syririx.entity.ResPageNew;
import com.syririx.entity.ResSettle;
import com.syririx.eventbus.EventPush;
import com.syririx.view.Actionbar;
import com.syririx.view.EmptyView;

import java.lang.reflect.Type;
import java.util.HashMap;

import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettleFragment extends ActionbarListFragment<ResPageNew<ResSettle>> {


    /**
     * Query map. initDataBeforeView and getParams both build it with pageSize 10 and pageNo 1, and
     * loadData writes those same values again.
     */
    private MapUtil.CustomerHashMap params;

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTitle("我的结算单");
    }

    @Override
    protected Type getDataType() {
        // The TypeToken keeps the full nested generic type for parsing the paged envelope.
        return new TypeToken<HttpResult<ResPageNew<ResSettle>>>() {
        }.getType();
    }

    @Override
    protected AdapterItem getAdapterItem() {
        return new SettleItem(getContext());
    }

    @Override
    protected EmptyView.EmptyType getEmptyType() {
        return EmptyView.EmptyType.SETTLE;
    }

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        // Built here so that params is non-null before any loadData call appends to it.
        params=MapUtil.get().append("pageSize",10).append("pageNo",1);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered once the view exists and unregistered in onDestroyView. Each registration
        // must be paired with an unregister, because EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getApi() {
        return "v1/settle/bill";
    }

    @Override
    protected HashMap<String, Object> getParams() {
        // Replaces the map on every call, so each request built from it asks for the first page of
        // 10.
        params=MapUtil.get().append("pageSize",10).append("pageNo",1);
        return this.params;
    }

    @Override
    protected boolean isPost() {
        return false;
    }


    /**
     * Runs on the main thread, whatever thread posted the event (the push service posts from its
     * worker). Only the actions "21", "22" and "23" trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPush eventPush) {
        if (eventPush == null) {
            return;
        }
        String action = eventPush.getAction();
        if (EventPush.WAY_BAIL_ON_WAY.equals(action)
                || EventPush.WAY_BAIL_PENDING_SETTLE.equals(action)
                || EventPush.WAY_BAIL_SETTLEED.equals(action)) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Resets paging to the first page before the base class issues the request.
        params.append("pageSize",10).append("pageNo",1);
        super.loadData();
    }
}

/*
 * Fragment counterpart of the list activity base. A ListHelper created in onInitialize drives the
 * requests, with this fragment as host and callback, and also provides the loading component.
 * Unlike the activity version, getListData returns null for an unrecognised response type instead
 * of throwing.
 */
package com.melredor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melredor.common.ListHelper;
import com.heaven7.adapter.ISelectable;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.pullrefresh.FooterDelegate;
import com.syririx.entity.ResPageNew;

import java.util.List;
import java.util.Map;

/**
 *
 * @param <T> the list of data to handle.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements ListHelper.Callback{

    private ListHelper<T> mListHelper;

    /*
     * init your view.
     */
    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        mListHelper = new ListHelper<>(this ,this);
        mListHelper.onInitialize(context, savedInstanceState);
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        // Valid only after onInitialize has created the helper, which BaseFragment calls once the
        // view exists.
        return mListHelper.getAppLoadingComponent();
    }

    public void requestData(boolean isRefresh) {
        mListHelper.requestData(isRefresh);
    }

    @Override
    public List<? extends ISelectable> getListData(Object response) {
        if(response instanceof List){
            return (List<? extends ISelectable>) response;
        }else if(response instanceof ResPageNew){
            return ((ResPageNew) response).getList();
        }else {
            return null;
        }
    }
    @Override
    public void addRequestParams(Map<String, Object> params) {

    }

    @Override
    public FooterDelegate getFooterDelegate() {
        return null;
    }

    @Override
    public void refresh() {
        // As in the activity version, this shows the refresh spinner and then requests data as a
        // refresh.
        getPullToRefreshLayout().getSwipeRefreshLayout().setRefreshing(true);
        mListHelper.requestData(true);
    }
}

/*
 * Base for list screens that hand paging and loading to a ListHelper, with this activity acting as
 * both its host and its callback. onInitialize must run before getAppLoadingComponent or
 * requestData, since both go through the helper it creates. Subclasses supply the pull-to-refresh
 * layout and a RequestConfig naming the URL, HTTP method and response type.
 */
package com.melredor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melredor.common.ListHelper;
import com.heaven7.adapter.ISelectable;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.pullrefresh.FooterDelegate;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.syririx.common.CommonPath;
import com.syririx.entity.ResPageNew;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 *
 * @param <T> the list of data to handle.
 */
public abstract class BaseListActivity<T> extends BaseActivity implements ListHelper.Callback{

    private ListHelper<T> mListHelper;

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        mListHelper = new ListHelper<>(this ,this);
        mListHelper.onInitialize(context, savedInstanceState);
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        return mListHelper.getAppLoadingComponent();
    }

    /**
     * Shows the refresh spinner first, then asks the helper for data as a refresh rather than a
     * load-more.
     */
    public void refresh(){
        getPullToRefreshLayout().getSwipeRefreshLayout().setRefreshing(true);
        requestData(true);
    }

    public void requestData(boolean isRefresh) {
        mListHelper.requestData(isRefresh);
    }

    @Override
    public List<? extends ISelectable> getListData(Object response) {
        // A response that is already a list is used as is, and a ResPageNew page yields its inner
        // list. Any other type must be handled by an override, or this throws.
        if(response instanceof List){
            return (List<? extends ISelectable>) response;
        }else if(response instanceof ResPageNew){
            return ((ResPageNew) response).getList();
        }else {
            throw new RuntimeException("you must override #getListData().");
        }
    }
    @Override
    public void addRequestParams(Map<String, Object> params) {

    }
    /**
     * Immutable description of a list request; get is true for a GET request.
     */
    public static class RequestConfig{
        public final String url;
        public final boolean get;
        public final Type type;
        public RequestConfig(String url, boolean isGet, Type type) {
            this.url = url;
            this.get = isGet;
            this.type = type;
        }
        /**
         * Resolves a relative API path to a full URL through CommonPath before building the
         * config.
         */
        public static RequestConfig ofApi(String uri, boolean isGet, Type type){
            return new RequestConfig(CommonPath.getApi(uri), isGet, type);
        }
    }

    @Override
    public FooterDelegate getFooterDelegate() {
        // Returns null here; subclasses override it to supply a custom footer.
        return null;
    }

    public abstract PullToRefreshLayout getPullToRefreshLayout();

    public abstract RequestConfig onCreateRequestConfig();
}

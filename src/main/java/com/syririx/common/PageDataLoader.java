/*
 * Loads one page of a paged list from the API and hands it to an IDataLoader and, after bindView,
 * to a PageLoaderAdapter and SwipeRecyclerView. The current page lives in the shared request map
 * under "pageNo": refresh sets it to 1, load-more increments it and a failure rolls it back. start
 * sends the map as a JSON POST body or hands it to a GET call, disposes any request still running,
 * and delivers results on the main thread. After cancel, both result callbacks return without
 * acting.
 */
package com.syririx.common;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.syririx.entity.ResPageNew;
import com.syririx.view.SwipeRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 加载器--分页工具{@link PageDataLoader#changePageNo(int)}
 */
public class PageDataLoader<T extends ResPageNew> {
    /**
     * Marks an int parameter that is meant to be POST or GET.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface METHOD {
    }

    public static final int POST = 0;
    public static final int GET = 1;

    /**
     * Read once when the class loads; start prepends it to mPath.
     */
    private static final String BASEURL = CommonPath.getAPIUrl();
    private static final String TAG = PageDataLoader.class.getName();

    /**
     * Set once by cancel and never cleared; both result callbacks check it.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean(false);

    /**
     * The caller's map itself is stored and changed in place, so the caller sees every pageNo
     * update.
     */
    private HashMap<String, Object> mRequestParams;
    private IDataLoader mDataLoader;
    private int mMethod;
    private String mPath;
    private Type mType;
    private SwipeRecyclerView mSwipeRecyclerView;
    private PageLoaderAdapter mAdapter;

    private Disposable mSubscribe;

    @SuppressWarnings("unchecked")
    public PageDataLoader(String path, HashMap requestParams, Type type, IDataLoader<T> dataLoader, @METHOD int method) {
        // A null or empty path, or a null dataLoader, throws NullPointerException.
        if (TextUtils.isEmpty(path) || dataLoader == null) {
            throw new NullPointerException("path or requestParams is null");
        }
        this.mPath = path;
        this.mRequestParams = requestParams;
        this.mType = type;
        this.mDataLoader = dataLoader;
        this.mMethod = method;
    }

    /**
     * Defaults to POST.
     */
    public PageDataLoader(String path, HashMap requestParams, Type type, IDataLoader<T> dataLoader) {
        this(path, requestParams, type, dataLoader, POST);
    }

    public void bindView(SwipeRecyclerView swipeRecyclerView, PageLoaderAdapter adapter) {
        mSwipeRecyclerView = swipeRecyclerView;
        mAdapter = adapter;
        mSwipeRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(swipeRecyclerView.getContext()));
        mSwipeRecyclerView.setAdapter(adapter);
        mSwipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1.
                changePageNo(1);
                start();
            }

            @Override
            public void onLoadMore() {
                LogUtil.e(TAG, "onLoadMore:getCurrentPageNo()=" + getCurrentPageNo());
                // Load-more requests the next page; from pageNo 2 it asks for 3.
                changePageNo(getCurrentPageNo() + 1);
                start();
            }
        });
    }

    public void changePageNo(int pageNo) {
        mRequestParams.put("pageNo", pageNo);
    }

    /**
     * An absent key counts as page 1. An Integer is returned as is, and any other value is parsed
     * from its string, so "3" or a Long 3 both give 3, while a non-numeric string throws
     * NumberFormatException.
     */
    public int getCurrentPageNo() {
        Object pageNo = mRequestParams.get("pageNo");
        if (pageNo == null) {
            return 1;
        }
        if (pageNo instanceof Integer) {
            return (Integer) pageNo;
        }
        return Integer.parseInt(mRequestParams.get("pageNo").toString());
    }

    /**
     * 一旦cancel 将不能再使用
     */
    public void cancel() {
        // compareAndSet lets only the first cancel stop the request; later calls do nothing.
        if (mCancelled.compareAndSet(false, true)) {
            stop();
        }
    }

    /**
     * 如果在调用的cancel方法 则不运行
     */
    @SuppressWarnings("unchecked")
    public void start() {
        Observable observable = null;
        String url = BASEURL + mPath;
        // An mMethod other than POST or GET leaves observable null, and start then does nothing.
        switch (mMethod) {
            case POST:
                observable = HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(mRequestParams));
                break;
            case GET:
                observable = HttpMethods.getInstance().mApi.get(url, mRequestParams);
                break;
        }
        if (observable != null) {
            // Disposing the previous request keeps an older page's response from arriving after a
            // newer request, for example after a quick refresh followed by load-more.
            stop();
            // HttpFunc maps the raw response to T using mType; the network work runs on the io
            // scheduler and the callbacks run on the main thread.
            mSubscribe = ((Observable<T>) observable.map(new HttpFunc<T>(mType)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((T rpn) -> {
                                // A result that arrives after cancel is dropped.
                                if (mCancelled.get()) {
                                    return;
                                }

                                // total stays 0 when the response or its pagination is missing.
                                int total = 0;
                                if (rpn != null && rpn.getPagination() != null) {
                                    total = rpn.getPagination().getTotal();
                                }

                                if (mDataLoader != null) {
                                    mDataLoader.onPreSuccess(mRequestParams, rpn);
                                }

                                if (mAdapter != null) {
                                    // By this point both pageNo and pageSize must be in the map
                                    // and parse as integers.
                                    mAdapter.preSuccess(Integer.parseInt(mRequestParams.get("pageNo").toString()),
                                            Integer.parseInt(mRequestParams.get("pageSize").toString()),
                                            total,
                                            rpn.getList());
                                }

                                // Calls run in this order: listener onPreSuccess, adapter
                                // preSuccess, listener onSuccess, adapter success.
                                if (mDataLoader != null) {
                                    mDataLoader.onSuccess(mRequestParams, rpn);
                                }
                                if (mAdapter != null) {
                                    mAdapter.success(Integer.parseInt(mRequestParams.get("pageNo").toString()),
                                            Integer.parseInt(mRequestParams.get("pageSize").toString()),
                                            total,
                                            rpn.getList());
                                    if (mSwipeRecyclerView != null) {
                                        // Load-more stays on while fewer items are held than
                                        // total: 20 of 45 turns it on, and 45 of 45 turns it off.
                                        mSwipeRecyclerView.setLoadMoreEnable(mAdapter.getData().size() < total);
                                    }
                                } else {
                                    if (mSwipeRecyclerView != null) {
                                        mSwipeRecyclerView.setLoadMoreEnable(false);
                                    }
                                }
                            }
                            , (throwable) -> {
                                if (mCancelled.get()) {
                                    return;
                                }

                                LogUtil.e(TAG, throwable);
                                if (mDataLoader != null) {
                                    mDataLoader.onFail(mRequestParams, throwable);
                                }
                                if (mAdapter != null) {
                                    // A failed load-more from page 2 reports page 3, then pageNo
                                    // is rolled back to 2.
                                    mAdapter.fail(getCurrentPageNo(), throwable);
                                }
                                // The page never drops below 1, so a failed refresh at page 1
                                // leaves pageNo at 1.
                                if (getCurrentPageNo() > 1) {
                                    changePageNo(getCurrentPageNo() - 1);
                                }
                            });
        }
    }

    /**
     * Unlike cancel, stop leaves the loader usable, and a later start runs normally.
     */
    public void stop() {
        if (mSubscribe != null) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }

}

/*
 * Wraps the shared API client's get, JSON-post and upload calls in fluent builders. Each builder
 * collects an optional parser, a result consumer, an error consumer and a follow-up task. Its
 * subscribe() runs the call on the io scheduler, delivers on the Android main thread and adds the
 * Disposable to one CompositeDisposable. Both life cycle callbacks feed one private handler that
 * disposes that composite on destroy, so no callback reaches a destroyed screen. The mapper is
 * read when subscribe() is called, while the consumers and tasks are read when a result arrives.
 */
package com.melredor.common;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.lifecycle.LifeCycleComponent2;
import com.zalderix.common.network.ApiException;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.passport.rx.HttpFunc;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds Retrofit requests whose callbacks run on the main thread, and disposes every task it
 * holds when the destroy life cycle event (32) arrives.
 */
public class RetrofitRxComponent implements LifeCycleComponent, LifeCycleComponent2 {

    /**
     * Form-data name that every upload part is sent under.
     */
    private static final String UPLOAD_PART_NAME = "file";

    /**
     * Holds every subscription the builders start. Once it is disposed on destroy, RxJava disposes
     * anything added later at once, so a builder subscribed after destroy delivers nothing.
     */
    private final CompositeDisposable mTasks = new CompositeDisposable();

    public void addTask(Disposable disposable) {
        // Callers can register their own subscriptions here too, so they are cancelled on destroy.
        mTasks.add(disposable);
    }

    public RequestBuilder ofGet(String url, Map<String, Object> params) {
        return new RequestBuilder(HttpMethods.getInstance().mApi.get(url, params));
    }

    /**
     * The params are posted as a JSON body.
     */
    public RequestBuilder ofPostBody(String url, Map<String, Object> params) {
        // The map is serialized with the shared Gson instance, e.g. a map holding id 3 becomes the
        // string {"id":3}.
        return new RequestBuilder(HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(params)));
    }

    /**
     * Uploads the files one after another, in the order of paths.
     */
    public UploadBuilder ofUploadImages(String url, List<String> paths) {
        return new UploadBuilder(url, paths);
    }

    @Override
    public void onLifeCycle(Context context, int lifeCycle) {
        // Both interface callbacks ignore the context or owner and share the one int-based
        // handler.
        onLifeCycle(lifeCycle);
    }

    @Override
    public void onLifeCycle(LifecycleOwner owner, int lifeCycle) {
        onLifeCycle(lifeCycle);
    }

    // 32: destroy event
    private void onLifeCycle(int lifeCycle) {
        if (lifeCycle == 32) {
            // Disposing cancels every pending request, and their consumers, error consumers and
            // must tasks then never run.
            mTasks.dispose();
        }
    }

    /**
     * Default error consumer of each builder, so subscribe() always has an error handler even when
     * error() is never called.
     */
    private static Consumer<Throwable> printError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        };
    }

    public class RequestBuilder {

        private final Observable<String> mSource;
        /**
         * Null means the raw response string reaches the consumer unchanged.
         */
        private Function<String, ?> mMapper;
        /**
         * Typed as Object because the mapper decides what the consumer receives; set() does the
         * unchecked cast.
         */
        private Consumer<Object> mConsumer;
        private Consumer<Throwable> mError = printError();
        private Runnable mMustTask;

        RequestBuilder(Observable<String> source) {
            this.mSource = source;
        }

        /**
         * Receives the raw response.
         */
        public RequestBuilder consume(Consumer<String> consumer) {
            // set() always replaces both mapper and consumer, so clearing the mapper here undoes
            // an earlier jsonConsume; only the last consume call on a builder counts.
            return set(null, consumer);
        }

        /**
         * Receives the data of a successful response; a response that is not successful goes to
         * the error consumer as an {@link ApiException}, and null data as a NullPointerException.
         */
        public <T> RequestBuilder jsonConsume(TypeToken<HttpResult<T>> type, Consumer<T> consumer) {
            // T is erased at runtime, so the parser is given the Type the token captured, such as
            // HttpResult<List<String>>.
            @SuppressWarnings("unchecked")
            Function<String, T> mapper = new HttpFunc<T>(type.getType());
            return set(mapper, consumer);
        }

        /**
         * Receives the raw response once its code is the success code; any other code goes to
         * the error consumer as an {@link ApiException}.
         */
        public RequestBuilder jsonConsume(Consumer<String> consumer) {
            return set(new Function<String, String>() {
                @Override
                public String apply(String response) throws Exception {
                    // A body that is not JSON throws JSONException here, and it reaches the error
                    // consumer like any other failure.
                    JSONObject jo = new JSONObject(response);
                    // A missing or non-numeric code reads as -1, and optString gives an empty
                    // message when none is sent.
                    int code = jo.optInt("code", -1);
                    if (code != HttpResult.CODE_SUCCESS) {
                        throw new ApiException(code, jo.optString("message"));
                    }
                    return response;
                }
            }, consumer);
        }

        public RequestBuilder error(Consumer<Throwable> error) {
            this.mError = error;
            return this;
        }

        /**
         * Shows a toast of the notice, followed by the reason when there is one.
         */
        public RequestBuilder error(final Activity activity, final String notice) {
            return error(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    // This runs on the main thread because subscribe() observes on it. E.g. notice
                    // "Load failed" with message "timeout" shows "Load failed：timeout", while an
                    // empty message shows just "Load failed".
                    String msg = CommonUtils.getThrowMessage(throwable);
                    Toast.makeText(activity, TextUtils.isEmpty(msg) ? notice : notice + "：" + msg,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Runs after the consumer or the error consumer, whichever is called.
         */
        public RequestBuilder mustTask(Runnable task) {
            // Only one task is kept; a later call replaces it.
            this.mMustTask = task;
            return this;
        }

        public void subscribe() {
            // The mapper runs on the io thread, before observeOn, so JSON parsing stays off the
            // main thread. An exception it throws becomes the error event.
            Observable<?> observable = mMapper == null ? mSource : mSource.map(mMapper);
            // subscribeOn puts the request on the io pool, and observeOn moves results and errors
            // to the main thread. The Disposable joins mTasks so destroy cancels it.
            addTask(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Without a consumer the result is dropped, but the must task still
                            // runs. If the consumer throws, RxJava sends that exception to the
                            // error callback below, which then runs the must task.
                            if (mConsumer != null) {
                                mConsumer.accept(o);
                            }
                            runMustTask();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mError.accept(throwable);
                            runMustTask();
                        }
                    }));
        }

        @SuppressWarnings("unchecked")
        private RequestBuilder set(Function<String, ?> mapper, Consumer<?> consumer) {
            this.mMapper = mapper;
            this.mConsumer = (Consumer<Object>) consumer;
            return this;
        }

        private void runMustTask() {
            if (mMustTask != null) {
                mMustTask.run();
            }
        }
    }

    public class UploadBuilder {

        private final String mUrl;
        private final List<String> mPaths;
        private Consumer<String> mConsumer;
        private Consumer<Throwable> mError = printError();
        /**
         * Runs only from onComplete.
         */
        private Runnable mFinishTask;

        UploadBuilder(String url, List<String> paths) {
            this.mUrl = url;
            this.mPaths = paths;
        }

        /**
         * Called once per uploaded file, with the key the server stored it under.
         */
        public UploadBuilder jsonConsumer(Consumer<String> consumer) {
            this.mConsumer = consumer;
            return this;
        }

        /**
         * A missing file is reported with a FileNotFoundException and skipped, and the other
         * files go on. A failed upload ends the whole run, and the finish task does not run.
         */
        public UploadBuilder error(Consumer<Throwable> error) {
            this.mError = error;
            return this;
        }

        /**
         * Runs once every file has been uploaded or skipped.
         */
        public UploadBuilder finishTask(Runnable task) {
            this.mFinishTask = task;
            return this;
        }

        public void subscribe() {
            // fromIterable walks the paths at subscription, and concatMap waits for each upload to
            // finish before starting the next, so results arrive in path order. An empty list
            // completes at once and only the finish task runs; a null list throws
            // NullPointerException from this call.
            addTask(Observable.fromIterable(mPaths)
                    .concatMap(new Function<String, ObservableSource<Notification<String>>>() {
                        @Override
                        public ObservableSource<Notification<String>> apply(String path) throws Exception {
                            return upload(path);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Notification<String>>() {
                        @Override
                        public void accept(Notification<String> result) throws Exception {
                            // upload() makes only next and error notifications, so the else branch
                            // is always a per-file error such as a missing file. These arrive as
                            // plain items, which is why the stream goes on past them.
                            if (result.isOnNext()) {
                                if (mConsumer != null) {
                                    mConsumer.accept(result.getValue());
                                }
                            } else {
                                mError.accept(result.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Reached only by an error from an upload call or its parsing. The
                            // stream then stops, and onComplete, with the finish task, never runs.
                            mError.accept(throwable);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs on the main thread after the last file.
                            if (mFinishTask != null) {
                                mFinishTask.run();
                            }
                        }
                    }));
        }

        @SuppressWarnings("unchecked")
        private Observable<Notification<String>> upload(String path) {
            File file = new File(path);
            // isFile() is false for a missing path and for a directory. Both become an error
            // notification rather than a stream error, so the other uploads keep running.
            if (!file.isFile()) {
                return Observable.just(Notification.<String>createOnError(new FileNotFoundException(path)));
            }
            // The guess uses only the name's extension and returns null when none is known, e.g.
            // for a file named "photo", which then uploads as application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(UPLOAD_PART_NAME, file.getName(), body);
            // Same parsing as jsonConsume with a token: the response data, a String here, becomes
            // the key.
            Function<String, String> toKey = new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
            }.getType());
            // Errors from the call or from toKey are not wrapped, so they end the whole upload
            // run.
            return HttpMethods.getInstance().mApi.upload(mUrl, part)
                    .map(toKey)
                    .map(new Function<String, Notification<String>>() {
                        @Override
                        public Notification<String> apply(String key) throws Exception {
                            return Notification.createOnNext(key);
                        }
                    });
        }
    }
}

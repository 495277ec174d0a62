/*
 * Collects feedback text and up to four images and posts them to v1/feedback/save. onInitialize
 * wires up the image grid, the action bar, a length counter shown against 500 and a storage
 * permission request; picked images return through onActivityResult into list, which the grid and
 * the big-image browser both read. The action bar's right label runs submit, which checks the text
 * and then either posts the text alone through noPic, or compresses and uploads each image, zips
 * the results into url1..urlN parameters and posts them with the text and device details. Both
 * paths show a thanks toast and close the activity on success, and keep their subscription in
 * submitDisposable, which onDestroy disposes.
 */
package com.syririx.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DeviceUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.TextCheckUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.BaseFragment;
import com.melredor.FailableTask;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.imagepick.pub.BigImageSelectParameter;
import com.heaven7.android.imagepick.pub.ImageItem;
import com.heaven7.android.imagepick.pub.ImagePickManager;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.utils.LGImgCompressor;
import com.syririx.utils.PhotoUtils;
import com.syririx.view.Actionbar;
import com.syririx.view.ImageGroupView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends BaseFragment {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.igv_contracts)
    ImageGroupView igvContracts;
    @BindView(R.id.tv_counter)
    TextView tvCounter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @BindView(R.id.actionbar)
    Actionbar actionbar;

    /**
     * Selected images, shared with the grid through setData and with browseImages;
     * onActivityResult adds to it.
     */
    private ArrayList<ImageItem> list;

    /**
     * Subscription of the most recent submission; disposed in onDestroy.
     */
    private Disposable submitDisposable;

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        igvContracts.setContent(this);
        igvContracts.setPermissionWrapper(mHelper);
        initActionBar();
        // Grid limit of 4, the same cap onActivityResult applies when adding paths.
        igvContracts.setMax(4);
        list = new ArrayList<>();
        igvContracts.setData(list);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 500, e.g. "12/500" for 12 characters and
                // "0/500" when empty.
                tvCounter.setText(TextUtils.isEmpty(etContent.getText().toString()) ? "0/500" : etContent.getText().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        requestPermission();
        //大图查看
        igvContracts.setOnPreviewClickListener(new ImageGroupView.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(View view, int position) {
                browseImages(position);
            }
        });
    }

    private void browseImages(int position) {
        BigImageSelectParameter ageSelectParameter;
        // The browser's order is 1-based, so grid position 0 opens as image 1 of list.size();
        // select counts of 0 allow no selecting.
        BigImageSelectParameter.Builder builder = new BigImageSelectParameter.Builder()
                .setCurrentOrder(position + 1)
                .setTotalCount(list.size())
                .setSelectCount(0)
                .setMaxSelectCount(0)
                .setFlags(1)
                .setSupportGestureImage(true);
        ageSelectParameter = builder.build();

        ImagePickManager.get().getImagePickDelegate().startBrowseBigImages(getActivity(), ageSelectParameter, list, null);
    }


    private void initActionBar() {
        actionbar.setTitle("意见反馈");
        actionbar.setMenuRightLabel("提交");
        actionbar.setOnMenuRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the right label's view so submit can disable it while the request runs.
                submit(actionbar.getMenuRightView());
            }
        });
    }

    /**
     * @des 动态权限，失败时重新申请
     **/
    private void requestPermission() {
        mHelper.requestSDPermission(new FailableTask() {
            @Override
            public void run() {

            }

            @Override
            public void onFailed(String permission) {
                // Asks again on every denial; the success branch does nothing.
                requestPermission();
            }
        });
    }

    private void submit(final TextView view) {
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            Toast.makeText(getActivity(), "反馈内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Submission goes on only when hasEmojiFeedback returns true for the trimmed text; false
        // shows the emoji and special-symbol toast.
        if(!TextCheckUtil.hasEmojiFeedback(etContent.getText().toString().trim())){
            Toast.makeText(getActivity(), "内容不能包含表情与特殊符号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both are undone in every success and error consumer below.
        view.setEnabled(false);
        showSimpleLoading(false);
        List<Observable<String>> listObservables = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each image is compressed with the given size arguments and then uploaded, giving one
            // observable per image; with an empty list the loop adds nothing.
            Observable<String> observable = LGImgCompressor.getInstance(getContext()).startComPressRx(list.get(i).getFilePath(),
                    1080, 1920, 1536).flatMap(new Function<String, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(String image) throws Exception {
                    return PhotoUtils.getUploadObservable(image);
                }
            });
            listObservables.add(observable);
        }
        // No images means a plain text post through noPic.
        if (list.size() <= 0) {
            noPic(view);
        } else {
            // zip waits for every upload and hands over the results in list order, so three images
            // become url1, url2 and url3; a failure in any upload goes straight to the error
            // consumer.
            submitDisposable = Observable.zip(listObservables, new Function<Object[], MapUtil.CustomerHashMap>() {
                @Override
                public MapUtil.CustomerHashMap apply(Object[] strings) throws Exception {
                    MapUtil.CustomerHashMap params = MapUtil.get();
                    for (int i = 0; i < strings.length; i++) {
                        params.append("url" + (i + 1), strings[i]);
                    }
                    return params;
                }
            }).flatMap(new Function<MapUtil.CustomerHashMap, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(MapUtil.CustomerHashMap customerHashMap) throws Exception {
                    return submitObservable(customerHashMap);
                }
            }).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    hideSimpleLoading();
                    view.setEnabled(true);
                    Toast.makeText(getContext(), "谢谢您的建议", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    view.setEnabled(true);
                    hideSimpleLoading();
                    // A NullPointerException ends like success, with the thanks toast and the
                    // activity closed; any other error shows its message and leaves the form open
                    // with the button enabled again.
                    if (throwable instanceof NullPointerException) {
                        Toast.makeText(getContext(), "谢谢您的建议", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    } else {
                        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    private Observable<String> submitObservable(MapUtil.CustomerHashMap params) {
        // Adds the text and device fields to the url map; phone falls back to "lost" when there is
        // no user center.
        params.append("content", etContent.getText().toString().trim())
                .append("phone", DataManager.getUserCenter() == null ? "lost" : DataManager.getUserCenter().getPhone())
                .append("type", 6)
                .append("equipment", DeviceUtil.getDeviceName())
                .append("system", "Android " + DeviceUtil.getSystemVersion())
                .append("clientVersion", DeviceUtil.getAppVersionName(getContext()));
        // Posts the map as Gson JSON, unwraps the reply through HttpFunc as an HttpResult of
        // String, does the network work on the io scheduler and delivers on the main thread.
        return HttpMethods.getInstance().mApi.postBody("v1/feedback/save", HttpMethods.mGson.toJson(params))
                .map(new HttpFunc<>(new TypeToken<HttpResult<String>>() {
                }.getType())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void noPic(final TextView view) {
        MapUtil.CustomerHashMap params = MapUtil.get();
        // Same fields as submitObservable without any url entries; here a missing user center
        // gives phone "unknow".
        params.append("content", etContent.getText().toString().trim())
                .append("phone", DataManager.getUserCenter() == null ? "unknow" : DataManager.getUserCenter().getPhone())
                .append("type", 6)
                .append("equipment", DeviceUtil.getDeviceName())
                .append("system", "Android " + DeviceUtil.getSystemVersion())
                .append("clientVersion", DeviceUtil.getAppVersionName(getContext()));

        // Kept so onDestroy can dispose the request if it is still running.
        submitDisposable = HttpMethods.getInstance().mApi.postBody("v1/feedback/save", HttpMethods.mGson.toJson(params))
                .map(new HttpFunc<>(new TypeToken<HttpResult<String>>() {
                }.getType())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String bool) throws Exception {
                        view.setEnabled(true);
                        hideSimpleLoading();
                        Toast.makeText(getContext(), "谢谢您的建议", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.setEnabled(true);
                        hideSimpleLoading();
                        if (throwable instanceof NullPointerException) {
                            Toast.makeText(getContext(), "谢谢您的建议", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (submitDisposable != null) {
            // Disposing stops delivery to the consumers, so none of them run after the fragment is
            // destroyed.
            submitDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Both request codes are handled the same way.
            case 998:
            case 999:
                // Picked paths arrive in the "result" extra.
                List<String> pathList = data.getStringArrayListExtra("result");
                if (list == null) {
                    list = new ArrayList<>();
                }
                for (String path : pathList) {
                    ImageItem image = new ImageItem();
                    image.setFilePath(path);
                    list.add(image);
                    // Stops adding once list reaches four, e.g. with two images already present
                    // and five paths returned, only the first two paths are added.
                    if (list.size() == 4) {
                        break;
                    }
                }
                // Hands the grown list back to the grid.
                igvContracts.setData(list, true);
                break;
        }

    }
}

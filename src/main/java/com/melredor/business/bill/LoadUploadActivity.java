/*
 * Lets the user record the actual loaded quantity for a waybill, attach loading photos and submit
 * both to the server. The waybill arrives as a parcelable under EXT_ID; onInitialize reads it and
 * sets up the quantity field and a horizontal list of three image slots. On submit, the quantity
 * and a selection are checked. Local photos are uploaded first, and the returned paths are merged
 * with already-remote keys in slot order before load posts the order id, quantity and picture
 * list. A successful post may also start logistics location reporting, then notifies EventBus
 * subscribers and closes the screen.
 */
package com.melredor.business.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.melredor.BaseActivity;
import com.melredor.business.bill.adapter.UploadAdpter;
import com.melredor.business.bill.bean.UploadImageItem;
import com.melredor.business.bill.bean.WlhyUpload;
import com.melredor.business.bill.liststate.BillItemDelegate;
import com.melredor.utils.DecimalDigitsInputFilter;
import com.melredor.utils.MapLocationHelper;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.heaven7.core.util.TextWatcherAdapter;
import com.heaven7.core.util.Toaster;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.base.util.TextUtils;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.eventbus.EventRefresh;
import com.syririx.utils.DataUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 揽货
 * */
public class LoadUploadActivity extends BaseActivity {

    /**
     * Log tag used only by the location-reporting callbacks in uploadStartData.
     */
    private static final String TAG = LoadUploadActivity.class.getName();

    /** 订单id */
    public static final String EXT_ID = "orderId";

    @BindView(R.id.et_load)
    EditText etLoad;

    @BindView(R.id.rv_uploads)
    RecyclerView rvUpload;

    @BindView(R.id.tv_unit)
    TextView tvUnit;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Server paths returned by the image upload, in arrival order; finishTask consumes them by
     * index and then clears the list.
     */
    private final List<String> mUploadedImages = new ArrayList<>();

    /**
     * Waybill read from the intent; its id, unit, bill number and region codes feed the request
     * and the location report.
     */
    private BillItemDelegate mBillData;

    /**
     * Stores the waybill under EXT_ID, the same key onInitialize reads with getParcelableExtra, so
     * this bundle must be placed in the launching intent's extras.
     */
    public static Bundle createBundle(BillItemDelegate data){
        Bundle b = new Bundle();
        b.putParcelable(LoadUploadActivity.EXT_ID, data);
        return b;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // Without the extra this is null and the unit lookup below throws, so the intent must
        // carry it.
        mBillData = getIntent().getParcelableExtra(EXT_ID);
        //限制输入框输入的小数位数
        etLoad.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});
        setUpLoadAdapter();
        // Shows typed text in dark and switches to the lighter grey once the field is cleared.
        etLoad.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s)){
                    etLoad.setTextColor(getResources().getColor(R.color.color_151515));
                }else{
                    etLoad.setTextColor(getResources().getColor(R.color.c_bbbbbb));
                }
            }
        });

        tvUnit.setText(DataUtil.getTransportUnit(mBillData.getTransportUnit()));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Hands picker results to the image pick component so the picker receives the outcome of
        // its own request.
        getImagePickComponent().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_load_upload;
    }

    /**
     * 设置图片上传
     */
    private void setUpLoadAdapter() {
        // Builds three slots, all of type 1: loading weigh list, person-vehicle-cargo photo and
        // other images. getSelectItems later treats type 1 on the first slot as nothing chosen.
        List<UploadImageItem> list = new ArrayList<>();
        UploadImageItem item = new UploadImageItem();
        item.setType(1);
        item.setText("装货榜单");
        list.add(item);

        item = new UploadImageItem();
        item.setType(1);
        item.setText("人车货合照");
        list.add(item);

        item = new UploadImageItem();
        item.setType(1);
        item.setText("其他图片");
        list.add(item);

        // The adapter receives the activity's mHelper, the same helper that gets permission
        // results in onRequestPermissionsResult.
        UploadAdpter adpter = new UploadAdpter.Builder()
                .setList(list)
                .setmAppContext(this)
                .setMaxCount(1)
                .setmHelper(mHelper)
                .builder();

        rvUpload.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvUpload.setAdapter(adpter);
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit(View view){
        final String s = etLoad.getText().toString();
        // An empty quantity stops submission with a prompt before any upload starts.
        if (TextUtils.isEmpty(s) || s.length() <= 0){
            Toaster.show(mContext, "请填写实际装货量");
            return;
        }

        // A selection is required before anything is sent; see getSelectItems for when none counts
        // as made.
        final List<UploadImageItem> items =  getSelectItems();
        if(!Predicates.isEmpty(items)) {
            //先上传图片
            showSimpleLoading(false);
            uploadImages(items);
        }else{
            Toaster.show(mContext, "请上传装货榜单");
        }
    }

    /**
     * 上传图片
     */
    private void uploadImages(List<UploadImageItem> items) {
        showSimpleLoading(false);
        List<String> paths = new ArrayList<>();
        List<String> netKeys = new ArrayList<>();
        // One placeholder per item keeps the original slot order, while paths holds only the local
        // files in the same relative order.
        final List<UploadImageItem> finalImages = new ArrayList<>();
        for (int i = 0 ; i < items.size() ;i ++){
            final UploadImageItem item = items.get(i);
            // Three cases: an already-uploaded image keeps its key, a slot without a file becomes
            // an empty placeholder, and a local file is queued for upload.
            if(item.isNetImage()) {
                netKeys.add(item.getNetUriKey());
                finalImages.add(new UploadImageItem(true, false, item.getNetUriKey()));
            }else{
                if(TextUtils.isEmpty(item.getFilePath())){
                    finalImages.add(new UploadImageItem(true, true, ""));
                }else{
                    finalImages.add(new UploadImageItem(false, false, ""));
                    paths.add(item.getFilePath());
                }
            }
        }
        // With nothing local to upload, only the remote keys are sent. Empty slots are never added
        // to netKeys, so they leave no entry here, unlike the merged list built below.
        if(Predicates.isEmpty(paths)){
            //直接上传json
            load(netKeys);
        }else {
            // Uploads all local files in one call; the json consumer appends each returned path to
            // mUploadedImages.
            final String url = CommonPath.getApi("v1/image");
            getRetrofitRxComponent()
                    .ofUploadImages(url, paths)
                    .jsonConsumer(new Consumer<String>() {
                        @Override
                        public void accept(String path) throws Exception {
                            mUploadedImages.add(path);
                        }
                    })
                    .error(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the spinner is hidden and the user is told, and this
                            // consumer does not call load.
                            hideSimpleLoading();
                            throwable.printStackTrace();
                            Toaster.show(getApplicationContext(), "上传凭证失败!");
                        }
                    }).finishTask(new Runnable() {
                @Override
                public void run() {
                    // Rebuilds the picture list in slot order: remote keys stay as they were,
                    // empty slots become "", and each local slot takes the next uploaded path.
                    // Example: slots [remote A, local, empty] with upload result [u1] give [A, u1,
                    // ""].
                    final List<String> netImages = new ArrayList<>();
                    int count = 0;
                    for (int i = 0; i < finalImages.size(); i++) {
                        final UploadImageItem item = finalImages.get(i);
                        if (item.isNetImage()) {
                            netImages.add(item.getNetUriKey());
                        } else {
                            if(item.isEmpty()){
                                netImages.add("");
                            }else {
                                netImages.add(mUploadedImages.get(count));
                                count++;
                            }
                        }
                    }
                    // Clearing lets a later submission start matching from index 0 again.
                    mUploadedImages.clear();
                    load(netImages);
                }
            }).subscribe();
        }
    }

    /**
     * 揽货
     */
    private void load(List<String> netImages) {
        // The quantity is read from the field again at send time, and the picture list keeps slot
        // order.
        MapUtil.CustomerHashMap hashMap = MapUtil.get()
                .append("orderId", mBillData.getId()) //运单id
                .append("loading", etLoad.getText().toString()) //实际装货量
                .append("onTransitPics", netImages); //装货榜单
        getRetrofitRxComponent()
                .ofPostBody("v1/waybill/order/onPassage", hashMap)
                .jsonConsume(new TypeToken<HttpResult<WlhyUpload>>(){}, new Consumer<WlhyUpload>() {
                    @Override
                    public void accept(WlhyUpload wlhyUpload) throws Exception {
                        // Location reporting starts only when the server returns the flag "1"; a
                        // null result skips it and still counts as success.
                        if(wlhyUpload != null && "1".equals(wlhyUpload.getIsStartWlhyUpload())){
                            //调物流货运上传
                            uploadStartData(mContext);
                        }
                        success(mContext);
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException is handled like a successful result. Any other
                        // error hides the spinner and shows its message while the screen stays
                        // open.
                        if(throwable instanceof NullPointerException){
                            success(mContext);
                        }else {
                            throwable.printStackTrace();
                            hideSimpleLoading();
                            Toaster.show(mContext, throwable.getMessage());
                        }
                    }
                }).subscribe();
    }

    /**
     * Ends the flow: hides the spinner, confirms, posts a transport-bill refresh event for
     * EventBus subscribers and closes the activity.
     */
    private void success(Context context) {
        hideSimpleLoading();
        Toaster.show(context, "确认装货 成功!");
        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_TRANSPORT_BILL));
        finish();
    }


    /**
     * 物流货运码调用程序开始
     */
    private void uploadStartData(Context context) {
        // Reports a single shipping note built from the waybill number, a fixed serial number and
        // the start and end region codes.
        ShippingNoteInfo info = new ShippingNoteInfo();
        //运单号
        info.setShippingNoteNumber(mBillData.getBillNo());
        //运单序号
        info.setSerialNumber("0000");
        //始发地代码
        info.setStartCountrySubdivisionCode(mBillData.getSendCode());
        //目的地代码
        info.setEndCountrySubdivisionCode(mBillData.getReceiveCode());

        // The listener only logs, and load calls success right after this returns, so the outcome
        // does not change the screen.
        LocationOpenApi.start(context, new ShippingNoteInfo[]{info}, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: .......");
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.d(TAG, "onFailure: .......");
            }
        });
    }

    /**
     * 获取已选的项
     * @return 已选的项
     */
    private List<UploadImageItem> getSelectItems() {
        // Relies on the adapter set in setUpLoadAdapter and on a non-empty item list.
        final UploadAdpter adpter = ((UploadAdpter) rvUpload.getAdapter());
        List<UploadImageItem> dataList = adpter.getAdapterManager().getItems();
        // Only the first slot is checked: while it still has the initial type 1 the result is
        // null. Otherwise every slot is returned, including unfilled ones, which uploadImages
        // turns into empty entries.
        if (dataList.get(0).getType() == 1) {
            return null;
        }
        return dataList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mHelper comes from BaseActivity and may be null here, so it is checked before
        // forwarding.
        if(mHelper != null){
            mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位及监听
        MapLocationHelper.get().onDestroy();
    }
}

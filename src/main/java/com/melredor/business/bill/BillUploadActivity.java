/*
 * Uploads the receipt images for a waybill, either as a first unload upload or as a re-upload that
 * also sends load images and, for a rejected bill, an actual amount. onInitialize reads the bill
 * and mode from the intent, and typeView builds one or two three-slot image adapters from a shared
 * builder. setData then fills the header, the reject card and any images already on the server. On
 * submit, uploadImages runs once for the receipts and once for the load pictures, merging upload
 * results and existing server keys into mImageMap. doUpload posts that map with the bill id, then
 * broadcasts a refresh and closes the screen.
 */
package com.melredor.business.bill;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.card.MaterialCardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.melredor.business.bill.liststate.ListPerformerManager;
import com.melredor.business.bill.liststate.ListStatePerformer;
import com.melredor.business.bill.liststate.operator.UploadOperator;
import com.melredor.utils.DecimalDigitsInputFilter;
import com.melredor.utils.DisplayFormatter;
import com.melredor.utils.MapLocationHelper;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.Toaster;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.base.util.TextUtils;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.eventbus.EventRefresh;
import com.syririx.view.Actionbar;

import io.reactivex.functions.Consumer;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BillUploadActivity extends BaseActivity {

    private static final String TAG = BillUploadActivity.class.getName();

    @Override
    public Resources getResources() {
        // Any font scale other than 1 is reset and pushed back into the resources, so text sizes
        // on this screen ignore the system font-size setting.
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            if (config != null && config.fontScale != 1 /* 1 是默认缩放比例*/) {
                config.fontScale = 1;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    private static final int MAX_COUNT = 3;
    private static final int REQ_LOCATION = 42;
    @BindView(R.id.actionbar)
    Actionbar                              actionbar;
    @BindView(R.id.tv_shipment_content)
    TextView                               tvShipment;
    @BindView(R.id.rv_uploads)
    RecyclerView                           mRvShipmentuploads;
    @BindView(R.id.ll_load)
    LinearLayout                           llLoad;
    @BindView(R.id.rv_load_uploads)
    RecyclerView                           mRvLoaduploads;
    @BindView(R.id.tv_submit)
    TextView                               mTv_submit;
    @BindView(R.id.tv_reject_title)
    TextView                               mTv_reject_title;
    @BindView(R.id.tv_reject_desc)
    TextView                               mTv_reject_desc;
    @BindView(R.id.et_real_load)
    EditText                               mEt_real_load;
    @BindView(R.id.tv_real_load_unit)
    TextView                               mEt_real_load_unit;
    @BindView(R.id.vg_reject)
    ViewGroup                              mVg_reject;
    @BindView(R.id.mc_reject)
    MaterialCardView                       mcReject;

    private final ListPerformerManager        mLPM = new ListPerformerManager();
    private final List<String>                mShipmentImages = new ArrayList<>();
    private final List<String>                mLoadImages = new ArrayList<>();

    /**
     * Holds the final image lists under the keys "receipts" and "onTransitPics"; doUpload merges
     * its entries straight into the request body.
     */
    private HashMap mImageMap = new HashMap();
    /**
     * The bill being uploaded for, taken from the "arg1" extra; setData, onClickSubmit, doUpload
     * and uploadStopData all dereference it.
     */
    private BillItemDelegate mBillData;
    /**
     * When true, a successful upload returns RESULT_OK to the caller; otherwise uploadSccess
     * finishes mContext.
     */
    private boolean                        mFromBillDetail;
    /**
     * One builder, shared by both adapters; each setup call gives it a new list before building.
     */
    private UploadAdpter.Builder           builder;
    private List<UploadImageItem>          loadList      = new ArrayList<>();
    private List<UploadImageItem>          shipMentList  = new ArrayList<>();
    /**
     * UploadOperator.TYPE_UPLOAD or TYPE_RE_UPLOAD; it decides whether the load section and its
     * adapter exist.
     */
    private int                            type;
    private int mItemSize;
    private int mItemImageSize;

    @Override
    public int getLayoutId() {
        return R.layout.ac_bill_upload;
    }

    @Override
    public void onInitialize(Context mContext, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onInitialize: " + getIntent().getExtras());
        mBillData = getIntent().getParcelableExtra("arg1");
        mFromBillDetail = getIntent().getBooleanExtra("arg2", false);
        // A missing "arg3" extra falls back to the plain upload mode.
        type = getIntent().getIntExtra("arg3", UploadOperator.TYPE_UPLOAD);

        // setMaxCount(1) is passed to every adapter this builder makes.
        builder = new UploadAdpter.Builder().setmAppContext(this)
                .setMaxCount(1)
                .setmHelper(mHelper);
        // typeView has to run after the builder is set, because the adapter setups read it.
        typeView();
    }

    private void typeView() {
        // In upload mode the load section is hidden and mRvLoaduploads never gets an adapter, so
        // later code touches it only in re-upload mode.
        if (type == UploadOperator.TYPE_UPLOAD) {
            actionbar.setTitle("卸货");
            mTv_submit.setText("确认上传");
            llLoad.setVisibility(View.GONE);
            tvShipment.setVisibility(View.GONE);
        } else {
            actionbar.setTitle("重新上传");
            mTv_submit.setText("重新上传");
            tvShipment.setVisibility(View.VISIBLE);
            llLoad.setVisibility(View.VISIBLE);
            setUpLoadAdapter();
        }
        // The adapters must exist before setData, which casts them and writes server images into
        // shipMentList and loadList by index.
        setUpShipMentAdapter();
        setData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results from the image picker go to the pick component, which fills the adapter slots.
        getImagePickComponent().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Checks run in this order: the real amount first (only for a rejected receipt, whose card holds
     * the field), then (for TYPE_RE_UPLOAD) the load images, then the unload images. The first
     * failure shows a toast and nothing is uploaded.
     */
    @OnClick(R.id.tv_submit)
    public void onClickSubmit(View view) {
        // check
        final String realAmount = mEt_real_load.getText().toString();
        // Null when the first slot is still an empty placeholder; later slots may still be empty.
        List<UploadImageItem> list = getSelectItems(mRvShipmentuploads);

        HashMap map = new HashMap();

        // With no reject cause the amount is not required. With a reject cause, an empty amount
        // stops the submit here.
        if (TextUtils.isEmpty(mBillData.getRejectCause()) || !TextUtils.isEmpty(realAmount)) {
            if (type == UploadOperator.TYPE_RE_UPLOAD) {
                List<UploadImageItem> list1 = getSelectItems(mRvLoaduploads);
                if (Predicates.isEmpty(list1)) {
                    Toaster.show(this, "请上传装货榜单");
                    return;
                }
                // This key is what the second pass of uploadImages reads.
                map.put("onTransitPics", list1);
            }
            if (!Predicates.isEmpty(list)) {
                // The loading indicator is hidden by doUpload's error path, the non-file upload
                // error, or the success task.
                showSimpleLoading(false);
                map.put("receipts", list);
                // With TYPE_UPLOAD the map has no "onTransitPics" entry, so the second pass finds
                // no images and goes straight to doUpload.
                uploadImages(mBillData.getId(), map, realAmount, false);

            } else {
                Toaster.show(this, "请上传卸货榜单");
            }
        } else {
            Toaster.show(this, "请填写实际装货量");
        }
    }

    /**
     * Builds the three load slots in a fixed order. setData maps getOnTransitPics() onto them by
     * position, so index 0 is the load list and the first slot checked on submit.
     */
    private void setUpLoadAdapter() {
        if (!loadList.isEmpty()) {
            loadList.clear();
        }
        UploadImageItem uploadImageItemTicket = new UploadImageItem();
        // Type 1 marks an empty placeholder slot; getSelectItems and uploadImages both test for
        // it.
        uploadImageItemTicket.setType(1);
        uploadImageItemTicket.setText("装货榜单");
        loadList.add(uploadImageItemTicket);

        //人车货合照
        UploadImageItem uploadImageItemCarGoodsHz = new UploadImageItem();
        uploadImageItemCarGoodsHz.setType(1);
        uploadImageItemCarGoodsHz.setText("人车货合照");
        loadList.add(uploadImageItemCarGoodsHz);

        //其他图片
        UploadImageItem uploadImageItemOther = new UploadImageItem();
        uploadImageItemOther.setType(1);
        uploadImageItemOther.setText("其他图片");
        loadList.add(uploadImageItemOther);
        // The shared builder now holds loadList until the shipment setup replaces it.
        UploadAdpter adapter = builder.setList(loadList).builder();
        mRvLoaduploads.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvLoaduploads.setAdapter(adapter);

    }

    /**
     * Builds the three unload slots. Index 0, the unload list, is the slot getSelectItems
     * requires; getReturnImages() entries land here by position.
     */
    private void setUpShipMentAdapter() {
        if (!shipMentList.isEmpty()) {
            shipMentList.clear();
        }
        UploadImageItem uploadImageItemshipMent = new UploadImageItem();
        uploadImageItemshipMent.setType(1);
        uploadImageItemshipMent.setText("卸货榜单");
        shipMentList.add(uploadImageItemshipMent);

        //人车货合照
        UploadImageItem uploadImageItemCarGoodsHz = new UploadImageItem();
        uploadImageItemCarGoodsHz.setType(1);
        uploadImageItemCarGoodsHz.setText("人车货合照");
        shipMentList.add(uploadImageItemCarGoodsHz);

        //其他图片
        UploadImageItem uploadImageItemOther = new UploadImageItem();
        uploadImageItemOther.setType(1);
        uploadImageItemOther.setText("其他图片");
        shipMentList.add(uploadImageItemOther);
        UploadAdpter adapter = builder.setList(shipMentList).builder();

        mRvShipmentuploads.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvShipmentuploads.setAdapter(adapter);
    }

    /**
     * Fills the bill header and the reject card, then switches slots to server images. It can
     * finish the activity when the bill's image lists and key lists differ in length.
     */
    private void setData() {
        //取出运单信息
        ViewHelper2 vh = new ViewHelper2(this.getWindow().getDecorView());
        BillItemDelegate item = mBillData;
        vh.setText(R.id.tv_order_id, "运单编号: " + item.getWaybillOrderNo())
                .setText(R.id.tv_state, BillOrderOperationManager.getBillStateText(item.getWaybillOrderStatus()))
                .setTextColorRes(R.id.tv_state, BillOrderOperationManager.getBillStateTextColor(item.getWaybillOrderStatus()))
                .setText(R.id.tv_good_start, item.getSendAddress())
                .setText(R.id.tv_good_end, item.getReceiveAddress())
                .setText(R.id.tv_good_unit_price, item.getFreight())
                .setText(R.id.tv_str_money_unit, DisplayFormatter.unit(item.getUnit()))
                .setImageResource(R.id.iv_bill_icon, BillOrderOperationManager.getBillIcon(item.getWaybillOrderStatus()))
        ;
        vh.setVisibility(R.id.tv_excep, false);
        vh.setVisibility(R.id.itemView, true);
        // The state performer draws the common bill row into the same decor-view helper.
        ListStatePerformer sp = mLPM.getListStatePerformer(item);
        sp.setAppContext(this);
        sp.performBase(this, 0, item, vh);
        String rejectReason = mBillData.getRejectCause();
        // The reject card, the amount field and its input filter are set up only when the bill has
        // a reject cause, matching the amount check on submit.
        if (!TextUtils.isEmpty(rejectReason)) {
            mcReject.setVisibility(View.VISIBLE);
            mTv_reject_desc.setText(rejectReason);
            mEt_real_load.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});
            // Pre-fills the amount with the bill's current value, so a resubmit may pass without
            // any edit.
            mEt_real_load.setText(mBillData.getActualAmount());
            mEt_real_load_unit.setText(DisplayFormatter.simpleUnit(item.getUnit()));
        } else {
            mcReject.setVisibility(View.GONE);
        }

        List<String> returnImageList = mBillData.getReturnImages();
        if (!Predicates.isEmpty(returnImageList)) {
            List<String> returnImageKeysList = mBillData.getReturnImageKeys();
            // Each image URL needs a key at the same index; a null key list or a size mismatch
            // ends the screen instead of filling slots wrongly.
            if (returnImageKeysList == null || returnImageList.size() != returnImageKeysList.size()) {
                Toaster.show(this, "数据异常");
                finish();
                return;
            }
            // Entry i goes into slot i; an empty URL leaves that slot as a placeholder. For
            // example, URLs ["x", "", "y"] fill slots 0 and 2 and leave slot 1 empty.
            for (int i = 0, size = returnImageList.size(); i < size; i++) {
                UploadImageItem uploadImageItem = shipMentList.get(i);
                if (!TextUtils.isEmpty(returnImageList.get(i))) {
                    // Type 2 plus the net flag make uploadImages send the stored key instead of
                    // uploading a file.
                    uploadImageItem.setType(2);
                    uploadImageItem.setNetUri(returnImageList.get(i));
                    uploadImageItem.setNetUriKey(returnImageKeysList.get(i));
                    uploadImageItem.setNetImage(true);
                }
            }
            UploadAdpter adapter = (UploadAdpter) mRvShipmentuploads.getAdapter();
            adapter.notifyDataSetChanged();
            // When the adapter reports four or more items, the one at index 3 is removed from its
            // list after the refresh call.
            if (adapter.getAdapterManager().getItemSize() >= 4) {
                adapter.getAdapterManager().getItems().remove(3);
            }

        }

        List<String> onTransitPicsList = mBillData.getOnTransitPics();
        // Load images are only applied in re-upload mode, the only mode where loadList has an
        // adapter.
        if (type == UploadOperator.TYPE_RE_UPLOAD && !Predicates.isEmpty(onTransitPicsList)) {
            List<String> onTransitPicsKeysList = mBillData.getOnTransitPicsKey();
            if (onTransitPicsKeysList == null || onTransitPicsList.size() != onTransitPicsKeysList.size()) {
                Toaster.show(this, "数据异常");
                finish();
                return;
            }
            // Same index-by-index mapping as the receipts, here into loadList.
            for (int i = 0, size = onTransitPicsList.size(); i < size; i++) {
                UploadImageItem uploadImageItem = loadList.get(i);
                if (!TextUtils.isEmpty(onTransitPicsList.get(i))) {
                    uploadImageItem.setType(2);
                    uploadImageItem.setNetUri(onTransitPicsList.get(i));
                    uploadImageItem.setNetUriKey(onTransitPicsKeysList.get(i));
                    uploadImageItem.setNetImage(true);
                }
            }
            UploadAdpter adapter = (UploadAdpter) mRvLoaduploads.getAdapter();
            adapter.notifyDataSetChanged();
            if (adapter.getAdapterManager().getItemSize() >= 4) {
                adapter.getAdapterManager().getItems().remove(3);
            }
        }


    }

    /**
     * 获取选择完成的图片, 第一项未选择时返回 null
     */
    private List<UploadImageItem> getSelectItems(RecyclerView recyclerView) {
        // Reads the adapter's item list after any picks, not the list that was built in setup.
        List<UploadImageItem> items = ((UploadAdpter) recyclerView.getAdapter()).getAdapterManager().getItems();
        // Only the first slot is tested. Empty later slots pass through and are sent as empty
        // strings.
        if (items.get(0).getType() == 1) {
            return null;
        }
        return items;
    }

    /**
     * Runs in two passes through the same map. isNext false handles "receipts" and then calls
     * itself with isNext true for "onTransitPics". Only the second pass calls doUpload, so
     * mImageMap holds both lists before the request.
     */
    private void uploadImages(final String id, final HashMap map, String realAmout, final boolean isNext) {
        final String uri = CommonPath.getApi("v1/image");
        final List images;
        final List<String> netImages = new ArrayList<>();
        if (isNext) {
            images = (List) map.get("onTransitPics");
        } else {
            images = (List) map.get("receipts");
        }
        // Reached in the second pass when no load images were added, which is always so in upload
        // mode.
        if (Predicates.isEmpty(images)) {
            //没有图片上传
            doUpload(id, mImageMap, realAmout);
            return;
        }
        // paths lists the local files to send, in slot order. newImages holds one entry per slot,
        // so getUploadImage can rebuild the full list.
        final List<String> paths = new ArrayList<>();
        final List<UploadImageItem> newImages = new ArrayList<>();
        for (UploadImageItem item : (List<UploadImageItem>) images) {
            // A slot still marked as a placeholder has its file, URL and key cleared, so it counts
            // as empty below.
            if (item.getType() == 1) {
                item.setFilePath("");
                item.setNetUri("");
                item.setNetUriKey("");
                item.setNetImage(false);
            }
            // Server images reuse their key; local files are queued for upload; slots with no file
            // yield an empty entry.
            if (item.isNetImage()) {
                netImages.add(item.getNetUriKey());
                newImages.add(new UploadImageItem(true, false, item.getNetUriKey()));
            } else {
                if (TextUtils.isEmpty(item.getFilePath())) {
                    newImages.add(new UploadImageItem(true, true, ""));
                } else {
                    newImages.add(new UploadImageItem(false, false, ""));
                    paths.add(item.getFilePath());
                }
            }
        }
        // No local files means no network call. The list is built from keys and empties alone, and
        // the flow moves on.
        if (Predicates.isEmpty(paths)) {
            mImageMap.put(!isNext?"receipts":"onTransitPics", getUploadImage(newImages, isNext));
            if (isNext) {
                doUpload(id, mImageMap, realAmout);
            } else {
                uploadImages(id, map, realAmout, true);
            }
            return;
        }

        getRetrofitRxComponent().ofUploadImages(uri, paths)
                .jsonConsumer(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Each returned value is stored in order for this pass; getUploadImage
                        // reads them back by position.
                        if (isNext) {
                            mLoadImages.add(s);
                        } else {
                            mShipmentImages.add(s);
                        }
                    }
                }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A missing file still adds an empty result, so later results keep their positions
                // against the queued paths.
                if (throwable instanceof FileNotFoundException) {
                    if (isNext) {
                        mLoadImages.add("");
                    } else {
                        mShipmentImages.add("");
                    }
                } else {
                    // Any other failure hides the loading indicator and shows a toast.
                    hideSimpleLoading();
                    throwable.printStackTrace();
                    Toaster.show(getApplicationContext(), "上传回单失败!");
                }
            }
        }).finishTask(new Runnable() {
            @Override
            public void run() {
                // Both result buffers are cleared after the list is built, so the next pass starts
                // with no leftover values.
                mImageMap.put(isNext ? "onTransitPics" : "receipts", getUploadImage(newImages, isNext));
                mShipmentImages.clear();
                mLoadImages.clear();
                if (isNext) {
                    doUpload(id, mImageMap, realAmout);
                } else {
                    uploadImages(id, map, realAmout, true);
                }

            }
        }).subscribe();
    }

    /**
     * Rebuilds one value per slot: items that report a net image give their key, empty items give
     * "", and each other item takes the next upload result. For example, net key "a", a local
     * file, an empty slot and another local file, with results ["u1", "u2"], give ["a", "u1", "",
     * "u2"].
     */
    private List<String> getUploadImage(List<UploadImageItem> items, boolean next) {
        List<String> returnImages = new ArrayList<>();
        // i walks every slot, while j only advances on slots that consumed an upload result.
        for (int i = 0, j = 0; i < items.size(); i++) {
            UploadImageItem item = items.get(i);
            if (item.isNetImage()) {
                returnImages.add(item.getNetUriKey());
            } else {
                if (item.isEmpty()) {
                    returnImages.add("");
                } else {
                    if (next) {
                        returnImages.add(mLoadImages.get(j));
                    } else {
                        returnImages.add(mShipmentImages.get(j));
                    }
                    j++;
                }
            }
        }
        return returnImages;
    }

    /**
     * Posts the bill id with the image lists. Success always reaches uploadSccess, with the
     * success task only when the screen was opened from the bill detail.
     */
    private void doUpload(String id, HashMap mImageMap, String real) {
        Runnable onSuccess = null;
        if (mFromBillDetail) {
            onSuccess = new Runnable() {
                @Override
                public void run() {
                    hideSimpleLoading();
                    setResult(RESULT_OK);
                    finish();
                }
            };
        }
        MapUtil.CustomerHashMap param = MapUtil.get()
                .append("waybillOrderId", id);
        param.putAll(mImageMap);
        // actualAmount is sent only for a rejected bill with a non-empty amount, the same pairing
        // that onClickSubmit checks.
        if (!TextUtils.isEmpty(mBillData.getRejectCause()) && !TextUtils.isEmpty(real)) {
            param.append("actualAmount", real);
        }
        String uri = CommonPath.getApi("v1/waybill/order/uploadReceipts");
        final Runnable successTask = onSuccess;
        getRetrofitRxComponent().ofPostBody(uri, param)
                .jsonConsume(new TypeToken<HttpResult<WlhyUpload>>() {
                }, new Consumer<WlhyUpload>() {
                    @Override
                    public void accept(WlhyUpload wlhyUpload) throws Exception {
                        // When the response flag is "1", location reporting for this bill is
                        // stopped before the success handling.
                        if (wlhyUpload != null && "1".equals(wlhyUpload.getIsStopWlhyUpload())) {
                            uploadStopData(mContext);
                        }
                        uploadSccess(successTask);
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException from the request is handled like success; any
                        // other error shows its message.
                        if (throwable instanceof NullPointerException) {
                            uploadSccess(successTask);
                        } else {
                            throwable.printStackTrace();
                            Toaster.show(mContext, throwable.getMessage());
                        }
                        hideSimpleLoading();
                    }
                })
                .subscribe();
    }

    /**
     * Shows a toast and posts a transport-bill refresh event, then runs the given task or, when it
     * is null, finishes mContext.
     */
    private void uploadSccess(Runnable runnable) {
        Toaster.show(mContext, "上传回单 成功!");
        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_TRANSPORT_BILL));
        if (runnable != null) {
            runnable.run();
        } else {
            mContext.finish();
        }
    }


    /**
     * Builds one shipping note from the bill number and the send and receive codes, then asks the
     * location SDK to stop reporting it. Its result is only logged and does not affect the upload.
     */
    private void uploadStopData(Context context) {
        ShippingNoteInfo[] shippingNoteInfos = new ShippingNoteInfo[1];
        ShippingNoteInfo shipm =new ShippingNoteInfo();
        shipm.setShippingNoteNumber(mBillData.getBillNo());
        shipm.setSerialNumber("0000");
        shipm.setStartCountrySubdivisionCode(mBillData.getSendCode());
        shipm.setEndCountrySubdivisionCode(mBillData.getReceiveCode());
        shippingNoteInfos[0] =shipm;
        LocationOpenApi.stop(context, shippingNoteInfos, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: ...stop");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Log.d(TAG, "onFailure: errorMsg " + errorMsg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also forwarded to the helper that was given to the adapter
        // builder.
        if (mHelper != null) {
            mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared location helper when this screen goes away.
        MapLocationHelper.get().onDestroy();
    }
}

/*
 * Opens the receipt upload screen in first-upload mode for a bill item, with the item as arg1,
 * TYPE_UPLOAD as arg3 and a from-detail flag as arg2. It also carries a two-step path:
 * uploadImages sends local image paths to the image endpoint and gathers the returned URLs in
 * mUploadedImages, then doUpload posts them with the order id to the receipts endpoint.
 */
package com.melredor.business.bill.liststate.operator;

import android.content.Context;

import com.zalderix.common.utils.MapUtil;
import com.melredor.business.bill.BillUploadActivity;
import com.melredor.business.bill.TransportBillDetailActivity;
import com.melredor.business.bill.liststate.BillButtonOperator;
import com.melredor.business.bill.liststate.BillItemDelegate;
import com.melredor.business.utils.TransportBillUtils;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.Toaster;
import com.syririx.common.CommonPath;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UploadOperator extends BaseBillButtonOperator implements BillButtonOperator {
    public static final String TAG = UploadOperator.class.getName();
    /**
     * Mode values sent as arg3: TYPE_UPLOAD (1) from this class and TYPE_RE_UPLOAD (2) from
     * ReuploadOperator.
     */
    public static final int TYPE_UPLOAD = 1;
    public static final int TYPE_RE_UPLOAD = 2;

    /**
     * Shared across uploadImages calls; it fills as each image URL arrives and is cleared once the
     * batch has been submitted.
     */
    private final List<String> mUploadedImages = new ArrayList<>();

    @Override
    public void onClick(Context context, int operatorType, final BillDataDelegate item, final ViewHelper2 helper) {
        // Only the detail screen launches for a result under REQ_BILL_UPLOAD; there arg2 is true,
        // elsewhere false.
        if (getActivity() instanceof TransportBillDetailActivity) {
            new LauncherIntent.Builder()
                    .setClass(getActivity(), BillUploadActivity.class)
                    .putExtra("arg1", (BillItemDelegate) item)
                    .putExtra("arg3", TYPE_UPLOAD)
                    .putExtra("arg2", getActivity() instanceof TransportBillDetailActivity)
                    .build().startActivityForResult(TransportBillDetailActivity.REQ_BILL_UPLOAD);
        } else {
            new LauncherIntent.Builder()
                    .setClass(getActivity(), BillUploadActivity.class)
                    .putExtra("arg1", (BillItemDelegate) item)
                    .putExtra("arg3", TYPE_UPLOAD)
                    .putExtra("arg2", false)
                    .build().startActivity();
        }
    }

    private void uploadImages(final String waybillOrderNo, List<String> paths) {
        mAppContext.getRetrofitRxComponent()
                .ofUploadImages(CommonPath.getApi("v1/image"), paths)
                .jsonConsumer(new Consumer<String>() {
                    @Override
                    public void accept(String imageUrl) throws Exception {
                        //完成时再上传
                        mUploadedImages.add(imageUrl);
                    }
                }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                Toaster.show(getActivity(), "上传回单失败!");
            }
        }).finishTask(new Runnable() {
            @Override
            public void run() {
                //提交接口
                doUpload(waybillOrderNo, mUploadedImages);
                // Clearing after doUpload returns resets the list for the next batch.
                mUploadedImages.clear();
            }
        }).subscribe();
    }

    private void doUpload(String orderId, List<String> uploadedImages) {
        // Uses the same context choice as the base postApi, but calls the overload that takes an
        // extra false argument.
        TransportBillUtils.postApi(
                getAppContext(),
                mFinish ? getActivity() : getActivity().getApplicationContext(),
                CommonPath.getApi("v1/waybill/order/uploadReceipts"),
                MapUtil.get().append("waybillOrderId", orderId)
                        .append("receipts", uploadedImages),
                "上传回单",
                false);
    }

    @Override
    public String getText() {
        return "上传回单";
    }
}

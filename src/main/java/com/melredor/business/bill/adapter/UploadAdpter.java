/*
 * Drives a RecyclerView grid of upload slots in which type 1 is an empty add slot and type 2 holds
 * a picked image. Tapping an add slot requests fine location and opens the pick dialog whether or
 * not it is granted. On return, the first picked file is watermarked with uploader, location and
 * time, swapped into that slot, and the callback runs. Tapping a filled slot opens a big-image
 * browser over all filled slots, and its close button turns it back into an add slot. Binding
 * stores the Context and the permission result sets hasLctPermission, and the later pick callback
 * reads both.
 */
package com.melredor.business.bill.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.zalderix.common.utils.DimenUtil;
import com.melredor.AppContext;
import com.melredor.FailableTask;
import com.melredor.business.bill.bean.UploadImageItem;
import com.melredor.business.bill.dialog.ImagePickDialog;
import com.melredor.business.utils.WaterMarkHelper;
import com.melredor.utils.MapLocationHelper;
import com.melredor.utils.PermissionWrapper;
import com.heaven7.adapter.AdapterManager;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.imagepick.pub.BigImageSelectParameter;
import com.heaven7.android.imagepick.pub.ImageItem;
import com.heaven7.android.imagepick.pub.ImagePickManager;
import com.heaven7.core.util.Logger;
import com.heaven7.java.base.util.TextUtils;
import com.heaven7.java.visitor.PredicateVisitor;
import com.heaven7.java.visitor.ResultVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResUserCenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UploadAdpter extends QuickRecycleViewAdapter<UploadImageItem> {
    private static final String TAG =UploadAdpter.class.getName();
    private PermissionWrapper mHelper;
    private AppContext mAppContext;
    /**
     * Taken from the latest onBindData call and read by the watermark code in handleChooseImage,
     * which works because a pick always starts from a click on a bound slot.
     */
    private Context mContext;
    private int mItemSize;
    private int mItemImageSize;
    private List<UploadImageItem> list;
    private int maxCount;
    private Runnable callback;
    /**
     * Written by the location permission result just before the pick dialog opens, and read when
     * the pick returns to decide whether to wait for a location fix.
     */
    private boolean hasLctPermission;

    /**
     * Location text for the watermark; every branch of a pick overwrites it, so no earlier
     * location leaks into a later pick.
     */
    private String loactionInfo = "";

    public UploadAdpter(List<UploadImageItem> list, Builder builder) {
        // Layout id 0 is passed because getItemLayoutId picks the layout per item type.
        super(0, list);
        mHelper = builder.mHelper;
        mAppContext = builder.mAppContext;
        mItemSize = builder.mItemSize;
        mItemImageSize = builder.mItemImageSize;
        // Builder.builder passes the builder's own list both to super and to this field, so the
        // two match when the adapter is built that way.
        this.list = builder.list;
        this.maxCount = builder.maxCount;
        this.callback = builder.callback;
    }


    /**
     * Unset ints stay 0, so an unset maxCount reaches the pick dialog as 0, and a null callback is
     * skipped after a pick, while mHelper and mAppContext are used on every click and must be set.
     */
    public static class Builder {
        private PermissionWrapper mHelper;
        private AppContext mAppContext;
        private int mItemSize;
        private int mItemImageSize;
        private List<UploadImageItem> list;
        private int maxCount;
        private Runnable callback;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setmHelper(PermissionWrapper mHelper) {
            this.mHelper = mHelper;
            return this;
        }

        public Builder setCallback(Runnable callback) {
            this.callback = callback;
            return this;
        }

        public Builder setmAppContext(AppContext mAppContext) {
            this.mAppContext = mAppContext;
            return this;
        }

        public Builder setmItemSize(int mItemSize) {
            this.mItemSize = mItemSize;
            return this;
        }

        public Builder setmItemImageSize(int mItemImageSize) {
            this.mItemImageSize = mItemImageSize;
            return this;
        }

        public Builder setList(List<UploadImageItem> list) {
            this.list = list;
            return this;
        }

        public UploadAdpter builder() {
            return new UploadAdpter(list, this);
        }
    }


    @Override
    protected void onBindData(final Context mContext, final int position, UploadImageItem item, int itemLayoutId, ViewHelper2 helper) {
        this.mContext = mContext;
        helper.setText(R.id.tv_desc, item.getText());
        // The click listeners capture position at bind time, so each action acts on the slot index
        // as it was when this view was last bound.
        if (item.getType() == 1) {
            helper.setRootOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both outcomes open the dialog; the result only decides, through
                    // hasLctPermission, whether a location fix is fetched for the watermark.
                    mHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new FailableTask() {
                        @Override
                        public void run() {
                            hasLctPermission = true;
                            UploadAdpter.this.showPickDialog(position);
                        }

                        public void onFailed(String t) {
                            hasLctPermission = false;
                            UploadAdpter.this.showPickDialog(position);
                        }
                    });
                }
            });
        } else {
            ImageView ivImage = (ImageView) helper.getView(R.id.iv_image);
            // A non-empty local path wins over the network URI, so a freshly picked watermarked
            // file is what shows.
            if(!TextUtils.isEmpty(item.getFilePath())){
                mAppContext.getAppImageComponent()
                        .newEditor(mContext)
                        .load(new File(item.getFilePath()))
                        .into(ivImage);
            }else {
                mAppContext.getAppImageComponent()
                        .newEditor(mContext)
                        .load(item.getNetUri())
                        .into(ivImage);
            }

            helper
                    .setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing turns the slot back into an add slot in place, so the item
                            // count never shrinks. The picked file is dropped with it.
                            AdapterManager<UploadImageItem> manager = getAdapterManager();
                            UploadImageItem item = manager.getItemAt(position);
                            // Calling setItem with the same mutated object is what tells the list
                            // to rebind the slot, now with the add layout.
                            item.setType(1);
                            item.setFilePath(null);
                            manager.setItem(position, item);
                        }
                    }).setRootOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    browseImages(position);
                }
            });
        }
    }

    /**
     * 浏览大图
     *
     * @param position 位置
     */
    private void browseImages(final int position) {
        // Only filled slots go to the browser, in slot order; an empty local path becomes null so
        // that item carries only its URL.
        final List<ImageItem> list = VisitServices.from(getAdapterManager().getItems()).filter(new PredicateVisitor<UploadImageItem>() {
            @Override
            public Boolean visit(UploadImageItem imageItem, Object o) {
                return imageItem.getType()==2;
            }
        }).map(new ResultVisitor<UploadImageItem, ImageItem>() {
            @Override
            public ImageItem visit(UploadImageItem imageItem, Object o) {
                ImageItem item1 = new ImageItem();
                item1.setFilePath(TextUtils.isEmpty(imageItem.getFilePath())?null:imageItem.getFilePath());
                item1.setUrl(imageItem.getNetUri());
                return item1;
            }
        }).getAsList();
        // The browser lists only the filled slots, so the order counts the filled slots up to this
        // one.
        int filled = 0;
        // For slot types [2, 1, 2] and position 2 this gives 2, so the first filled slot has order
        // 1 rather than 0.
        for (int i = 0; i <= position; i++) {
            filled += getAdapterManager().getItemAt(i).getType() == 2 ? 1 : 0;
        }
        final int order = filled;
        mHelper.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new Runnable() {
                    @Override
                    public void run() {
                        // The total count is the filtered list's size, and since only filled slots
                        // reach this method, order stays within 1 to that size.
                        BigImageSelectParameter parameter = new BigImageSelectParameter.Builder()
                                .setCurrentOrder(order)
                                .setTotalCount(list.size())
                                .setSelectCount(0)
                                .setMaxSelectCount(0)
                                .setFlags(1)
                                .setSupportGestureImage(true)
                                .build();
                        ImagePickManager.get().getImagePickDelegate().startBrowseBigImages(mAppContext.getAppComponentOwner().getActivity(),
                                parameter, list, null);
                    }
                });
    }

    @Override
    protected int getItemLayoutId(int position, UploadImageItem item) {
        // Any type other than 1 gets the image layout, matching the type-2 filter used for
        // browsing.
        if (item.getType() == 1) {
            return R.layout.item_bill_add;
        } else {
            return R.layout.item_bill_upload_image;
        }
    }


    private void showPickDialog(final int pos) {
        ImagePickDialog dialog = new ImagePickDialog(mHelper,
                new ImagePickComponent.Callback() {
                    @Override
                    public void onPickResult(Activity activity, final List<String> files) {
                        Logger.w("UploadOperator", "onPickResult", "" + files);
                        // With permission, a loading indicator shows until the first location
                        // callback; without it, the fixed no-location text is used at once.
                        if(hasLctPermission){
                            mAppContext.showSimpleLoading(false);
                            MapLocationHelper.get().getLocation(activity.getApplicationContext());
                            MapLocationHelper.get().addAMapLocationListener(new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation location) {
                                    Log.d(TAG, "onLocationChanged: .............");
                                    mAppContext.hideSimpleLoading();
                                    // The listener removes itself and shuts the helper down on its
                                    // first callback, so one pick fills its slot only once.
                                    MapLocationHelper.get().removeAMapLocationListener(this);
                                    MapLocationHelper.get().onDestroy();
                                    // A null fix or one without an address gives the fixed
                                    // no-location text; otherwise longitude and latitude are
                                    // comma-joined, then a newline and the address, e.g. 116.4 and
                                    // 39.9 give "116.4,39.9" followed by the address.
                                    if (location != null) {
                                        if (TextUtils.isEmpty(location.getAddress())) {
                                            loactionInfo = "无网络和GPS无法定位";
                                        } else {
                                            loactionInfo = location.getLongitude() + "," + location.getLatitude() + "\n" +location.getAddress() ;
                                        }
                                    }else {
                                        loactionInfo = "无网络和GPS无法定位";
                                    }
                                    handleChooseImage(files,loactionInfo,pos);
                                }
                            });
                        }else {
                            loactionInfo = "无网络和GPS无法定位";
                            handleChooseImage(files,loactionInfo,pos);
                        }
                    }
                },mAppContext.getImagePickComponent());
        // Each slot takes one pick, so the dialog allows maxCount whatever the other slots hold.
        dialog.setMaxCount(maxCount);
        dialog.show(mAppContext.getAppComponentOwner().getActivity());
    }

    /**
     * Every picked file is watermarked, but only the first result fills slot pos; an empty files
     * list makes result.get(0) throw.
     */
    private void handleChooseImage(final List<String> files,final String loactionInfo,final int pos){
        List<UploadImageItem> result = VisitServices.from(files).map(new ResultVisitor<String, UploadImageItem>() {
            @Override
            public UploadImageItem visit(String s, Object o) {
                UploadImageItem item = new UploadImageItem();
                item.setType(2);
                ResUserCenter resUserCenter = DataManager.getUserCenter();
                // Without a user center the uploader part is empty; otherwise it is the full name
                // followed by the phone in full-width parentheses.
                String uploader = resUserCenter == null?"":resUserCenter.getFullName()+"（"+resUserCenter.getPhone()+"）";
                // The string returned by getWaterMarkImage, not the picked path s, becomes the
                // item's file path, so binding and browsing use the watermarked image.
                String widTime = new WaterMarkHelper.Builder().setPath(s)
                        .setAlpha(128)
                        .setContext(mContext)
                        .setTextColor(Color.argb(255, 255, 255, 255))  // 水印颜色
                        .setTextSize(DimenUtil.sp2px(mContext, 6))
                        .setWatermarkText("上传用户："+uploader+
                                "\n上传位置：经纬度"+loactionInfo+
                                "\n上传时间：" + getCurrentTime())
                        .setGravity(WaterMarkHelper.Gravity.LEFT)
                        .setGravityPadding(DimenUtil.dip2px(mContext, 5))
                        .setLocationPadding(DimenUtil.dip2px(mContext, 5))
                        .setLoation(WaterMarkHelper.Location.BOTTOM)
                        .build()
                        .getWaterMarkImage();
                item.setFilePath(widTime);
                // The slot's description is carried over so its label survives the replacement; a
                // missing slot gives an empty label.
                UploadImageItem uploadItem = getAdapterManager().getItemAt(pos);
                item.setText(uploadItem!=null?getAdapterManager().getItemAt(pos).getText():"");
                return item;
            }
        }).getAsList();
        AdapterManager<UploadImageItem> manager = getAdapterManager();
        manager.getItemSize();
        // Replacing the item at pos turns the add slot into a filled one in place, keeping the
        // item count unchanged.
        manager.setItem(pos, result.get(0));
        // The callback runs after each fill, but not when the close button empties a slot.
        if(callback!=null)
            callback.run();
    }

    /**
     * 获取当前的时间
     */
    private String getCurrentTime() {
        // A fresh formatter is built on each call; the output is year-month-day with 24-hour time
        // in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

}

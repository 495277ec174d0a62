/*
 * Shows one picture slot with a delete badge. Tapping the image asks PhotoUtils to pick a photo
 * through the Activity given to setActivity, then calls the listener. The picture is kept as
 * imgList plus an optional netUrl. setImgList shows a local path and setNetUrl a remote one, while
 * the delete badge clears both and restores the add placeholder.
 */
package com.syririx.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.syririx.R;
import com.syririx.utils.GlideUtils;
import com.syririx.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class UpdateImageView extends LinearLayout {

    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.iv_del)
    ImageView ivDel;

    private Activity activity;
    private String netUrl;//网络图片地址
    private boolean delFlag;
    //图片路径
    private ArrayList<String> imgList = new ArrayList<>();
    private int imgTag;

    private OnImageUpdateClickListener onImageUpdateClickListener;
    private int status;
    private int state;

    public UpdateImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public UpdateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }


    /**
     * 初始化
     */
    private void init(AttributeSet attrs, int defStyle) {
        // The layout is inflated into this view first so that ButterKnife.bind can find iv_update
        // and iv_del; binding before inflating would leave them unfound.
        LayoutInflater.from(getContext()).inflate(R.layout.view_update_image, this);
        ButterKnife.bind(this);
        ivDel.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.iv_update, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_update:

                imgAdd();

                if (onImageUpdateClickListener != null) {
                    onImageUpdateClickListener.onImageUpdateClick();
                }
                break;
            case R.id.iv_del:
                imgDel();
                break;
        }
    }

    /**
     * 加载图片
     */
    private void imgAdd() {
        // Uses the Activity from setActivity, so that must be set first; nothing is stored here,
        // and imgList changes only through setImgList, setNetUrl or imgDel.
        PhotoUtils.pickOnePhoto(activity, new ArrayList<>());
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Returns the live list, not a copy, so a caller that changes it changes this view's state.
     */
    public ArrayList<String> getImgList() {
        return imgList;
    }

    /**
     * Blocks the calling thread until Glide has downloaded url at width by height, then returns
     * the local file's absolute path; an interruption or failed download prints the trace and
     * returns null.
     */
    public static String getImagePathFromCache(Context context, String url, int width, int height) {
        FutureTarget<File> future = Glide.with(context.getApplicationContext())
                .load(url)
                .downloadOnly(width, height);
        try {
            return future.get().getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the caller's list by reference and shows its first entry, so the list needs at least
     * one path: an empty list makes get(0) throw. Any network URL is dropped.
     */
    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
        netUrl = null;
        ivDel.setVisibility(View.VISIBLE);
        GlideUtils.loadImageView(activity, imgList.get(0), ivUpdate);
    }

    public int getImgTag() {
        return imgTag;
    }

    public void setImgTag(int imgTag) {
        this.imgTag = imgTag;
    }

    public String getNetUrl() {
        return netUrl;
    }

    /**
     * With loadImage false only the field changes; otherwise a non-empty URL becomes the sole
     * imgList entry and is shown, while an empty one only hides the delete badge.
     */
    public void setNetUrl(String netUrl, boolean loadImage) {
        this.netUrl = netUrl;
        if (loadImage) {
            if (TextUtils.isEmpty(netUrl)) {
                delFlag = false;
                ivDel.setVisibility(View.INVISIBLE);
            } else {
                delFlag = true;
                imgList.clear();
                ivDel.setVisibility(View.VISIBLE);
                imgList.add(netUrl);
                GlideUtils.loadImageView(ivUpdate.getContext(), netUrl, ivUpdate);
            }
        }
    }

    /**
     * 清空
     */
    private void imgDel() {
        imgList.clear();
        netUrl = null;
        ivDel.setVisibility(View.INVISIBLE);
        ivUpdate.setImageResource(R.drawable.btn_add);
        delFlag = false;
    }

    public void setOnImageUpdateClickListener(OnImageUpdateClickListener onImageUpdateClickListener) {
        this.onImageUpdateClickListener = onImageUpdateClickListener;
    }

    /**
     * 是否可以删除
     */
    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
        if (delFlag) {
            ivDel.setVisibility(View.VISIBLE);
        } else {
            ivDel.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 是否可以点击
     */
    public void setEditFlag(boolean editFlag) {
        ivUpdate.setEnabled(editFlag);
        // Only disabling touches the delete badge: setEditFlag(false) hides it, but
        // setEditFlag(true) does not show it again; setDelFlag(true) does that.
        if (!editFlag) {
            delFlag = false;
            ivDel.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnImageUpdateClickListener {
        void onImageUpdateClick();
    }
}

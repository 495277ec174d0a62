/*
 * Lays out a grid of image thumbnails plus, in edit mode, an add tile and a trailing Space, and
 * rebuilds every child each time setData runs. setData stores the list and mode, places one
 * inflated tile per item at row i, column j, and then calls showAdd and showTail. Those two read
 * mList and mEditModel, so the assignments at the top of setData must come first. Tapping a tile's
 * delete icon removes that index from the stored list and re-renders the grid. Tapping the add
 * tile requests storage permission and opens an image pick dialog, which needs setContent and
 * setPermissionWrapper to have been called.
 */
package com.syririx.view;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import com.zalderix.common.utils.DeviceUtil;
import com.zalderix.common.utils.DimenUtil;
import com.bumptech.glide.Glide;
import com.melredor.AppContext;
import com.melredor.business.bill.dialog.ImagePickDialog;
import com.melredor.utils.PermissionDialogHelper;
import com.melredor.utils.PermissionWrapper;
import com.heaven7.android.imagepick.pub.ImageItem;
import com.syririx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图像组控件
 */
public class ImageGroupView extends GridLayout {

    /**
     * 水平间距
     */
    private int mHorizontalSpace;

    /**
     * 垂直间距
     */
    private int mVerticalSpace;

    /**
     * Upper bound on tiles, read from attribute index 1 with a default of 5; when the view is
     * built without attributes it stays 0, so showAdd and showTail add nothing until setMax is
     * called.
     */
    private int mMax;

    /**
     * Current mode, rewritten by every setData call; showTail reads it to count the add tile.
     */
    private boolean mEditModel = true;
    /**
     * Holds the caller's list itself, not a copy, so the delete handler's removal also changes the
     * caller's list.
     */
    private List<ImageItem> mList;

    private AppContext mContext;
    private PermissionWrapper mPermissionWrapper;
    private IChangeListener changeListener;

    public void setOnPreviewClickListener(OnPreviewClickListener onPreviewClickListener) {
        this.onPreviewClickListener = onPreviewClickListener;
    }

    private OnPreviewClickListener onPreviewClickListener;

    public ImageGroupView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ImageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
        this.onDelClickListener = listener;
    }

    private OnDelClickListener onDelClickListener;

    /**
     * The styled-attribute lookup runs only when attributes are given; indices 0, 2 and 1 are read
     * as horizontal spacing, vertical spacing and the max, with spacing defaulting to 0 px and the
     * max to 5.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ImageGroupView, defStyleAttr, 0);
        mHorizontalSpace = typedArray.getDimensionPixelSize(0, 0);
        mVerticalSpace = typedArray.getDimensionPixelSize(2, 0);
        mMax = typedArray.getInt(1, 5);
        typedArray.recycle();
    }

    /**
     * Re-renders the current list in the given mode; with no list set yet it shows only the add
     * tile (in edit mode) and the filler.
     */
    public void changeEditModel(boolean editModel) {
        setData(mList, editModel);
    }

    /**
     * This overload always switches to edit mode, and the delete handler uses it to re-render.
     */
    public void setData(List<ImageItem> list) {
        setData(list, true);
    }

    public void setData(List<ImageItem> list, boolean editModel) {
        mEditModel = editModel;
        mList = list;
        removeAllViews();
        final int spaceCount = getColumnCount();
        // Each tile is square, the screen width divided by the column count; e.g. a 1080 px screen
        // with 3 columns gives 360 px tiles.
        final int width = DeviceUtil.getScreenWidth(getContext()) / spaceCount;

        if (list == null || list.isEmpty()) {
            if (editModel) {
                showAdd(width);
            }
            showTail();
            return;
        }
        int datasize = list.size();
        // Ceiling division: 5 items in 3 columns gives (5 + 2) / 3 = 2 rows, and the last row
        // holds min(3, 5 - 3) = 2 tiles.
        int rowCount = (datasize + spaceCount - 1) / spaceCount;

        final Context context = getContext();
        List<String> images = new ArrayList<>(datasize);

        final int space = DimenUtil.dip2px(context, 2);
        for (int i = 0; i < rowCount; i++) {
            int startColumn = spaceCount * i;
            int end = Math.min(spaceCount, datasize - startColumn);
            for (int j = 0; j < end; j++) {
                View fluid = LayoutInflater.from(getContext()).inflate(R.layout
                        .imagegroup_item, this, false);

                // Captured as final so each tile's click listener reports its own list index.
                final int position = j + startColumn;
                ImageItem imageItem = list.get(position);
                images.add(imageItem.getFilePath());

                //previews
                ImageView img = (ImageView) fluid.findViewById(R.id.iv_pic);
                ImageView imgDel = fluid.findViewById(R.id.iv_delete);

                img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPreviewClickListener != null)
                            onPreviewClickListener.onPreviewClick(v, position);
                    }
                });
                //delete 是否显示
                if (editModel) {
                    // The index travels on the delete icon's tag and is read back by
                    // clickListener.
                    imgDel.setTag(position);
                    imgDel.setVisibility(VISIBLE);
                    imgDel.setOnClickListener(clickListener);

                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the tile layout while
                    // removing its click handling.
                    imgDel.setVisibility(INVISIBLE);
                    imgDel.setOnClickListener(null);
                }

                //加载图片
                Glide.with(context).load(imageItem.getFilePath()).into(img);

                // Row and column weights of 1 let GridLayout spread spare space evenly across the
                // cells.
                Spec row = spec(i, 1f);
                Spec column = spec(j, 1f);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(row, column);
                layoutParams.setGravity(Gravity.CENTER);

                layoutParams.bottomMargin = DimenUtil.dip2px(context, 12);
                layoutParams.height = width;
                layoutParams.width = width;

                addView(fluid, layoutParams);
            }
        }
        // The add tile and the filler are added after the image tiles so they take the cells that
        // follow.
        if (editModel) {
            showAdd(width);
        }
        showTail();
    }

    /**
     * Places the add tile in the cell right after the last image, or skips it when one more tile
     * would exceed mMax; e.g. with mMax 5 and 5 images, len is 6, which is greater than 5, so
     * nothing is added.
     */
    private void showAdd(final int w) {
        final int spaceCount = getColumnCount();
        int len = 1;
        if (mList != null && !mList.isEmpty()) {
            len = mList.size() + 1;
        }
        if (len > mMax) {
            return;
        }
        int rowCount = (len + spaceCount - 1) / spaceCount;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.imagegroup_item_add, this, false);

        Spec row = spec(rowCount - 1, 1f);
        // The column works out to (len - 1) mod columns: 2 images in 3 columns give len 3,
        // rowCount 1, column 3 - (3 - 3) - 1 = 2; 3 images give len 4, rowCount 2, column 3 - (6 -
        // 4) - 1 = 0.
        Spec column = spec(spaceCount - (rowCount * spaceCount - len) - 1, 1f);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(row, column);

        layoutParams.setGravity(Gravity.LEFT);

        layoutParams.bottomMargin = DimenUtil.dip2px(getContext(), 12);
        layoutParams.height = w;
        layoutParams.width = w;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddImage();
            }
        });
        addView(view, layoutParams);
    }

    /**
     * Requests write-storage permission through the helper and hands it showDialog as the task;
     * mContext must already be set through setContent, or this dereference fails.
     */
    private void handleAddImage() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        };
        new PermissionDialogHelper.Builder().setActivity(mContext.getAppComponentOwner().getActivity())
                .setPermissions(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .setPermissionTexts(Arrays.asList("存储权限"))
                .setTask(runnable)
                .build().start();
    }

    public void setContent(AppContext context) {
        this.mContext = context;
    }

    public void setPermissionWrapper(PermissionWrapper permissionWrapper) {
        this.mPermissionWrapper = permissionWrapper;
    }

    /**
     * Uses the wrapper from setPermissionWrapper, which is null if it was never set, and the image
     * pick component from mContext.
     */
    private void showDialog() {
        ImagePickDialog dialog = new ImagePickDialog(mPermissionWrapper,
                null, mContext.getImagePickComponent());
        dialog.show(mContext.getAppComponentOwner().getActivity());
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Takes effect on the next setData, because the current children are not rebuilt here.
     */
    public void setMax(int max) {
        mMax = max;
    }

    /**
     * 占位
     */
    private void showTail() {
        // Adds an empty Space to row 0 after the occupied cells; it counts the images plus the add
        // tile in edit mode and acts only when that count is at most 2.
        int len = 0;
        if (mList != null && !mList.isEmpty()) {
            len = mList.size();
        }
        // A list that has reached mMax gets no filler.
        if (len >= mMax) {
            return;
        }
        if (mEditModel) {
            len++;
        }
        if (len > 2) {
            return;
        }
        Space fluid = new Space(getContext());
        Spec row = spec(0, 1f);
        Spec column = spec(len, 1f);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(row, column);
        layoutParams.setGravity(Gravity.LEFT);
        // E.g. edit mode with no images gives len 1, so the Space sits at column 1 and is
        // screenWidth / columns * 2 wide; 2 images in view mode give len 2, and it spans one
        // cell's width.
        layoutParams.width = DeviceUtil.getScreenWidth(getContext()) / getColumnCount() * (3 - len);
        addView(fluid, layoutParams);
    }


    public void setChangeListener(IChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Receives the max and the new list size after a delete.
     */
    public interface IChangeListener {
        void onChange(int max, int current);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the position set in setData; the int overload of List.remove then deletes by
            // index, not by value.
            int tag = (int) v.getTag();
            // Order matters: the delete listener sees the index before the removal, the change
            // listener sees the reduced size, and then the grid is rebuilt in edit mode.
            if (onDelClickListener != null) {
                onDelClickListener.onDelClick(tag);
            }

            mList.remove(tag);
            if (changeListener != null) {
                changeListener.onChange(mMax, mList.size());
            }
            setData(mList);
        }
    };

    public interface OnDelClickListener {
        void onDelClick(int tag);
    }

    public interface OnPreviewClickListener {
        void onPreviewClick(View view, int position);
    }
}

/*
 * Shows a titled bottom dialog whose grid lists LabelEntity items and lets the user pick one or
 * several. The constructor stores the title, column count, mode and list. onCreate inflates the
 * layout and binds the views, then init fills the grid and pre-checks items flagged checked.
 * Cancel and OK go through onClick to mCallback. The getters read the selection from the GridView,
 * so they need onCreate to have run, and they map positions back into the same list.
 */
package com.syririx.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syririx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选底部弹窗控件
 */

public class GridBottomDialog extends BaseBottomDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_content)
    GridView gvContent;

    private BaseAdapter mAdapter;
    private List<LabelEntity> mData;
    private String mTitle;
    private int mColumn;
    /**
     * True gives single-choice mode, false multiple.
     */
    private boolean mSigleChoice;

    /**
     * data must be non-null and keep its order, since checked positions index back into it.
     */
    public GridBottomDialog(@NonNull Context context, String title, int column, boolean isSingleChoice, List<LabelEntity> data) {
        super(context);
        this.mTitle = title;
        this.mColumn = column;
        this.mData = data;
        this.mSigleChoice = isSingleChoice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_grid, null);
        setContentView(view);
        // Binding must come before init, which reads tvTitle and gvContent.
        ButterKnife.bind(this, view);
        init();
    }

    private void init() {
        tvTitle.setText(mTitle);
        gvContent.setNumColumns(mColumn);
        mAdapter = getmAdapter();
        gvContent.setAdapter(mAdapter);
        // The mode is set before pre-checking so setItemChecked follows it. In single mode each
        // call clears the previous check, so items flagged at 1 and 3 leave only 3 checked.
        gvContent.setChoiceMode(mSigleChoice ? GridView.CHOICE_MODE_SINGLE : GridView.CHOICE_MODE_MULTIPLE);
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).checked) {
                gvContent.setItemChecked(i, true);
            }
        }
    }

    @NonNull
    private BaseAdapter getmAdapter() {
        return new BaseAdapter() {
            LayoutInflater layoutInflater = getLayoutInflater();
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public LabelEntity getItem(int position) {
                return mData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView mTextView = null;
                if (null == convertView) {
                    View rootView = layoutInflater.inflate(R.layout.view_item_checkbox, parent, false);
                    mTextView = rootView.findViewById(R.id.cb_label);
                    // Only the inner TextView is kept as the recycled view, which is why a
                    // recycled convertView can be cast straight to TextView.
                    convertView = mTextView;
                }else {
                    mTextView = (TextView)convertView;
                }
                LabelEntity labelEntity = getItem(position);
                mTextView.setText(labelEntity.label);
                // The tag carries the entity id, while getItemId returns the position.
                mTextView.setTag(labelEntity.id);
                return convertView;
            }
        };
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        if (mCallback == null) {
            // A default BaseDialog.SimpleCallback is created on the first click if none was set.
            mCallback = new BaseDialog.SimpleCallback(this);
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                mCallback.onCancel();
                break;
            case R.id.tv_ok:
                mCallback.onOk();
                break;
        }
    }

    /**
     * 获取选择元素
     */
    public List<LabelEntity> getCheckedItems() {
        // Keys are grid positions. For example, {0:true, 2:false, 5:true} yields the items at 0
        // and 5, in key order.
        SparseBooleanArray sparseBooleanArray = gvContent.getCheckedItemPositions();
        int size = sparseBooleanArray.size();
        List<LabelEntity> labelEntityList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // unchecked positions may remain in the array with a false value
            if (!sparseBooleanArray.valueAt(i)) {
                continue;
            }
            int positon = sparseBooleanArray.keyAt(i);
            labelEntityList.add(mData.get(positon));
        }
        return labelEntityList;
    }

    public LabelEntity getCheckedItem() {
        int checked = gvContent.getCheckedItemPosition();
        // The position is -1 when nothing is checked or the grid is not in single-choice mode,
        // which gives null.
        if (checked < 0) {
            return null;
        }
        return mData.get(checked);
    }

    public long getCheckedItemPosition() {
        // Returns the same int position widened to long, -1 when none.
        return gvContent.getCheckedItemPosition();
    }

}

/*
 * Bottom dialog that lists LabelEntity labels in a ListView with single or multiple choice, plus
 * cancel and OK buttons. onCreate inflates and binds the layout, and init then installs the
 * adapter, sets the choice mode and pre-checks every entry whose checked flag is true. The
 * selection lives in the ListView's check state rather than in the entities. getCheckedItems and
 * getCheckedItem read that state back, so they work only after onCreate has bound the list.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syririx.R;

import java.util.ArrayList;
import java.util.List;

public class ListCheckBottomDialog extends BaseBottomDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.gv_content)
    ListView gvContent;

    private String mTitle;
    /**
     * Kept by reference; positions reported by the ListView index straight into this list.
     */
    private List<LabelEntity> mData;
    private BaseAdapter mAdapter;
    private boolean mSigleChoice;

    public ListCheckBottomDialog(@NonNull Context context, String title, boolean sigleChoice, @NonNull List<LabelEntity> data) {
        super(context);
        this.mTitle = title;
        this.mData = data;
        this.mSigleChoice = sigleChoice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_list, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        init();
    }

    private void init() {
        tvTitle.setText(mTitle);
        mAdapter = getmAdapter();
        gvContent.setAdapter(mAdapter);
        // setItemChecked does nothing in CHOICE_MODE_NONE, so the mode is set first; in single
        // mode each call clears the previous check, leaving only the last flagged entry checked.
        gvContent.setChoiceMode(mSigleChoice ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        for (int i = 0, size = mData.size(); i < size; i++) {
            if (mData.get(i).checked) {
                gvContent.setItemChecked(i, true);
            }
        }
    }

    private BaseAdapter getmAdapter() {
        return new BaseAdapter() {

            private LayoutInflater layoutInflater = getLayoutInflater();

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
                if (null == convertView) {
                    // The row view is the cb_label TextView found inside the inflated item, so a
                    // recycled convertView is that same TextView and the cast below holds.
                    convertView = layoutInflater.inflate(R.layout.view_item_checktextview_1, parent, false)
                            .findViewById(R.id.cb_label);
                }
                TextView textView = (TextView) convertView;
                LabelEntity entity = getItem(position);
                textView.setText(entity.label);
                // The entity id rides on the tag, while the selection itself is read from the
                // ListView.
                textView.setTag(entity.id);
                return convertView;
            }
        };
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View v) {
        // When no callback has been set, a SimpleCallback built for this dialog handles both
        // buttons.
        if (null == mCallback) {
            mCallback = new SimpleCallback(this);
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                mCallback.onCancel();
                break;
            case R.id.tv_ok:
                mCallback.onOk();
                break;
        }
    }

    public List<LabelEntity> getCheckedItems() {
        // The array can keep unchecked positions with a false value, so each entry's value is
        // tested, not just its key; e.g. checking 2, checking 5 and then unchecking 2 leaves keys
        // {2, 5}, but only position 5 is returned.
        SparseBooleanArray checkMap = gvContent.getCheckedItemPositions();
        int checkCount = checkMap.size();
        List<LabelEntity> result = new ArrayList<>();
        for (int i = 0; i < checkCount; i++) {
            int position = checkMap.keyAt(i);
            if (checkMap.get(position)) {
                result.add(mData.get(position));
            }
        }
        return result;
    }

    public LabelEntity getCheckedItem() {
        // ListView reports -1 (INVALID_POSITION) when nothing is checked or the list is not in
        // single-choice mode, and that maps to null here.
        int checkPosition = gvContent.getCheckedItemPosition();
        if (checkPosition < 0) {
            return null;
        }
        return mData.get(checkPosition);
    }


}

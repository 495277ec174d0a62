/*
 * Shows a list of ResCommon.ItemBean entries as a four-column grid inside a full-width popup that
 * closes when its background view is tapped. The constructor inflates the layout and creates the
 * adapter over the caller's list. build() must still run before the grid shows anything, because
 * only it attaches the layout manager and the adapter. reset() changes the checked flags in that
 * same shared list and then refreshes the adapter.
 */
package com.syririx.utils.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.syririx.R;
import com.syririx.entity.ResCommon;

import java.util.List;

/**
 * 筛选用的popwindow
 */
public class ScreenPopWindow extends PopupWindow {
    private final Activity context;
    private final List<ResCommon.ItemBean> dictList;
    private PopwindowItemClick listener;
    private RecyclerView mRecycleView;
    private ScreenAdpter adapter;
    private View view;

    public interface PopwindowItemClick {
        void itemClick(ResCommon.ItemBean item, int position);
    }

    /**
     * Kept apart from the constructor, so a popup that is never built shows an empty grid.
     */
    public void build() {
        initPop();
    }

    public ScreenPopWindow(Activity context, List<ResCommon.ItemBean> dictList, PopwindowItemClick listener) {
        this.context = context;
        this.dictList = dictList;
        this.listener = listener;
        initView();
    }

    /**
     * Checks only the item at position and clears every other one; for a list of 3 and position 1
     * the flags become false, true, false, and a position outside 0..size-1 clears them all.
     * Returns this so the call can be chained.
     */
    public ScreenPopWindow reset(int position) {
        for (int i = 0; i < dictList.size(); i++) {
            ResCommon.ItemBean itemBean = dictList.get(i);
            if (i == position) {
                itemBean.setChecked(true);
            } else {
                itemBean.setChecked(false);
            }

        }
        adapter.notifyDataSetChanged();
        return this;
    }


    private void initView() {
        View contentView = View.inflate(context, R.layout.flow_pop_list, null);
        setContentView(contentView);
        setWidth(-1);//宽度填满父视图
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the popup spans the parent's width and its
        // height follows the grid.
        setHeight(-2);
        adapter = new ScreenAdpter(dictList, listener);
        mRecycleView = (RecyclerView) contentView.findViewById(R.id.recycleview);
        // Tapping this background view dismisses the popup.
        view = contentView.findViewById(R.id.background);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initPop() {
        mRecycleView.setLayoutManager(new GridLayoutManager(context, 4));
        mRecycleView.setAdapter(adapter);
    }


}

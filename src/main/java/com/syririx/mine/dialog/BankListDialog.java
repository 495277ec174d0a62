/*
 * Shows a bottom-anchored dialog that lists cards in a vertical RecyclerView, under a title taken
 * from the dialog's extra. Callers fill the list with setData and set the click callback with
 * setListener, both before the dialog binds. onBindData then builds the adapter over the held
 * list, and every row holder receives the same listener. The window spans the full screen width,
 * and its height is half the screen once getWidth has stored the display metrics.
 */
package com.syririx.mine.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.syririx.R;
import com.syririx.entity.ResCard;
import com.syririx.mine.view.BankItemHolder;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 银行卡选择列表
 */
public class BankListDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Stored by getWidth so that getWindowLayoutHeight can use it. It is null until then, and in
     * that case the height falls back to the parent's value.
     */
    private DisplayMetrics dm;
    private BankListAdpter adpter;
    /**
     * Cleared and refilled in place by setData and never replaced, so the list the adapter was
     * built with stays the same object.
     */
    private List<ResCard> cardList = new ArrayList<>();
    private BankItemClick clickListener;

    @Override
    protected int getWindowLayoutHeight(Context context) {
        if (dm != null) {//高度为屏幕的一半
            return dm.heightPixels / 2;
        }
        return super.getWindowLayoutHeight(context);
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {//宽度为系统宽度
        this.dm = dm;
        return dm.widthPixels;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bank_list;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle extra, CommonDialogFragment.ActionProvider provider) {
        super.onBindData(context, contentView, extra, provider);

        adpter = new BankListAdpter(cardList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        tvTitle.setText(getExtra().toString());
        recyclerView.setAdapter(adpter);
        adpter.notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the previous cards are kept. This method does not refresh the
     * adapter; onBindData calls notifyDataSetChanged once after attaching it.
     */
    public void setData(List<ResCard> list) {
        if (list != null) {
            this.cardList.clear();
            this.cardList.addAll(list);
        }
    }

    public void setListener(BankItemClick listener) {
        this.clickListener = listener;
    }

    public interface BankItemClick {
        void itemOnClick(View v, ResCard bean);
    }

    private class BankListAdpter extends CommonRcvAdapter {

        public BankListAdpter(@Nullable List datas) {
            super(datas);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            // Every row gets a holder of the same kind, built with the listener current at the
            // time the row is created.
            return new BankItemHolder(clickListener);
        }

        /**
         * Returning the item itself makes each card object its own view type key, and createItem
         * ignores the key.
         */
        @Override
        public Object getItemType(Object o) {
            return o;
        }
    }
}

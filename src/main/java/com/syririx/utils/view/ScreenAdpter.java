/*
 * Shows selectable items as text rows, colored with the theme color when checked and gray
 * otherwise. A tap reports the item and its position to the popup's click listener. The adapter
 * reads the caller's list directly, so after the caller changes checked flags it must notify the
 * adapter before rows are recolored.
 */
package com.syririx.utils.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syririx.R;
import com.syririx.entity.ResCommon;

import java.util.List;

/**
 * 筛选popwindow的选项
 */
public class ScreenAdpter extends RecyclerView.Adapter<ScreenAdpter.ViewHolder> {

    private final List<ResCommon.ItemBean> dictList;
    private final ScreenPopWindow.PopwindowItemClick listener;

    public ScreenAdpter(List<ResCommon.ItemBean> dictList, ScreenPopWindow.PopwindowItemClick listener) {
        this.dictList = dictList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_pop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ResCommon.ItemBean itemBean = dictList.get(position);
        holder.tvName.setText(itemBean.getName());
        holder.tvName.setTextColor(holder.tvName.getResources().getColor(
                itemBean.isChecked() ? R.color.colorTheme : R.color.c_666666));
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, since rows
                // can shift after inserts or removals; NO_POSITION during a pending removal skips
                // the callback.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    int pos = holder.getAdapterPosition();
                    listener.itemClick(dictList.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dictList == null ? 0 : dictList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

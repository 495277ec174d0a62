/*
 * Renders one ResCard row of the bank list dialog. bindViews must run before handleData, because
 * it sets the view fields and the context. handleData then fills in the icon, label and check
 * mark, and routes row clicks to the listener given at construction.
 */
package com.syririx.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syririx.R;
import com.syririx.entity.ResCard;
import com.syririx.mine.dialog.BankListDialog;
import com.syririx.utils.GlideUtils;

import kale.adapter.item.AdapterItem;

public class BankItemHolder implements AdapterItem<ResCard> {

    @BindView(R.id.img_bank_icon)
    ImageView imgBankIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_check)
    ImageView imgCheck;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    private Context mContext;
    /**
     * May be null; clicks are then ignored.
     */
    private BankListDialog.BankItemClick clickListener;

    public BankItemHolder(BankListDialog.BankItemClick clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_bank_item;
    }

    @Override
    public void bindViews(View root) {
        // Kept for the image load in handleData.
        mContext = root.getContext();
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final ResCard resCard, int position) {
        // A card not marked allowed shows its icon and its name with the last four characters of
        // the number, e.g. name "X" with number "6222001234" gives "X(1234)"; a null or empty
        // number gives "X()". Otherwise the icon is hidden and the plain name is shown.
        if (!resCard.isAllow()) {
            GlideUtils.loadCircleImageViewLoading(mContext, resCard.getIcon(), imgBankIcon, R.drawable.ic_banklogo_defalt, R.drawable.ic_banklogo_defalt);
            String lastFour = TextUtils.isEmpty(resCard.getNo()) ? "" : resCard.getNo().substring(resCard.getNo().length() - 4);

            imgBankIcon.setVisibility(View.VISIBLE);
            tvName.setText(resCard.getName() + "(" + lastFour + ")");
        } else {
            imgBankIcon.setVisibility(View.GONE);
            tvName.setText(resCard.getName());
        }

        // Visibility is set in both branches so that a reused row does not keep the previous
        // item's check mark.
        if (resCard.isSelected()) {
            imgCheck.setVisibility(View.VISIBLE);
        } else {
            imgCheck.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this call's resCard, so a click reports the item
        // the row shows now.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.itemOnClick(v, resCard);
                }
            }
        });
    }
}

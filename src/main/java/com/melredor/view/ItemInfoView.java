/*
 * Vertical layout that shows a list of text lines, with the first view styled as a title. Callers
 * queue lines with titleLine and itemLine, then call inflate. It grows a pool of TextViews through
 * prepareItem, binds each queued line's text and click listener to the view at the same index, and
 * adds the views in order. The pool survives clear and later inflate calls, so views are reused
 * rather than recreated.
 */
package com.melredor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syririx.R;

import java.util.ArrayList;
import java.util.List;

public class ItemInfoView extends LinearLayout {

    private final List<Line> mLines = new ArrayList<>();
    /**
     * Pool of inflated views: index 0 comes from the title layout and the rest from the item
     * layout, whichever Line sits at each position. The pool only grows.
     */
    private final List<TextView> mViewLines = new ArrayList<>();
    private int mTitleLayoutId;
    private int mItemLayoutId;
    private boolean mTitleBold;

    public ItemInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemInfoView);
        try {
            // indices into R.styleable.ItemInfoView: title layout, item layout, title bold
            mTitleLayoutId = ta.getResourceId(2, 0);
            mItemLayoutId = ta.getResourceId(0, 0);
            mTitleBold = ta.getBoolean(1, false);
        } finally {
            ta.recycle();
        }
        // Both layout attributes are required, so construction fails if either one resolves to 0.
        if (mTitleLayoutId == 0 || mItemLayoutId == 0) {
            throw new IllegalStateException();
        }
    }

    /**
     * prepare items
     * @param itemCount the item count
     */
    public void prepareItem(int itemCount){
        if(mViewLines.size() < itemCount){
            final LayoutInflater from = LayoutInflater.from(getContext());
            // The title view is created only when the pool is empty, which keeps it at index 0.
            if(mViewLines.isEmpty()){
                TextView title = (TextView) from.inflate(mTitleLayoutId, this, false);
                title.getPaint().setFakeBoldText(mTitleBold);
                mViewLines.add(title);
            }
             // Counted after the title is added. For itemCount 3 and an empty pool, one title is
             // added and num is 2, giving 3 views.
             int num = itemCount - mViewLines.size();

            for (int i = 0; i < num; i++){
                TextView tv = (TextView) from.inflate(mItemLayoutId, this, false);
                mViewLines.add(tv);
            }
        }
    }

    public void setTitleStyle(int styleId){
        // Only affects views inflated later; views already in the pool keep their layout. The same
        // holds for setItemStylv.
        this.mTitleLayoutId = styleId;
    }

    public void setItemStylv(int styleId){
        this.mItemLayoutId = styleId;
    }

    public List<Line> getLines() {
        return mLines;
    }

    public ItemInfoView titleLine(CharSequence text, OnItemClickListener listener){
        mLines.add(new Line(true, text, listener));
        return this;
    }

    public ItemInfoView titleLine(CharSequence text){
        mLines.add(new Line(true, text, null));
        return this;
    }

    public ItemInfoView itemLine(CharSequence text, OnItemClickListener listener){
        mLines.add(new Line(false, text, listener));
        return this;
    }

    public ItemInfoView itemLine(CharSequence text){
        mLines.add(new Line(false, text, null));
        return this;
    }
    /**
     * clear all items
     */
    public void clear(){
        // Views stay in the pool, so the next inflate reuses them.
        removeAllViews();
        mLines.clear();
    }

    /**
     * inflate the ui.
     */
    public void inflate(){
        // Detaches the previous views first, since addView below fails on a view that is still
        // attached to this parent.
        removeAllViews();
        prepareItem(mLines.size());

        for (int i = 0, size = mLines.size(); i < size ; i ++){
            final Line line = mLines.get(i);
            final TextView tv = mViewLines.get(i);
            tv.setText(line.getText());
            // Reused views may still carry a listener from an earlier inflate, so the else branch
            // clears it and makes the view non-clickable.
            if(line.listener != null){
                // The listener receives the line's index in mLines, for example 0 for the first
                // line.
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       line.listener.onClick(ItemInfoView.this, index);
                    }
                });
            } else {
                tv.setOnClickListener(null);
                tv.setClickable(false);
            }
            addView(tv);
        }
    }

    /**
     * Lines are mutable, but changes made through getLines appear only after the next inflate.
     */
    public static class Line{
        final boolean title;
        CharSequence text;
        OnItemClickListener listener;

        Line(boolean title, CharSequence text, OnItemClickListener listener) {
            this.title = title;
            this.text = text;
            this.listener = listener;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public interface OnItemClickListener{
        void onClick(ItemInfoView parent, int position);
    }
}

/*
 * Draws a vertical list of text entries, each with a dot to its left, joined by a vertical line,
 * and reports taps on the text through a Callback. Sizes, colors and spacing come from styled
 * attributes parsed into a Params object, which also holds the texts and one hit rectangle per
 * entry. setTexts or setText stores the strings, then setupAreas recomputes the hit rectangles
 * that the gesture listener tests on touch-down; onMeasure and onDraw lay out the same rows from
 * the same padding and spacing. An empty string marks an entry as unset: getText then asks the
 * callback for a default text and reports the state through the one-element mState array. Params
 * is parcelled inside SaveState so texts and styling survive recreation.
 */
package com.melredor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melredor.utils.DrawingUtils;
import com.heaven7.core.util.Logger;
import com.heaven7.java.base.util.Predicates;
import com.syririx.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDotsView extends View{

    private static final String TAG = "SelectDotsView";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Turns raw touches into down and single-tap callbacks handled by GestureListener.
     */
    private final GestureDetectorCompat mGesture;

    private final Rect mRect = new Rect();
    private final RectF mRectF = new RectF();
    /**
     * Out value of getText: index 0 becomes true when the entry has its own text and false when
     * the default text is used; onDraw, setupAreas and onSingleTapUp read or overwrite it right
     * after each call.
     */
    private final boolean[] mState = new boolean[1];

    private Params mParams = new Params();
    private Callback mCallback;

    public SelectDotsView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so no default style attribute is applied.
        this(context, attrs,0);
    }

    public SelectDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute values are read from the view's own styleable set; the array is recycled in
        // finally even if parsing throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectDotsView);
        try {
            mParams.parse(ta);
        }finally {
            ta.recycle();
        }
        // The paint's text size must be set before any measuring, since onMeasure, setupAreas and
        // onDraw size every row with this paint.
        mPaint.setTextSize(mParams.textSize);

        mGesture = new GestureDetectorCompat(context, new GestureListener());
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelectDotsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectDotsView);
        try {
            mParams.parse(ta);
        }finally {
            ta.recycle();
        }
        mPaint.setTextSize(mParams.textSize);

        mGesture = new GestureDetectorCompat(context, new GestureListener());
    }

    public void setCallback(Callback callback){
        this.mCallback = callback;
    }

    public void setTexts(List<String> texts){
        // Only the count of entries changes the measured size: height grows with the count and
        // width comes from maxText, so replacing strings of an equal count just redraws. The list
        // is stored by reference and must not be null.
        boolean requestLayout  = mParams.texts == null || mParams.texts.size() != texts.size();
        this.mParams.texts = texts;
        //init areas
        setupAreas();
        //layout
        if(requestLayout){
            requestLayout();
        }
        invalidate();
    }

    public void setText(int position, String text){
        // Needs setTexts to have been called first and position to lie inside the list; the list
        // passed to setTexts is changed in place.
        mParams.texts.set(position, text);
        setupAreas();
        postInvalidate();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true when the detector consumes the event keeps later events of this gesture
        // coming to the view; onDown returns true only on a hit, so touches elsewhere fall through
        // to the default handling.
        if(mGesture.onTouchEvent(event)){
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no texts the size chosen by super.onMeasure is kept.
        if(Predicates.isEmpty(mParams.texts)){
            return;
        }

        final Params p = this.mParams;
        final Rect r = DrawingUtils.measure(mPaint, p.maxText);
        // Width is the unset dot's diameter, the gap to the text, and the measured width of
        // maxText. Example: dotRadius 10, dotUnSetOffsetRadius 5, dotTextSpace 8 and maxText 100
        // px wide give 30 + 8 + 100 = 138, plus horizontal padding.
        final int rightOffset =  (p.dotRadius + p.dotUnSetOffsetRadius) * 2
                + p.dotTextSpace + r.width();
        final int measureWidth = getPaddingLeft() + getPaddingRight()
                + rightOffset;
        // Height treats every row as tall as maxText; three texts 20 px high with textsSpace 12
        // give 3 * 20 + 2 * 12 = 84, plus vertical padding.
        final int measureHeight = getPaddingTop() + getPaddingBottom()
                + r.height()  * p.texts.size() + p.textsSpace * (p.texts.size() - 1);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(measureWidth,
                MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measureHeight,
                MeasureSpec.EXACTLY));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(Predicates.isEmpty(mParams.texts)){
            Logger.d(TAG, "onDraw", "no text to draw.");
            return;
        }
        // getText calls the callback for empty entries, so nothing is drawn until one is set.
        if(mCallback == null){
            Logger.d(TAG, "onDraw", "must set callback.");
            return;
        }
        final Params p = this.mParams;
        final boolean[] state = this.mState;
        final int paddingTop = getPaddingTop();
        int top = paddingTop;
        int left = getPaddingLeft();
        // Text starts after the unset dot's full diameter plus dotTextSpace; all dot centres share
        // one x, dotUnSetOffsetRadius right of the left padding.
        int textDrawOffsetX = left + (p.dotRadius + p.dotUnSetOffsetRadius) * 2
                + p.dotTextSpace;
        int dotDrawOffsetX = left + p.dotUnSetOffsetRadius;
        // Zero means the first row has not been measured yet; that row sets the starting dot y and
        // draws the connecting line.
        int halfTextHeight = 0;
        int dotDrawOffsetY = 0;

        final int size = p.texts.size();

        // draw dots and lines
        for (int i = 0 ; i < size ; i ++){
            final String text = getText(i, state);
            final Rect measureRect = DrawingUtils.measure(mPaint, text);
            final int itemHeight = measureRect.height() + p.textsSpace;
            float old = mPaint.getStrokeWidth();

            if(halfTextHeight == 0){
                halfTextHeight = measureRect.height() /2;
                dotDrawOffsetY =  paddingTop + halfTextHeight;
                if(size > 1){
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(p.lineColor);
                    mPaint.setStrokeWidth(p.lineWidth);
                    canvas.drawLine(dotDrawOffsetX, dotDrawOffsetY,
                            dotDrawOffsetX, dotDrawOffsetY + itemHeight * (size - 1), mPaint);
                }
            }
            mRect.set(textDrawOffsetX, top,
                    textDrawOffsetX + measureRect.width(), top + measureRect.height());
            // Fills mRectF with the text's drawing position inside mRect; the baseline below is
            // its top minus the paint ascent.
            DrawingUtils.computeTextDrawingCoordinate(text, mPaint, mRect, mRectF);

            mPaint.setStyle(Paint.Style.FILL);
            // A set entry gets one small filled dot; an unset entry gets a larger dotUnsetColor
            // disc with the small dotSetColor dot on top, leaving a ring dotUnSetOffsetRadius
            // wide.
            if(state[0]){
                mPaint.setColor(p.dotSetColor);
                canvas.drawCircle(dotDrawOffsetX, dotDrawOffsetY, p.dotRadius, mPaint);
            }else {
                mPaint.setColor(p.dotUnsetColor);
                canvas.drawCircle(dotDrawOffsetX, dotDrawOffsetY, p.dotRadius + p.dotUnSetOffsetRadius, mPaint);
                mPaint.setColor(p.dotSetColor);
                canvas.drawCircle(dotDrawOffsetX, dotDrawOffsetY, p.dotRadius, mPaint);
            }
            // Puts back the stroke width saved before the line was drawn.
            mPaint.setStrokeWidth(old);
            //text
            mPaint.setColor(state[0] ? p.setTextColor : p.unsetTextColor);
            canvas.drawText(text, mRectF.left, mRectF.top - mPaint.ascent(), mPaint);

            //next
            top += itemHeight;
            // Each row advances by its own measured height plus textsSpace, keeping each dot level
            // with its text.
            dotDrawOffsetY += itemHeight;
        }
    }

    /**
     * Recomputes each entry's text rectangle, the hit area GestureListener tests, with the same
     * left offset and row stepping as onDraw but without drawing. It has to run after the texts
     * change and before touches are tested.
     */
    private void setupAreas(){
        // Grows mRects so get(i) below exists for every entry; the list never shrinks.
        mParams.prepareRects();
        final Params p = this.mParams;
        final boolean[] state = this.mState;
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int textDrawOffsetX = left + (p.dotRadius + p.dotUnSetOffsetRadius) * 2
                + p.dotTextSpace;
        final int size = p.texts.size();
        for (int i = 0 ; i < size ; i ++){
            final String text = getText(i, state);
            final Rect measureRect = DrawingUtils.measure(mPaint, text);
            final int itemHeight = measureRect.height() + p.textsSpace;

            mRect.set(textDrawOffsetX, top,
                    textDrawOffsetX + measureRect.width(), top + measureRect.height());
            p.mRects.get(i).set(mRect);
            //next
            top += itemHeight;
        }
    }
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Entry hit by the last down event, or -1 for none; onSingleTapUp reads it.
         */
        int index = -1;
        @Override
        public boolean onDown(MotionEvent e) {
            index = -1;
            if(Predicates.isEmpty(mParams.texts)){
                return false;
            }
            final int x = (int) e.getX();
            final int y = (int) e.getY();
            int size = mParams.texts.size();
            for (int i = 0 ; i< size ; i++){
                Rect r = mParams.mRects.get(i);
                // Each rectangle is grown by clickOffset on all sides for the test and shrunk back
                // on both paths, so stored areas stay unchanged. Example: clickOffset 10 turns a
                // 100x20 area into 120x40 for the test.
                r.inset(-mParams.clickOffset, -mParams.clickOffset);
                if(r.contains(x, y)){
                    r.inset(mParams.clickOffset, mParams.clickOffset);
                    index = i;
                    break;
                }else {
                    r.inset(mParams.clickOffset, mParams.clickOffset);
                }
            }
            // Claiming the down only on a hit lets the tap sequence reach onSingleTapUp.
            return index >=0;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if(index >= 0){
                // Passes the displayed text, which is the callback's default text for an empty
                // entry.
                mCallback.onClickText(SelectDotsView.this, index, getText(index, mState));
                return true;
            }
            return false;
        }
    }
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Params is held by reference here and written out only when the state is parcelled.
        return new SaveState(superState, mParams);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        SaveState saveState = (SaveState) state;
        // The restored Params replaces the one parsed from attributes; its rectangles are rebuilt
        // from its texts.
        mParams = saveState.params;

        if(mParams.texts != null){
            setupAreas();
        }
    }
    //helpers
    private String getText(int position, boolean[] state){
        // Throws if texts is null or position is out of range. An empty string switches the entry
        // to the unset state and needs a callback to supply the text.
        final String text = mParams.texts.get(position);
        if(text.isEmpty()){
            state[0] = false;
            return mCallback.getDefaultText(this, position);
        }else {
            state[0] = true;
            return text;
        }
    }

    /**
     * getDefaultText supplies the label for entries whose text is empty; onClickText reports a tap
     * on an entry's text area.
     */
    public interface Callback{
        void onClickText(SelectDotsView v, int position, String text);
        String getDefaultText(SelectDotsView v, int position);
    }
    private static class SaveState extends BaseSavedState {
        final Params params;
        public SaveState(Parcelable superState, Params params) {
            super(superState);
            this.params = params;
        }

        public SaveState(Parcel s) {
            super(s);
            // Reads Params with its own class loader so the nested Parcelable can be created.
            this.params = s.readParcelable(Params.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(params, flags);
        }

        public static final Creator<SaveState> CREATOR = new Creator<SaveState>() {
            @Override
            public SaveState createFromParcel(Parcel in) {
                return new SaveState(in);
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };
    }
    /**
     * Styling, texts and per-entry hit rectangles shared by measuring, drawing, touch handling and
     * state saving.
     */
    private static class Params implements Parcelable {
        List<String> texts ;
        /**
         * Hit rectangles, index-aligned with texts, filled by setupAreas.
         */
        List<Rect> mRects = new ArrayList<Rect>();
        int dotRadius = 10;
        int dotUnSetOffsetRadius = 5;
        int dotSetColor = Color.BLACK;
        int dotUnsetColor = Color.GRAY;
        int lineColor = Color.RED;
        int lineWidth = 6;

        int textSize;
        int setTextColor;
        int unsetTextColor;
        int dotTextSpace;
        int textsSpace;
        /**
         * Sample string whose measured size decides the view's width and row height in onMeasure.
         */
        String maxText;
        /**
         * Extra margin in pixels added around each hit rectangle during the touch test.
         */
        int clickOffset = 10;

        public Params() {
        }

        protected Params(Parcel in) {
            // Fields are read in exactly the order writeToParcel writes them; changing one side
            // alone misaligns every later value. The hit rectangles are not parcelled and start
            // empty.
            texts = in.createStringArrayList();
            dotRadius = in.readInt();
            dotUnSetOffsetRadius = in.readInt();
            dotSetColor = in.readInt();
            dotUnsetColor = in.readInt();
            lineColor = in.readInt();
            lineWidth = in.readInt();
            textSize = in.readInt();
            setTextColor = in.readInt();
            unsetTextColor = in.readInt();
            dotTextSpace = in.readInt();
            textsSpace = in.readInt();
            maxText = in.readString();
        }
        public void prepareRects(){
            int size = texts.size();
            int orignSize = mRects.size();
            if(orignSize < size){
                // Example: with no rectangles and three texts the loop adds four.
                for(int i = 0 ; i < size - orignSize + 1; i++){
                    mRects.add(new Rect());
                }
            }
        }
        public void parse(TypedArray ta){
            // Each value is read by its index in the styleable array, falling back to the current
            // field value when the attribute is absent.
            dotSetColor = ta.getColor(2, dotSetColor);
            dotUnsetColor = ta.getColor(4, dotUnsetColor);
            lineColor = ta.getColor(6, lineColor);
            lineWidth = ta.getDimensionPixelSize(7, lineWidth);
            dotRadius = ta.getDimensionPixelSize(1, dotRadius);
            dotUnSetOffsetRadius = ta.getDimensionPixelSize(5, dotUnSetOffsetRadius);
            textSize = ta.getDimensionPixelSize(10, textSize);
            setTextColor = ta.getColor(9, setTextColor);
            unsetTextColor = ta.getColor(12, unsetTextColor);
            dotTextSpace = ta.getDimensionPixelSize(3, dotTextSpace);
            textsSpace = ta.getDimensionPixelSize(11, textsSpace);
            // Null when the attribute is not set.
            maxText = ta.getString(8);
            clickOffset = ta.getDimensionPixelSize(0, clickOffset);
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(texts);
            dest.writeInt(dotRadius);
            dest.writeInt(dotUnSetOffsetRadius);
            dest.writeInt(dotSetColor);
            dest.writeInt(dotUnsetColor);
            dest.writeInt(lineColor);
            dest.writeInt(lineWidth);
            dest.writeInt(textSize);
            dest.writeInt(setTextColor);
            dest.writeInt(unsetTextColor);
            dest.writeInt(dotTextSpace);
            dest.writeInt(textsSpace);
            dest.writeString(maxText);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };
    }
}

/*
 * Draws a vertical step indicator for a bill's statuses, with a circle or an icon per step, dashed
 * connecting lines, and a status title and optional time beside each step. init reads size and
 * colour attributes, loads three icons and builds the paints. onMeasure derives the height from
 * the step count, and onDraw walks the steps from top to bottom, moving a y cursor. setProgress
 * replaces the step index, count, titles and outcome flag, then redraws.
 */
package com.syririx.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalderix.common.utils.DimenUtil;
import com.syririx.R;
import com.syririx.entity.ResBillStatus;

import java.util.List;

public class StepView extends View {

    private Paint bgPaint;

    private Paint proPaint;

    private Paint proLinePaint;

    private Paint bgLinePaint;

    private int bgColor;

    private int proColor;

    /**
     * 1-based current step: indices below proStep - 1 are done, proStep - 1 is current and later
     * ones are pending.
     */
    private int proStep = 2;

    private int maxStep;

    private float bgRadius;

    private float interval;

    private float textPaddingLeft; //文字距离左边距离,和图标水平中心线对齐

    private float textsize;

    private Context context;

    private TextPaint textPaint;

    private Path mPath;

    private List<ResBillStatus> titles; // 文字描述集合

    private Bitmap processBitmap; // 进行中

    private Bitmap completeBitmap; // 完成状态

    private Bitmap failedBitmap; // 终止状态

    /**
     * Only read when the current step is the last one, where it picks the complete or failed icon
     * and normal or red text.
     */
    private boolean state = false; // 运单是否正常处理，true 表单正常处理

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Attribute indices 0 to 6 feed the fields below. The defaults are a 13dp radius, a 44dp
        // gap, a 22dp text offset and a raw size of 17.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepView);
        bgColor = typedArray.getColor(0, context.getResources().getColor(R.color.c_002128));
        proColor = typedArray.getColor(4, context.getResources().getColor(R.color.c_dddddd));
        maxStep = typedArray.getInt(3, 3);
        bgRadius = typedArray.getDimension(2, DimenUtil.dip2px(context, 13));
        interval = typedArray.getDimension(1, DimenUtil.dip2px(context, 44));
        textPaddingLeft = (int) typedArray.getDimension(5, DimenUtil.dip2px(context, 22));
        textsize = (int) typedArray.getDimension(6, 17);
        typedArray.recycle();

        processBitmap = getBitmap(R.drawable.ic_process);
        completeBitmap = getBitmap(R.drawable.ic_complete);
        failedBitmap = getBitmap(R.drawable.ic_failed);

        initPaint();
    }

    private Bitmap getBitmap(int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.outHeight = DimenUtil.dip2px(context, 25);
        opts.outWidth = DimenUtil.dip2px(context, 25);
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    private void initPaint() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        proPaint.setStyle(Paint.Style.FILL);
        proPaint.setColor(proColor);

        bgLinePaint = new Paint();
        bgLinePaint.setAntiAlias(true);
        bgLinePaint.setStrokeWidth(DimenUtil.dip2px(context, .5f));
        bgLinePaint.setColor(bgColor);
        bgLinePaint.setStyle(Paint.Style.STROKE);

        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{DimenUtil.dip2px(context, 5), DimenUtil.dip2px(context, 3)}, 0);
        bgLinePaint.setPathEffect(dashPathEffect);

        proLinePaint = new Paint();
        proLinePaint.setAntiAlias(true);
        proLinePaint.setStrokeWidth(DimenUtil.dip2px(context, 1));
        proLinePaint.setColor(proColor);
        proLinePaint.setStyle(Paint.Style.STROKE);
        proLinePaint.setPathEffect(dashPathEffect);

        mPath = new Path();

        textPaint = new TextPaint();
        textPaint.setTextSize(textsize);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: maxStep 3, radius 26px, interval 88px and icon height 50px give 156 + 176 + 50
        // = 382px. The width is kept as super measured it.
        float h = maxStep * 2 * bgRadius + (maxStep - 1) * interval + processBitmap.getHeight();
        setMeasuredDimension(getMeasuredWidth(), (int) h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
    }

    private void drawCircle(Canvas canvas) {
        // x is the centre of every circle and icon, and the text starts textPaddingLeft to its
        // right.
        float y = getPaddingTop(); // y 坐标
        float x = getPaddingLeft(); // x 坐标

        float left = x + textPaddingLeft;
        // Example: maxStep 3, proStep 2 draws step 0 as a done circle, step 1 as the in-progress
        // icon with a line below, and step 2 as a pending circle with no line.
        for (int i = 0; i < maxStep; i++) {

            // Done step: the text baseline sits 1.75 radii below y, the line starts at the
            // circle's bottom, and y advances by the diameter plus interval.
            if (i < proStep - 1) {
                canvas.drawCircle(x, y + bgRadius, bgRadius, proPaint);
                drawText(canvas, left, y + bgRadius * 3 / 4.0f + bgRadius, i);
                drawLine(canvas, x, y + bgRadius + bgRadius, proLinePaint);
                y += bgRadius + bgRadius + interval;

            } else if (i == proStep - 1) {
                // The current step is the final one, so the complete or failed icon is drawn with
                // no line after it.
                if (proStep == maxStep) { // 完成
                    canvas.drawBitmap(state ? completeBitmap : failedBitmap, x - completeBitmap.getWidth() / 2, y, null);
                    drawText(canvas, left, y + completeBitmap.getHeight() / 2, i);
                } else { // 进行中，保持当前图标
                    // Each icon is centred on x using completeBitmap's width and height.
                    canvas.drawBitmap(processBitmap, x - completeBitmap.getWidth() / 2, y, null);
                    drawText(canvas, left, y + completeBitmap.getHeight() / 2, i);
                    drawLine(canvas, x, y + completeBitmap.getHeight(), bgLinePaint);
                    y += completeBitmap.getHeight() + interval;
                }
            } else {
                // Pending step: the line starts at the circle's centre and y advances by only
                // radius plus interval. The last step gets no line.
                canvas.drawCircle(x, y + bgRadius, bgRadius, bgPaint);
                drawText(canvas, left, y + bgRadius * 7 / 4.0f, i);
                if (i != maxStep - 1) {
                    drawLine(canvas, x, y + bgRadius, bgLinePaint);
                    y += bgRadius + interval;
                }
            }
        }
    }

    /**
     * Vertical segment of length interval running down from (x, y). The shared mPath is reset each
     * time.
     */
    private void drawLine(Canvas canvas, float x, float y, Paint paint) {
        mPath.reset();
        mPath.moveTo(x, y);
        mPath.lineTo(x, y + interval);
        canvas.drawPath(mPath, paint);
    }

    private void drawText(Canvas canvas, float x, float y, int index) {
        // With no titles, or fewer titles than steps, the extra steps are left unlabelled.
        if (titles == null) return;
        if (index >= titles.size()) return;

        ResBillStatus titleBean = titles.get(index);

        // 进行中的运单，进行中和完成状态文字黑色
        // 终止的运单，终止状态当前步骤停止，且文字红色
        if (index == proStep - 1) {
            // The current step is red when the bill ended on its last step with state false, and
            // dark otherwise. The other steps are grey.
            int color = (proStep == maxStep && !state) ?
                    context.getResources().getColor(R.color.c_f62f4f) :
                    context.getResources().getColor(R.color.c_333333);
            textPaint.setColor(color);
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.c_888888));
        }

        canvas.drawText(titleBean.getStatus(), x, y, textPaint);

        if (!TextUtils.isEmpty(titleBean.getTime())) {
            Rect rect = new Rect();
            if (index == proStep - 1) {
                textPaint.setColor(context.getResources().getColor(R.color.c_555555));
            } else {
                textPaint.setColor(context.getResources().getColor(R.color.c_888888));
            }
            // The time goes below the status, with its baseline lowered by the status text's bound
            // height plus 5px.
            textPaint.getTextBounds(titleBean.getStatus(), 0, titleBean.getStatus().length(), rect);
            // 时间绘制在状态文字下方
            canvas.drawText(titleBean.getTime(), x, y + rect.height() + 5, textPaint);
        }
    }

    /**
     * invalidate schedules an onDraw with the new values.
     */
    public void setProgress(int proStep, int maxStep, List<ResBillStatus> titles, boolean state) {
        this.proStep = proStep;
        this.maxStep = maxStep;
        this.titles = titles;
        this.state = state;
        invalidate();
    }
}

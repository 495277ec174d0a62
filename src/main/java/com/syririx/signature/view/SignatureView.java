/*
 * Collects the finger strokes of a signature in one Path, draws that path on each onDraw and can
 * write it to a PNG. onTouchEvent extends the path and redraws, and clear resets it. mEmpty tells
 * whether anything has been drawn since creation or the last clear.
 */
package com.syririx.signature.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalderix.common.utils.DimenUtil;
import com.syririx.common.DataManager;
import com.syririx.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板: draws the finger's strokes and saves them as a PNG.
 */
public class SignatureView extends View {

    private static final String FILE_NAME = "signature.png";

    private Paint mPaint;
    private Path mPath = new Path();
    private float mLastX;
    private float mLastY;
    /**
     * Only MOVE and UP set this to false; a DOWN alone leaves the pad counted as empty.
     */
    private boolean mEmpty = true;

    public SignatureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(DimenUtil.dip2px(context, 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // Returning true for DOWN is what makes the view receive the MOVE and UP events that
            // follow in the gesture.
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds a quadratic curve whose control point is the previous touch and
                // whose end is the midpoint to the new one, e.g. last (0,0) and now (10,4) give a
                // curve ending at (5,2); the curves meet at midpoints, so the stroke looks smooth.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mEmpty = false;
                break;
            case MotionEvent.ACTION_UP:
                // A straight line to the lift point closes the stroke, since the last curve
                // stopped halfway short of it.
                mPath.lineTo(x, y);
                mEmpty = false;
                break;
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    public void clear() {
        mPath.reset();
        mEmpty = true;
        invalidate();
    }

    public boolean isEmpty() {
        return mEmpty;
    }

    /**
     * Writes the strokes on a transparent background into the app's files and records the path
     * with DataManager.updateSignature; on failure the recorded path is cleared.
     */
    public void savePng() {
        // Call only after layout, because Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Only the path is drawn, not the view's background, so pixels outside the strokes stay
        // transparent.
        canvas.drawPath(mPath, mPaint);
        // The fixed file name means each save replaces the previous signature.
        File file = FileUtil.getSaveFile(getContext(), FILE_NAME);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            DataManager.updateSignature(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            DataManager.updateSignature(null);
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

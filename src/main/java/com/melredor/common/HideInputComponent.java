/*
 * Hides the soft keyboard for an activity at three points. It does so when the life cycle event
 * value 32 arrives, when onTouchEvent is called while a view has focus, and when
 * dispatchTouchEvent sees a press outside the focused EditText. An optional InputProcessor takes
 * part in both touch paths. In dispatchTouchEvent it runs first, and by returning true it consumes
 * the press and keeps the keyboard up. In onTouchEvent the keyboard is hidden first, and the
 * processor only decides the return value.
 */
package com.melredor.common;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.lifecycle.LifeCycleComponent2;

public class HideInputComponent implements LifeCycleComponent,LifeCycleComponent2 {

    private final Activity mActivity;
    private InputProcessor mInput;

    public HideInputComponent(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onLifeCycle(Context context, int event) {
        // 32: destroy event
        if(event == 32){
           hideSoftInput();
        }
    }

    @Override
    public void onLifeCycle(LifecycleOwner owner, int event) {
        // 32: destroy event
        if(event == 32){
            hideSoftInput();
        }
    }

    private boolean hideSoftInput(){
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // This passes flag 0, as onTouchEvent does, while hideKeyboard passes HIDE_NOT_ALWAYS.
            return inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean result =  inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
            if (mInput != null && mInput.onTouchEvent(event)) {
                return true;
            }
            // If no processor consumes the event, this returns whether the keyboard was hidden by
            // this call.
            return result;
        }
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = mActivity.getCurrentFocus();
            // This is true only for a non-null focused EditText, so v is non-null below.
            if (isShouldHideKeyboard(v, event)) {
                if (mInput != null && mInput.onTouchEvent(event)) {
                    return true;
                }
                hideKeyboard(v.getWindowToken());
            }
        }
        // The result is always false, so the press still reaches normal dispatch even after the
        // keyboard is hidden.
        return false;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The edges are exclusive. Example: an EditText at (100, 200) sized 300 by 50 spans x
            // 100 to 400 and y 200 to 250. A press at (100, 220) lies on the left edge, so it
            // counts as outside and hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Return true to consume the touch; in dispatchTouchEvent that also keeps the keyboard from
     * being hidden.
     */
    public interface InputProcessor {
        boolean onTouchEvent(MotionEvent event);
    }

    public void setInputProcessor(InputProcessor mInput) {
        this.mInput = mInput;
    }
}

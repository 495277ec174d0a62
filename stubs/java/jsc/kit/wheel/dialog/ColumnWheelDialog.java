// Stand-in for the jsc.kit.wheel library: a bottom dialog of up to five wheel columns with cancel and OK buttons.
package jsc.kit.wheel.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import jsc.kit.wheel.base.IWheel;

/**
 * Column i shows the i-th array given to setItems; a null array hides its column, which then
 * reports null on OK.
 */
public class ColumnWheelDialog<T0 extends IWheel, T1 extends IWheel, T2 extends IWheel, T3 extends IWheel, T4 extends IWheel>
        extends WheelDialog {

    public interface OnClickCallBack<D0 extends IWheel, D1 extends IWheel, D2 extends IWheel, D3 extends IWheel, D4 extends IWheel> {
        /**
         * @return true to keep the dialog open
         */
        boolean callBack(View v, @Nullable D0 selectedItem0, @Nullable D1 selectedItem1, @Nullable D2 selectedItem2,
                         @Nullable D3 selectedItem3, @Nullable D4 selectedItem4);
    }

    private final boolean[] shown = new boolean[5];
    private OnClickCallBack<T0, T1, T2, T3, T4> okCallBack;

    public ColumnWheelDialog(@NonNull Context context) {
        super(context, 5);
    }

    public void setContentLayoutId(int contentLayoutId) {
        this.dialogLayoutId = contentLayoutId;
    }

    public void setTextSize(float textSize) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setTextSize(textSize);
        }
    }

    public void setItems(@Nullable T0[] items0, @Nullable T1[] items1, @Nullable T2[] items2,
                         @Nullable T3[] items3, @Nullable T4[] items4) {
        IWheel[][] columns = {items0, items1, items2, items3, items4};
        for (int i = 0; i < wheels.length; i++) {
            shown[i] = columns[i] != null;
            wheels[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
            wheels[i].setItems(columns[i]);
            wheels[i].setSelectedIndex(0);
        }
    }

    public void setOKButton(CharSequence text, OnClickCallBack<T0, T1, T2, T3, T4> okCallBack) {
        this.okCallBack = okCallBack;
        setOkButton(text);
    }

    @SuppressWarnings("unchecked")
    @Override
    boolean onOk(View v) {
        if (okCallBack == null) {
            return false;
        }
        return okCallBack.callBack(v, (T0) selected(0), (T1) selected(1), (T2) selected(2),
                (T3) selected(3), (T4) selected(4));
    }

    @Nullable
    private IWheel selected(int column) {
        return shown[column] ? wheels[column].getSelectedItem() : null;
    }
}

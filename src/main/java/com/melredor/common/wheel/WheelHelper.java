/*
 * Builds and shows a column wheel dialog with up to five columns, each filled from a list of
 * IWheel items, and passes the items chosen with OK, the activity and a builder param to a
 * WheelCallback. The Builder collects the settings; show turns each list into an array typed by
 * its first element, configures and shows a new dialog, and wires the OK button to the callback.
 */
package com.melredor.common.wheel;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.syririx.R;

import java.lang.reflect.Array;
import java.util.List;

import jsc.kit.wheel.base.IWheel;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

public class WheelHelper {
    private Activity activity;
    private List<? extends IWheel> list1;
    private List<? extends IWheel> list2;
    private List<? extends IWheel> list3;
    private List<? extends IWheel> list4;
    private List<? extends IWheel> list5;
    private Object param;
    private WheelCallback wheelCallback;

    /**
     * Lists and param are copied by reference at build time, so later edits to the lists
     * themselves are seen by the next show call.
     */
    protected WheelHelper(Builder builder) {
        this.activity = builder.activity;
        this.list1 = builder.list1;
        this.list2 = builder.list2;
        this.list3 = builder.list3;
        this.list4 = builder.list4;
        this.list5 = builder.list5;
        this.param = builder.param;
        this.wheelCallback = builder.wheelCallback;
    }

    /**
     * Returns null for a null list, which leaves that column unset. A non-null list must hold at
     * least one element, because the array's component type is taken from element 0; e.g. a list
     * of two City objects yields a City[2] that toArray fills.
     */
    private static IWheel[] getArray(List<? extends IWheel> list) {
        IWheel[] array = null;
        if ( list != null) {
             // Every element must be an instance of the first element's class, or toArray cannot
             // store it in this array.
             array = (IWheel[]) Array.newInstance(list.get(0).getClass(), list.size());
        }
        return array != null ? list.toArray(array) : array;
    }

    @SuppressWarnings("unchecked")
    public ColumnWheelDialog show() {
        final IWheel[] items1 = getArray(list1);
        final IWheel[] items2 = getArray(list2);
        final IWheel[] items3 = getArray(list3);
        final IWheel[] items4 = getArray(list4);
        final IWheel[] items5 = getArray(list5);

        ColumnWheelDialog wheel = new ColumnWheelDialog<>(activity);
        wheel.setWheelItemViewLayoutId(R.layout.view_wheel_item);
        wheel.setContentLayoutId(R.layout.wheel_dialog_base2);
        wheel.show();
        wheel.setTextSize(17.0f);
        wheel.setCancelButton("取消", null);
        // Columns whose list was not set receive a null array.
        wheel.setItems(items1, items2, items3, items4, items5);
        wheel.setOKButton("确认", new ColumnWheelDialog.OnClickCallBack<IWheel, IWheel, IWheel, IWheel, IWheel>() {
            @Override
            public boolean callBack(View v, @Nullable IWheel selectedItem1, @Nullable IWheel selectedItem2,
                                    @Nullable IWheel selectedItem3, @Nullable IWheel selectedItem4, @Nullable IWheel selectedItem5) {
                // The callback must be set before OK is tapped; it receives the selected items,
                // any of which may be null, plus the activity and param captured by this helper.
                wheelCallback.onClickOk(activity, selectedItem1, selectedItem2, selectedItem3, selectedItem4, selectedItem5, param);
                return false;
            }
        });
        return wheel;
    }

    public static class Builder {
        private Activity activity;
        private List<? extends IWheel> list1;
        private List<? extends IWheel> list2;
        private List<? extends IWheel> list3;
        private List<? extends IWheel> list4;
        private List<? extends IWheel> list5;
        private Object param;

        private WheelCallback wheelCallback;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setList1(List<? extends IWheel> list1) {
            this.list1 = list1;
            return this;
        }

        public Builder setList2(List<? extends IWheel> list2) {
            this.list2 = list2;
            return this;
        }

        public Builder setList3(List<? extends IWheel> list3) {
            this.list3 = list3;
            return this;
        }

        public Builder setList4(List<? extends IWheel> list4) {
            this.list4 = list4;
            return this;
        }

        public Builder setList5(List<? extends IWheel> list5) {
            this.list5 = list5;
            return this;
        }

        public Builder setParam(Object param) {
            this.param = param;
            return this;
        }

        public Builder setWheelCallback(WheelCallback wheelCallback) {
            this.wheelCallback = wheelCallback;
            return this;
        }

        public WheelHelper build() {
            return new WheelHelper(this);
        }
    }
}

/*
 * Shows a BaseDialog pinned to the bottom of the screen at full width with content height. Also
 * holds LabelEntity, an id and label pair with a checked flag.
 */
package com.syririx.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

public class BaseBottomDialog extends BaseDialog {

    public BaseBottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }


    /**
     * The two-argument constructor leaves checked false, and no constructor sets extLabel.
     * toString returns label, so adapters that display toString show the label.
     */
    public final static class LabelEntity {
        public String id;
        public String label;
        public String extLabel;
        public boolean checked;

        public LabelEntity(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public LabelEntity(String id, String label, boolean checked) {
            this.id = id;
            this.label = label;
            this.checked = checked;
        }

        @Override
        public String toString() {
            return label;
        }

    }

}

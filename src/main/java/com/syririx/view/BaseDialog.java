/*
 * A Dialog base that uses the dialog style and carries an OK/cancel Callback; SimpleCallback
 * dismisses its dialog on either choice.
 */
package com.syririx.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.syririx.R;

public class BaseDialog extends Dialog {

    /**
     * Null until setCallback is called; it is public so callers can invoke it directly.
     */
    public Callback mCallback;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onOk();

        void onCancel();
    }

    /**
     * Stores the dialog it was given, so both callbacks close that dialog.
     */
    public static class SimpleCallback implements Callback {

        private Dialog dialog;

        public SimpleCallback(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onOk() {
            dialog.dismiss();
        }

        @Override
        public void onCancel() {
            dialog.dismiss();
        }

    }


}

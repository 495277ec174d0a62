/*
 * Shows a bottom-anchored reply box in a dialog fragment and hands the typed text to a listener
 * when the send key or send button is used. The hint travels in the fragment arguments.
 * onCreateView wires the input, and onStart, which runs after it, restyles the window to full
 * width at the bottom, keeps the keyboard shown and focuses the input. The listener is set by the
 * caller and is not stored in the arguments.
 */
package com.syririx.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syririx.R;

/**
 * 底部回复输入框
 */
public class ReplyDialog extends DialogFragment {

    private static final String ARG_HINT = "hint";

    private EditText etReply;
    private OnEnterClickListener onEnterClickListener;

    /**
     * The hint goes into arguments rather than a field because the framework restores arguments
     * when it recreates the fragment.
     */
    public static ReplyDialog newInstance(String hint) {
        ReplyDialog dialog = new ReplyDialog();
        Bundle args = new Bundle();
        args.putString(ARG_HINT, hint);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reply, container, false);
        etReply = view.findViewById(R.id.et_reply);
        // Without arguments the hint is cleared to null.
        etReply.setHint(getArguments() != null ? getArguments().getString(ARG_HINT) : null);
        etReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed; returning false for any other action lets
                // the keyboard handle it normally.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    performEnter();
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performEnter();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent color replaces the dialog style's window background, so only the
            // layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // Asks for the keyboard whenever the window gains focus; together with requestFocus,
            // typing can start at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        etReply.requestFocus();
    }

    private void performEnter() {
        if (onEnterClickListener != null) {
            // The text is sent as typed, even when empty; clearing or dismissing is left to the
            // listener.
            onEnterClickListener.onEnterClick(etReply.getText().toString());
        }
    }

    public EditText getEtReply() {
        return etReply;
    }

    public void setOnEnterClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }

    public interface OnEnterClickListener {
        void onEnterClick(String content);
    }
}

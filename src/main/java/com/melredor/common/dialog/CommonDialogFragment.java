/*
 * Hosts a SimpleDialogManager's layout in a support DialogFragment and forwards each life cycle
 * step to that manager. The view is inflated from its layout and handed to it for binding, and the
 * dialog window goes to it for sizing. When the view is destroyed, the manager clears its
 * references. The manager lives only in a field set by newInstance(), so a fragment the system
 * recreates has none and dismisses itself in onCreate().
 */
package com.melredor.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syririx.R;

/**
 * the dialog fragment which shows the layout of a {@link DialogManagerDelegate.SimpleDialogManager}.
 */
public class CommonDialogFragment extends DialogFragment {

    private DialogManagerDelegate.SimpleDialogManager mManager;

    /**
     * One instance per fragment, passed to onBindData() each time the view is bound.
     */
    private final ActionProvider mActionProvider = new ActionProvider() {
    };

    static CommonDialogFragment newInstance(DialogManagerDelegate.SimpleDialogManager manager) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.mManager = manager;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
        // restored by the system: the dialog manager is gone, so is the dialog.
        if (mManager == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mManager == null) {
            // Returning null leaves the fragment without a view, so onViewCreated is not called.
            return null;
        }
        return inflater.inflate(mManager.getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mManager.onBindView(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && mManager != null) {
            mManager.onSetDialog(dialog);
            // The enter animation plays only on a fresh show, not when state is being restored.
            if (savedInstanceState == null && getView() != null) {
                mManager.onShowView(getView());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mManager != null) {
            // The manager clears its fragment and unbinds views only when they belong to this
            // fragment, so an older fragment's teardown leaves a newer dialog intact.
            mManager.onDestroyView(this);
        }
    }

    ActionProvider getActionProvider() {
        return mActionProvider;
    }

    /**
     * handed to the dialog content when its views are bound.
     */
    public interface ActionProvider {
    }
}

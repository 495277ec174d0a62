package com.melredor.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melredor.common.component.UIComponent;

/**
 * the dialog managers which show their layout in a {@link CommonDialogFragment}.
 */
public final class DialogManagerDelegate {

    private DialogManagerDelegate() {
    }

    /**
     * a dialog which is also a {@link UIComponent}. subclasses give the layout and the window
     * settings, and bind their views with butterknife in {@link #onBindData(Context, View, Bundle, CommonDialogFragment.ActionProvider)}.
     * the views with id 'tv_ok' and 'tv_cancel' (if any) call {@link #onClickOk(View)} and {@link #onClickCancel(View)}.
     */
    public static abstract class SimpleDialogManager implements UIComponent {

        private static final String TAG = "SimpleDialogManager";

        private CommonDialogFragment mFragment;
        private FragmentActivity mActivity;
        private CommonDialogFragment mBoundFragment;
        private Unbinder mUnbinder;
        private Object mExtra;
        private boolean mCancelable = true;
        private boolean mEnableAnim = true;

        @LayoutRes
        protected abstract int getLayoutId();

        /**
         * the width of the dialog window. default is the screen width.
         */
        protected int getWidth(DisplayMetrics metrics) {
            return metrics.widthPixels;
        }

        protected int getGravity() {
            return Gravity.CENTER;
        }

        /**
         * the height of the dialog window. default is wrap content.
         */
        protected int getWindowLayoutHeight(Context context) {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }

        /**
         * the animator when the dialog shows. null for none.
         */
        @Nullable
        protected BaseAnimator getEnterAnimator() {
            final int gravity = getGravity();
            return new BaseAnimator() {
                @Override
                protected Animator createAnimator(View view) {
                    switch (gravity) {
                        case Gravity.BOTTOM:
                            return ObjectAnimator.ofFloat(view, "translationY", view.getResources().getDisplayMetrics().heightPixels, 0);
                        case Gravity.TOP:
                            return ObjectAnimator.ofFloat(view, "translationY", -view.getResources().getDisplayMetrics().heightPixels, 0);
                        default:
                            return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    }
                }
            };
        }

        /**
         * the animator when the dialog dismiss. null for none.
         */
        @Nullable
        protected BaseAnimator getExitAnimator() {
            final int gravity = getGravity();
            return new BaseAnimator() {
                @Override
                protected Animator createAnimator(View view) {
                    switch (gravity) {
                        case Gravity.BOTTOM:
                            return ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
                        case Gravity.TOP:
                            return ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight());
                        default:
                            return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                    }
                }
            };
        }

        /**
         * bind the data to the views of the dialog.
         * @param context the context
         * @param view the content view
         * @param bundle the arguments of the dialog, may be null.
         * @param provider the action provider
         */
        public void onBindData(Context context, View view, Bundle bundle, CommonDialogFragment.ActionProvider provider) {
            mUnbinder = ButterKnife.bind(this, view);
        }

        /**
         * set the dialog window: size, gravity and cancel on touch outside.
         * @param dialog the dialog
         */
        public void onSetDialog(Dialog dialog) {
            final Context context = dialog.getContext();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getWidth(context.getResources().getDisplayMetrics());
            lp.height = getWindowLayoutHeight(context);
            lp.gravity = getGravity();
            window.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(mCancelable);
        }

        public void onClickOk(View view) {
            dismiss();
        }

        public void onClickCancel(View view) {
            cancel();
        }

        /**
         * show the dialog, if it is not shown.
         * @param activity the activity
         */
        @Override
        public void show(FragmentActivity activity) {
            if (mFragment != null) {
                return;
            }
            mActivity = activity;
            mFragment = CommonDialogFragment.newInstance(this);
            mFragment.setCancelable(mCancelable);
            mFragment.show(activity.getSupportFragmentManager(), TAG);
        }

        @Override
        public void hide(FragmentActivity activity) {
            dismiss();
        }

        @Override
        public boolean isShown() {
            return mFragment != null;
        }

        /**
         * dismiss the dialog, after the exit animation if enabled.
         */
        public void dismiss() {
            final CommonDialogFragment fragment = mFragment;
            if (fragment == null) {
                return;
            }
            mFragment = null;
            mActivity = null;
            final View view = fragment.getView();
            final BaseAnimator animator = mEnableAnim && view != null ? getExitAnimator() : null;
            if (animator == null) {
                dismissFragment(fragment);
            } else {
                animator.playOn(view, new Runnable() {
                    @Override
                    public void run() {
                        dismissFragment(fragment);
                    }
                });
            }
        }

        /**
         * cancel the dialog, as the back key does.
         */
        public void cancel() {
            final CommonDialogFragment fragment = mFragment;
            if (fragment == null) {
                return;
            }
            Dialog dialog = fragment.getDialog();
            if (dialog != null) {
                dialog.cancel();
            } else {
                dismiss();
            }
        }

        /**
         * get the activity which shows this dialog.
         * @return the activity or null if the dialog is not shown.
         */
        public FragmentActivity getActivity() {
            return mActivity;
        }

        public void setEnableAnim(boolean enableAnim) {
            this.mEnableAnim = enableAnim;
        }

        public void setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
        }

        @Override
        public void setExtra(Object extra) {
            this.mExtra = extra;
        }

        @Override
        public Object getExtra() {
            return mExtra;
        }

        /** the fragment which shows this dialog. null if not shown. */
        CommonDialogFragment getDialogFragment() {
            return mFragment;
        }

        /** called by the fragment when its content view is created. */
        void onBindView(CommonDialogFragment fragment, View view) {
            mBoundFragment = fragment;
            onBindData(fragment.getContext(), view, fragment.getArguments(), fragment.getActionProvider());
        }

        /** called by the fragment when the content view is shown. */
        void onShowView(View view) {
            BaseAnimator animator = mEnableAnim ? getEnterAnimator() : null;
            if (animator != null) {
                animator.playOn(view, null);
            }
        }

        /** called by the fragment when its view is destroyed. */
        void onDestroyView(CommonDialogFragment fragment) {
            if (mFragment == fragment) {
                mFragment = null;
                mActivity = null;
            }
            if (mBoundFragment == fragment) {
                mBoundFragment = null;
                if (mUnbinder != null) {
                    mUnbinder.unbind();
                    mUnbinder = null;
                }
            }
        }

        private static void dismissFragment(CommonDialogFragment fragment) {
            // the fragment manager is set when the fragment is added, even before the transaction
            // runs, and cleared when it is removed.
            if (fragment.getFragmentManager() != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }
}

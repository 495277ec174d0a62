/*
 * Shows an error or upgrade page as a separate window on top of the screen, using WindowManager.
 * Each showError or showUpgrade variant builds a PageParams with its image, text, margins and
 * reload action, and passes it to show. show removes any earlier window, fills the view from
 * PageContext's ViewDelegate and adds it at the top margin. After the first layout, show shifts
 * the window so it starts the margin's distance below the system UI. Tapping the reload view
 * removes the window and runs the reload action.
 */
package com.melredor.common.error;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.SystemConfig;
import com.syririx.R;

public final class TopPageManager {

    private static final String TAG = "TopPageManager";

    private final PageContext context;
    private final AlertWindowHelper mHelper;
    private final ViewDelegate mError;
    /**
     * The most recent params passed to show. A layout listener from an older show compares against
     * this and skips its correction if a newer show has replaced them.
     */
    private PageParams mPageParams;

    public TopPageManager(Context context, PageContext pageContext) {
        this.context = pageContext;
        mHelper = new AlertWindowHelper(context);
        mError = pageContext.getErrorDelegate();
    }

    public Context getContext() {
        return mError.getView().getContext();
    }

    public void showError(final int code, Throwable thr) {
        showError(code, thr, 0);
    }

    /**
     * Network errors get the network image and string; any other error gets its own message and
     * the server image. The top margin is the action bar height, and reload hands the code back to
     * PageContext.
     */
    public void showError(final int code, Throwable thr, int marginBottom) {
        Resources resources = mError.getView().getResources();

        int actionbarHeight = resources.getDimensionPixelSize(R.dimen.actionbar_height);

        final int imageRes;
        final String text;

        if (CommonUtils.isRetrofitHttpError(thr)) {
            imageRes = R.drawable.ic_bg_net_error;
            text = resources.getString(R.string.net_error);
        } else {
            text = CommonUtils.getMessage(thr);
            imageRes = R.drawable.ic_bg_server;
        }

        PageParams pp = PageParams.builder()
                .setCode(code)
                .setImageRes(imageRes)
                .setText(text)
                .setMarginBottom(marginBottom)
                .setMarginTop(actionbarHeight)
                .setReload(new Runnable() {
                    @Override
                    public void run() {
                        context.reload(code);
                    }
                })
                .build();

        show(pp);
    }


    /**
     * Wraps the network-error string in an Exception so the message path below can show it. This
     * path uses zero for both margins.
     */
    public void showError(final int code) {
        Throwable thr;
        Resources resources = mError.getView().getResources();
        thr = new Exception(resources.getString(R.string.net_error));
        showError(code, thr, new Runnable() {
            @Override
            public void run() {
                context.reload(code);
            }
        });
    }

    public void showError(final int code, Throwable thr, Runnable reload) {
        showError(code, thr, 0, reload);
    }

    /**
     * Uses the home tab's bottom margin dimension in place of a caller-supplied margin.
     */
    public void showErrorForDefaultMargin(final int code, Throwable thr, Runnable reload) {
        showError(code, thr, mError.getView().getResources()
                .getDimensionPixelSize(R.dimen.home_tab_margin_bottom), reload);
    }

    /**
     * Leaves the top margin at zero, so the window starts at the top of the screen until the
     * layout correction runs.
     */
    public void showUpgrade(final int code, Throwable thr, int marginBottom, Runnable reload) {
        PageParams pp = PageParams.builder()
                .setCode(code)
                .setImageRes(R.drawable.ic_bg_server)
                .setText(CommonUtils.getMessage(thr))
                .setMarginBottom(marginBottom)
                .setReload(reload)
                .build();
        show(pp);
    }

    public void showUpgrade(final int code, Throwable thr, Runnable reload) {
        showUpgrade(code, thr, 0, reload);
    }


    /**
     * Always uses the network-error image, whatever the throwable. The top margin stays zero.
     */
    public void showError(final int code, Throwable thr, int marginBottom, Runnable reload) {

        PageParams pp = PageParams.builder()
                .setCode(code)
                .setImageRes(R.drawable.ic_bg_net_error)
                .setText(CommonUtils.getMessage(thr))
                .setMarginBottom(marginBottom)
                .setReload(reload)
                .build();
        show(pp);
    }


    private void show(final PageParams pp) {
        mPageParams = pp;
        // Removes any window still showing, so only one error window is ever attached.
        hide();


        ViewDelegate error = mError;

        error.setImageResource(pp.getImageRes());

        error.getReloadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is removed before reload runs, so a reload that shows a new error
                // page starts from nothing attached.
                hide();
                pp.getReload().run();
            }
        });

        error.show(pp.getCode(), pp.getText(), null);

        // Once laid out, correct the top margin so the view lines up below the system UI
        error.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the correction runs only once per show.
                error.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (pp != TopPageManager.this.mPageParams) {
                    return;
                }
                int[] location = new int[2];
                mError.getView().getLocationOnScreen(location);
                int systemUIHeight = SystemConfig.getSystemUIHeight(mError.getView().getContext());
                // For example, with system UI height 60, top margin 120 and the view landing at
                // screen y 150, 30 is added. The window moves to y 150, so its top should land at
                // 180.
                int valueToAdd = systemUIHeight + TopPageManager.this.mPageParams.getMarginTop() - location[1];
                if (valueToAdd != 0) {
                    TopPageManager.this.mPageParams.addMarginTop(valueToAdd);
                    // Moved in place: removing and adding the view again inside this layout pass
                    // breaks the pass.
                    mHelper.moveView(TopPageManager.this.mPageParams.getMarginTop(),
                            TopPageManager.this.mPageParams.getMarginBottom());
                }
            }
        });

        // Adds the view with x 0 and y set to the top margin. The height is what is left of the
        // screen after both margins.
        mHelper.showView(error.getView(), 0, pp.getMarginTop(), pp.getMarginBottom());
    }

    public void hide() {
        mHelper.releaseView();
    }

    public interface PageContext {
        ViewDelegate getErrorDelegate();

        void reload(int code);
    }

    /**
     * Manages at most one view in its own window, reusing one LayoutParams object across show and
     * move calls.
     */
    private static final class AlertWindowHelper {

        private final WindowManager mWm;
        private final WindowManager.LayoutParams mParams;
        private View mView;

        public AlertWindowHelper(Context context) {
            mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mParams = createWindowParams();
        }

        public View getView() {
            return mView;
        }


        /**
         * Full width, anchored top-left, does not take focus, keeps the screen on and uses a
         * translucent status bar. The height set here is replaced in showView.
         */
        private WindowManager.LayoutParams createWindowParams() {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.format = PixelFormat.TRANSLUCENT;

            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.x = 0;
            params.y = 0;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            return params;
        }

        public void showView(View error) {
            showView(error, 0, 0, 0);


        }

        public void showView(View view, int x, int y, int marginBottom) {
            releaseView();
            DisplayMetrics dm = CommonUtils.getDisplayMetrics(view.getContext());
            mView = view;
            mParams.x = x;
            mParams.y = y;
            // With both offsets zero the window fills the screen. Otherwise, for example, 1920 -
            // 120 - 100 = 1700 px.
            mParams.height = y == 0 && marginBottom == 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                    : dm.heightPixels - y - marginBottom;
            mWm.addView(view, mParams);
        }

        /**
         * Needs a view added by showView first, since it reads and updates mView.
         */
        public void moveView(int y, int marginBottom) {
            mParams.y = y;
            mParams.height = y == 0 && marginBottom == 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                    : CommonUtils.getDisplayMetrics(mView.getContext()).heightPixels - y - marginBottom;
            mWm.updateViewLayout(mView, mParams);
        }

        public void releaseView() {
            // Does nothing when no view is attached, so hide() may be called repeatedly.
            if (null != mView) {
                mView.setOnTouchListener(null);
                this.mWm.removeView(mView);
                mView = null;
            }

        }
    }
}

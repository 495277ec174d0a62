/*
 * Base WebChromeClient that calls the subclass's handleError when a page title contains 404, 500
 * or Error, but only below API 23, and shows an optional bound progress view. The view is hidden
 * at 100 and visible otherwise; its progress is set only when it is a ProgressBar.
 */
package com.zalderix.hybrid.core;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public abstract class HybridWebChromeClient extends WebChromeClient {

    /**
     * Any View may be bound; only a ProgressBar also gets its progress value set.
     */
    private View mProgressbar;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        //判断加载错误的时候
        //6.0之前通过Title判断
        if (Build.VERSION.SDK_INT < 23) {
            if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                handleError();
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Without a bound view, progress updates are ignored.
        if (mProgressbar == null) {
            return;
        }
        if (100 == newProgress) {
            mProgressbar.setVisibility(View.GONE);
        } else {
            mProgressbar.setVisibility(View.VISIBLE);
        }
        if (mProgressbar instanceof ProgressBar) {
            ((ProgressBar) mProgressbar).setProgress(newProgress);
        }
    }


    /**
     * Can be called at any time; the next progress update applies to the new view.
     */
    public void bindProgressbar(View progressbar) {
        mProgressbar = progressbar;
    }

    /**
     * Called from the title check when the title looks like an error page.
     */
    protected abstract void handleError();
}

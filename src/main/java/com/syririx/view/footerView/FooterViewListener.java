/*
 * Five callbacks a footer implements: network state, loading more, no more data, error message,
 * and click listener.
 */
package com.syririx.view.footerView;

import android.view.View;

public interface FooterViewListener {
    void onNetChange(boolean netWorkOk);
    void onLoadingMore();
    void onNoMore(CharSequence msg);
    void onError(CharSequence msg);
    void onClick(View.OnClickListener clickListener);
}

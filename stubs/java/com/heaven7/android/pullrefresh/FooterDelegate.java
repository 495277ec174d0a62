// Stand-in for the heaven7 pull-refresh library: makes the list footer and shows its loading state.
package com.heaven7.android.pullrefresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * The footer at the end of a {@link PullToRefreshLayout}'s list. States: 1 normal, 2 the end
 * (no more data), 3 loading, 4 network error.
 */
public interface FooterDelegate {

    int STATE_NORMAL = 1;
    int STATE_LOADING = 3;

    /** makes the footer view (once); parent gives the layout params */
    void prepareFooterView(ViewGroup parent);

    View getView();

    void setState(int state);

    int getState();
}

// Stand-in for the kale CommonAdapter library: AdapterItem is one row's view logic (layout, view lookup, one-time setup, data binding).
package kale.adapter.item;

import android.view.View;

public interface AdapterItem<T> {

    int getLayoutResId();

    /** Called once, with the inflated row. */
    void bindViews(View root);

    /** Called once, after bindViews. */
    void setViews();

    void handleData(T t, int position);
}

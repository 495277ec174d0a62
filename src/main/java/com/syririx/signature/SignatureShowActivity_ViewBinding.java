/*
 * Binds SignatureShowActivity's three view fields and routes clicks on ll_null and tv_change to
 * onViewClicked; unbind undoes all of this. The two clickable views are kept in their own fields,
 * so unbind can remove their listeners after the target's fields are cleared. Calling unbind a
 * second time throws IllegalStateException, because target is null by then.
 */
package com.syririx.signature;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;

public class SignatureShowActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SignatureShowActivity target;

    /**
     * Held only so that unbind can detach the click listener from the ll_null view.
     */
    private View view2131296703;
    /**
     * Held only so that unbind can detach the click listener from the tv_change view.
     */
    private View view2131297340;

    @UiThread
    public SignatureShowActivity_ViewBinding(SignatureShowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignatureShowActivity_ViewBinding(final SignatureShowActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The lookup and the cast are done in two steps because the same view is both stored in a
        // field and given a listener. DebouncingOnClickListener forwards the click to the
        // activity's onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_null, "field 'llNull' and method 'onViewClicked'");
        target.llNull = Utils.castView(view, R.id.ll_null, "field 'llNull'", LinearLayout.class);
        view2131296703 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        view2131297340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
    }

    @Override
    public void unbind() {
        SignatureShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNull = null;
        target.tvChange = null;
        target.ivSignature = null;

        view2131296703.setOnClickListener(null);
        view2131296703 = null;
        view2131297340.setOnClickListener(null);
        view2131297340 = null;

        super.unbind();
    }
}

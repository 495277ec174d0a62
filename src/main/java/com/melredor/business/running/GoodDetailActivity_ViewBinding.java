/*
 * Binds GoodDetailActivity's annotated fields to views found under a source view and routes the
 * rob button's clicks to onClickRob; unbind undoes both. The one-argument constructor uses the
 * window's decor view as the source. The required lookups fail when an id is missing or its view
 * has the wrong type, so the layout ids and field types must match the BindView annotations.
 */
package com.melredor.business.running;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;
import com.syririx.view.Actionbar;

public class GoodDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodDetailActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view2131297461;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
    target.mVg_signup = Utils.findRequiredViewAsType(source, R.id.vg_signup, "field 'mVg_signup'", ViewGroup.class);
    target.mVg_offline = Utils.findRequiredViewAsType(source, R.id.vg_offline, "field 'mVg_offline'", ViewGroup.class);
    target.mVg_online = Utils.findRequiredViewAsType(source, R.id.vg_online, "field 'mVg_online'", ViewGroup.class);
    target.mVg_content = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'mVg_content'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_rob, "field 'mTv_rob' and method 'onClickRob'");
    target.mTv_rob = Utils.castView(view, R.id.tv_rob, "field 'mTv_rob'", TextView.class);
    view2131297461 = view;
    // DebouncingOnClickListener passes the click to onClickRob and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRob(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GoodDetailActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mVg_signup = null;
    target.mVg_offline = null;
    target.mVg_online = null;
    target.mVg_content = null;
    target.mTv_rob = null;

    // The listener is removed and its view reference dropped before the base class unbinds its own
    // views.
    view2131297461.setOnClickListener(null);
    view2131297461 = null;

    super.unbind();
  }
}

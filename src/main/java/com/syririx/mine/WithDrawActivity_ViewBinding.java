/*
 * Connects WithDrawActivity's seven annotated fields to the views of its layout. The bank row and
 * the submit button also get debounced click listeners that forward to the activity's onClick.
 * Those two views are kept so that unbind, which may run only once, can detach their listeners and
 * null every bound field.
 */
package com.syririx.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;
import com.syririx.view.Actionbar;

public class WithDrawActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WithDrawActivity target;

  private View view2131296690;

  private View view2131297474;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. castView then checks that the view
    // is a LinearLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.ll_chose_bank, "field 'llChoseBank' and method 'onClick'");
    target.llChoseBank = Utils.castView(view, R.id.ll_chose_bank, "field 'llChoseBank'", LinearLayout.class);
    view2131296690 = view;
    // Debounced, so a quick double tap cannot open two bank dialogs or two verification dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankIcon = Utils.findRequiredViewAsType(source, R.id.bank_icon, "field 'bankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'edMoney'", EditText.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
  }

  @Override
  public void unbind() {
    WithDrawActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChoseBank = null;
    target.bankIcon = null;
    target.tvBankName = null;
    target.edMoney = null;
    target.tvTotal = null;
    target.tvSubmit = null;
    target.actionbar = null;

    // Detaching the listeners removes the views' reference back to the activity.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;

    super.unbind();
  }
}

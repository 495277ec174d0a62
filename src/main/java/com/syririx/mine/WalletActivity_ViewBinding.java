/*
 * Connects WalletActivity's annotated fields and onClick handler to the views of its layout. The
 * constructor looks up five views by id and stores them in the activity's fields. It then attaches
 * a debouncing listener to each of the four click targets, forwarding to target.onClick, and keeps
 * those views so unbind can detach the listeners. unbind clears everything once; a second call
 * throws.
 */
package com.syririx.mine;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;

public class WalletActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private WalletActivity target;

  /**
   * Click target kept only so unbind can remove its listener; the same applies to the next three
   * fields.
   */
  private View view2131297609;

  private View view2131296686;

  private View view2131296684;

  private View view2131296699;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, so a layout change fails at bind time instead of later.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperecyclerview, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_current_money, "field 'tvCurrentMoney'", TextView.class);
    target.tvConsumptionMoney = Utils.findRequiredViewAsType(source, R.id.tv_consumption_money, "field 'tvConsumptionMoney'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withDraw, "method 'onClick'");
    view2131297609 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open the
    // withdraw screen or a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill, "method 'onClick'");
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_car, "method 'onClick'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_issue, "method 'onClick'");
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // target is cleared first, so a second unbind fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.tvTotalMoney = null;
    target.tvCurrentMoney = null;
    target.tvConsumptionMoney = null;
    target.tvBankNum = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by the
    // views.
    view2131297609.setOnClickListener(null);
    view2131297609 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;

    super.unbind();
  }
}

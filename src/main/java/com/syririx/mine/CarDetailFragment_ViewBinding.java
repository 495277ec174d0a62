/*
 * Connects a CarDetailFragment to its layout, implementing Unbinder directly rather than extending
 * a base binding. The constructor fills eleven view fields from the given root view and attaches
 * six debouncing click listeners. The four certificate images and the submit view call
 * onClickDriving, and the driving-card group calls onClick. Each view that gets a listener is also
 * held here, so unbind can detach it after nulling the fragment's fields. Once unbind has run, a
 * second call throws.
 */
package com.syririx.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

public class CarDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so it also records whether the bindings are still live.
   */
  private CarDetailFragment target;

  private View viewDriverCard;

  private View viewDrivingCard;

  private View viewTransportQaCard;

  private View viewTransportPermitCard;

  private View viewDrivingCardGroup;

  private View viewSubmit;

  /**
   * Fragments have no window to fall back on, so there is only the constructor that takes an
   * explicit root view.
   */
  @UiThread
  public CarDetailFragment_ViewBinding(final CarDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // description string names the field in that error.
    target.tvCarno = Utils.findRequiredViewAsType(source, R.id.tv_carno, "field 'tvCarno'", TextView.class);
    target.tvCartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tvCartype'", TextView.class);
    target.etCarrule = Utils.findRequiredViewAsType(source, R.id.et_carrule, "field 'etCarrule'", TextView.class);
    target.etCarweight = Utils.findRequiredViewAsType(source, R.id.et_carweight, "field 'etCarweight'", TextView.class);
    // Views that are both a field and a click source are found once with findRequiredView and then
    // cast, so the same view object goes to the field and to the listener.
    view = Utils.findRequiredView(source, R.id.iv_driver_card, "field 'driverCard' and method 'onClickDriving'");
    target.driverCard = Utils.castView(view, R.id.iv_driver_card, "field 'driverCard'", ImageView.class);
    viewDriverCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_card, "field 'driveringCard' and method 'onClickDriving'");
    target.driveringCard = Utils.castView(view, R.id.iv_driving_card, "field 'driveringCard'", ImageView.class);
    viewDrivingCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_transport_qa_card, "field 'transportCard' and method 'onClickDriving'");
    target.transportCard = Utils.castView(view, R.id.iv_transport_qa_card, "field 'transportCard'", ImageView.class);
    viewTransportQaCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_transport_permit_card, "field 'transportPermitCard' and method 'onClickDriving'");
    target.transportPermitCard = Utils.castView(view, R.id.iv_transport_permit_card, "field 'transportPermitCard'", ImageView.class);
    viewTransportPermitCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
    // tvContact and emptymask get fields only and no listener, so unbind has nothing to detach for
    // them.
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.flContentGroup = Utils.findRequiredViewAsType(source, R.id.fl_content_group, "field 'flContentGroup'", LinearLayout.class);
    target.emptymask = Utils.findRequiredViewAsType(source, R.id.emptymask, "field 'emptymask'", FrameLayout.class);
    // This group has no field, only its click listener, so it is held solely in
    // viewDrivingCardGroup.
    view = Utils.findRequiredView(source, R.id.vg_driving_card, "method 'onClick'");
    viewDrivingCardGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit shares onClickDriving with the four images; the fragment tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickDriving'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailFragment target = this.target;
    // A second unbind fails here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that runs later must not
    // use them.
    target.tvCarno = null;
    target.tvCartype = null;
    target.etCarrule = null;
    target.etCarweight = null;
    target.driverCard = null;
    target.driveringCard = null;
    target.transportCard = null;
    target.transportPermitCard = null;
    target.tvContact = null;
    target.flContentGroup = null;
    target.emptymask = null;

    // Each listener captures the fragment, so detaching it stops a view that outlives the binding
    // from keeping the fragment reachable.
    viewDriverCard.setOnClickListener(null);
    viewDriverCard = null;
    viewDrivingCard.setOnClickListener(null);
    viewDrivingCard = null;
    viewTransportQaCard.setOnClickListener(null);
    viewTransportQaCard = null;
    viewTransportPermitCard.setOnClickListener(null);
    viewTransportPermitCard = null;
    viewDrivingCardGroup.setOnClickListener(null);
    viewDrivingCardGroup = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}

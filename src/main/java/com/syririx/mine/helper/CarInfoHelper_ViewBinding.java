/*
 * Binds the views of a car-details layout onto the fields of a CarInfoHelper and sends their
 * clicks to one handler. The constructor walks the layout under the given root view. It assigns
 * each found view to the matching target field. For each clickable view it installs a listener
 * that forwards to target.onClick and keeps the view in a field of its own. unbind reverses all of
 * this exactly once: it nulls the target's fields, detaches every listener it installed, and
 * leaves the binding unusable. Create the binding after the layout is inflated, and call unbind
 * before the helper drops the layout.
 */
package com.syririx.mine.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

public class CarInfoHelper_ViewBinding implements Unbinder {
  /**
   * Holds the helper being populated. It is non-null from construction until unbind, and unbind
   * uses null here as its "already cleared" marker.
   */
  private CarInfoHelper target;

  /**
   * These fields keep each view that got a click listener, so unbind can detach exactly those
   * listeners. Views bound only as plain fields have no entry here.
   */
  private View imgCarInfoView;
  private View tvCarInfoView;
  private View imgCarBackInfoView;
  private View tvCarBackInfoView;
  private View carSortView;
  private View carRegistDateView;
  private View carIssueDateView;
  private View carLienseSortView;
  private View carLienseOrgSortView;
  private View carInfoSubmitView;
  private View imgPersonCarView;
  private View tvPersonCarView;
  private View imgLicenseView;
  private View tvLicenseView;
  private View tvPreviousSubmitView;

  /**
   * Must run on the main thread, because it touches views and sets listeners. Every id looked up
   * must exist under source, or construction fails partway with some target fields already
   * assigned.
   */
  @UiThread
  public CarInfoHelper_ViewBinding(final CarInfoHelper target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts the view in one step. The quoted
    // description goes into the exception thrown if the view is missing or has the wrong type.
    target.carDetailLayout = Utils.findRequiredViewAsType(source, R.id.car_detail_layout, "field 'carDetailLayout'", LinearLayout.class);
    // This is a scratch variable reused for each clickable view. It has to outlive the cast
    // because the uncast view is also stored and gets the listener.
    View view;
    // Lookup and cast are split here, unlike for plain fields, because the same view serves both a
    // field and a click method. The description therefore names both, so a missing id reports
    // everything that depended on it.
    view = Utils.findRequiredView(source, R.id.img_car_info, "field 'imgCarInfo' and method 'onClick'");
    target.imgCarInfo = Utils.castView(view, R.id.img_car_info, "field 'imgCarInfo'", ImageView.class);
    imgCarInfoView = view;
    // The debouncing listener drops a second click that arrives before the first one has finished
    // being dispatched. A quick double tap then reaches onClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener here forwards to the same target.onClick with the view that was clicked.
        // That method must tell the views apart itself. The anonymous class captures target, so
        // the listener keeps the helper reachable for as long as it stays attached to the view.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_info, "field 'tvCarInfo' and method 'onClick'");
    target.tvCarInfo = Utils.castView(view, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    tvCarInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_car_info_back, "field 'imgCarBackInfo' and method 'onClick'");
    target.imgCarBackInfo = Utils.castView(view, R.id.img_car_info_back, "field 'imgCarBackInfo'", ImageView.class);
    imgCarBackInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_info_back, "field 'tvCarBackInfo' and method 'onClick'");
    target.tvCarBackInfo = Utils.castView(view, R.id.tv_car_info_back, "field 'tvCarBackInfo'", TextView.class);
    tvCarBackInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These edit fields are bound without listeners. They are only read or filled through the
    // target, and nothing here reacts to them.
    target.carNum = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNum'", EditText.class);
    target.carPerson = Utils.findRequiredViewAsType(source, R.id.car_all_person, "field 'carPerson'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_sort, "field 'carSort' and method 'onClick'");
    target.carSort = Utils.castView(view, R.id.car_sort, "field 'carSort'", TextView.class);
    carSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.carNature = Utils.findRequiredViewAsType(source, R.id.car_nature, "field 'carNature'", EditText.class);
    target.carBand = Utils.findRequiredViewAsType(source, R.id.car_band, "field 'carBand'", EditText.class);
    target.carCode = Utils.findRequiredViewAsType(source, R.id.car_code, "field 'carCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_regist_date, "field 'carRegistDate' and method 'onClick'");
    target.carRegistDate = Utils.castView(view, R.id.car_regist_date, "field 'carRegistDate'", TextView.class);
    carRegistDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_issue_date, "field 'carIssueDate' and method 'onClick'");
    target.carIssueDate = Utils.castView(view, R.id.car_issue_date, "field 'carIssueDate'", TextView.class);
    carIssueDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.carOrgan = Utils.findRequiredViewAsType(source, R.id.car_organ, "field 'carOrgan'", EditText.class);
    target.carSerialNum = Utils.findRequiredViewAsType(source, R.id.car_serial_num, "field 'carSerialNum'", EditText.class);
    target.carSize = Utils.findRequiredViewAsType(source, R.id.car_size, "field 'carSize'", EditText.class);
    target.carQuailty = Utils.findRequiredViewAsType(source, R.id.car_quailty, "field 'carQuailty'", EditText.class);
    target.carApvQuailty = Utils.findRequiredViewAsType(source, R.id.car_approve_quailty, "field 'carApvQuailty'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_liense_sort, "field 'carLienseSort' and method 'onClick'");
    target.carLienseSort = Utils.castView(view, R.id.car_liense_sort, "field 'carLienseSort'", TextView.class);
    carLienseSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_liense_org_sort, "field 'carLienseOrgSort' and method 'onClick'");
    target.carLienseOrgSort = Utils.castView(view, R.id.car_liense_org_sort, "field 'carLienseOrgSort'", TextView.class);
    carLienseOrgSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The submit view uses the shared tv_submit id, and its clicks go to the same onClick as every
    // other view.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'carInfoSubmit' and method 'onClick'");
    target.carInfoSubmit = Utils.castView(view, R.id.tv_submit, "field 'carInfoSubmit'", TextView.class);
    carInfoSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_personCar, "field 'imgPersonCar' and method 'onClick'");
    target.imgPersonCar = Utils.castView(view, R.id.img_personCar, "field 'imgPersonCar'", ImageView.class);
    imgPersonCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personCar, "field 'tvPersonCar' and method 'onClick'");
    target.tvPersonCar = Utils.castView(view, R.id.tv_personCar, "field 'tvPersonCar'", TextView.class);
    tvPersonCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.licenseCard = Utils.findRequiredViewAsType(source, R.id.transport_license_layout, "field 'licenseCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_license, "field 'imgLicense' and method 'onClick'");
    target.imgLicense = Utils.castView(view, R.id.img_license, "field 'imgLicense'", ImageView.class);
    imgLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license, "field 'tvLicense' and method 'onClick'");
    target.tvLicense = Utils.castView(view, R.id.tv_license, "field 'tvLicense'", TextView.class);
    tvLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.licenseNum = Utils.findRequiredViewAsType(source, R.id.license_num, "field 'licenseNum'", EditText.class);
    // This view gets a click listener but no target field. The helper sees it only as the argument
    // to onClick, and the binding keeps the only stored reference so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_previous_submit, "method 'onClick'");
    tvPreviousSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoHelper target = this.target;
    // A second call fails fast instead of trying to clear views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before any clearing. If a later step throws, the binding
    // still counts as used.
    this.target = null;

    // Nulling the helper's fields stops it from holding views of a layout that is being discarded.
    // Code in the helper that reads these fields after unbind will meet nulls.
    target.carDetailLayout = null;
    target.imgCarInfo = null;
    target.tvCarInfo = null;
    target.imgCarBackInfo = null;
    target.tvCarBackInfo = null;
    target.carNum = null;
    target.carPerson = null;
    target.carSort = null;
    target.carNature = null;
    target.carBand = null;
    target.carCode = null;
    target.carRegistDate = null;
    target.carIssueDate = null;
    target.carOrgan = null;
    target.carSerialNum = null;
    target.carSize = null;
    target.carQuailty = null;
    target.carApvQuailty = null;
    target.carLienseSort = null;
    target.carLienseOrgSort = null;
    target.carInfoSubmit = null;
    target.imgPersonCar = null;
    target.tvPersonCar = null;
    target.licenseCard = null;
    target.imgLicense = null;
    target.tvLicense = null;
    target.licenseNum = null;

    // Removing each listener breaks the link from view to listener to helper that the captured
    // target created. Each stored view is nulled right after its listener is removed.
    imgCarInfoView.setOnClickListener(null);
    imgCarInfoView = null;
    tvCarInfoView.setOnClickListener(null);
    tvCarInfoView = null;
    imgCarBackInfoView.setOnClickListener(null);
    imgCarBackInfoView = null;
    tvCarBackInfoView.setOnClickListener(null);
    tvCarBackInfoView = null;
    carSortView.setOnClickListener(null);
    carSortView = null;
    carRegistDateView.setOnClickListener(null);
    carRegistDateView = null;
    carIssueDateView.setOnClickListener(null);
    carIssueDateView = null;
    carLienseSortView.setOnClickListener(null);
    carLienseSortView = null;
    carLienseOrgSortView.setOnClickListener(null);
    carLienseOrgSortView = null;
    carInfoSubmitView.setOnClickListener(null);
    carInfoSubmitView = null;
    imgPersonCarView.setOnClickListener(null);
    imgPersonCarView = null;
    tvPersonCarView.setOnClickListener(null);
    tvPersonCarView = null;
    imgLicenseView.setOnClickListener(null);
    imgLicenseView = null;
    tvLicenseView.setOnClickListener(null);
    tvLicenseView = null;
    // The listener-only view is cleared here as well, so no installed listener survives unbind.
    tvPreviousSubmitView.setOnClickListener(null);
    tvPreviousSubmitView = null;
  }
}

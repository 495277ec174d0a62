/*
 * Wires a CarInfoFragment to its inflated layout. The constructor finds each view by resource id
 * and casts it into the fragment's matching field. For clickable views it also keeps a private
 * reference and installs a debouncing listener that forwards to the fragment's single
 * onClick(View). Every clickable view therefore shares that one handler, which must tell them
 * apart by the view it receives. unbind() undoes all of this in one pass and may run only once per
 * binding.
 */
package com.syririx.mine;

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

/**
 * 车辆认证信息
 */
public class CarInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled in. It is set in the constructor and cleared by unbind(), whose null
   * check relies on it to detect a second call.
   */
  private CarInfoFragment target;

  /**
   * Each clickable view is held here as well as in the fragment, so unbind() can still remove its
   * listener after the fragment fields are nulled. The last of these views has no fragment field
   * at all.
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
  private View imgLicenseView;
  private View tvLicenseView;
  private View tvPreviousSubmitView;

  /**
   * Must run on the UI thread after the layout is inflated. A missing id or a view of the wrong
   * class makes the Utils lookups throw, with the quoted field/method text in the message, so
   * binding fails at once instead of leaving a null field.
   */
  @UiThread
  public CarInfoFragment_ViewBinding(final CarInfoFragment target, View source) {
    this.target = target;

    target.carDetailLayout = Utils.findRequiredViewAsType(source, R.id.car_detail_layout, "field 'carDetailLayout'", LinearLayout.class);
    // One local is reused for every clickable view, always in the same order: look it up, cast it
    // into the field, store it for unbind(), then attach the listener.
    View view = Utils.findRequiredView(source, R.id.img_car_info, "field 'imgCarInfo' and method 'onClick'");
    target.imgCarInfo = Utils.castView(view, R.id.img_car_info, "field 'imgCarInfo'", ImageView.class);
    imgCarInfoView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled a
    // re-enable posted after the first one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_info, "field 'tvCarInfo' and method 'onClick'");
    target.tvCarInfo = Utils.castView(view, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    tvCarInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_car_info_back, "field 'imgCarBackInfo' and method 'onClick'");
    target.imgCarBackInfo = Utils.castView(view, R.id.img_car_info_back, "field 'imgCarBackInfo'", ImageView.class);
    imgCarBackInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_info_back, "field 'tvCarBackInfo' and method 'onClick'");
    target.tvCarBackInfo = Utils.castView(view, R.id.tv_car_info_back, "field 'tvCarBackInfo'", TextView.class);
    tvCarBackInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text inputs are bound without a click listener, so no extra reference is kept for them and
    // unbind() only nulls the field.
    target.carNum = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNum'", EditText.class);
    target.carPerson = Utils.findRequiredViewAsType(source, R.id.car_all_person, "field 'carPerson'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_sort, "field 'carSort' and method 'onClick'");
    target.carSort = Utils.castView(view, R.id.car_sort, "field 'carSort'", TextView.class);
    carSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carNature = Utils.findRequiredViewAsType(source, R.id.car_nature, "field 'carNature'", EditText.class);
    target.carCode = Utils.findRequiredViewAsType(source, R.id.car_code, "field 'carCode'", EditText.class);
    // Both date fields are bound as clickable TextViews rather than EditTexts, so input on them
    // goes through the fragment's onClick.
    view = Utils.findRequiredView(source, R.id.car_regist_date, "field 'carRegistDate' and method 'onClick'");
    target.carRegistDate = Utils.castView(view, R.id.car_regist_date, "field 'carRegistDate'", TextView.class);
    carRegistDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_issue_date, "field 'carIssueDate' and method 'onClick'");
    target.carIssueDate = Utils.castView(view, R.id.car_issue_date, "field 'carIssueDate'", TextView.class);
    carIssueDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_liense_org_sort, "field 'carLienseOrgSort' and method 'onClick'");
    target.carLienseOrgSort = Utils.castView(view, R.id.car_liense_org_sort, "field 'carLienseOrgSort'", TextView.class);
    carLienseOrgSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Id tv_submit is bound into the field carInfoSubmit. Ids and field names need not match, so a
    // rename on either side must be mirrored here.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'carInfoSubmit' and method 'onClick'");
    target.carInfoSubmit = Utils.castView(view, R.id.tv_submit, "field 'carInfoSubmit'", TextView.class);
    carInfoSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a LinearLayout container with no click handling.
    target.licenseCard = Utils.findRequiredViewAsType(source, R.id.transport_license_layout, "field 'licenseCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_license, "field 'imgLicense' and method 'onClick'");
    target.imgLicense = Utils.castView(view, R.id.img_license, "field 'imgLicense'", ImageView.class);
    imgLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license, "field 'tvLicense' and method 'onClick'");
    target.tvLicense = Utils.castView(view, R.id.tv_license, "field 'tvLicense'", TextView.class);
    tvLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.licenseNum = Utils.findRequiredViewAsType(source, R.id.license_num, "field 'licenseNum'", EditText.class);
    // Only a listener is bound here. The fragment has no field for this view, so the held
    // reference is the only one and unbind() must clear it.
    view = Utils.findRequiredView(source, R.id.tv_previous_submit, "method 'onClick'");
    tvPreviousSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoFragment target = this.target;
    // A second call throws instead of passing silently, because the held views would already be
    // null and the setOnClickListener calls below would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carDetailLayout = null;
    target.imgCarInfo = null;
    target.tvCarInfo = null;
    target.imgCarBackInfo = null;
    target.tvCarBackInfo = null;
    target.carNum = null;
    target.carPerson = null;
    target.carSort = null;
    target.carNature = null;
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
    target.licenseCard = null;
    target.imgLicense = null;
    target.tvLicense = null;
    target.licenseNum = null;

    // Removing each listener drops an anonymous class that captures the fragment, so the view tree
    // no longer keeps the fragment reachable.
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
    imgLicenseView.setOnClickListener(null);
    imgLicenseView = null;
    tvLicenseView.setOnClickListener(null);
    tvLicenseView = null;
    tvPreviousSubmitView.setOnClickListener(null);
    tvPreviousSubmitView = null;
  }
}

/*
 * Binds OtherInfoFragment's layout views to its fields by id and routes clicks on six views to its
 * onClick. The constructor looks each view up in source and assigns the typed field. For each
 * clickable view it also keeps its own reference, so unbind can detach the listener later. unbind
 * must be called only once, and afterwards the fragment's view fields are null.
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
 * Holds the fragment until unbind; a null target marks bindings that have already been cleared.
 */
public class OtherInfoFragment_ViewBinding implements Unbinder {
  private OtherInfoFragment target;

  /**
   * These references are kept only to clear listeners in unbind. tv_previous_submit has no
   * fragment field, so tvPreviousSubmitView is its only reference.
   */
  private View imgLicenseView;
  private View tvLicenseView;
  private View imgCertificateView;
  private View tvCertificateView;
  private View tvSubmitView;
  private View tvPreviousSubmitView;

  @UiThread
  public OtherInfoFragment_ViewBinding(final OtherInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or has another type; the
    // quoted description names the field in that error.
    target.licenseCard = Utils.findRequiredViewAsType(source, R.id.transport_license_layout, "field 'licenseCard'", LinearLayout.class);
    target.certificateCard = Utils.findRequiredViewAsType(source, R.id.transport_certificate_layout, "field 'certificateCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_license, "field 'imgLicense' and method 'onClick'");
    target.imgLicense = Utils.castView(view, R.id.img_license, "field 'imgLicense'", ImageView.class);
    imgLicenseView = view;
    // The debouncing listener suppresses rapid repeated clicks and forwards the clicked view to
    // onClick, which switches on its id.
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
    view = Utils.findRequiredView(source, R.id.img_certificate, "field 'imgCertificate' and method 'onClick'");
    target.imgCertificate = Utils.castView(view, R.id.img_certificate, "field 'imgCertificate'", ImageView.class);
    imgCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certificate, "field 'tvCertificate' and method 'onClick'");
    target.tvCertificate = Utils.castView(view, R.id.tv_certificate, "field 'tvCertificate'", TextView.class);
    tvCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.licenseNum = Utils.findRequiredViewAsType(source, R.id.license_num, "field 'licenseNum'", EditText.class);
    target.certificateNum = Utils.findRequiredViewAsType(source, R.id.crtificate_num, "field 'certificateNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'otherInfoSubmit' and method 'onClick'");
    target.otherInfoSubmit = Utils.castView(view, R.id.tv_submit, "field 'otherInfoSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only binding: the view is wired to onClick but is not stored in the fragment.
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
    OtherInfoFragment target = this.target;
    // Calling unbind a second time throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners lets the views and the fragment be released; any use of
    // these fields after unbind sees null.
    target.licenseCard = null;
    target.certificateCard = null;
    target.imgLicense = null;
    target.tvLicense = null;
    target.imgCertificate = null;
    target.tvCertificate = null;
    target.licenseNum = null;
    target.certificateNum = null;
    target.otherInfoSubmit = null;

    imgLicenseView.setOnClickListener(null);
    imgLicenseView = null;
    tvLicenseView.setOnClickListener(null);
    tvLicenseView = null;
    imgCertificateView.setOnClickListener(null);
    imgCertificateView = null;
    tvCertificateView.setOnClickListener(null);
    tvCertificateView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvPreviousSubmitView.setOnClickListener(null);
    tvPreviousSubmitView = null;
  }
}

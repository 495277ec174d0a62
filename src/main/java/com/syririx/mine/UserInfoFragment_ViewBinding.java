/*
 * Connects UserInfoFragment to its layout. It finds the identity, driving-license and
 * transport-certificate views by id and stores them in the fragment's fields. Clicks on the two
 * ID-card date fields, the two license date fields, the submit button, and the ID-card, license
 * and certificate image and text views all go to one method, the fragment's onClick(View), which
 * receives the clicked view. Each of these fifteen clickable views is also kept in a private
 * field, so unbind can remove its listener after clearing the fragment's fields. The constructor
 * must get the inflated root, and unbind can run only once.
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

public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards, which is how a repeated unbind is detected.
     */
    private UserInfoFragment target;

    /**
     * These fifteen fields are the clickable views, kept only so unbind can detach their
     * listeners; views without a listener are not kept.
     */
    private View view2131297509;
    private View view2131297510;
    private View view2131296655;
    private View view2131296656;
    private View view2131297474;
    private View view2131297392;
    private View view2131297391;
    private View view2131296584;
    private View view2131297400;
    private View view2131296583;
    private View view2131297399;
    private View view2131296580;
    private View view2131296579;
    private View view2131296575;
    private View view2131297339;

    @UiThread
    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup so the same view can be cast, stored and given a
        // listener.
        View view;
        target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
        target.licenseInfoLayout = Utils.findRequiredViewAsType(source, R.id.license_info_layout, "field 'licenseInfoLayout'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.user_info_idcard, "field 'etIdCard'", EditText.class);
        // The view is found as a plain View first, so it can be stored and wired up, and is then
        // cast to the field's type. The description names both the field and onClick for error
        // messages.
        view = Utils.findRequiredView(source, R.id.user_info_effective_begin_date, "field 'etCardBeginDate' and method 'onClick'");
        target.etCardBeginDate = Utils.castView(view, R.id.user_info_effective_begin_date, "field 'etCardBeginDate'", TextView.class);
        view2131297509 = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the fragment as final target, which is why unbind must
                // remove it.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_effective_end_date, "field 'etCardEndDate' and method 'onClick'");
        target.etCardEndDate = Utils.castView(view, R.id.user_info_effective_end_date, "field 'etCardEndDate'", TextView.class);
        view2131297510 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The license text inputs are plain fields with no click handling.
        target.etLicenseSort = Utils.findRequiredViewAsType(source, R.id.license_sort, "field 'etLicenseSort'", EditText.class);
        target.etLicenseOrgan = Utils.findRequiredViewAsType(source, R.id.license_organ, "field 'etLicenseOrgan'", EditText.class);
        target.etLicenseNum = Utils.findRequiredViewAsType(source, R.id.license_number, "field 'etLicenseNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.license_effective_begin_date, "field 'etLicenseBeginDate' and method 'onClick'");
        target.etLicenseBeginDate = Utils.castView(view, R.id.license_effective_begin_date, "field 'etLicenseBeginDate'", TextView.class);
        view2131296655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.license_effective_end_date, "field 'etLicenseEndDate' and method 'onClick'");
        target.etLicenseEndDate = Utils.castView(view, R.id.license_effective_end_date, "field 'etLicenseEndDate'", TextView.class);
        view2131296656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Submit goes through the same onClick as the pickers and image views, so the fragment
        // must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131297474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both the text and, further down, the image view for each ID-card side are clickable and
        // lead to the same handler.
        view = Utils.findRequiredView(source, R.id.tv_idcard_front, "field 'tvIdCardFront' and method 'onClick'");
        target.tvIdCardFront = Utils.castView(view, R.id.tv_idcard_front, "field 'tvIdCardFront'", TextView.class);
        view2131297392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_idcard_back, "field 'tvIdCardBack' and method 'onClick'");
        target.tvIdCardBack = Utils.castView(view, R.id.tv_idcard_back, "field 'tvIdCardBack'", TextView.class);
        view2131297391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // For the license card, too, the image and the text of each side are separate click
        // targets.
        view = Utils.findRequiredView(source, R.id.img_license_front_card, "field 'imgLicenseCard' and method 'onClick'");
        target.imgLicenseCard = Utils.castView(view, R.id.img_license_front_card, "field 'imgLicenseCard'", ImageView.class);
        view2131296584 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_license_front_card, "field 'tvLicenseCard' and method 'onClick'");
        target.tvLicenseCard = Utils.castView(view, R.id.tv_license_front_card, "field 'tvLicenseCard'", TextView.class);
        view2131297400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_license_back_card, "field 'imgLicenseCardBack' and method 'onClick'");
        target.imgLicenseCardBack = Utils.castView(view, R.id.img_license_back_card, "field 'imgLicenseCardBack'", ImageView.class);
        view2131296583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_license_back_card, "field 'tvLicenseCardBack' and method 'onClick'");
        target.tvLicenseCardBack = Utils.castView(view, R.id.tv_license_back_card, "field 'tvLicenseCardBack'", TextView.class);
        view2131297399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_idcard_front, "field 'imgIdCardFront' and method 'onClick'");
        target.imgIdCardFront = Utils.castView(view, R.id.img_idcard_front, "field 'imgIdCardFront'", ImageView.class);
        view2131296580 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_idcard_back, "field 'imgIdCardBack' and method 'onClick'");
        target.imgIdCardBack = Utils.castView(view, R.id.img_idcard_back, "field 'imgIdCardBack'", ImageView.class);
        view2131296579 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The certificate container only gets stored; only its image and text children get
        // listeners.
        target.certificateCard = Utils.findRequiredViewAsType(source, R.id.transport_certificate_layout, "field 'certificateCard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_certificate, "field 'imgCertificate' and method 'onClick'");
        target.imgCertificate = Utils.castView(view, R.id.img_certificate, "field 'imgCertificate'", ImageView.class);
        view2131296575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_certificate, "field 'tvCertificate' and method 'onClick'");
        target.tvCertificate = Utils.castView(view, R.id.tv_certificate, "field 'tvCertificate'", TextView.class);
        view2131297339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the final lookup. If any earlier required view is missing, the constructor
        // throws, and the fields assigned before it stay set.
        target.certificateNum = Utils.findRequiredViewAsType(source, R.id.crtificate_num, "field 'certificateNum'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment target = this.target;
        // Reading target into a local and clearing the field first makes a second call fail here,
        // before anything is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so it keeps no views after its layout is released.
        target.userInfoLayout = null;
        target.licenseInfoLayout = null;
        target.etName = null;
        target.etIdCard = null;
        target.etCardBeginDate = null;
        target.etCardEndDate = null;
        target.etLicenseSort = null;
        target.etLicenseOrgan = null;
        target.etLicenseNum = null;
        target.etLicenseBeginDate = null;
        target.etLicenseEndDate = null;
        target.tvSubmit = null;
        target.tvIdCardFront = null;
        target.tvIdCardBack = null;
        target.imgLicenseCard = null;
        target.tvLicenseCard = null;
        target.imgLicenseCardBack = null;
        target.tvLicenseCardBack = null;
        target.imgIdCardFront = null;
        target.imgIdCardBack = null;
        target.certificateCard = null;
        target.imgCertificate = null;
        target.tvCertificate = null;
        target.certificateNum = null;

        // Each listener holds the fragment through its captured target, so it is detached before
        // the reference is dropped; otherwise the view would keep the fragment reachable.
        view2131297509.setOnClickListener(null);
        view2131297509 = null;
        view2131297510.setOnClickListener(null);
        view2131297510 = null;
        view2131296655.setOnClickListener(null);
        view2131296655 = null;
        view2131296656.setOnClickListener(null);
        view2131296656 = null;
        view2131297474.setOnClickListener(null);
        view2131297474 = null;
        view2131297392.setOnClickListener(null);
        view2131297392 = null;
        view2131297391.setOnClickListener(null);
        view2131297391 = null;
        view2131296584.setOnClickListener(null);
        view2131296584 = null;
        view2131297400.setOnClickListener(null);
        view2131297400 = null;
        view2131296583.setOnClickListener(null);
        view2131296583 = null;
        view2131297399.setOnClickListener(null);
        view2131297399 = null;
        view2131296580.setOnClickListener(null);
        view2131296580 = null;
        view2131296579.setOnClickListener(null);
        view2131296579 = null;
        view2131296575.setOnClickListener(null);
        view2131296575 = null;
        // The certificate text view's listener is detached last, mirroring the order used in the
        // constructor.
        view2131297339.setOnClickListener(null);
        view2131297339 = null;
    }
}

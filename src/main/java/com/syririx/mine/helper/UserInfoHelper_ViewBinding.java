/*
 * Binds the views of a personal and license details layout onto a UserInfoHelper and routes their
 * clicks to a single handler. The constructor resolves each id under the root view. It stores the
 * typed view on the target, and for clickable views it also attaches a debouncing listener that
 * calls target.onClick with the tapped view. It keeps a private reference to each clickable view.
 * unbind, allowed once, nulls every target field and then detaches and forgets those listeners.
 * The layout must already be inflated when the binding is built.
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

public class UserInfoHelper_ViewBinding implements Unbinder {
  /**
   * This is the helper receiving the views. unbind sets it to null, and that null is what rejects
   * any later unbind call.
   */
  private UserInfoHelper target;

  /**
   * Each field pairs with a view that received a listener. Holding it here lets unbind remove that
   * listener without going through the target, whose fields are already null by then.
   */
  private View etCardBeginDateView;
  private View etCardEndDateView;
  private View etLicenseBeginDateView;
  private View etLicenseEndDateView;
  private View tvSubmitView;
  private View tvIdCardFrontView;
  private View tvIdCardBackView;
  private View imgLicenseCardView;
  private View tvLicenseCardView;
  private View imgLicenseCardBackView;
  private View tvLicenseCardBackView;
  private View imgIdCardFrontView;
  private View imgIdCardBackView;
  private View imgCertificateView;
  private View tvCertificateView;

  /**
   * Main-thread only. A missing or mistyped id throws out of the constructor, and fields assigned
   * before it stay set on the target.
   */
  @UiThread
  public UserInfoHelper_ViewBinding(final UserInfoHelper target, View source) {
    this.target = target;

    // Layout containers and text inputs are bound as plain fields with a combined lookup and cast,
    // because nothing is attached to them.
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    target.licenseInfoLayout = Utils.findRequiredViewAsType(source, R.id.license_info_layout, "field 'licenseInfoLayout'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.user_info_idcard, "field 'etIdCard'", EditText.class);
    // This is a reusable holder for the uncast view. The same object is cast for the field, stored
    // for unbind, and given the listener.
    View view;
    // The date views are typed as TextView and take clicks, even though their field names suggest
    // edit fields. Any date entry has to be started from onClick rather than by typing.
    view = Utils.findRequiredView(source, R.id.user_info_effective_begin_date, "field 'etCardBeginDate' and method 'onClick'");
    target.etCardBeginDate = Utils.castView(view, R.id.user_info_effective_begin_date, "field 'etCardBeginDate'", TextView.class);
    etCardBeginDateView = view;
    // With debouncing, a rapid repeat tap is ignored until the first click has been dispatched. A
    // tap on a date view therefore starts onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each listener forwards to the one onClick shared by all the clickable views. The handler
        // gets the tapped view and must branch on it. The captured target stays reachable through
        // the view until unbind removes the listener.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_effective_end_date, "field 'etCardEndDate' and method 'onClick'");
    target.etCardEndDate = Utils.castView(view, R.id.user_info_effective_end_date, "field 'etCardEndDate'", TextView.class);
    etCardEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The license sort, organ and number are plain EditText fields with no click handling. The
    // helper reads or fills them directly.
    target.etLicenseSort = Utils.findRequiredViewAsType(source, R.id.license_sort, "field 'etLicenseSort'", EditText.class);
    target.etLicenseOrgan = Utils.findRequiredViewAsType(source, R.id.license_organ, "field 'etLicenseOrgan'", EditText.class);
    target.etLicenseNum = Utils.findRequiredViewAsType(source, R.id.license_number, "field 'etLicenseNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.license_effective_begin_date, "field 'etLicenseBeginDate' and method 'onClick'");
    target.etLicenseBeginDate = Utils.castView(view, R.id.license_effective_begin_date, "field 'etLicenseBeginDate'", TextView.class);
    etLicenseBeginDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.license_effective_end_date, "field 'etLicenseEndDate' and method 'onClick'");
    target.etLicenseEndDate = Utils.castView(view, R.id.license_effective_end_date, "field 'etLicenseEndDate'", TextView.class);
    etLicenseEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Submit shares the tv_submit id used elsewhere in the program. Within this layout it is just
    // one more view feeding the common onClick.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The front and back of the ID card each have a text view and an image view, and all four are
    // clickable. Tapping either the label or the image gives onClick a different view, so the
    // handler has to accept both for the same action.
    view = Utils.findRequiredView(source, R.id.tv_idcard_front, "field 'tvIdCardFront' and method 'onClick'");
    target.tvIdCardFront = Utils.castView(view, R.id.tv_idcard_front, "field 'tvIdCardFront'", TextView.class);
    tvIdCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_idcard_back, "field 'tvIdCardBack' and method 'onClick'");
    target.tvIdCardBack = Utils.castView(view, R.id.tv_idcard_back, "field 'tvIdCardBack'", TextView.class);
    tvIdCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The license card images and labels follow the same pattern: four separate clickable views,
    // each passed to onClick as itself.
    view = Utils.findRequiredView(source, R.id.img_license_front_card, "field 'imgLicenseCard' and method 'onClick'");
    target.imgLicenseCard = Utils.castView(view, R.id.img_license_front_card, "field 'imgLicenseCard'", ImageView.class);
    imgLicenseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license_front_card, "field 'tvLicenseCard' and method 'onClick'");
    target.tvLicenseCard = Utils.castView(view, R.id.tv_license_front_card, "field 'tvLicenseCard'", TextView.class);
    tvLicenseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_license_back_card, "field 'imgLicenseCardBack' and method 'onClick'");
    target.imgLicenseCardBack = Utils.castView(view, R.id.img_license_back_card, "field 'imgLicenseCardBack'", ImageView.class);
    imgLicenseCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license_back_card, "field 'tvLicenseCardBack' and method 'onClick'");
    target.tvLicenseCardBack = Utils.castView(view, R.id.tv_license_back_card, "field 'tvLicenseCardBack'", TextView.class);
    tvLicenseCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_idcard_front, "field 'imgIdCardFront' and method 'onClick'");
    target.imgIdCardFront = Utils.castView(view, R.id.img_idcard_front, "field 'imgIdCardFront'", ImageView.class);
    imgIdCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_idcard_back, "field 'imgIdCardBack' and method 'onClick'");
    target.imgIdCardBack = Utils.castView(view, R.id.img_idcard_back, "field 'imgIdCardBack'", ImageView.class);
    imgIdCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This container is bound as a plain field with no listener, apart from the clickable image
    // and text inside it.
    target.certificateCard = Utils.findRequiredViewAsType(source, R.id.transport_certificate_layout, "field 'certificateCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_certificate, "field 'imgCertificate' and method 'onClick'");
    target.imgCertificate = Utils.castView(view, R.id.img_certificate, "field 'imgCertificate'", ImageView.class);
    imgCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certificate, "field 'tvCertificate' and method 'onClick'");
    target.tvCertificate = Utils.castView(view, R.id.tv_certificate, "field 'tvCertificate'", TextView.class);
    tvCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The last required lookup uses the crtificate_num id exactly as spelled. If this id is
    // missing, construction fails only after every earlier field and listener has been set.
    target.certificateNum = Utils.findRequiredViewAsType(source, R.id.crtificate_num, "field 'certificateNum'", EditText.class);
  }

  /**
   * A subclass overriding this must call super, or the views and the captured target stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoHelper target = this.target;
    // Guards against a double unbind. Without it, the steps below would call setOnClickListener on
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding spent before any other step can fail.
    this.target = null;

    // Nulling the target's fields lets the views be collected once the layout is gone. The helper
    // must not touch them after this.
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

    // Detaching each listener removes the path from a surviving view back to the helper. Each
    // stored view is nulled straight after its listener is removed.
    etCardBeginDateView.setOnClickListener(null);
    etCardBeginDateView = null;
    etCardEndDateView.setOnClickListener(null);
    etCardEndDateView = null;
    etLicenseBeginDateView.setOnClickListener(null);
    etLicenseBeginDateView = null;
    etLicenseEndDateView.setOnClickListener(null);
    etLicenseEndDateView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvIdCardFrontView.setOnClickListener(null);
    tvIdCardFrontView = null;
    tvIdCardBackView.setOnClickListener(null);
    tvIdCardBackView = null;
    imgLicenseCardView.setOnClickListener(null);
    imgLicenseCardView = null;
    tvLicenseCardView.setOnClickListener(null);
    tvLicenseCardView = null;
    imgLicenseCardBackView.setOnClickListener(null);
    imgLicenseCardBackView = null;
    tvLicenseCardBackView.setOnClickListener(null);
    tvLicenseCardBackView = null;
    imgIdCardFrontView.setOnClickListener(null);
    imgIdCardFrontView = null;
    imgIdCardBackView.setOnClickListener(null);
    imgIdCardBackView = null;
    imgCertificateView.setOnClickListener(null);
    imgCertificateView = null;
    // This is the last clickable view. After this line no listener installed by the constructor
    // remains attached.
    tvCertificateView.setOnClickListener(null);
    tvCertificateView = null;
  }
}

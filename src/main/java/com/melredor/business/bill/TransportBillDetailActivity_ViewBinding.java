/*
 * Binds the views of the transport bill detail layout onto fields of TransportBillDetailActivity,
 * attaches the two click handlers, and reverses all of it in unbind. The constructor looks up each
 * id under the given root view and casts it to the field's declared type. It keeps the two
 * clickable views in fields so that unbind can detach their listeners later. unbind clears the
 * target's fields and listeners and then hands off to the base binding, and a second call throws.
 */
package com.melredor.business.bill;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.melredor.BaseActivity_ViewBinding;
import com.melredor.view.ItemInfoView;
import com.syririx.R;

public class TransportBillDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind runs and null afterwards, which is how a repeated unbind is detected.
   */
  private TransportBillDetailActivity target;

  /**
   * Kept only so unbind can remove the listener that was set on the contract view.
   */
  private View view2131297352;

  /**
   * Kept so unbind can remove the track click listener; the same view is also stored in mTv_track.
   */
  private View view2131297485;

  @UiThread
  public TransportBillDetailActivity_ViewBinding(TransportBillDetailActivity target) {
    // The activity's decor view is used as the root, so ids anywhere in its window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransportBillDetailActivity_ViewBinding(final TransportBillDetailActivity target,
      View source) {
    // The base binding runs first, so its own views are bound before these fields are filled.
    super(target, source);

    this.target = target;

    target.mVg_operators = Utils.findRequiredViewAsType(source, R.id.vg_operators, "field 'mVg_operators'", ViewGroup.class);
    target.mTv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTv_apply'", TextView.class);
    // This id is taken from com.tubb.smrv.R rather than com.syririx.R, but the lookup still
    // searches the same source view.
    target.mTv_upload = Utils.findRequiredViewAsType(source, com.tubb.smrv.R.id.tv_upload, "field 'mTv_upload'", TextView.class);
    // The track view is looked up once and serves both as the field value and as the click target;
    // the description string names both for the error reported when the view is missing.
    View view = Utils.findRequiredView(source, R.id.tv_track, "field 'mTv_track' and method 'onClickTrack'");
    target.mTv_track = Utils.castView(view, R.id.tv_track, "field 'mTv_track'", TextView.class);
    view2131297485 = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so onClickTrack does not
    // fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTrack(p0);
      }
    });
    target.mTv_addr_start = Utils.findRequiredViewAsType(source, R.id.tv_good_start, "field 'mTv_addr_start'", TextView.class);
    target.mTv_addr_end = Utils.findRequiredViewAsType(source, R.id.tv_good_end, "field 'mTv_addr_end'", TextView.class);
    target.mIv_bill_icon = Utils.findRequiredViewAsType(source, R.id.iv_bill_icon, "field 'mIv_bill_icon'", ImageView.class);
    target.mTv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTv_distance'", TextView.class);
    target.mBillInfoView = Utils.findRequiredViewAsType(source, R.id.itemInfo_bill_info, "field 'mBillInfoView'", ItemInfoView.class);
    target.mFreightInfoView = Utils.findRequiredViewAsType(source, R.id.itemInfo_freight, "field 'mFreightInfoView'", ItemInfoView.class);
    target.mReceiveContractView = Utils.findRequiredViewAsType(source, R.id.itemInfo_receive_contract, "field 'mReceiveContractView'", ItemInfoView.class);
    target.mSendContractView = Utils.findRequiredViewAsType(source, R.id.itemInfo_send_contract, "field 'mSendContractView'", ItemInfoView.class);
    target.mItemInfo_settle = Utils.findRequiredViewAsType(source, R.id.itemInfo_settle_info, "field 'mItemInfo_settle'", ItemInfoView.class);
    target.mItemInfo_account = Utils.findRequiredViewAsType(source, R.id.itemInfo_account, "field 'mItemInfo_account'", ItemInfoView.class);
    target.mRv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRv_images'", RecyclerView.class);
    target.mTv_images = Utils.findRequiredViewAsType(source, R.id.tv_images, "field 'mTv_images'", TextView.class);
    target.mRv_load_images = Utils.findRequiredViewAsType(source, R.id.rv_load_images, "field 'mRv_load_images'", RecyclerView.class);
    target.mTv_load_images = Utils.findRequiredViewAsType(source, R.id.tv_load_images, "field 'mTv_load_images'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mNSV = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNSV'", NestedScrollView.class);
    target.nVg_track_top = Utils.findRequiredViewAsType(source, R.id.vg_track_whole, "field 'nVg_track_top'", ViewGroup.class);
    target.mTv_excep = Utils.findRequiredViewAsType(source, R.id.tv_excep, "field 'mTv_excep'", TextView.class);
    target.mItemView_excep = Utils.findRequiredViewAsType(source, R.id.itemView_excep, "field 'mItemView_excep'", ItemInfoView.class);
    // The contract view is not stored on the activity; only its click listener is bound, so the
    // local variable is simply reused.
    view = Utils.findRequiredView(source, R.id.tv_contract, "method 'onClickContract'");
    view2131297352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContract(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransportBillDetailActivity target = this.target;
    // A binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a later unbind call fails at the check above.
    this.target = null;

    target.mVg_operators = null;
    target.mTv_apply = null;
    target.mTv_upload = null;
    target.mTv_track = null;
    target.mTv_addr_start = null;
    target.mTv_addr_end = null;
    target.mIv_bill_icon = null;
    target.mTv_distance = null;
    target.mBillInfoView = null;
    target.mFreightInfoView = null;
    target.mReceiveContractView = null;
    target.mSendContractView = null;
    target.mItemInfo_settle = null;
    target.mItemInfo_account = null;
    target.mRv_images = null;
    target.mTv_images = null;
    target.mRv_load_images = null;
    target.mTv_load_images = null;
    target.mMapView = null;
    target.mNSV = null;
    target.nVg_track_top = null;
    target.mTv_excep = null;
    target.mItemView_excep = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131297352.setOnClickListener(null);
    view2131297352 = null;

    // The base unbind runs last, which reverses the order used in the constructor.
    super.unbind();
  }
}

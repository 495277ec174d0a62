/*
 * Shows the user's registered vehicle. initView binds the views, registers for EventBus events and
 * requests the car record; a result fills the text fields and the four certificate images and
 * rebuilds the photo list, while a failure shows the fail view. Tapping a certificate image opens
 * a preview at that photo's index. Submit asks the server whether the vehicle may be changed and
 * then opens the user info screen. A car refresh event or refresh() repeats the request. Views are
 * unbound in onDestroyView, and the EventBus registration is removed in onDestroy.
 */
package com.syririx.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.syririx.R;
import com.syririx.common.ActionbarFragment;
import com.syririx.common.DataManager;
import com.syririx.entity.PrePhotoInfo;
import com.syririx.entity.ResCar;
import com.syririx.entity.ResCommon;
import com.syririx.eventbus.EventRefresh;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.GlideUtils;
import com.syririx.view.Actionbar;
import com.syririx.view.PhotoPreviewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarDetailFragment extends ActionbarFragment {

    @BindView(R.id.tv_carno)
    TextView tvCarno;
    @BindView(R.id.tv_cartype)
    TextView tvCartype;
    @BindView(R.id.et_carrule)
    TextView etCarrule;
    @BindView(R.id.et_carweight)
    TextView etCarweight;
    @BindView(R.id.iv_driver_card)
    ImageView driverCard;
    @BindView(R.id.iv_driving_card)
    ImageView driveringCard;
    @BindView(R.id.iv_transport_qa_card)
    ImageView transportCard;
    @BindView(R.id.iv_transport_permit_card)
    ImageView transportPermitCard;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.fl_content_group)
    LinearLayout flContentGroup;
    @BindView(R.id.emptymask)
    FrameLayout emptymask;
    /**
     * Created in initView and released in onDestroyView; the bound view fields are null after
     * that.
     */
    Unbinder      unbinder;
    /**
     * Subscription of the latest change-vehicle check, kept so a new tap can cancel a check still
     * in flight.
     */
    private Disposable        vehiclePos;
    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTitle("我的车辆");
    }


    @Override
    protected View contentView() {
        return flContentGroup;
    }

    /**
     * Preview list with four entries once a car has loaded: driver, transport qualification,
     * driving license and transport permit. It stays empty until the first successful load.
     */
    private ArrayList<PrePhotoInfo> photos = new ArrayList<>();

    @Override
    protected void initView() {
        // Binding comes before loadData because the success callback writes into the bound views.
        unbinder = ButterKnife.bind(this, getView());
        // EventBus throws if the same object registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadData();

    }

    private void loadData() {
        // The request is bound to DESTROY_VIEW so no result reaches changeView after the views
        // have been unbound.
        HttpMethods.getInstance()
                .mApi
                .get("v1/user/cert/car", MapUtil.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new HttpFunc<ResCar>(new TypeToken<HttpResult<ResCar>>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResCar>() {
                    @Override
                    public void accept(ResCar resCar) throws Exception {
                        // The fail view is hidden before the content is filled in, so a successful
                        // retry replaces an earlier error.
                        hideFailView();
                        changeView(resCar);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showFailView(throwable);
                    }
                });
    }

    @Override
    public void refresh() {
        loadData();
    }

    private void changeView(ResCar carInfo) {
        // A null record leaves the previous content and photo list unchanged.
        if (carInfo == null) {
            return;
        }
        tvCarno.setText(carInfo.getCarNo());
        // The car type id is looked up in the shared common data. The loop does not stop at a
        // match, so the last matching id wins, and when nothing matches or the common data is
        // null, tvCartype keeps its earlier text.
        if (DataManager.getCommon() != null) {
            for (ResCommon.ItemBean itemBean : DataManager.getCommon().getCarType()) {
                if (itemBean.getId().equals(carInfo.getCarType())) {
                    tvCartype.setText(itemBean.getName());
                }
            }
        }
        etCarrule.setText(carInfo.getCarSize());
        // Each image loads with the shared loading and failure drawables plus a drawable chosen
        // for that certificate.
        GlideUtils.loadImageViewWithAllCache(getActivity(),carInfo.getDrive(),driverCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.ic_drivers_license_new);
        GlideUtils.loadImageViewWithAllCache(getActivity(),carInfo.getDrivingLicense(),driveringCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.ic_car_info);
        GlideUtils.loadImageViewWithAllCache(getActivity(),carInfo.getTransportBusinessQualification(),transportCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.ic_transportation_business_license);
        GlideUtils.loadImageViewWithAllCache(getActivity(),carInfo.getTransportBusinessLicense(),transportPermitCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.ic_transportation_license);
        etCarweight.setText(carInfo.getCarUnit());

        // The preview entries use the same paths as the images loaded above.
        PrePhotoInfo driverPhotoInfo = new PrePhotoInfo();
        driverPhotoInfo.setPath(carInfo.getDrive());
        PrePhotoInfo driveringPhotoInfo = new PrePhotoInfo();
        driveringPhotoInfo.setPath(carInfo.getDrivingLicense());
        PrePhotoInfo transportPhotoInfo = new PrePhotoInfo();
        transportPhotoInfo.setPath(carInfo.getTransportBusinessQualification());
        PrePhotoInfo transportPermitPhotoInfo = new PrePhotoInfo();
        transportPermitPhotoInfo.setPath(carInfo.getTransportBusinessLicense());

        // The order matches the preview positions used in onClickDriving
        photos.clear();
        // For example, iv_driving_card shows the driving license at index 2, because index 1 is
        // the transport qualification.
        photos.add(driverPhotoInfo);
        photos.add(transportPhotoInfo);
        photos.add(driveringPhotoInfo);
        photos.add(transportPermitPhotoInfo);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.vg_driving_card)
    public void onClick(View v) {

    }

    @OnClick({R.id.iv_driver_card, R.id.iv_driving_card, R.id.iv_transport_qa_card, R.id.iv_transport_permit_card, R.id.tv_submit})
    public void onClickDriving(View v) {
        // Each image maps to its index in photos: driver 0, transport qualification 1, driving
        // license 2, transport permit 3.
        switch (v.getId()) {
            case R.id.iv_driver_card:
                previewImage(0,photos);
                break;
            case R.id.iv_driving_card:
                previewImage(2,photos);
                break;
            case R.id.iv_transport_qa_card:
                previewImage(1,photos);
                break;
            case R.id.iv_transport_permit_card:
                previewImage(3,photos);
                break;
            case R.id.tv_submit:
                checkVehicle();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in initView; it runs once per fragment instance
        // rather than once per view.
        EventBus.getDefault().unregister(this);

    }
    private void previewImage(int pos, List<PrePhotoInfo> infos) {
        // The list is copied into the bundle, so a later clear in changeView does not change what
        // the preview received.
        final Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("EXTR_POSITION", pos);
        bundle.putParcelableArrayList("BUNDLE_VIP_LIST", new ArrayList<PrePhotoInfo>(infos));
        bundle.putBoolean("tag", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void checkVehicle() {
        // Cancelling the previous check keeps repeated taps down to one request in flight.
        if (vehiclePos != null && !vehiclePos.isDisposed()) {
            vehiclePos.dispose();
        }
        vehiclePos = HttpMethods.getInstance()
                .mApi
                .get("v1/user/allow/changeVehicle", MapUtil.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The returned string is ignored; any successful response leads to the
                        // user info screen.
                        getCertfication();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // RxJava 2 reports a null returned from map as a NullPointerException, so
                        // a response whose mapped value is null also opens user info. Every other
                        // error is shown as a toast.
                        if (!(throwable instanceof NullPointerException)) {
                            ToastUtil.error(getContext(), throwable);
                        } else {
                            getCertfication();
                        }
                    }
                });

    }

    private void getCertfication() {
        ActivityUtil.toUserInfo(getContext(), true);

    }



    @Subscribe
    public void onEventMainThread(EventRefresh eventRefresh) {
        if (eventRefresh == null) {
            return;
        }
        // Only type TYPE_REFRESH_CAR reloads the car; all other types are ignored.
        if (eventRefresh.getType() == EventRefresh.TYPE_REFRESH_CAR) {
            refresh();
        }
    }

    @Override
    protected int emptyMask() {
        return R.id.emptymask;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cardetail;
    }
}

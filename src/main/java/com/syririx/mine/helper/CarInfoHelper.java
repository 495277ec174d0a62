/*
 * Runs the vehicle step of a certification form on a view that the host activity supplies. Scans
 * of the vehicle license front and back, a transport license and a person-with-vehicle photo are
 * each uploaded, and the license scans are also sent to text recognition to fill the form fields.
 * Wheel selectors and date pickers fill the remaining fields. Submitting posts everything to
 * "v1/user/addVehicle", then reloads certification and user-center data, posts sticky events and
 * finishes the activity. The upload keys and dictionary ids kept in fields are shared between
 * these steps and read back at submit time. The host must implement CertifyTabSelect and forward
 * its activity results to onActivityResult.
 */
package com.syririx.mine.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melredor.BaseActivity;
import com.melredor.common.wheel.DateWheelCallback;
import com.melredor.common.wheel.DateWheelHelper;
import com.melredor.common.wheel.WheelCallback;
import com.melredor.common.wheel.WheelHelper;
import com.melredor.utils.PermissionWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syririx.Application;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCertificationDetail;
import com.syririx.entity.ResCommon;
import com.syririx.entity.ResScanWord;
import com.syririx.entity.ResUserCenter;
import com.syririx.eventbus.EventChecking;
import com.syririx.eventbus.EventRefresh;
import com.syririx.mine.CarInfoFragment;
import com.syririx.mine.CertifyTabSelect;
import com.syririx.mine.RecognizeService;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.CertifyUtil;
import com.syririx.utils.FileUtil;
import com.syririx.utils.PhotoUtils;
import com.syririx.utils.TimeChangeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jsc.kit.wheel.base.IWheel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CarInfoHelper {

    /**
     * Request codes for the scan screens, matched again in onActivityResult.
     * REQUEST_CODE_TRANSPORT_LICENSE also serves as the upload tag: handleMessage passes it as the
     * string "125", and handleUploadImage uses that string to store the returned key in lienseUrl.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 123;
    private static final int REQUEST_CODE_VEHICLE_LICENSE_BACK = 124;
    private static final int REQUEST_CODE_TRANSPORT_LICENSE = 125;
    private static final int REQUEST_CODE_PERSON_CAR = 128;

    /**
     * Log lines from this helper carry CarInfoFragment's class name as their tag.
     */
    private static final String TAG = CarInfoFragment.class.getName();

    /**
     * Selector kinds passed to showTypeDialog. They decide which label shows the chosen name and
     * which id field keeps the chosen id.
     */
    private static final int CAR_TYPE = 1;
    private static final int ENERGY_TYPE = 2;
    private static final int LIENSE_TYPE = 3;

    /**
     * Shown through Html.fromHtml when an upload fails or returns nothing, so the font tag colours
     * the second half of the message.
     */
    private String uploadFail = "上传失败，请 <font color=\"#f22229\">重新上传</font>";

    /**
     * The views below are filled by ButterKnife.bind in the constructor. They are null until that
     * call, so nothing that touches them may run before it.
     */
    @BindView(R.id.car_number)
    EditText carNum;
    @BindView(R.id.car_all_person)
    EditText carPerson;
    @BindView(R.id.car_sort)
    TextView carSort;
    @BindView(R.id.car_nature)
    EditText carNature;
    @BindView(R.id.car_code)
    EditText carCode;
    @BindView(R.id.car_regist_date)
    TextView carRegistDate;
    @BindView(R.id.car_issue_date)
    TextView carIssueDate;
    @BindView(R.id.car_organ)
    EditText carOrgan;
    @BindView(R.id.car_serial_num)
    EditText carSerialNum;
    @BindView(R.id.car_size)
    EditText carSize;
    @BindView(R.id.car_quailty)
    EditText carQuailty;
    @BindView(R.id.car_approve_quailty)
    EditText carApvQuailty;
    @BindView(R.id.car_liense_sort)
    TextView carLienseSort;
    @BindView(R.id.car_liense_org_sort)
    TextView carLienseOrgSort;
    @BindView(R.id.car_band)
    EditText carBand;
    @BindView(R.id.tv_submit)
    TextView carInfoSubmit;
    @BindView(R.id.license_num)
    EditText licenseNum;
    @BindView(R.id.tv_car_info)
    TextView tvCarInfo;
    @BindView(R.id.tv_car_info_back)
    TextView tvCarBackInfo;
    @BindView(R.id.img_car_info)
    ImageView imgCarInfo;
    @BindView(R.id.img_car_info_back)
    ImageView imgCarBackInfo;
    @BindView(R.id.transport_license_layout)
    LinearLayout licenseCard;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.img_license)
    ImageView imgLicense;
    @BindView(R.id.tv_personCar)
    TextView tvPersonCar;
    @BindView(R.id.img_personCar)
    ImageView imgPersonCar;
    @BindView(R.id.car_detail_layout)
    LinearLayout carDetailLayout;

    /**
     * The same activity object is also cast to CertifyTabSelect, so it must implement that
     * interface.
     */
    private BaseActivity activity;
    private PermissionWrapper mHelper;
    private SimpleDateFormat sdfDate;
    /**
     * Values sent on submit. licenseUrl, licenseBackUrl, lienseUrl and personCarUrl hold the keys
     * returned by uploads or loaded from saved data for the four images. carTypeName,
     * vehicleEnergyTypeId and lienseTypeId hold dictionary ids, not display names. carTypeName is
     * set from bean.getId() or getIdByName.
     */
    private String carTypeName, licenseUrl,
            licenseBackUrl, vehicleEnergyTypeId, lienseUrl, lienseTypeId, personCarUrl;

    /**
     * Dictionary lists read once from DataManager. The selectors show them, and initData uses them
     * to turn saved ids back into names.
     */
    private ArrayList<ResCommon.ItemBean> carTypeList, vehicleEnergyTypeList, licensePlateTypeList;

    /**
     * Set only in init when saved certification data is loaded. It is read only by initData.
     */
    private ResCertificationDetail detailInfo;
    private CertifyTabSelect tabSelect;
    /**
     * When true, init leaves the form empty instead of loading saved data. It is also sent as
     * isChangeVehicle on submit.
     */
    private boolean changeCar;
    /**
     * Read from the cache once, at construction. The three license scans refuse to start while it
     * is empty. The person-with-vehicle photo does not check it.
     */
    private String ocrToken;

    /**
     * Storage and camera permissions, requested before every scan screen is launched.
     */
    private String[] permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Each scan screen saves its image under one of these names, and onActivityResult rebuilds the
     * same path through FileUtil.getSaveFile. The name passed to toScanGeneralCard must therefore
     * match the one read back for that request code.
     */
    private String carFrontFileName = "carfront.jpg";
    private String carBackFileName = "carback.jpg";
    private String licenseFileName = "license.jpg";
    private String personCarFileName = "person.jpg";

    /**
     * The order matters. Binding must come before initView, which sets label text. tabSelect and
     * the three dictionary lists must be ready before init, because init calls
     * tabSelect.isInitData and initData maps ids through the lists.
     */
    public CarInfoHelper(BaseActivity activity, PermissionWrapper mHelper, View view, boolean changeCar) {

        this.activity = activity;
        this.mHelper = mHelper;
        this.changeCar = changeCar;
        ButterKnife.bind(this, view);

        initView();

        sdfDate = new SimpleDateFormat("yyyy.MM.dd");
        // Throws ClassCastException if the activity does not implement CertifyTabSelect.
        tabSelect = (CertifyTabSelect) activity;

        ocrToken = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("ocr_token");

        carTypeList = DataManager.getCommon().getCarType();
        vehicleEnergyTypeList = DataManager.getCommon().getVehicleEnergyType();
        licensePlateTypeList = DataManager.getCommon().getLicensePlateType();

        // Fills the form from saved data or hides its sections, depending on what is cached and on
        // changeCar.
        init();
    }

    /**
     * Single click handler for every bound control. Each case opens a selector or date picker,
     * moves between tabs, submits, or starts or previews an image capture.
     */
    @OnClick({R.id.car_sort, R.id.tv_previous_submit, R.id.tv_submit, R.id.car_regist_date, R.id.car_issue_date, R.id.car_liense_sort,
            R.id.car_liense_org_sort, R.id.tv_car_info, R.id.tv_car_info_back, R.id.tv_license, R.id.tv_personCar, R.id.img_personCar,
            R.id.img_car_info, R.id.img_car_info_back, R.id.img_license})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_sort:
                // An empty dictionary list opens no selector, so the field cannot be chosen by
                // hand. It can still be filled by recognition.
                if (carTypeList.size() > 0) {
                    showTypeDialog(carTypeList, CAR_TYPE);
                }
                break;
            case R.id.car_liense_org_sort:
                if (vehicleEnergyTypeList.size() > 0) {
                    showTypeDialog(vehicleEnergyTypeList, ENERGY_TYPE);
                }
                break;
            case R.id.car_liense_sort:
                if (licensePlateTypeList.size() > 0) {
                    showTypeDialog(licensePlateTypeList, LIENSE_TYPE);
                }
                break;
            case R.id.car_regist_date:
                showTimeDialog(false);
                break;
            case R.id.car_issue_date:
                showTimeDialog(true);
                break;
            // Marks the data as changed for the host, then switches back to the first tab.
            case R.id.tv_previous_submit:
                tabSelect.changeData(true);
                tabSelect.selectTab(0);
                break;
            case R.id.tv_submit:
                handleSubmit();
                break;
            case R.id.tv_car_info:
                toCarFrontInfo();
                break;
            case R.id.tv_car_info_back:
                toCarBackInfo();
                break;
            case R.id.tv_license:
                toLicense();
                break;
            // Tapping an image previews it when a key is already stored. Otherwise it starts the
            // same capture as the label beside it.
            case R.id.img_car_info:
                if (!TextUtils.isEmpty(licenseUrl)) {
                    CertifyUtil.previewPhoto(activity, licenseUrl);
                } else {
                    toCarFrontInfo();
                }
                break;
            case R.id.img_car_info_back:
                if (!TextUtils.isEmpty(licenseBackUrl)) {
                    CertifyUtil.previewPhoto(activity, licenseBackUrl);
                } else {
                    toCarBackInfo();
                }
                break;
            case R.id.tv_personCar:
                showPickDialog();
                break;
            case R.id.img_license:
                if (!TextUtils.isEmpty(lienseUrl)) {
                    CertifyUtil.previewPhoto(activity, lienseUrl);
                } else {
                    toLicense();
                }
                break;
            case R.id.img_personCar:
                // Same preview-or-capture choice as the other images, with the test written the
                // other way round.
                if (TextUtils.isEmpty(personCarUrl)) {
                    showPickDialog();
                } else {
                    CertifyUtil.previewPhoto(activity, personCarUrl);
                }

                break;
        }
    }

    /**
     * Launches the general scan screen for the person-with-vehicle photo. The result comes back
     * under REQUEST_CODE_PERSON_CAR and is uploaded without text recognition.
     */
    private void showPickDialog() {
        Runnable mReadThingRunnable = new Runnable() {
            @Override
            public void run() {
                ActivityUtil.toScanGeneralCard(activity, personCarFileName, REQUEST_CODE_PERSON_CAR);
            }
        };
        // The launch is handed to the permission wrapper as a runnable instead of being started
        // directly.
        mHelper.requestPermissions(permission, mReadThingRunnable);
    }

    /**
     * 车头正面认证
     */
    private void toCarFrontInfo() {
        // Without an OCR token the scan is not started and only a toast is shown, since the
        // captured image would be sent to recognition.
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable mReadThingRunnable = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(activity, carFrontFileName, REQUEST_CODE_VEHICLE_LICENSE);
                }
            };
            mHelper.requestPermissions(permission, mReadThingRunnable);
        } else {
            Toast.makeText(activity, "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 车头反面认证
     */
    private void toCarBackInfo() {
        // Same flow as toCarFrontInfo, but it saves to carBackFileName and returns under
        // REQUEST_CODE_VEHICLE_LICENSE_BACK.
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable mReadThingRunnable = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(activity, carBackFileName, REQUEST_CODE_VEHICLE_LICENSE_BACK);
                }
            };
            mHelper.requestPermissions(permission, mReadThingRunnable);
        } else {
            Toast.makeText(activity, "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 拿取道路运输许可证
     */
    private void toLicense() {
        // Same flow for the transport license, which returns under REQUEST_CODE_TRANSPORT_LICENSE
        // and leads to handleMessage.
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable mReadThingRunnable = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(activity, licenseFileName, REQUEST_CODE_TRANSPORT_LICENSE);
                }
            };
            mHelper.requestPermissions(permission, mReadThingRunnable);
        } else {
            Toast.makeText(activity, "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saved data is shown only when CertifyUtil.hasInfo() or tabSelect.isInitData() is true and
     * changeCar is false. For example, with cached info and changeCar true, both sections stay
     * hidden and every field stays empty. Public, so the host can call it again to reload.
     */
    public void init() {
        if (CertifyUtil.hasInfo() || tabSelect.isInitData()) {
            if (changeCar) {
                initEmptyView();
            } else {
                detailInfo = DataManager.getCertInfo();
                initData();
            }
        } else {
            initEmptyView();
        }
    }

    /**
     * Hides both sections. They reappear when a capture result arrives, through
     * handleVehicleLiense or handleMessage.
     */
    private void initEmptyView() {
        carDetailLayout.setVisibility(View.GONE);
        licenseCard.setVisibility(View.GONE);
    }

    /**
     * Sets the starting label text of the two license-capture buttons. initData and uploads later
     * replace it with the reset label.
     */
    private void initView() {

        tvCarInfo.setText(activity.getString(R.string.car_front));
        tvCarBackInfo.setText(activity.getString(R.string.car_back));

    }

    /**
     * Copies saved certification data into the fields. Type fields show the name looked up from
     * the saved id, while the id itself is kept for submit. With a null detailInfo no field is
     * set, and only the visibility checks at the end run.
     */
    private void initData() {
        if (detailInfo != null) {
            carDetailLayout.setVisibility(View.VISIBLE);
            carNum.setText(detailInfo.getCarNo());
            carPerson.setText(detailInfo.getVehicleHolder());

            licenseCard.setVisibility(View.VISIBLE);
            licenseNum.setText(detailInfo.getTransportBusinessLicenseNo());

            carTypeName = detailInfo.getCarType();
            carSort.setText(CertifyUtil.getNameById(carTypeList, carTypeName));
            carNature.setText(detailInfo.getUseCharacter());
            carCode.setText(detailInfo.getVehicleIdentificationNumber());
            carRegistDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getRunningRegisterDate()));
            carIssueDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getRunningIssueDate()));
            carOrgan.setText(detailInfo.getIssuingRuningOrganizitions());
            carSerialNum.setText(detailInfo.getRunningLicenseNo());
            carSize.setText(detailInfo.getCarSize());
            carQuailty.setText(detailInfo.getOwnWeight());
            carApvQuailty.setText(detailInfo.getCarUnit());
            carLienseSort.setText(CertifyUtil.getNameById(licensePlateTypeList, detailInfo.getLicensePlateTypeCode()));
            carLienseOrgSort.setText(CertifyUtil.getNameById(vehicleEnergyTypeList, detailInfo.getVehicleEnergyType()));
            lienseTypeId = detailInfo.getLicensePlateTypeCode();
            vehicleEnergyTypeId = detailInfo.getVehicleEnergyType();
            carBand.setText(detailInfo.getBrandModel());

            // The image view loads the display URL, while the stored field gets the separate key
            // that submit and preview use. Memory and disk caching are turned off, so a replaced
            // image is fetched fresh.
            if (!TextUtils.isEmpty(detailInfo.getRunningLicense())) {
                Glide.with(activity).load(detailInfo.getRunningLicense())
                        .error(R.drawable.img_load_fail).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imgCarInfo);
                tvCarInfo.setText(activity.getString(R.string.reset_idcard));
                tvCarInfo.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                licenseUrl = detailInfo.getRunningLicenseKey();
            }

            if (!TextUtils.isEmpty(detailInfo.getRunningLicenseSubPage())) {
                Glide.with(activity).load(detailInfo.getRunningLicenseSubPage())
                        .error(R.drawable.img_load_fail).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imgCarBackInfo);
                tvCarBackInfo.setText(activity.getString(R.string.reset_idcard));
                tvCarBackInfo.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                licenseBackUrl = detailInfo.getRunningLicenseSubPageKey();
            }

            if (!TextUtils.isEmpty(detailInfo.getTransportBusinessLicense())) {
                Glide.with(activity).load(detailInfo.getTransportBusinessLicense())
                        .error(R.drawable.img_load_fail).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imgLicense);
                tvLicense.setText(activity.getString(R.string.reset_idcard));
                tvLicense.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                lienseUrl = detailInfo.getTransportBusinessLicenseKey();
            }

            if (!TextUtils.isEmpty(detailInfo.getPeopleVehiclePhotoUrl())) {
                Glide.with(activity).load(detailInfo.getPeopleVehiclePhotoUrl())
                        .error(R.drawable.img_load_fail).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imgPersonCar);
                tvPersonCar.setText(activity.getString(R.string.reset_idcard));
                tvPersonCar.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                personCarUrl = detailInfo.getPeopleVehiclePhotoKey();
            }
        }
        // The transport section stays visible only when it has a number or an image key, even
        // though it was just made visible above.
        if (TextUtils.isEmpty(licenseNum.getText()) && TextUtils.isEmpty(lienseUrl)) {
            licenseCard.setVisibility(View.GONE);
        } else {
            licenseCard.setVisibility(View.VISIBLE);
        }

        // The detail section is hidden again when isAllDateEmpty reports that nothing useful was
        // filled.
        if (isAllDateEmpty()) {
            carDetailLayout.setVisibility(View.GONE);
        } else {
            carDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when all fourteen checked text fields are empty and at least one of the front and
     * back image keys is missing. carBand and licenseNum are not checked.
     */
    private boolean isAllDateEmpty() {
        boolean allEmpty;

        int carNumlength = carNum.getText().length();
        int carPersonlength = carPerson.getText().length();
        int carSortlength = carSort.getText().length();
        int carNaturelength = carNature.getText().length();
        int carRegistlength = carRegistDate.getText().length();
        int carIssuelength = carIssueDate.getText().length();
        int carOrganlength = carOrgan.getText().length();
        int carSizelength = carSize.getText().length();
        int carQuailtylength = carQuailty.getText().length();
        int carApvQuailtylength = carApvQuailty.getText().length();
        int carLiensesortlength = carLienseSort.getText().length();
        int carLienseOrgSortlength = carLienseOrgSort.getText().length();

        allEmpty = carNumlength == 0 && carPersonlength == 0 && carSortlength == 0
                && carNaturelength == 0 && carRegistlength == 0 && carIssuelength == 0
                && carCode.length() == 0 && carSerialNum.length() == 0 && carOrganlength == 0 && carSizelength == 0
                && carQuailtylength == 0 && carApvQuailtylength == 0
                && carLiensesortlength == 0 && carLienseOrgSortlength == 0;

        // When every field is empty but both front and back keys are set, the method returns false
        // and the section stays visible. When both keys are empty, it returns true.
        if (allEmpty) {
            //部分图片未上传，说明仍然为空
            if (TextUtils.isEmpty(licenseUrl) || TextUtils.isEmpty(licenseBackUrl)) {
                allEmpty = true;
            } else {
                allEmpty = false;
            }
        }

        return allEmpty;
    }

    /**
     * The picker range runs from 1901-01-01 00:00 to the current day and time with the year set to
     * 2100. isEndDate picks the issue-date field; otherwise the register date is set. The text
     * uses yyyy.MM.dd, and handleSubmit removes the dots, so the server receives yyyyMMdd.
     */
    private void showTimeDialog(final boolean isEndDate) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, 1901);
        startDate.set(Calendar.MONTH, Calendar.JANUARY);
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        Date date1 = startDate.getTime(); //获得开始时间

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, 2100);
        Date date2 = endDate.getTime(); //获得结束时间

        DateWheelHelper helper = new DateWheelHelper.Builder()
                .setActivity(activity)
                .setStartDate(date1)
                .setEndDate(date2)
                .setShowFlag(2)
                .setCallback(new DateWheelCallback() {
                    @Override
                    public void onClickOk(Date date, Object o) {
                        if (isEndDate) {
                            carIssueDate.setText(sdfDate.format(date));
                        } else {
                            carRegistDate.setText(sdfDate.format(date));
                        }

                    }
                })
                .build();

        helper.show();
    }

    /**
     * The selector holds ResCommon.ItemBean items, so value1 is cast back to that type. Each field
     * shows the name and keeps the id that is submitted.
     */
    public void showTypeDialog(ArrayList<ResCommon.ItemBean> list, final int type) {

        WheelHelper helper = new WheelHelper.Builder()
                .setActivity(activity)
                .setList1(list)
                .setWheelCallback(new WheelCallback() {
                    @Override
                    public void onClickOk(Activity activity, @Nullable IWheel value1, @Nullable IWheel value2, @Nullable IWheel value3, @Nullable IWheel value4, @Nullable IWheel value5, Object o) {
                        // Only the first wheel is used, because setList1 is the only list given to
                        // the selector.
                        ResCommon.ItemBean bean = (ResCommon.ItemBean) value1;
                        if (type == CAR_TYPE) {
                            carSort.setText(bean.getName());
                            carTypeName = bean.getId();
                        } else if (type == ENERGY_TYPE) {
                            carLienseOrgSort.setText(bean.getName());
                            vehicleEnergyTypeId = bean.getId();
                        } else if (type == LIENSE_TYPE) {
                            carLienseSort.setText(bean.getName());
                            lienseTypeId = bean.getId();
                        }
                    }
                })
                .build();

        helper.show();
    }

    /**
     * Results other than RESULT_OK, such as a cancelled scan, are ignored. The host activity must
     * forward its results here for any capture to take effect.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_VEHICLE_LICENSE:
                    handleVehicleLiense("front");
                    break;
                case REQUEST_CODE_VEHICLE_LICENSE_BACK:
                    handleVehicleLiense("back");
                    break;
                case REQUEST_CODE_TRANSPORT_LICENSE:
                    handleMessage(REQUEST_CODE_TRANSPORT_LICENSE);
                    break;
                case REQUEST_CODE_PERSON_CAR:
                    // The person-with-vehicle photo is only uploaded; no text recognition runs on
                    // it.
                    String path = FileUtil.getSaveFile(activity.getApplicationContext(), personCarFileName).getAbsolutePath();
                    handleUploadImage(path, "person", imgPersonCar, tvPersonCar);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the upload and the accurate text recognition on the same saved file at the same time.
     * The upload stores its key in lienseUrl, and recognition only fills licenseNum, so either can
     * finish first.
     */
    private void handleMessage(int code) {
        final String path = FileUtil.getSaveFile(activity.getApplicationContext(), licenseFileName).getAbsolutePath();
        licenseCard.setVisibility(View.VISIBLE);
        handleUploadImage(path, String.valueOf(code), imgLicense, tvLicense);
        RecognizeService.recAccurateBasic(activity, path,
                new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(activity, "扫描失败,请重试", Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            String licenseNo = "";
                            JSONObject jsonObject = new JSONObject(result);
                            // getJSONArray throws when "words_result" is missing. The catch below
                            // swallows that, and the field is left as it was.
                            JSONArray info = jsonObject.getJSONArray("words_result");
                            Log.d(TAG, "onResult: " + result);
                            if (info != null) {
                                Type type = new TypeToken<List<ResScanWord>>() {
                                }.getType();
                                List<ResScanWord> words = new Gson().fromJson(info.toString(), type);
                                if (words != null) {
                                    // Each recognised word that contains a length-unit character
                                    // is skipped. The rest are reduced by
                                    // CommonUtils.getSpecialNum and skipped if not numeric. Every
                                    // word that passes overwrites licenseNo, so the last one wins:
                                    // with numeric words A and C and a unit word B, the result is
                                    // C.
                                    for (int i = 0; i < words.size(); i++) {
                                        String word = words.get(i).getWord();
                                        if (word.contains("毫米") || word.contains("米")) {
                                            continue;
                                        }
                                        String target = CommonUtils.getSpecialNum(word);
                                        //过滤非数字
                                        if (!CommonUtils.isNumeric(target)) {
                                            continue;
                                        }
                                        licenseNo = target;
                                    }
                                    // When no word qualifies, the field keeps any number typed or
                                    // loaded before.
                                    if (!TextUtils.isEmpty(licenseNo)) {
                                        licenseNum.setText(licenseNo);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * param "front" selects the front file and image views. Any other value is treated as the
     * back. The same param goes to the upload, where it picks the key field, and to recognition,
     * where it picks which keys to read.
     */
    private void handleVehicleLiense(final String param) {
        carDetailLayout.setVisibility(View.VISIBLE);
        String path = "";
        if ("front".equals(param)) {
            path = FileUtil.getSaveFile(activity.getApplicationContext(), carFrontFileName).getAbsolutePath();
            handleUploadImage(path, param, imgCarInfo, tvCarInfo);
        } else {
            path = FileUtil.getSaveFile(activity.getApplicationContext(), carBackFileName).getAbsolutePath();
            handleUploadImage(path, param, imgCarBackInfo, tvCarBackInfo);
        }
        // Each recognised key is optional: a missing key leaves its field untouched. An exception
        // partway through keeps the fields already set and skips the rest.
        RecognizeService.recVehicleLicense(activity, path, param,
                new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(activity, "扫描失败,请重试", Toast.LENGTH_LONG).show();
                            return;
                        }

                        try {

                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject info = jsonObject.getJSONObject("words_result");
                            Log.d(TAG, "onResult: ...result = "+info);
                            if (info != null) {
                                if ("front".equals(param)) {
                                    if (info.has("号牌号码")) {
                                        carNum.setText(info.getJSONObject("号牌号码").getString("words"));
                                    }
                                    if (info.has("所有人")) {
                                        carPerson.setText(info.getJSONObject("所有人").getString("words"));
                                    }
                                    if (info.has("车辆类型")) {
                                        String carType = info.getJSONObject("车辆类型").getString("words");
                                        if (!TextUtils.isEmpty(carType)) {
                                            // Shows the recognised text; submit sends the id of
                                            // the dictionary entry of that name ("" if none).
                                            carTypeName = CertifyUtil.getIdByName(carTypeList, carType);
                                            carSort.setText(carType);
                                        }
                                    }
                                    if (info.has("使用性质")) {
                                        carNature.setText(info.getJSONObject("使用性质").getString("words"));
                                    }
                                    if (info.has("车辆识别代号")) {
                                        carCode.setText(info.getJSONObject("车辆识别代号").getString("words"));
                                    }
                                    // Recognised dates are reformatted by
                                    // TimeChangeUtil.getFormateDate before display, so they match
                                    // the text submit reads.
                                    if (info.has("注册日期")) {
                                        String regitDate = info.getJSONObject("注册日期").getString("words");
                                        if (!TextUtils.isEmpty(regitDate)) {
                                            carRegistDate.setText(TimeChangeUtil.getFormateDate(regitDate));
                                        }
                                    }
                                    if (info.has("发证日期")) {
                                        String registDate = info.getJSONObject("发证日期").getString("words");
                                        if (!TextUtils.isEmpty(registDate)) {
                                            carIssueDate.setText(TimeChangeUtil.getFormateDate(registDate));
                                        }
                                    }
                                    if (info.has("品牌型号")) {
                                        String band = info.getJSONObject("品牌型号").getString("words");
                                        if (!TextUtils.isEmpty(band)) {
                                            carBand.setText(band);
                                        }
                                    }
                                } else {
                                    if (info.has("整备质量")) {
                                        String qualty = info.getJSONObject("整备质量").getString("words");
                                        // Only the exact "kg" or "KG" suffix is stripped, so
                                        // "1500kg" becomes "1500". Other casings are kept as
                                        // recognised.
                                        if (qualty.contains("kg")) {
                                            carQuailty.setText(qualty.replace("kg", ""));
                                        } else if (qualty.contains("KG")) {
                                            carQuailty.setText(qualty.replace("KG", ""));
                                        } else {
                                            carQuailty.setText(qualty);
                                        }
                                    }
                                    if (info.has("核定载质量")) {
                                        String approve = info.getJSONObject("核定载质量").getString("words");
                                        if (approve.contains("kg")) {
                                            carApvQuailty.setText(approve.replace("kg", ""));
                                        } else if (approve.contains("KG")) {
                                            carApvQuailty.setText(approve.replace("KG", ""));
                                        } else {
                                            carApvQuailty.setText(approve);
                                        }
                                    }
                                    // The back side also supplies the size and record number.
                                    // Dates and types come only from the front.
                                    if (info.has("外廓尺寸")) {
                                        carSize.setText(info.getJSONObject("外廓尺寸").getString("words"));
                                    }
                                    if (info.has("档案编号")) {
                                        carSerialNum.setText(info.getJSONObject("档案编号").getString("words"));
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * When the upload emits a non-empty key, the label switches to the reset text and theme colour
     * and the image is shown from the local file. An empty key shows the failure text instead. In
     * both cases the key is stored, so an empty result clears the earlier key. An error shows the
     * failure text and leaves the stored key unchanged.
     */
    private void handleUploadImage(final String path, final String param, final ImageView imageView, final TextView
            textView) {
        Disposable disposable = PhotoUtils.getUploadObservable(path)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.d(TAG, "accept: ....s = " + s);
                        if (!TextUtils.isEmpty(s)) {
                            textView.setText(activity.getString(R.string.reset_idcard));
                            textView.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                            Glide.with(activity)
                                    .load(new File(path))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                        } else {
                            textView.setTextColor(activity.getResources().getColor(R.color.c_333333));
                            textView.setText(Html.fromHtml(uploadFail));
                        }
                        // Routing by param: "person" goes to personCarUrl, "front" to licenseUrl,
                        // "125" to lienseUrl, and every other value, in practice "back", to
                        // licenseBackUrl.
                        if ("person".equals(param)) {
                            personCarUrl = s;
                        } else if ("front".equals(param)) {
                            licenseUrl = s;
                        } else if (param.equals(String.valueOf(REQUEST_CODE_TRANSPORT_LICENSE))) {
                            lienseUrl = s;
                        } else {
                            licenseBackUrl = s;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        textView.setTextColor(activity.getResources().getColor(R.color.c_333333));
                        textView.setText(Html.fromHtml(uploadFail));
                    }
                });
        // The subscription is registered with the activity's task component so that it can be
        // tracked beyond this call.
        activity.getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * Shows a loading indicator, builds the request from the current fields, ids and image keys,
     * and posts it as JSON. The two date fields are sent without dots.
     */
    private void handleSubmit() {
        activity.showSimpleLoading(false);
        try {
            MapUtil.CustomerHashMap params = MapUtil.get();
            params.append("runningLicense", licenseUrl)
                    .append("runningLicenseSubPage", licenseBackUrl)
                    .append("carNo", carNum.getText().toString())
                    .append("vehicleHolder", carPerson.getText().toString())
                    .append("carType", carTypeName)
                    .append("useCharacter", carNature.getText().toString())
                    .append("vehicleIdentificationNumber", carCode.getText().toString())
                    .append("runningRegisterDate", carRegistDate.getText().toString().replace(".", ""))
                    .append("runningIssueDate", carIssueDate.getText().toString().replace(".", ""))
                    .append("issuingRuningOrganizitions", carOrgan.getText().toString())
                    .append("runningLicenseNo", carSerialNum.getText().toString())
                    .append("carSize", carSize.getText().toString())
                    .append("ownWeight", carQuailty.getText().toString())
                    .append("carUnit", carApvQuailty.getText().toString())
                    .append("licensePlateTypeCode", lienseTypeId)
                    .append("vehicleEnergyType", vehicleEnergyTypeId)
                    .append("transportBusinessLicense", lienseUrl)
                    .append("transportBusinessLicenseNo", licenseNum.getText().toString())
                    .append("isChangeVehicle", changeCar)
                    .append("brandModel", carBand.getText().toString())
                    .append("peopleVehiclePhotoUrl", personCarUrl);
            // The request runs on the IO scheduler, and its response is handled on the main
            // thread, where the views and toasts are touched.
            HttpMethods.getInstance().mApi.postBody("v1/user/addVehicle", HttpMethods.mGson.toJson(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Log.d(TAG, "accept: ...." + s);
                            JSONObject object = new JSONObject(s);
                            // A response whose code is not CODE_SUCCESS hides the loading and
                            // shows the server's message. A body without "code" or "message" makes
                            // this consumer throw.
                            if (object.getInt("code") == HttpResult.CODE_SUCCESS) {
                                Toast.makeText(activity, activity.getString(R.string.car_info_toast), Toast.LENGTH_LONG)
                                        .show();
                                // The loading indicator stays up here; updateCert or
                                // updateUserCenter hides it when the chain ends.
                                updateCert();
                            } else {
                                activity.hideSimpleLoading();
                                Toast.makeText(activity, object.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            activity.hideSimpleLoading();
                            ToastUtil.error(activity, throwable);
                            throwable.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            // Covers exceptions thrown while building or subscribing, so the loading indicator is
            // not left showing.
            activity.hideSimpleLoading();
            e.printStackTrace();
        }
    }

    /**
     * Fetches the updated certification data and stores it, then continues to updateUserCenter. On
     * failure the activity finishes without refreshing the user center or posting events.
     */
    private void updateCert() {
        HttpMethods.getInstance().mApi.get("v1/user/cert/info", MapUtil.empty())
                .map(new HttpFunc<ResCertificationDetail>(new TypeToken<HttpResult<ResCertificationDetail>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResCertificationDetail>() {
                    @Override
                    public void accept(ResCertificationDetail detail) throws Exception {
                        DataManager.updateCertInfo(detail);
                        updateUserCenter();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.hideSimpleLoading();
                        activity.finish();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Last step of the submit chain. On success it stores the user-center data and posts two
     * sticky events, so subscribers that register later still receive them. Success and failure
     * both hide the loading and finish the activity.
     */
    private void updateUserCenter() {
        HttpMethods.getInstance().mApi.get("v1/user/center", MapUtil.empty())
                .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResUserCenter>() {
                    @Override
                    public void accept(ResUserCenter resUserCenter) throws Exception {
                        DataManager.updateUserCenter(resUserCenter);
                        EventBus.getDefault().postSticky(new EventChecking(1));
                        EventBus.getDefault().postSticky(new EventRefresh(EventRefresh.TYPE_REFRESH_CAR));
                        activity.hideSimpleLoading();
                        activity.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(activity, throwable);
                        activity.hideSimpleLoading();
                        activity.finish();
                    }
                });
    }

}

/*
 * Collects a vehicle's registration details for certification and sends them to the server. The
 * user scans the front and back of the vehicle licence and a transport licence. Each scan goes
 * through two parallel paths: the saved photo is uploaded to get an image key, and OCR text from
 * RecognizeService is copied into the form fields. Fields that were filled from the cached
 * certification record can also be edited by hand or picked from wheel dialogs. Submitting posts
 * everything to v1/user/addVehicle, then refreshes the cached certification and user-centre data,
 * posts sticky events and closes the host activity.
 */
package com.syririx.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.melredor.BaseFragment;
import com.melredor.common.wheel.DateWheelCallback;
import com.melredor.common.wheel.DateWheelHelper;
import com.melredor.common.wheel.WheelCallback;
import com.melredor.common.wheel.WheelHelper;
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

/**
 * Fragment for one certification step inside a host activity that must implement CertifyTabSelect.
 * The form is either prefilled from the cached record or left blank with its sections hidden,
 * depending on the "data" argument and on whether certification info exists.
 */
public class CarInfoFragment extends BaseFragment {

    @BindView(R.id.tv_car_info)
    TextView tvCarInfo;
    @BindView(R.id.tv_car_info_back)
    TextView tvCarBackInfo;
    @BindView(R.id.img_car_info)
    ImageView imgCarInfo;
    @BindView(R.id.img_car_info_back)
    ImageView imgCarBackInfo;
    @BindView(R.id.license_num)
    EditText licenseNum;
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
    //道路运输证
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.img_license)
    ImageView imgLicense;

    @BindView(R.id.tv_submit)
    TextView carInfoSubmit;

    @BindView(R.id.car_detail_layout)
    LinearLayout carDetailLayout;
    @BindView(R.id.transport_license_layout)
    LinearLayout licenseCard;

    /**
     * Log tag used for the OCR results, the upload keys and the raw submit responses written
     * below.
     */
    private static final String TAG = "com.syririx.mine.CarInfoFragment";
    /**
     * Request codes passed to the scan activity and matched again in onActivityResult. The
     * transport-licence code is also reused as the string marker "125" that tells
     * handleUploadImage which key field to fill.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 123;
    private static final int REQUEST_CODE_VEHICLE_LICENSE_BACK = 124;
    private static final int REQUEST_CODE_TRANSPORT_LICENSE = 125;
    //更换车辆时不展示已有数据
    private boolean changeCar;

    /**
     * Shown through Html.fromHtml when an upload fails, so the retry part is rendered in red.
     */
    private String uploadFail = "上传失败，请 <font color=\"#f22229\">重新上传</font>";
    /**
     * Holds the display name of the truck type, not an id. This name is what gets submitted as
     * carType, whether it came from OCR, the wheel dialog or the cached record.
     */
    private String carTypeName;
    /**
     * Ids of the selected plate type and energy type, submitted as they are; they stay null until
     * set from the cached record or chosen in the wheel dialog.
     */
    private String lienseTypeId;
    private String vehicleEnergyTypeId;

    private SimpleDateFormat sdfDate;
    /**
     * These three fields hold the server keys of the uploaded images, not displayable URLs.
     * initData fills them from the record's Key getters, and handleUploadImage overwrites them
     * with the value the upload returns. A non-empty value makes a tap on the image preview it
     * instead of starting a new scan.
     */
    private String licenseUrl;//行驶证电子照
    private String licenseBackUrl;
    private String lienseUrl;//道路运输证
    /**
     * Selectors passed to showTypeDialog so the shared wheel callback knows which field and id to
     * update.
     */
    private static final int CAR_TYPE = 1;
    private static final int ENERGY_TYPE = 2;
    private static final int LIENSE_TYPE = 3;
    /**
     * Option lists read from DataManager in onInitialize. onClick calls size() on them, so they
     * must be non-null before any type picker is tapped.
     */
    private ArrayList<ResCommon.ItemBean> carTypeList;
    private ArrayList<ResCommon.ItemBean> vehicleEnergyTypeList;
    private ArrayList<ResCommon.ItemBean> licensePlateTypeList;
    /**
     * Cached certification record used only to prefill the form in initData.
     */
    private ResCertificationDetail detailInfo;

    /**
     * File names used both when the scan activity is launched and when onActivityResult reads the
     * result back through FileUtil.getSaveFile. The names must match on both sides, and each new
     * scan of the same side reuses, and so replaces, the same file.
     */
    private String carFrontFileName = "carfront.jpg";
    private String carBackFileName = "carback.jpg";
    private String licenseFileName = "license.jpg";
    private CertifyTabSelect tabSelect;
    /**
     * OCR token read from CacheUtil under "ocr_token". Every scan entry point refuses to start
     * while it is empty.
     */
    private String ocrToken;

    /**
     * Storage and camera permissions requested through mHelper before each scan is launched.
     */
    private String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * A single click handler shared by all form buttons. The three type pickers open only when
     * their list has entries. Tapping an image previews the stored key if one exists and otherwise
     * starts a scan. Date fields open the date wheel, and tv_submit starts the submit chain.
     */
    @OnClick({R.id.tv_previous_submit, R.id.tv_submit, R.id.car_sort, R.id.tv_car_info,
            R.id.img_car_info, R.id.tv_car_info_back, R.id.img_car_info_back, R.id.car_regist_date,
            R.id.car_issue_date, R.id.car_liense_sort, R.id.car_liense_org_sort, R.id.img_license,
            R.id.tv_license})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_sort://货车类型
                if (carTypeList.size() > 0) {
                    showTypeDialog(carTypeList, CAR_TYPE);
                }
                break;
            case R.id.car_liense_org_sort://车辆能源类型
                if (vehicleEnergyTypeList.size() > 0) {
                    showTypeDialog(vehicleEnergyTypeList, ENERGY_TYPE);
                }
                break;
            case R.id.car_liense_sort://车牌类型
                if (licensePlateTypeList.size() > 0) {
                    showTypeDialog(licensePlateTypeList, LIENSE_TYPE);
                }
                break;
            // Goes back a step: changeData(true) is called on the host before the tab switch to
            // index 0.
            case R.id.tv_previous_submit://返回上一步
                tabSelect.changeData(true);
                tabSelect.selectTab(0);
                break;
            case R.id.tv_car_info://正页面
                toCarFrontInfo();
                break;
            case R.id.img_car_info:
                if (!TextUtils.isEmpty(licenseUrl)) {
                    CertifyUtil.previewPhoto(getActivity(), licenseUrl);
                } else {
                    toCarFrontInfo();
                }
                break;
            case R.id.tv_car_info_back://副页面
                toCarBackInfo();
                break;
            case R.id.img_car_info_back:
                if (!TextUtils.isEmpty(licenseBackUrl)) {
                    CertifyUtil.previewPhoto(getActivity(), licenseBackUrl);
                } else {
                    toCarBackInfo();
                }
                break;
            case R.id.car_regist_date:
                showTimeDialog(false);
                break;
            case R.id.car_issue_date:
                showTimeDialog(true);
                break;
            case R.id.img_license:
                if (!TextUtils.isEmpty(lienseUrl)) {
                    CertifyUtil.previewPhoto(getActivity(), lienseUrl);
                } else {
                    toLicense();
                }
                break;
            case R.id.tv_license:
                toLicense();
                break;
            case R.id.tv_submit:
                handleSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * The three scan launchers differ only in the file name and request code they pass. The scan
     * runs inside a Runnable handed to mHelper.requestPermissions together with the permission
     * array; with no OCR token, a toast is shown and nothing else happens.
     */
    private void toCarFrontInfo() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(), carFrontFileName,
                            REQUEST_CODE_VEHICLE_LICENSE);
                }
            };
            mHelper.requestPermissions(permission, runnable);
        } else {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    private void toCarBackInfo() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(), carBackFileName,
                            REQUEST_CODE_VEHICLE_LICENSE_BACK);
                }
            };
            mHelper.requestPermissions(permission, runnable);
        } else {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    private void toLicense() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(), licenseFileName,
                            REQUEST_CODE_TRANSPORT_LICENSE);
                }
            };
            mHelper.requestPermissions(permission, runnable);
        } else {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_user_info;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // A true "data" argument means the vehicle is being changed. In that case the cached
        // record is not shown, even when one exists. The same flag is later submitted as
        // isChangeVehicle.
        changeCar = getArguments() != null && getArguments().getBoolean("data");
        initView();
        sdfDate = new SimpleDateFormat("yyyy.MM.dd");
        // The cast fails unless the host activity implements CertifyTabSelect. onClick and the
        // branch below both rely on it.
        tabSelect = (CertifyTabSelect) getActivity();
        //获取ocrtoken
        ocrToken = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("ocr_token");
        // Option lists are loaded before initData, because initData maps the record's ids to names
        // through these lists.
        carTypeList = DataManager.getCommon().getCarType();
        vehicleEnergyTypeList = DataManager.getCommon().getVehicleEnergyType();
        licensePlateTypeList = DataManager.getCommon().getLicensePlateType();
        // The form is prefilled only when existing certification info is present (or the host asks
        // for initial data) and the vehicle is not being changed. Every other case hides both
        // sections until a scan makes them visible.
        if (CertifyUtil.hasInfo() || tabSelect.isInitData()) {
            if (!changeCar) {
                detailInfo = DataManager.getCertInfo();
                initData();
            } else {
                //不展示已有数据
                initEmptyView();
            }
        } else {
            //不展示已有数据
            initEmptyView();
        }
    }

    /**
     * Hides the vehicle detail block and the transport licence card. handleVehicleLiense and
     * handleMessage make them visible again once a scan returns.
     */
    private void initEmptyView() {
        carDetailLayout.setVisibility(View.GONE);
        licenseCard.setVisibility(View.GONE);
    }

    private void initView() {
        tvCarInfo.setText(getString(R.string.car_front));
        tvCarBackInfo.setText(getString(R.string.car_back));
    }

    /**
     * Copies the cached record into the form, turning ids into names through
     * CertifyUtil.getNameById. For each of the three photos it loads the image URL into the
     * ImageView while keeping the matching key for submission. The two visibility checks at the
     * end run even when detailInfo is null.
     */
    private void initData() {
        if (detailInfo != null) {
            carDetailLayout.setVisibility(View.VISIBLE);
            carNum.setText(detailInfo.getCarNo());
            carPerson.setText(detailInfo.getVehicleHolder());
            //经营许可证
            licenseCard.setVisibility(View.VISIBLE);
            licenseNum.setText(detailInfo.getTransportBusinessLicenseNo());

            // The truck type field shows and submits the looked-up name. The plate and energy
            // fields show names, but their ids are kept separately for submission.
            carTypeName = CertifyUtil.getNameById(carTypeList, detailInfo.getCarType());
            carSort.setText(carTypeName);

            carNature.setText(detailInfo.getUseCharacter());
            carCode.setText(detailInfo.getVehicleIdentificationNumber());

            carRegistDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getRunningRegisterDate()));
            carIssueDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getRunningIssueDate()));
            carOrgan.setText(detailInfo.getIssuingRuningOrganizitions());

            carSerialNum.setText(detailInfo.getRunningLicenseNo());
            carSize.setText(detailInfo.getCarSize());
            carQuailty.setText(detailInfo.getOwnWeight());
            carApvQuailty.setText(detailInfo.getCarUnit());
            carLienseSort.setText(CertifyUtil.getNameById(licensePlateTypeList,
                    detailInfo.getLicensePlateTypeCode()));
            carLienseOrgSort.setText(CertifyUtil.getNameById(vehicleEnergyTypeList,
                    detailInfo.getVehicleEnergyType()));
            lienseTypeId = detailInfo.getLicensePlateTypeCode();
            vehicleEnergyTypeId = detailInfo.getVehicleEnergyType();

            // Each photo block runs only when the record has an image URL. Glide skips both memory
            // and disk cache so a replaced image on the server is not served stale. The label
            // switches to the re-upload text in the theme colour.
            if (!TextUtils.isEmpty(detailInfo.getRunningLicense())) {
                Glide.with(getContext())
                        .load(detailInfo.getRunningLicense())
                        .error(R.drawable.img_load_fail)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgCarInfo);
                tvCarInfo.setText(getString(R.string.reset_idcard));
                tvCarInfo.setTextColor(getResources().getColor(R.color.colorTheme));
                licenseUrl = detailInfo.getRunningLicenseKey();
            }
            if (!TextUtils.isEmpty(detailInfo.getRunningLicenseSubPage())) {
                Glide.with(getContext())
                        .load(detailInfo.getRunningLicenseSubPage())
                        .error(R.drawable.img_load_fail)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgCarBackInfo);
                tvCarBackInfo.setText(getString(R.string.reset_idcard));
                tvCarBackInfo.setTextColor(getResources().getColor(R.color.colorTheme));
                licenseBackUrl = detailInfo.getRunningLicenseSubPageKey();
            }
            if (!TextUtils.isEmpty(detailInfo.getTransportBusinessLicense())) {
                Glide.with(getContext())
                        .load(detailInfo.getTransportBusinessLicense())
                        .error(R.drawable.img_load_fail)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgLicense);
                tvLicense.setText(getString(R.string.reset_idcard));
                tvLicense.setTextColor(getResources().getColor(R.color.colorTheme));
                lienseUrl = detailInfo.getTransportBusinessLicenseKey();
            }
        }
        //证号和照片都为空时隐藏
        if (TextUtils.isEmpty(licenseNum.getText()) && TextUtils.isEmpty(lienseUrl)) {
            // The transport licence card stays hidden only when both the licence number field and
            // the transport licence image key are empty.
            licenseCard.setVisibility(View.GONE);
        } else {
            licenseCard.setVisibility(View.VISIBLE);
        }
        // Decides whether the detail block is shown, based on isAllDateEmpty below.
        if (isAllDateEmpty()) {
            carDetailLayout.setVisibility(View.GONE);
        } else {
            carDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断车辆信息是否为空
     */
    private boolean isAllDateEmpty() {
        // Reads the text length of each detail field. A field counts as empty only when its length
        // is zero.
        int carNumNum = carNum.getText().length();
        int carPersonNum = carPerson.getText().length();
        int carSortNum = carSort.getText().length();
        int natureNum = carNature.getText().length();
        int registNum = carRegistDate.getText().length();
        int issueNum = carIssueDate.getText().length();
        int organNum = carOrgan.getText().length();
        int serialNum = carSerialNum.getText().length();
        int sizeNum = carSize.getText().length();
        int quailtyNum = carQuailty.getText().length();
        int apvNum = carApvQuailty.getText().length();
        int lisensetypeNum = carLienseSort.getText().length();
        int orgtypeNum = carLienseOrgSort.getText().length();
        // Returns true only when all thirteen listed fields are empty and at least one of the two
        // vehicle licence keys is empty. For example, with every field blank and only the front
        // key set, the result is true and the block is hidden. With every field blank and both
        // keys set, the result is false.
        return (carNumNum == 0 && carPersonNum == 0 && carSortNum == 0 &&
                natureNum == 0 && registNum == 0 && issueNum == 0 && organNum == 0 &&
                serialNum == 0 && sizeNum == 0 && quailtyNum == 0 && apvNum == 0 &&
                lisensetypeNum == 0 && orgtypeNum == 0) && (TextUtils.isEmpty(licenseUrl)
                || TextUtils.isEmpty(licenseBackUrl));
    }

    /**
     * 选择时间
     */
    private void showTimeDialog(final boolean isEndDate) {
        // The lower bound is built from the current calendar by overwriting year, month, day, hour
        // and minute. Seconds and milliseconds keep their current values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1901);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);

        Date startDate = calendar.getTime();

        // The upper bound is the current moment with only the year moved to 2100.
        Calendar todayCal = Calendar.getInstance();
        todayCal.set(Calendar.YEAR, 2100);
        Date endDate = todayCal.getTime();

        // setShowFlag(2) is passed to DateWheelHelper as is; its meaning is defined by that
        // helper.
        DateWheelHelper helper = new DateWheelHelper.Builder()
                .setActivity(getActivity())
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setShowFlag(2)
                .setCallback(new DateWheelCallback() {
                    @Override
                    public void onClickOk(Date date, Object source) {
                        // The boolean picks the target field: true writes the issue date and false
                        // writes the registration date. Both use the yyyy.MM.dd format that
                        // handleSubmit later strips of its dots.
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
     * 选择类型
     */
    public void showTypeDialog(ArrayList<ResCommon.ItemBean> accountTypes, final int type) {
        // Shows one wheel column built from the given list. Only item1 is read in the callback,
        // and it is cast back to ResCommon.ItemBean because the list passed in holds that type.
        WheelHelper helper = new WheelHelper.Builder()
                .setActivity(getActivity())
                .setList1(accountTypes)
                .setWheelCallback(new WheelCallback() {
                    @Override
                    public void onClickOk(Activity activity, @Nullable IWheel item1, @Nullable IWheel item2, @Nullable IWheel item3,
                                          @Nullable IWheel item4, @Nullable IWheel item5, Object source) {
                        // For the truck type only the name is kept. For energy and plate type the
                        // name is displayed and the id is stored for submission.
                        ResCommon.ItemBean itemBean = (ResCommon.ItemBean) item1;
                        if (type == CAR_TYPE) {
                            carSort.setText(itemBean.getName());
                            carTypeName = itemBean.getName();
                        } else if (type == ENERGY_TYPE) {
                            carLienseOrgSort.setText(itemBean.getName());
                            vehicleEnergyTypeId = itemBean.getId();
                        } else if (type == LIENSE_TYPE) {
                            carLienseSort.setText(itemBean.getName());
                            lienseTypeId = itemBean.getId();
                        }

                    }
                })
                .build();
        helper.show();

    }

    /**
     * Only RESULT_OK results are handled, so a cancelled scan leaves the form and keys unchanged.
     * The vehicle licence codes pass "front" or "back" to select the saved file and the OCR side.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ............");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_VEHICLE_LICENSE://正页面
                    handleVehicleLiense("front");
                    break;
                case REQUEST_CODE_VEHICLE_LICENSE_BACK://副页面
                    handleVehicleLiense("back");
                    break;
                case REQUEST_CODE_TRANSPORT_LICENSE://道路经营许可证
                    handleMessage(REQUEST_CODE_TRANSPORT_LICENSE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles a finished transport licence scan. The upload and the OCR request are both started
     * on the same saved file without waiting for each other. The only OCR result used is a licence
     * number, written into licenseNum when one is found.
     */
    private void handleMessage(int licenseKey) {
        // Reads the file the scan activity saved under licenseFileName. This works only because
        // toLicense passed the same name.
        File file = FileUtil.getSaveFile(getActivity().getApplicationContext(), licenseFileName);
        String filePath = file.getAbsolutePath();
        licenseCard.setVisibility(View.VISIBLE);
        // The request code is turned into the string "125" so that handleUploadImage stores the
        // returned key in lienseUrl.
        handleUploadImage(filePath, String.valueOf(licenseKey), imgLicense, tvLicense);
        // 调用通用文字识别服务
        RecognizeService.recAccurateBasic(getActivity(), filePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                // An empty OCR result only shows a toast. The field is left as it was and the
                // upload keeps going.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(getActivity(), "扫描失败,请重试", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getJSONArray throws when "words_result" is missing or not an array. The
                        // catch block below then swallows it and leaves the form unchanged.
                        JSONArray words_result = jsonObject.getJSONArray("words_result");
                        Log.d(TAG, "onResult: " + result);
                        if (words_result != null) {
                            Type type = new TypeToken<List<ResScanWord>>() {
                            }.getType();
                            List<ResScanWord> resScanWordList = new Gson().fromJson(words_result.toString(), type);
                            if (resScanWordList != null) {
                                // Scans every recognised line and keeps the last one that passes
                                // the numeric check. If two lines pass, the second one replaces
                                // the first.
                                String wordStr = "";
                                for (int i = 0; i < resScanWordList.size(); i++) {
                                    String words = resScanWordList.get(i).getWord();
                                    // Lines containing a length unit are skipped outright, so
                                    // dimension text is never taken as the licence number.
                                    if (words.contains("毫米") || words.contains("米")) {

                                    } else {
                                        //过滤
                                        words = CommonUtils.getSpecialNum(words);
                                        // Only text that CommonUtils.isNumeric accepts after
                                        // CommonUtils.getSpecialNum filtering can become the
                                        // number.
                                        if (CommonUtils.isNumeric(words)) {
                                            wordStr = words;
                                        }
                                    }
                                }
                                // The field is overwritten only when a candidate was found, so a
                                // failed match leaves any typed or prefilled number in place.
                                if (!TextUtils.isEmpty(wordStr)) {
                                    licenseNum.setText(wordStr);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 处理车辆行驶证
     *
     * @param param front 正页面  back 副页面
     */
    private void handleVehicleLiense(final String param) {
        // Makes the detail block visible before the result is known, so the fields are ready to
        // receive OCR text.
        carDetailLayout.setVisibility(View.VISIBLE);
        String filePath = null;
        // param is either "front" or anything else, which is treated as the back page. It selects
        // the saved file, the image view and label, and the key field set after upload.
        if ("front".equals(param)) {
            File file = FileUtil.getSaveFile(getActivity().getApplicationContext(), carFrontFileName);
            filePath = file.getAbsolutePath();
            handleUploadImage(filePath, param, imgCarInfo, tvCarInfo);
        } else {
            File file = FileUtil.getSaveFile(getActivity().getApplicationContext(), carBackFileName);
            filePath = file.getAbsolutePath();
            handleUploadImage(filePath, param, imgCarBackInfo, tvCarBackInfo);
        }
        // The same param is passed to the vehicle licence OCR. The result parsing below branches
        // on it the same way.
        RecognizeService.recVehicleLicense(getActivity(), filePath, param, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(getActivity(), "扫描失败,请重试", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Here words_result must be a JSON object keyed by field label, and each
                        // value holds the text under "words". A missing or differently shaped
                        // object throws and is caught below.
                        JSONObject words_result = jsonObject.getJSONObject("words_result");
                        Log.d(TAG, "onResult: ...result = " + words_result);
                        if (words_result != null) {
                            // Front-page keys fill plate number, owner, vehicle type, use,
                            // identification number and the two dates. Each key is checked with
                            // has() first, so absent fields leave the form untouched.
                            if ("front".equals(param)) {
                                //正页面数据显示
                                if (words_result.has("号牌号码")) {
                                    carNum.setText(words_result.getJSONObject("号牌号码").getString("words"));
                                }
                                if (words_result.has("所有人")) {
                                    carPerson.setText(words_result.getJSONObject("所有人").getString("words"));
                                }
                                if (words_result.has("车辆类型")) {
                                    String string = words_result.getJSONObject("车辆类型").getString("words");
                                    if (!TextUtils.isEmpty(string)) {
                                        carTypeName = string;
                                        carSort.setText(string);
                                    }
                                }
                                if (words_result.has("使用性质")) {
                                    carNature.setText(words_result.getJSONObject("使用性质").getString("words"));
                                }
                                if (words_result.has("车辆识别代号")) {
                                    carCode.setText(words_result.getJSONObject("车辆识别代号").getString("words"));
                                }
                                if (words_result.has("注册日期")) {
                                    // Dates pass through TimeChangeUtil.getFormateDate before
                                    // display, and empty strings are skipped. The displayed form
                                    // is what handleSubmit later sends with its dots removed.
                                    String string = words_result.getJSONObject("注册日期").getString("words");
                                    if (!TextUtils.isEmpty(string)) {
                                        carRegistDate.setText(TimeChangeUtil.getFormateDate(string));
                                    }
                                }
                                if (words_result.has("发证日期")) {
                                    String string = words_result.getJSONObject("发证日期").getString("words");
                                    if (!TextUtils.isEmpty(string)) {
                                        carIssueDate.setText(TimeChangeUtil.getFormateDate(string));
                                    }
                                }
                            } else {
                                // Back-page keys fill curb weight, rated load, outer size and
                                // archive number.
                                if (words_result.has("整备质量")) {
                                    String quaString = words_result.getJSONObject("整备质量").getString("words");
                                    // The unit suffix is stripped so only the number is submitted.
                                    // For example, "1500kg" becomes "1500". Lowercase is checked
                                    // before uppercase, and mixed-case text such as "1500Kg" is
                                    // kept unchanged.
                                    if (quaString.contains("kg")) {
                                        carQuailty.setText(quaString.replace("kg", ""));
                                    } else if (quaString.contains("KG")) {
                                        carQuailty.setText(quaString.replace("KG", ""));
                                    } else {
                                        carQuailty.setText(quaString);
                                    }
                                }
                                if (words_result.has("核定载质量")) {
                                    String capversString = words_result.getJSONObject("核定载质量").getString("words");
                                    if (capversString.contains("kg")) {
                                        carApvQuailty.setText(capversString.replace("kg", ""));
                                    } else if (capversString.contains("KG")) {
                                        carApvQuailty.setText(capversString.replace("KG", ""));
                                    } else {
                                        carApvQuailty.setText(capversString);
                                    }
                                }
                                if (words_result.has("外廓尺寸")) {
                                    carSize.setText(words_result.getJSONObject("外廓尺寸").getString("words"));
                                }
                                if (words_result.has("档案编号")) {
                                    carSerialNum.setText(words_result.getJSONObject("档案编号").getString("words"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 处理上传图片
     *
     * @param filePath
     * @param param
     * @param img
     * @param tv
     */
    private void handleUploadImage(final String filePath, final String param, final ImageView img, final TextView tv) {
        // Uploads the file and reports the returned key through the first consumer. An empty key
        // is treated as a failure and shows the red retry text. Otherwise the local file is shown,
        // bypassing Glide's caches so a new scan under the same file name is not displayed stale.
        Disposable disposable = PhotoUtils.getUploadObservable(filePath)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.d(TAG, "accept: ....s = " + s);
                        if (!TextUtils.isEmpty(s)) {
                            tv.setText(getString(R.string.reset_idcard));
                            tv.setTextColor(getResources().getColor(R.color.colorTheme));
                            Glide.with(getContext())
                                    .load(new File(filePath))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(img);
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.c_333333));
                            tv.setText(Html.fromHtml(uploadFail));
                        }
                        //返回key
                        if ("front".equals(param)) {
                            //正面key
                            licenseUrl = s;
                        } else if (param.equals(String.valueOf(REQUEST_CODE_TRANSPORT_LICENSE))) {
                            lienseUrl = s;
                        } else {
                            // The key is stored even when it is empty, which clears any earlier
                            // key for that side. "front" maps to licenseUrl, "125" to lienseUrl
                            // and every other value, including "back", to licenseBackUrl.
                            licenseBackUrl = s;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On an upload error only the label changes. The stored key keeps its earlier
                    // value.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tv.setTextColor(getResources().getColor(R.color.c_333333));
                        tv.setText(Html.fromHtml(uploadFail));
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * 提交
     */
    private void handleSubmit() {
        // The loading indicator shown here is hidden only on a failure path or at the end of
        // updateUserCenter. Every exit of the chain below has to call hideSimpleLoading.
        showSimpleLoading(false);
        MapUtil.CustomerHashMap parameters = null;
        try {
            // Builds the request body from the current key fields, field texts and selected ids.
            // Dates are sent with the dots removed, so yyyy.MM.dd becomes an eight-digit yyyyMMdd
            // string. Keys or ids that were never set are appended as null.
            parameters = MapUtil.get()
                    .append("runningLicense", licenseUrl)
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
                    .append("isChangeVehicle", changeCar);
            // The body is serialised with HttpMethods.mGson and posted as a raw string. The
            // response is parsed by hand, so a body without an int "code" makes the consumer
            // throw.
            Disposable disposable = HttpMethods.getInstance().mApi.postBody("v1/user/addVehicle",
                    HttpMethods.mGson.toJson(parameters))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Log.d(TAG, "accept: ...." + s);
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            // Only HttpResult.CODE_SUCCESS continues the chain. Any other code
                            // hides the loading indicator and shows the server's "message" text.
                            if (code == HttpResult.CODE_SUCCESS) {
                                Toast.makeText(getActivity(),
                                        getString(R.string.car_info_toast), Toast.LENGTH_LONG).show();
                                // The loading indicator stays on while the cached data is
                                // refreshed. updateCert and updateUserCenter end the flow and
                                // close the activity.
                                updateCert();
                            } else {
                                hideSimpleLoading();
                                String message = jsonObject.getString("message");
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideSimpleLoading();
                            ToastUtil.error(getContext(), throwable);
                            throwable.printStackTrace();
                        }
                    });
            getRetrofitRxComponent().addTask(disposable);
        } catch (Exception e) {
            hideSimpleLoading();
            e.printStackTrace();
        }
    }


    //更新认证信息
    private void updateCert() {
        // Second step after a successful submit: fetches the certification record and stores it
        // through DataManager.updateCertInfo before moving on to the user centre.
        Disposable disposable = HttpMethods.getInstance().mApi.get("v1/user/cert/info", MapUtil.empty())
                .map(new HttpFunc<ResCertificationDetail>(new TypeToken<HttpResult<ResCertificationDetail>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResCertificationDetail>() {
                    @Override
                    public void accept(ResCertificationDetail resCertificationDetail) throws Exception {
                        DataManager.updateCertInfo(resCertificationDetail);
                        updateUserCenter();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the activity is closed without a toast and the user-centre
                        // refresh is skipped. The submit itself has already succeeded at this
                        // point.
                        hideSimpleLoading();
                        getActivity().finish();
                        throwable.printStackTrace();
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * Last step of the submit chain: refreshes the cached user-centre data, notifies other screens
     * and closes the host activity.
     */
    private void updateUserCenter() {
        Disposable disposable = HttpMethods.getInstance().mApi.get("v1/user/center", MapUtil.empty())
                .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResUserCenter>() {
                    @Override
                    public void accept(ResUserCenter resUserCenter) throws Exception {
                        DataManager.updateUserCenter(resUserCenter);
                        // Both events are posted as sticky, so subscribers registered after this
                        // activity closes still receive them.
                        EventBus.getDefault().postSticky(new EventChecking(1));
                        EventBus.getDefault().postSticky(new EventRefresh(EventRefresh.TYPE_REFRESH_CAR));
                        hideSimpleLoading();
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error a toast is shown, but the activity is still closed, because the
                        // vehicle data was already accepted by the server.
                        ToastUtil.error(getContext(), throwable);
                        hideSimpleLoading();
                        getActivity().finish();
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }


}

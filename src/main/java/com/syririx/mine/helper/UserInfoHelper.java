/*
 * Drives the identity, driving-licence and transport-permit part of a certification screen that is
 * bound to a view supplied by its host activity. The constructor binds the views, reads the cached
 * OCR token and face-recognition flag, and fills the form from stored certification data when
 * there is any. Taps start scan screens through the permission wrapper. onActivityResult then
 * uploads each captured image and runs OCR on it to prefill fields, and every upload stores a key
 * in the matching *Url field. handleSubmit posts the text fields plus those keys, and on success
 * may open the face-recognition step, whose result also comes back through onActivityResult.
 */
package com.syririx.mine.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melredor.BaseActivity;
import com.melredor.business.running.dialog.FaceDialog;
import com.melredor.common.wheel.DateWheelCallback;
import com.melredor.common.wheel.DateWheelHelper;
import com.melredor.utils.PermissionWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syririx.Application;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCertificationDetail;
import com.syririx.entity.ResScanWord;
import com.syririx.mine.CertifyTabSelect;
import com.syririx.mine.RecognizeService;
import com.syririx.mine.UserInfoFragment;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基本信息填写
 */
public class UserInfoHelper {

    private static final String TAG = UserInfoFragment.class.getName();
    @BindView(R.id.img_idcard_front)
    ImageView imgIdCardFront;
    @BindView(R.id.img_idcard_back)
    ImageView imgIdCardBack;
    /**
     * Both ID-card sides share this request code, so handleIdCard tells them apart by the
     * "contentType" extra in the result Intent, not by the code.
     */
    public static final int REQUEST_CODE_CAMERA = 102;
    public static final int REQUEST_CODE_DRIVING_LICENSE_FRONT = 121;
    public static final int REQUEST_CODE_DRIVING_LICENSE_BACK = 122;
    /**
     * The host activity must forward onActivityResult here with these codes. The three licence and
     * permit codes also appear as strings ("121", "122", "126") in the type key that
     * handleUploadImage uses to pick which field gets the uploaded path.
     */
    private static final int REQUEST_CODE_TRANSPORT_CERTIFY = 126;
    public static final int REQUEST_CODE_FACE = 127;
    @BindView(R.id.license_effective_begin_date)
    TextView etLicenseBeginDate;
    @BindView(R.id.license_effective_end_date)
    TextView etLicenseEndDate;
    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;
    @BindView(R.id.license_info_layout)
    LinearLayout licenseInfoLayout;
    @BindView(R.id.transport_certificate_layout)
    LinearLayout certificateCard;
    @BindView(R.id.tv_idcard_front)
    TextView tvIdCardFront;
    @BindView(R.id.tv_idcard_back)
    TextView tvIdCardBack;
    @BindView(R.id.tv_license_front_card)
    TextView tvLicenseCard;
    @BindView(R.id.tv_license_back_card)
    TextView tvLicenseCardBack;
    @BindView(R.id.img_certificate)
    ImageView imgCertificate;
    @BindView(R.id.tv_certificate)
    TextView tvCertificate;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.user_info_name)
    EditText etName;
    @BindView(R.id.user_info_idcard)
    EditText etIdCard;
    @BindView(R.id.user_info_effective_begin_date)
    TextView etCardBeginDate;
    @BindView(R.id.user_info_effective_end_date)
    TextView etCardEndDate;
    @BindView(R.id.license_sort)
    EditText etLicenseSort;
    @BindView(R.id.license_organ)
    EditText etLicenseOrgan;
    @BindView(R.id.license_number)
    EditText etLicenseNum;
    @BindView(R.id.crtificate_num)
    EditText certificateNum;
    @BindView(R.id.img_license_front_card)
    ImageView imgLicenseCard;
    @BindView(R.id.img_license_back_card)
    ImageView imgLicenseCardBack;
    /**
     * Passed through Html.fromHtml, so the font tag colours only the trailing part of the message
     * on the upload status label.
     */
    private String uploadFail = "上传失败，请 <font color=\"#f22229\">重新上传</font>";
    /**
     * Every scan launch and the face step request this same storage and camera set before doing
     * their work.
     */
    private String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Each name is used twice: once to tell the scan screen where to save, and again in the result
     * handler to find the same file through FileUtil.getSaveFile. Both uses must stay identical.
     */
    private String frontFileName = "front.jpg";
    private String backFileName = "back.jpg";
    private String licenseFileName = "licenseFront.jpg";//驾驶证正页
    private String licenseBackFileName = "licenseBack.jpg";//驾驶证副页
    private String certificateFileName = "certificate.jpg";//道路运输经营许可证
    /**
     * These five fields hold the stored key for each image, not a display URL. They come either
     * from detailInfo's *Key getters or from an upload result. The click handler previews an image
     * when its key is non-empty, and handleSubmit sends the keys as they are.
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;
    private String lienseCardUrl;
    private String lienseCardBackUrl;
    private String certificateUrl;
    /**
     * Read only once, in the constructor. A token cached after this helper exists is not seen
     * until a new helper is created.
     */
    private String ocrToken;
    /**
     * Gates showFaceDialog. It is true only when the cached "face_success" string parses as true
     * (case-insensitive), and false when that string is missing or empty.
     */
    private boolean faceInit;
    private PermissionWrapper mHelper;
    private BaseActivity activity;
    /**
     * Produces the dotted year.month.day text that the date pickers write. handleSubmit strips the
     * dots, so a picked date goes out as eight digits.
     */
    private SimpleDateFormat sdfDate;
    /**
     * The same object as activity, cast to the tab interface. It is used to check whether data was
     * already loaded and to switch tabs after the face step.
     */
    private CertifyTabSelect tabSelect;
    /**
     * Null until init finds existing certification info.
     */
    private ResCertificationDetail detailInfo;

    public UserInfoHelper(BaseActivity activity, PermissionWrapper mHelper, View view) {
        this.activity = activity;
        this.mHelper = mHelper;
        // Binding has to come before init, because init and everything after it touch the bound
        // views.
        ButterKnife.bind(this, view);
        CacheUtil cacheUtil = CacheUtil.get(Application.getInstance().getBaseContext());
        ocrToken = cacheUtil.getAsString("ocr_token");
        String faceRec = cacheUtil.getAsString("face_success");
        // A missing cache entry yields false rather than passing null to parseBoolean.
        faceInit = TextUtils.isEmpty(faceRec) ? false : Boolean.parseBoolean(faceRec);
        sdfDate = new SimpleDateFormat("yyyy.MM.dd");
        tabSelect = (CertifyTabSelect) activity;
        // init runs last because it reads tabSelect and needs the views bound.
        init();
    }

    public void init() {
        initNoContentView();
        // 判断是否为空
        if (!CertifyUtil.hasInfo() && !tabSelect.isInitData()) {
            initEmptyView();
        } else {
            // Reached when CertifyUtil reports stored info or the tab already holds initialised
            // data. getCertInfo may still return null, and initData then only recomputes section
            // visibility from the empty fields.
            this.detailInfo = DataManager.getCertInfo();
            initData();
        }
    }

    /**
     * 初始化数据为空的布局
     */
    private void initEmptyView() {
        // The transport-permit card is left as the layout defines it here. Only initData changes
        // its visibility.
        userInfoLayout.setVisibility(View.GONE);
        licenseInfoLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化所有的数据
     */
    private void initData() {
        // For each image, the display URL goes to Glide but the matching key goes into the *Url
        // field. That keeps previews and submission working with keys while still showing the
        // picture. An image is handled only when its display URL is non-empty.
        if (detailInfo != null) {
            userInfoLayout.setVisibility(View.VISIBLE);
            licenseInfoLayout.setVisibility(View.VISIBLE);
            certificateCard.setVisibility(View.VISIBLE);
            etName.setText(detailInfo.getFullName());
            etIdCard.setText(detailInfo.getIdCardNo());
            etCardBeginDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getIdCardValidTime()));
            etCardEndDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getIdCardExpirationTime()));
            etLicenseSort.setText(detailInfo.getDrivingPermitType());
            etLicenseOrgan.setText(detailInfo.getIssuingDrivingOrganizations());
            etLicenseNum.setText(detailInfo.getDrivingLicenseNo());
            etLicenseBeginDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getDrivingLicenseValidTime()));
            etLicenseEndDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getDrivingLicenseExpirationTime()));
            certificateNum.setText(detailInfo.getTransportBusinessQualificationNo());
            if (!TextUtils.isEmpty(detailInfo.getIdCardFrontUrl())) {
                tvIdCardFront.setText(activity.getString(R.string.reset_idcard));
                tvIdCardFront.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                idCardFrontUrl = detailInfo.getIdCardFrontKey();
                // Memory and disk caching are both off, so a re-uploaded image at the same URL is
                // fetched again instead of shown stale. A failed load falls back to the
                // img_load_fail drawable.
                Glide.with(activity).load(detailInfo.getIdCardFrontUrl()).error(R.drawable.img_load_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgIdCardFront);
            }
            if (!TextUtils.isEmpty(detailInfo.getIdCardBackUrl())) {
                tvIdCardBack.setText(activity.getString(R.string.reset_idcard));
                tvIdCardBack.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                idCardBackUrl = detailInfo.getIdCardBackKey();
                Glide.with(activity).load(detailInfo.getIdCardBackUrl()).error(R.drawable.img_load_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgIdCardBack);
            }
            if (!TextUtils.isEmpty(detailInfo.getDrivingLicense())) {
                tvLicenseCard.setText(activity.getString(R.string.reset_idcard));
                tvLicenseCard.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                lienseCardUrl = detailInfo.getDrivingLicenseKey();
                Glide.with(activity).load(detailInfo.getDrivingLicense()).error(R.drawable.img_load_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgLicenseCard);
            }
            if (!TextUtils.isEmpty(detailInfo.getDrivingLicenseSubPage())) {
                tvLicenseCardBack.setText(activity.getString(R.string.reset_idcard));
                tvLicenseCardBack.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                lienseCardBackUrl = detailInfo.getDrivingLicenseSubPageKey();
                Glide.with(activity).load(detailInfo.getDrivingLicenseSubPage()).error(R.drawable.img_load_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgLicenseCardBack);
            }
            // Here the image load comes before the label change, while the other blocks set the
            // label first. The visible result is the same either way.
            if (!TextUtils.isEmpty(detailInfo.getTransportBusinessQualification())) {
                Glide.with(activity).load(detailInfo.getTransportBusinessQualification()).error(R.drawable.img_load_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgCertificate);
                tvCertificate.setText(activity.getString(R.string.reset_idcard));
                tvCertificate.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                certificateUrl = detailInfo.getTransportBusinessQualificationKey();
            }
        }

        // Visibility is computed again from what actually ended up in the fields. A section is
        // hidden whenever its content is empty, even if the earlier block made it visible.
        if (isUserInfoEmpty()) {
            userInfoLayout.setVisibility(View.GONE);
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
        }
        if (isLienseEmpty()) {
            licenseInfoLayout.setVisibility(View.GONE);
        } else {
            licenseInfoLayout.setVisibility(View.VISIBLE);
        }
        // The permit card shows if either the permit number or its image key is present. For
        // example, a stored number with no image still shows the card.
        if (TextUtils.isEmpty(certificateNum.getText()) && TextUtils.isEmpty(certificateUrl)) {
            certificateCard.setVisibility(View.GONE);
        } else {
            certificateCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化控件隐藏
     */
    private void initNoContentView() {
        // Resets both sections to hidden and puts the four upload labels back to their default
        // prompts. init calls this first, so a stale "re-upload" label does not survive when no
        // data is loaded.
        userInfoLayout.setVisibility(View.GONE);
        licenseInfoLayout.setVisibility(View.GONE);
        tvIdCardFront.setText(activity.getString(R.string.idcard_front));
        tvIdCardBack.setText(activity.getString(R.string.idcard_back));
        tvLicenseCard.setText(activity.getString(R.string.licence_front));
        tvLicenseCardBack.setText(activity.getString(R.string.licence_back));
    }

    /**
     * 判断用户基本信息是否为空
     */
    private boolean isUserInfoEmpty() {
        int nameCount = etName.getText().length();
        int idCardCount = etIdCard.getText().length();
        int beginTimeCount = etCardBeginDate.getText().length();
        int endTimeCount = etCardEndDate.getText().length();
        // Empty only when all four text fields are blank and neither ID image key is set. For
        // example, a stored front image with every text field blank counts as not empty, so the
        // section stays visible.
        if ((nameCount == 0 && idCardCount == 0 && beginTimeCount == 0 && endTimeCount == 0)
                && (TextUtils.isEmpty(idCardFrontUrl) && TextUtils.isEmpty(idCardBackUrl)))
            return true;
        return false;

    }

    /**
     * 判断驾驶信息是否为空
     */
    private boolean isLienseEmpty() {
        int licenseSortCount = etLicenseSort.getText().length();
        int licenseOrganCount = etLicenseOrgan.getText().length();
        int licenseNumCount = etLicenseNum.getText().length();
        int liceneseBeginCount = etLicenseBeginDate.getText().length();
        int liceneseEndCount = etLicenseEndDate.getText().length();
        // Empty when all five text fields are blank and at least one of the two licence image keys
        // is missing. For example, blank text with only the front image key set still returns true
        // and hides the section.
        if ((licenseSortCount == 0 && licenseOrganCount == 0 && licenseNumCount == 0 && liceneseBeginCount == 0 && liceneseEndCount == 0)
                && (TextUtils.isEmpty(lienseCardUrl) || TextUtils.isEmpty(lienseCardBackUrl)))
            return true;

        return false;
    }

    @OnClick({R.id.img_idcard_front, R.id.img_idcard_back, R.id.img_license_front_card, R.id.img_license_back_card,
            R.id.tv_idcard_front, R.id.tv_idcard_back, R.id.tv_license_front_card, R.id.tv_license_back_card, R.id.tv_submit,
            R.id.user_info_effective_begin_date, R.id.user_info_effective_end_date, R.id.license_effective_begin_date, R.id.license_effective_end_date,
            R.id.img_certificate, R.id.tv_certificate})
    public void onClick(View view) {
        // Image taps preview when a key is already stored and start a scan otherwise. The text
        // buttons next to them always start a fresh scan, so they are the way to replace an
        // existing image.
        switch (view.getId()) {
            case R.id.img_idcard_front:
                if (!TextUtils.isEmpty(idCardFrontUrl)) {
                    CertifyUtil.previewPhoto(activity, idCardFrontUrl);
                } else {
                    toIdCardFront();
                }
                break;
            case R.id.img_idcard_back:
                if (!TextUtils.isEmpty(idCardBackUrl)) {
                    CertifyUtil.previewPhoto(activity, idCardBackUrl);
                } else {
                    toIdCardBack();
                }
                break;
            case R.id.img_license_front_card:
                if (!TextUtils.isEmpty(lienseCardUrl)) {
                    CertifyUtil.previewPhoto(activity, lienseCardUrl);
                } else {
                    toLienseFront();
                }
                break;
            case R.id.img_license_back_card:
                if (!TextUtils.isEmpty(lienseCardBackUrl)) {
                    CertifyUtil.previewPhoto(activity, lienseCardBackUrl);
                } else {
                    toLienseBack();
                }
                break;
            case R.id.img_certificate:
                if (!TextUtils.isEmpty(certificateUrl)) {
                    CertifyUtil.previewPhoto(activity, certificateUrl);
                } else {
                    toCertificate();
                }
                break;
            case R.id.tv_idcard_front:
                //上传身份证正面
                toIdCardFront();
                break;
            case R.id.tv_idcard_back:
                //上传身份证副面
                toIdCardBack();
                break;
            case R.id.tv_license_front_card:
                //上传驾驶证
                toLienseFront();
                break;
            case R.id.tv_license_back_card:
                //上传驾驶证副页
                toLienseBack();
                break;
            case R.id.tv_certificate:
                //上传道路运输经营许可证
                toCertificate();
                break;
            case R.id.tv_submit:
                //提交基本信息
                handleSubmit();
                break;
            // The two flags pick the target field: the first chooses ID card or licence, the
            // second chooses end or begin date.
            case R.id.user_info_effective_begin_date:
                showTimeDialog(true, false);
                break;
            case R.id.user_info_effective_end_date:
                showTimeDialog(true, true);
                break;
            case R.id.license_effective_begin_date:
                showTimeDialog(false, false);
                break;
            case R.id.license_effective_end_date:
                showTimeDialog(false, true);
                break;
        }
    }

    /**
     * 人脸识别
     */
    private void showFaceDialog() {
        // Does nothing at all when faceInit is false, so a successful submit then leaves the user
        // on this screen with no further step.
        if (faceInit) {
            Runnable permissionAction = new Runnable() {
                @Override
                public void run() {
                    new FaceDialog() {
                        @Override
                        public void onClickOk(View view) {
                            super.onClickOk(view);
                            // The name and ID number are read from the fields when OK is pressed,
                            // not when the dialog opens. Edits made after submitting are therefore
                            // what the face step receives.
                            ActivityUtil.toFace(activity, etName.getText().toString(), etIdCard.getText().toString(), REQUEST_CODE_FACE);
                        }
                    }.show(activity);
                }
            };
            // The dialog is shown only through the Runnable handed to mHelper with the permission
            // set, never directly from this method.
            mHelper.requestPermissions(permission, permissionAction);
        }
    }

    private void toIdCardFront() {
        // Each scan launcher first needs an OCR token. Without one it only shows a toast and never
        // asks for permissions.
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable permissionAction = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanIdcarFront(activity, frontFileName, REQUEST_CODE_CAMERA);
                }
            };
            mHelper.requestPermissions(permission, permissionAction);
        } else {
            Toast.makeText(activity, "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    private void toIdCardBack() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable permissionAction = new Runnable() {
                @Override
                public void run() {
                    // The back side reuses REQUEST_CODE_CAMERA. The result is routed by the
                    // contentType extra that the scan screen returns.
                    ActivityUtil.toScanIdCardBack(activity, backFileName, REQUEST_CODE_CAMERA);
                }
            };
            mHelper.requestPermissions(permission, permissionAction);
        } else {
            Toast.makeText(activity, "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    private void toLienseFront() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable permissionAction = new Runnable() {
                @Override
                public void run() {
                    // The licence pages and the permit use the general card scanner, and each has
                    // its own request code, so the result needs no extra to identify it.
                    ActivityUtil.toScanGeneralCard(activity, licenseFileName, REQUEST_CODE_DRIVING_LICENSE_FRONT);
                }
            };
            mHelper.requestPermissions(permission, permissionAction);
        } else {
            Toast.makeText(activity, "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    private void toLienseBack() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable permissionAction = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(activity, licenseBackFileName, REQUEST_CODE_DRIVING_LICENSE_BACK);
                }
            };
            mHelper.requestPermissions(permission, permissionAction);
        } else {
            Toast.makeText(activity, "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    private void toCertificate() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable permissionAction = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(activity, certificateFileName, REQUEST_CODE_TRANSPORT_CERTIFY);
                }
            };
            mHelper.requestPermissions(permission, permissionAction);
        } else {
            Toast.makeText(activity, "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 显示日期选择器
     * isIdCard-->true 身份信息 false 驾驶证信息
     * isEndDate 结束时间 false 开始时间
     */
    private void showTimeDialog(final boolean isIdCard, boolean isEndDate) {

        // The lower bound is midnight at the start of year 1901. Seconds and milliseconds keep
        // their current values because they are not reset.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1901);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Date startDate = calendar.getTime();
        Calendar calendar1 = Calendar.getInstance();
        // Only the year is changed, so the upper bound is the current month, day and time moved to
        // year 2100.
        calendar1.set(Calendar.YEAR, 2100);
        Date endDate = calendar1.getTime();
        new DateWheelHelper.Builder()
                .setActivity(activity)
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setShowFlag(2)
                .setCallback(new DateWheelCallback() {
                    @Override
                    public void onClickOk(Date date, Object data) {
                        if (isIdCard) {
                            if (isEndDate) {
                                // The dialog writes formatted text straight into the field.
                                // handleSubmit later reads that text back and removes the dots.
                                etCardEndDate.setText(sdfDate.format(date));
                            } else {
                                etCardBeginDate.setText(sdfDate.format(date));
                            }
                        } else {
                            if (isEndDate) {
                                etLicenseEndDate.setText(sdfDate.format(date));
                            } else {
                                etLicenseBeginDate.setText(sdfDate.format(date));
                            }
                        }
                    }

                }).build().show();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean flag;
        // Cancelled or failed results are ignored, so the fields and upload state stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    handleIdCard(data);
                    break;
                case REQUEST_CODE_DRIVING_LICENSE_FRONT:
                    handleLienseCard();
                    break;
                case REQUEST_CODE_DRIVING_LICENSE_BACK:
                    handleLienseCardBack();
                    break;
                case REQUEST_CODE_TRANSPORT_CERTIFY:
                    handleMessage(REQUEST_CODE_TRANSPORT_CERTIFY);
                    break;
                case REQUEST_CODE_FACE:
                   // A null Intent or a missing "arg1" extra counts as failure, and nothing
                   // happens.
                   flag = data == null ? false : data.getBooleanExtra("arg1",false);
                    if (flag){
                        Toast.makeText(activity,activity.getString(R.string.user_info_toast),Toast.LENGTH_LONG).show();
                        // After a successful face check, the tab data is marked false and tab
                        // index 1 is selected. The order follows the calls as written.
                        tabSelect.changeData(false);
                        tabSelect.selectTab(1);
                    }
                    break;
            }
        }
    }

    /**
     * 处理识别到的身份证信息
     */
    private void handleIdCard(Intent data) {
        // The section becomes visible even when data is null or has no type, and in that case
        // nothing is uploaded.
        userInfoLayout.setVisibility(View.VISIBLE);
        if (data != null) {
            // Only the values "IDCardFront" and "IDCardBack" are handled. Any other non-empty type
            // is ignored silently.
            String type = data.getStringExtra("contentType");
            if (TextUtils.isEmpty(type)) return;
            if ("IDCardFront".equals(type)) {
                String frontPath = FileUtil.getSaveFile(activity.getApplicationContext(), frontFileName).getAbsolutePath();
                // The upload and the OCR request both start on the same file, without waiting for
                // each other. Either can finish first, and each updates different views.
                handleUploadImage(frontPath, "IDCardFront", imgIdCardFront, tvIdCardFront);
                recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, frontPath);
            } else if ("IDCardBack".equals(type)) {
                String backPath = FileUtil.getSaveFile(activity.getApplicationContext(), backFileName).getAbsolutePath();
                handleUploadImage(backPath, "IDCardBack", imgIdCardBack, tvIdCardBack);
                recIDCard(IDCardParams.ID_CARD_SIDE_BACK, backPath);
            }
        }
    }


    /**
     * 处理识别到的驾驶证正页信息
     */
    private void handleLienseCard() {
        licenseInfoLayout.setVisibility(View.VISIBLE);
        String liceneseCard = FileUtil.getSaveFile(activity.getApplicationContext(), licenseFileName).getAbsolutePath();
        // The type key is the request code as text, "121", which handleUploadImage maps to
        // lienseCardUrl.
        handleUploadImage(liceneseCard, "" + REQUEST_CODE_DRIVING_LICENSE_FRONT, imgLicenseCard, tvLicenseCard);
        // Only the licence type and validity dates are filled from this result. The number field
        // comes from the sub-page scan instead.
        RecognizeService.recDrivingLicense(activity, FileUtil.getSaveFile(Application.getInstance(), licenseFileName).getAbsolutePath(), new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(activity, "扫描失败,请重试", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject wordsResult = jsonObject.getJSONObject("words_result");
                    if (wordsResult != null) {
                        // getJSONObject throws when a key is absent. A response without this entry
                        // therefore reaches the catch block and leaves every licence field
                        // unchanged.
                        JSONObject licenseTypeJson = wordsResult.getJSONObject("准驾车型");
                        String licenseType = licenseTypeJson.getString("words");
                        Log.d(TAG, "onResult: ........workresult = " + wordsResult);
                        String beginDateStr = "";
                        String endDateStr = "";
                        // The begin date is taken from "有效期限" only when "至" is also present. For
                        // example, a response with "有效起始日期" and "至" but no "有效期限" falls to the
                        // second branch.
                        if (wordsResult.has("有效期限") && wordsResult.has("至")) {
                            JSONObject effectDate = wordsResult.getJSONObject("有效期限");
                            beginDateStr = TimeChangeUtil.getFormateDate(effectDate.getString("words"));
                        } else if (wordsResult.has("有效起始日期")) {
                            JSONObject beginJson = wordsResult.getJSONObject("有效起始日期");
                            beginDateStr = TimeChangeUtil.getFormateDate(beginJson.getString("words"));
                        }
                        // The end date is filled only from "至". Without it, the end field is set
                        // to an empty string and any earlier value is cleared.
                        if (wordsResult.has("至")) {
                            JSONObject endJson = wordsResult.getJSONObject("至");
                            endDateStr = TimeChangeUtil.getFormateDate(endJson.getString("words"));
                        }
                        etLicenseSort.setText(licenseType);
                        etLicenseBeginDate.setText(beginDateStr);
                        etLicenseEndDate.setText(endDateStr);
                    }
                } catch (Exception e) {
                    // Parse failures are only printed, and the raw result is still logged below.
                    e.printStackTrace();
                }
                Log.d(TAG, "onResult: .....result = " + result);
            }
        });
    }

    /**
     * 处理识别到的驾驶证副页信息
     */
    private void handleLienseCardBack() {
        licenseInfoLayout.setVisibility(View.VISIBLE);
        String liceneseCard = FileUtil.getSaveFile(activity.getApplicationContext(), licenseBackFileName).getAbsolutePath();
        handleUploadImage(liceneseCard, "" + REQUEST_CODE_DRIVING_LICENSE_BACK, imgLicenseCardBack, tvLicenseCardBack);
        // The sub-page is read with general text recognition, and only a licence number is taken
        // from it.
        RecognizeService.recAccurateBasic(activity, FileUtil.getSaveFile(Application.getInstance(), licenseBackFileName).getAbsolutePath(), new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(activity, "扫描失败,请重试", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray workResult = jsonObject.getJSONArray("words_result");
                    if (workResult != null) {
                        Type type = new TypeToken<List<ResScanWord>>() {
                        }.getType();
                        // Gson maps each element of words_result to a ResScanWord. The loop then
                        // uses only getWord from each one.
                        List<ResScanWord> wordsResult = new Gson().fromJson(workResult.toString(), type);
                        Log.d(TAG, "onResult: wordsResult = " + workResult);
                        if (wordsResult != null) {
                            String num = "";
                            for (int i = 0; i < wordsResult.size(); i++) {
                                String word = wordsResult.get(i).getWord();
                                if (CommonUtils.isNumeric(word) && TextUtils.isEmpty(num)) {
                                    // Takes the first word that is numeric and 10 to 14 characters
                                    // long. For example, "12345" fails the length check and leaves
                                    // num empty, so a later 12-digit word is used. Once num is
                                    // set, the empty check skips every remaining word.
                                    num = word.length() >= 10 && word.length() <= 14 ? word : "";
                                    if (!TextUtils.isEmpty(num)) {
                                        etLicenseNum.setText(num);
                                    }
                                }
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
     * 扫描身份证信息
     */
    private void recIDCard(final String idCardSide, String filePath) {
// 身份证识别
        IDCardParams param = new IDCardParams();
        // The SDK reads the saved capture directly. Direction detection is turned on and image
        // quality is set to 20 before the request is sent.
        param.setImageFile(new File(filePath));
// 设置身份证正反面
        param.setIdCardSide(idCardSide);
// 设置方向检测
        param.setDetectDirection(true);
// 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(activity).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                Log.d(TAG, "onResult: result = " + result);
                if (result != null) {
                    // The side passed in decides which fields the result fills: name and ID number
                    // for the front, issue and expiry dates for the back.
                    if (IDCardParams.ID_CARD_SIDE_FRONT.equals(idCardSide)) {
                        String name = result.getName() == null ? "" : result.getName().toString();
                        String idCard = result.getIdNumber() == null ? "" : result.getIdNumber().toString();
                        etName.setText(name);
                        etIdCard.setText(idCard);
                    } else if (IDCardParams.ID_CARD_SIDE_BACK.equals(idCardSide)) {
                        // Only the date branch is wrapped, so a formatting failure in
                        // TimeChangeUtil cannot escape the callback.
                        try {
                            String beginDate = result.getSignDate() == null ? "" : result.getSignDate().toString();
                            String endDate = result.getExpiryDate() == null ? "" : result.getExpiryDate().toString();
                            etCardBeginDate.setText(TimeChangeUtil.getFormateDate(beginDate));
                            etCardEndDate.setText(TimeChangeUtil.getFormateDate(endDate));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onError(OCRError error) {
                // Recognition errors are only printed. The user sees no message, and the upload
                // started earlier goes on independently.
                error.printStackTrace();
            }
        });

    }

    /**
     * 道路运输经营许可证
     */
    private void handleMessage(final int requestCode) {
        // The permit card is shown before uploading, so the status label is visible while the
        // upload runs.
        String certifyPath = FileUtil.getSaveFile(activity.getApplicationContext(), certificateFileName).getAbsolutePath();
        certificateCard.setVisibility(View.VISIBLE);
        handleUploadImage(certifyPath, requestCode + "", imgCertificate, tvCertificate);
        RecognizeService.recAccurateBasic(activity, certifyPath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(activity, "扫描失败,请重试", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray workResult = jsonObject.getJSONArray("words_result");
                    Log.d(TAG, "onResult: " + result);
                    if (workResult != null) {
                        Type type = new TypeToken<List<ResScanWord>>() {
                        }.getType();
                        List<ResScanWord> wordsResult = new Gson().fromJson(workResult.toString(), type);
                        if (wordsResult != null) {
                            String certify = "";
                            for (int i = 0; i < wordsResult.size(); i++) {
                                String word = wordsResult.get(i).getWord();
                                if (TextUtils.isEmpty(certify)) {
                                    // Takes the first word that passes CommonUtils.isLetterDigit
                                    // and is 15 to 30 characters long. For example, a 12-character
                                    // code is rejected and scanning moves to the next word.
                                    certify = CommonUtils.isLetterDigit(word) && word.length() >= 15 && word.length() <= 30 ? word : "";
                                    if (!TextUtils.isEmpty(certify)) {
                                        certificateNum.setText(certify);
                                        // Unlike the licence-number loop, this one stops at the
                                        // first match.
                                        break;
                                    }
                                }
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
     * 图片上传
     *
     * @param filePath
     * @param type
     * @param imageView
     * @param textView
     */
    private void handleUploadImage(final String filePath, final String type, final ImageView imageView, final TextView textView) {
        Log.d(TAG, "accept: ........." + type);
        // The label and the stored key are both updated inside the success consumer. The error
        // consumer only shows the failure text and leaves the stored key as it was.
        Disposable disposable = PhotoUtils.getUploadObservable(filePath).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                Log.d(TAG, "accept: ....type" + type);
                // An empty result path counts as a failed upload. It is still written into the
                // matching field below, which clears any key stored before.
                if (TextUtils.isEmpty(path)) {
                    textView.setTextColor(activity.getResources().getColor(R.color.c_333333));
                    textView.setText(Html.fromHtml(uploadFail));
                } else {
                    Glide.with(activity).load(new File(filePath)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                    textView.setText(activity.getString(R.string.reset_idcard));
                    textView.setTextColor(activity.getResources().getColor(R.color.colorTheme));
                }
                // Routes the returned path by type key. For example, "126" sets certificateUrl. A
                // type matching none of the branches leaves every field unchanged.
                if ("IDCardFront".equals(type)) {
                    idCardFrontUrl = path;
                } else if ("IDCardBack".equals(type)) {
                    idCardBackUrl = path;
                } else if (type.equals(REQUEST_CODE_DRIVING_LICENSE_FRONT + "")) {
                    lienseCardUrl = path;
                } else if (type.equals(REQUEST_CODE_DRIVING_LICENSE_BACK + "")) {
                    lienseCardBackUrl = path;
                } else if (type.equals(REQUEST_CODE_TRANSPORT_CERTIFY + "")) {
                    certificateUrl = path;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Uses the application's resources rather than the activity's to get the grey
                // failure colour.
                textView.setTextColor(Application.getInstance().getResources().getColor(R.color.c_333333));
                textView.setText(Html.fromHtml(uploadFail));
            }
        });
        // The subscription is handed to the activity's Retrofit/Rx component, which holds it from
        // then on.
        activity.getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * 提交上传的基本信息
     */
    private void handleSubmit() {
        // The loading indicator has to be hidden in both consumers below, or it stays on screen.
        activity.showSimpleLoading(false);
        try {
            // The date fields are sent without their dots, so a value in year.month.day form
            // becomes eight digits. Fields left blank go out as empty strings. Image keys that
            // were never set are passed as null.
            MapUtil.CustomerHashMap customerHashMap = MapUtil.get()
                    .append("fullName", etName.getText().toString())
                    .append("idCardNo", etIdCard.getText().toString())
                    .append("idCardValidTime", etCardBeginDate.getText().toString().replace(".", ""))
                    .append("idCardExpirationTime", etCardEndDate.getText().toString().replace(".", ""))
                    .append("idCardFrontUrl", idCardFrontUrl)
                    .append("idCardBackUrl", idCardBackUrl)
                    .append("drivingLicense", lienseCardUrl)
                    .append("transportBusinessQualificationNo", certificateNum.getText().toString())
                    .append("transportBusinessQualification", certificateUrl)
                    .append("drivingLicenseSubPage", lienseCardBackUrl)
                    .append("drivingPermitType", etLicenseSort.getText().toString())
                    .append("issuingDrivingOrganizations", etLicenseOrgan.getText().toString())
                    .append("drivingLicenseNo", etLicenseNum.getText().toString())
                    .append("drivingLicenseValidTime", etLicenseBeginDate.getText().toString().replace(".", ""))
                    .append("drivingLicenseExpirationTime", etLicenseEndDate.getText().toString().replace(".", ""));
            // The request body is the map serialised by HttpMethods' Gson. The call runs on the io
            // scheduler and is observed on the main thread, so the consumers may touch views.
            Disposable disposable = HttpMethods.getInstance().mApi.postBody("v1/user/addBaseInfo", HttpMethods.mGson.toJson(customerHashMap))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Log.d(TAG, "accept: ...." + s);
                            // If this parse or a getInt/getString call throws, RxJava routes the
                            // exception to the error consumer below, which still hides the loading
                            // indicator.
                            JSONObject jsonObject = new JSONObject(s);
                            activity.hideSimpleLoading();
                            if (jsonObject.getInt("code") == HttpResult.CODE_SUCCESS) {
                                // A success code leads only to the face step. Whether that step
                                // appears depends on faceInit.
                                showFaceDialog();
                            } else {
                                Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network and server errors, and exceptions thrown by the success
                            // consumer, all end here and are shown through ToastUtil.
                            activity.hideSimpleLoading();
                            ToastUtil.error(activity, throwable);
                            throwable.printStackTrace();
                        }
                    });
            activity.getRetrofitRxComponent().addTask(disposable);
        } catch (Exception e) {
            // Catches only failures that happen while the request is being built and subscribed.
            // Asynchronous errors go to the error consumer instead.
            e.printStackTrace();
        }

    }
}

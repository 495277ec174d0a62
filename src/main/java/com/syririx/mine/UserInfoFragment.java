/*
 * Runs a certification form for an identity card, a driving license (front and sub page) and a
 * transport qualification certificate. The form is filled from cached certification data or by
 * scanning. Each picture follows the same path: a to* method checks the OCR token and permissions,
 * then launches a scan activity with a file name and a request code. onActivityResult sends the
 * result to a handler, which uploads the saved file through handleUploadImage and at the same time
 * runs OCR to fill text fields. The upload results, kept in the *Url fields, drive previews,
 * section visibility and the body posted by handleSubmit. After a successful submit a face check
 * may follow, and its result switches the host activity's tab.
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
import com.melredor.BaseFragment;
import com.melredor.business.running.dialog.FaceDialog;
import com.melredor.common.wheel.DateWheelCallback;
import com.melredor.common.wheel.DateWheelHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syririx.Application;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCertificationDetail;
import com.syririx.entity.ResScanWord;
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

public class UserInfoFragment extends BaseFragment {
    /**
     * Built in onInitialize with the pattern yyyy.MM.dd. The date picker writes this format, and
     * handleSubmit strips the dots again.
     */
    private SimpleDateFormat sdfDate;
    /**
     * These five fields hold the *Key values from detailInfo or the paths returned by an upload,
     * not the display URLs. Empty means no picture yet, so tapping the image starts a scan instead
     * of a preview, and the section visibility checks count that picture as missing.
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;
    private String lienseCardUrl;
    private String certificateUrl;
    private String lienseCardBackUrl;
    private ResCertificationDetail detailInfo;
    /**
     * Rendered through Html.fromHtml when an upload fails or returns an empty path. The font tag
     * colours only the trailing part of the text.
     */
    private String uploadFail = "上传失败，请 <font color=\"#f22229\">重新上传</font>";
    /**
     * The host activity cast in onInitialize. The host must implement CertifyTabSelect, or the
     * cast throws ClassCastException.
     */
    private CertifyTabSelect tabSelect;
    /**
     * Every REQUEST_CODE_* value is used twice: as an activity request code, and, turned into a
     * string such as "126", as the type tag that handleUploadImage uses to pick which *Url field
     * receives the upload path.
     */
    private static final int REQUEST_CODE_TRANSPORT_CERTIFY = 126;
    /**
     * Read once from CacheUtil in onInitialize. While it is empty, every to* method shows a toast
     * instead of scanning.
     */
    private String ocrToken;
    public static final int REQUEST_CODE_FACE = 127;
    /**
     * True only when the cached "face_success" entry parses as true. A missing entry gives false,
     * and showFaceDialog then does nothing.
     */
    private boolean faceInit;
    /**
     * Requested through mHelper before any scan activity or the face dialog is started. The scan
     * itself runs inside the granted callback.
     */
    private String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
          Manifest.permission.READ_EXTERNAL_STORAGE};
    public final static int REQUEST_CODE_CAMERA = 102;

    /**
     * Each scan saves its picture under one of these names through FileUtil.getSaveFile, and the
     * matching handle* method reads the same name back. A to* method and its handler must
     * therefore use the same field.
     */
    private String frontFileName = "front.jpg";

    private String backFileName = "back.jpg";

    private String licenseFileName = "licenseFront.jpg";

    private String licenseBackFileName = "licenseBack.jpg";

    /**
     * Driving license front and back use separate request codes. The identity card's two sides
     * share REQUEST_CODE_CAMERA and are told apart by an intent extra instead.
     */
    public final static int REQUEST_CODE_DRIVING_LICENSE_FRONT = 121;
    public final static int REQUEST_CODE_DRIVING_LICENSE_BACK = 122;

    private String certificateFileName = "certificate.jpg";

    private static final String TAG = UserInfoFragment.class.getName();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    /**
     * Reads the OCR token and face flag from the cache, resets the views, then either leaves the
     * form empty or fills it from DataManager's cached certification detail. The bound views must
     * already be injected here, because initNoContentView and initData touch them directly.
     */
    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        CacheUtil cacheUtil = CacheUtil.get(Application.getInstance().getBaseContext());
        ocrToken = cacheUtil.getAsString("ocr_token");
        // A missing entry yields false without parsing. Boolean.parseBoolean also gives false for
        // any text other than "true", ignoring case.
        faceInit = TextUtils.isEmpty(cacheUtil.getAsString("face_success")) ? false :
              Boolean.parseBoolean(cacheUtil.getAsString("face_success"));
        sdfDate = new SimpleDateFormat("yyyy.MM.dd");
        tabSelect = (CertifyTabSelect) getActivity();
        // Runs before the branch below, so the four picture labels always start at their default
        // prompts. initData later replaces a label only when its picture exists.
        initNoContentView();
        // The form stays empty only when CertifyUtil reports no stored info and the host also
        // reports no data initialized. Either one being true loads the cached detail.
        if (!CertifyUtil.hasInfo() && !tabSelect.isInitData()) {
            initEmptyView();
        } else {
            detailInfo = DataManager.getCertInfo();
            initData();
        }
    }

    /**
     * Hides only the identity and license sections. The certificate card keeps whatever visibility
     * the layout gives it.
     */
    private void initEmptyView() {
        userInfoLayout.setVisibility(View.GONE);
        licenseInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Copies every text field from detailInfo. Then, for each picture whose display URL is
     * non-empty, it loads the image, relabels the prompt with the reset text in the theme colour
     * and stores the matching key. The three sections' visibility is then recomputed from what
     * actually got filled.
     */
    private void initData() {
        // When detailInfo is null, nothing is filled and only the visibility checks below run,
        // against whatever the fields already hold.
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
                tvIdCardFront.setText(getString(R.string.reset_idcard));
                tvIdCardFront.setTextColor(getResources().getColor(R.color.colorTheme));
                // The key is stored, not the URL. handleSubmit posts this key back unchanged if
                // the picture is not replaced, and the image tap previews by this key.
                idCardFrontUrl=detailInfo.getIdCardFrontKey();
                // Memory and disk caching are both off, so each load fetches the image anew. A
                // failed load shows img_load_fail.
                Glide.with(getContext()).load(detailInfo.getIdCardFrontUrl()).error(R.drawable.img_load_fail)
                      .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgIdCardFront);
            }

            if (!TextUtils.isEmpty(detailInfo.getIdCardBackUrl())) {
                tvIdCardBack.setText(getString(R.string.reset_idcard));
                tvIdCardBack.setTextColor(getResources().getColor(R.color.colorTheme));
                idCardBackUrl=detailInfo.getIdCardBackKey();
                Glide.with(getContext()).load(detailInfo.getIdCardBackUrl()).error(R.drawable.img_load_fail)
                      .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgIdCardBack);
            }

            if (!TextUtils.isEmpty(detailInfo.getDrivingLicense())) {
                tvLicenseCard.setText(getString(R.string.reset_idcard));
                tvLicenseCard.setTextColor(getResources().getColor(R.color.colorTheme));
                lienseCardUrl=detailInfo.getDrivingLicenseKey();
                Glide.with(getContext()).load(detailInfo.getDrivingLicense()).error(R.drawable.img_load_fail)
                      .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgLicenseCard);
            }

            if (!TextUtils.isEmpty(detailInfo.getDrivingLicenseSubPage())) {
                tvLicenseCardBack.setText(getString(R.string.reset_idcard));
                tvLicenseCardBack.setTextColor(getResources().getColor(R.color.colorTheme));
                lienseCardBackUrl=detailInfo.getDrivingLicenseSubPageKey();
                Glide.with(getContext()).load(detailInfo.getDrivingLicenseSubPage()).error(
                      R.drawable.img_load_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(
                      imgLicenseCardBack);
            }
            if (!TextUtils.isEmpty(detailInfo.getTransportBusinessQualification())) {
                Glide.with(getContext()).load(detailInfo.getTransportBusinessQualification()).error(
                      R.drawable.img_load_fail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(
                      imgCertificate);
                tvCertificate.setText(getString(R.string.reset_idcard));
                tvCertificate.setTextColor(getResources().getColor(R.color.colorTheme));
                certificateUrl=detailInfo.getTransportBusinessQualificationKey();
            }
        }



        // Overrides the VISIBLE set above. A section fetched with all-empty values still ends up
        // hidden.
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

        // The certificate card stays visible if either the qualification number or the certificate
        // key is present.
        if (TextUtils.isEmpty(certificateNum.getText()) && TextUtils.isEmpty(certificateUrl)) {
            certificateCard.setVisibility(View.GONE);
        } else {
            certificateCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the form in its blank state: both sections hidden and the four card prompts set to
     * their capture texts. The certificate prompt is left as it is.
     */
    private void initNoContentView() {
        userInfoLayout.setVisibility(View.GONE);
        licenseInfoLayout.setVisibility(View.GONE);
        tvIdCardFront.setText(getString(R.string.idcard_front));
        tvIdCardBack.setText(getString(R.string.idcard_back));
        tvLicenseCard.setText(getString(R.string.licence_front));
        tvLicenseCardBack.setText(getString(R.string.licence_back));
    }

    /**
     * Views below are injected by ButterKnife from fragment_user_info. The *Date views are
     * TextViews filled by the date picker or OCR, not by typing.
     */
    @BindView(R.id.user_info_idcard)
    EditText etIdCard;
    @BindView(R.id.user_info_name)
    EditText etName;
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
    @BindView(R.id.license_effective_begin_date)
    TextView etLicenseBeginDate;
    @BindView(R.id.license_effective_end_date)
    TextView etLicenseEndDate;
    @BindView(R.id.crtificate_num)
    EditText certificateNum;

    @BindView(R.id.img_license_front_card)
    ImageView imgLicenseCard;
    @BindView(R.id.img_license_back_card)
    ImageView imgLicenseCardBack;
    @BindView(R.id.img_certificate)
    ImageView imgCertificate;
    @BindView(R.id.img_idcard_front)
    ImageView imgIdCardFront;
    @BindView(R.id.img_idcard_back)
    ImageView imgIdCardBack;
    @BindView(R.id.tv_license_front_card)
    TextView tvLicenseCard;
    @BindView(R.id.tv_license_back_card)
    TextView tvLicenseCardBack;
    @BindView(R.id.tv_idcard_front)
    TextView tvIdCardFront;
    @BindView(R.id.tv_idcard_back)
    TextView tvIdCardBack;
    @BindView(R.id.tv_certificate)
    TextView tvCertificate;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;
    @BindView(R.id.license_info_layout)
    LinearLayout licenseInfoLayout;
    @BindView(R.id.transport_certificate_layout)
    LinearLayout certificateCard;

    /**
     * True only when all four text fields are empty and neither identity card side has a key. Any
     * one filled value makes the section count as present.
     */
    private boolean isUserInfoEmpty() {
        int nameLength = etName.getText().length(), idNumLength = etIdCard.getText().length(),
              cardBeginLength = etCardBeginDate.getText().length(), cardEndLength = etCardEndDate.getText().length();
        return nameLength == 0 && idNumLength == 0 && cardBeginLength == 0 && cardEndLength == 0 &&
              TextUtils.isEmpty(idCardFrontUrl) &&
              TextUtils.isEmpty(idCardBackUrl);
    }

    /**
     * True only when all five license text fields are empty and at least one of the two license
     * picture keys is empty. With both keys set, the section counts as present even with blank
     * text.
     */
    private boolean isLienseEmpty() {
        int serialNumLength = etLicenseSort.getText().length(), orgLength = etLicenseOrgan.getText().length(),
              driverLength = etLicenseNum.getText().length(), effectBeginLength = etLicenseBeginDate.getText()
              .length(), effectEndLength = etLicenseEndDate.getText().length();
        return
              serialNumLength == 0 && orgLength == 0 && driverLength == 0 && effectBeginLength == 0 && effectEndLength ==
                    0 && (
                    TextUtils.isEmpty(lienseCardUrl) ||
                          TextUtils.isEmpty(lienseCardBackUrl));
    }

    /**
     * A single handler for all bound clicks. Image taps preview an existing picture or start a
     * scan, label taps always rescan, date fields open the picker, and submit posts the form.
     */
    @OnClick({
          R.id.img_idcard_front, R.id.img_idcard_back,
          R.id.img_certificate, R.id.img_license_back_card, R.id.img_license_front_card,
          R.id.tv_idcard_front, R.id.tv_idcard_back, R.id.tv_certificate,
          R.id.tv_license_front_card, R.id.tv_license_back_card,
          R.id.user_info_effective_begin_date, R.id.user_info_effective_end_date,
          R.id.license_effective_begin_date,
          R.id.license_effective_end_date, R.id.tv_submit
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_idcard_front:
                // Previewing is done by key through CertifyUtil. A failed upload stores an empty
                // path, so tapping the image then starts a new scan.
                if (!TextUtils.isEmpty(idCardFrontUrl))
                    CertifyUtil.previewPhoto(getActivity(), idCardFrontUrl);
                else
                    toIdCardFront();
                break;
            case R.id.img_idcard_back:
                if (!TextUtils.isEmpty(idCardBackUrl))
                    CertifyUtil.previewPhoto(getActivity(), idCardBackUrl);
                else
                    toIdCardBack();
                break;
            case R.id.img_certificate:
                if (!TextUtils.isEmpty(certificateUrl))
                    CertifyUtil.previewPhoto(getActivity(), certificateUrl);
                else
                    toCertificate();
                break;
            case R.id.img_license_back_card:
                if (!TextUtils.isEmpty(lienseCardBackUrl))
                    CertifyUtil.previewPhoto(getActivity(), lienseCardBackUrl);
                else
                    toLienseBack();
                break;
            case R.id.img_license_front_card:
                if (!TextUtils.isEmpty(lienseCardUrl))
                    CertifyUtil.previewPhoto(getActivity(), lienseCardUrl);
                else
                    toLienseFront();
                break;
            // Label taps skip the preview check and always start a new scan, which replaces the
            // stored key once the upload succeeds.
            case R.id.tv_idcard_front:
                toIdCardFront();
                break;
            case R.id.tv_idcard_back:
                toIdCardBack();
                break;
            case R.id.tv_certificate:
                toCertificate();
                break;
            case R.id.tv_license_front_card:
                toLienseFront();
                break;
            case R.id.tv_license_back_card:
                toLienseBack();
                break;
            // The first flag picks the identity card (true) or the license (false) date pair. The
            // second flag picks the end date (true) or the begin date.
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
            case R.id.tv_submit:
                handleSubmit();
                break;
        }
    }

    /**
     * Runs only after a successful submit, and only when faceInit is true. It requests the
     * permissions, then shows FaceDialog. Pressing OK launches the face activity with the current
     * name and ID number, and its result comes back to onActivityResult under REQUEST_CODE_FACE.
     */
    private void showFaceDialog() {
        if (faceInit) {
            mHelper.requestPermissions(permission, new Runnable() {
                @Override
                public void run() {
                    new FaceDialog() {
                        @Override
                        public void onClickOk(View v) {
                            super.onClickOk(v);
                            ActivityUtil.toFace(UserInfoFragment.this.getContext(), etName.getText().toString(),
                                  etIdCard.getText().toString(), REQUEST_CODE_FACE);
                        }
                    }.show(getActivity());
                }
            });

        }
    }

    /**
     * This and the four to* methods below share one pattern. Without an OCR token they show a
     * toast. Otherwise they request permissions and, once granted, launch a scan that saves under
     * the given file name and reports back with the given request code.
     */
    private void toIdCardFront() {
        if (!TextUtils.isEmpty(ocrToken)) {
            mHelper.requestPermissions(permission, new Runnable() {
                @Override
                public void run() {
                    // Front and back both report under REQUEST_CODE_CAMERA. handleIdCard tells
                    // them apart by the "contentType" extra, not the request code.
                    ActivityUtil.toScanIdcarFront(getActivity(), frontFileName, REQUEST_CODE_CAMERA);
                }
            });
        } else {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    private void toIdCardBack() {
        if (!TextUtils.isEmpty(ocrToken)) {
            mHelper.requestPermissions(permission, new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanIdCardBack(getActivity(), backFileName, REQUEST_CODE_CAMERA);
                }
            });
        } else {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * The license front, license back and certificate all use the general card scanner. Their
     * request codes alone pick the handler in onActivityResult.
     */
    private void toLienseFront() {
        if (!TextUtils.isEmpty(ocrToken)) {
            mHelper.requestPermissions(permission, new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(), licenseFileName, REQUEST_CODE_DRIVING_LICENSE_FRONT);
                }
            });
        } else {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }

    }

    private void toLienseBack() {

        if (!TextUtils.isEmpty(ocrToken)) {
            mHelper.requestPermissions(permission, new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(), licenseBackFileName, REQUEST_CODE_DRIVING_LICENSE_BACK);
                }
            });
        } else {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
    }

    private void toCertificate() {

        if (!TextUtils.isEmpty(ocrToken)) {
            mHelper.requestPermissions(permission, new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(), certificateFileName, REQUEST_CODE_TRANSPORT_CERTIFY);
                }
            });
        } else {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shows a date wheel and writes the picked date, formatted by sdfDate, into one of four fields
     * chosen by the two flags. Example: (false, true) writes the license end date.
     */
    private void showTimeDialog(final boolean isIdCard, final boolean isEndDate) {
        Calendar startCalendar = Calendar.getInstance();
        // The lower bound is 1901-01-01 00:00. Seconds and milliseconds keep the current time's
        // values.
        startCalendar.set(Calendar.YEAR, 1901);
        startCalendar.set(Calendar.MONTH, 0);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        Date startDate = startCalendar.getTime();
        Calendar endCalendar = Calendar.getInstance();
        // Only the year is changed, so the upper bound is the current month, day and time in the
        // year 2100.
        endCalendar.set(Calendar.YEAR, 2100);
        Date endDate = endCalendar.getTime();
        new DateWheelHelper.Builder().setActivity(getActivity()).setStartDate(startDate).setEndDate(endDate).setShowFlag(
              2).setCallback(
              new DateWheelCallback() {
                  @Override
                  public void onClickOk(Date date, Object param) {
                      if (isIdCard) {
                          if (isEndDate)
                              etCardEndDate.setText(sdfDate.format(date));
                          else
                              etCardBeginDate.setText(sdfDate.format(date));
                      } else {
                          if (isEndDate)
                              etLicenseEndDate.setText(sdfDate.format(date));
                          else
                              etLicenseBeginDate.setText(sdfDate.format(date));
                      }
                  }
              }).build().show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any canceled or failed activity result is ignored for every request code, so a cancelled
        // scan keeps the previous picture and key.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_FACE:
                // Face success arrives as the boolean extra "arg1". A null intent or a missing
                // extra counts as failure, and the form then stays as it is.
                boolean f = (data == null) ? false : data.getBooleanExtra("arg1", false);
                if (f) {
                    Toast.makeText(getActivity(), getString(R.string.user_info_toast), Toast.LENGTH_LONG).show();
                    // Tells the host to mark the data (passing false) and move to tab 1. The exact
                    // effect lives in the host activity.
                    tabSelect.changeData(false);
                    tabSelect.selectTab(1);
                }
                break;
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

        }
    }

    /**
     * Shows the identity section even when the intent is null. A recognised side starts an upload
     * and an OCR call at the same time. Each call updates different views when it finishes, so
     * they may complete in either order.
     */
    private void handleIdCard(Intent intent) {
        userInfoLayout.setVisibility(View.VISIBLE);
        if (intent != null) {
            String contentType = intent.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType)) {

                // The "contentType" value doubles as the upload type tag, which is how
                // handleUploadImage stores into idCardFrontUrl or idCardBackUrl.
                if ("IDCardFront".equals(contentType)) {
                    String filePath = FileUtil.getSaveFile(getActivity().getApplicationContext(),
                          frontFileName).getAbsolutePath();
                    handleUploadImage(filePath, "IDCardFront", imgIdCardFront, tvIdCardFront);
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    String filePath = FileUtil.getSaveFile(getActivity().getApplicationContext(),
                          backFileName).getAbsolutePath();
                    handleUploadImage(filePath, "IDCardBack", imgIdCardBack, tvIdCardBack);
                    recIDCard("back", filePath);
                }
            }
        }

    }

    /**
     * Uploads the license front, then runs license OCR on the same saved file. It fills the
     * vehicle class and the validity dates. The license number, organ and qualification fields are
     * not touched here.
     */
    private void handleLienseCard() {
        licenseInfoLayout.setVisibility(View.VISIBLE);
        String filePath = FileUtil.getSaveFile(getActivity().getApplicationContext(),
              licenseFileName).getAbsolutePath();
        handleUploadImage(filePath, String.valueOf(REQUEST_CODE_DRIVING_LICENSE_FRONT), imgLicenseCard,
              tvLicenseCard);

        RecognizeService.recDrivingLicense(getActivity(), FileUtil.getSaveFile(Application.getInstance(),
              licenseFileName).getAbsolutePath(), new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    // An empty result means recognition failed. A toast asks for a retry and the
                    // fields are left unchanged.
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(getActivity(), "扫描失败,请重试", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject obj = new JSONObject(result);
                    // getJSONObject throws when a key is missing, and the catch below swallows it.
                    // If the vehicle-class key is absent, none of the three fields are filled.
                    JSONObject wordsResult = obj.getJSONObject("words_result");
                    if (wordsResult != null) {
                        JSONObject strType = wordsResult.getJSONObject("准驾车型");
                        String licenseType = strType.getString("words");
                        Log.d(TAG, "onResult: ........workresult = " + wordsResult);

                        String startDate = "", endDate = "";
                        // The start date comes from the first date key only when the end-date key
                        // "至" is also present. Otherwise it falls back to the start-date key. If
                        // neither is present, the start stays empty.
                        if (wordsResult.has("有效期限") && wordsResult.has("至")) {
                            JSONObject validDate = wordsResult.getJSONObject("有效期限");
                            startDate = TimeChangeUtil.getFormateDate(validDate.getString("words"));
                        } else if (wordsResult.has("有效起始日期")) {
                            JSONObject validDate = wordsResult.getJSONObject("有效起始日期");
                            startDate = TimeChangeUtil.getFormateDate(validDate.getString("words"));
                        }


                        if (wordsResult.has("至")) {
                            JSONObject endTime = wordsResult.getJSONObject("至");
                            endDate = TimeChangeUtil.getFormateDate(endTime.getString("words"));
                        }

                        // All three fields are overwritten, so a missing date clears any earlier
                        // value with an empty string.
                        etLicenseSort.setText(licenseType);
                        etLicenseBeginDate.setText(startDate);
                        etLicenseEndDate.setText(endDate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "onResult: .....result = " + result);
            }
        });
    }

    /**
     * Uploads the license sub page, then runs general text OCR. From the recognised lines it takes
     * the first numeric word of 10 to 14 characters as the license number.
     */
    private void handleLienseCardBack() {
        licenseInfoLayout.setVisibility(View.VISIBLE);
        String filePath = FileUtil.getSaveFile(getActivity().getApplicationContext(),
              licenseBackFileName).getAbsolutePath();
        handleUploadImage(filePath, String.valueOf(REQUEST_CODE_DRIVING_LICENSE_BACK), imgLicenseCardBack,
              tvLicenseCardBack);

        RecognizeService.recAccurateBasic(getActivity(), FileUtil.getSaveFile(Application.getInstance(),
              licenseBackFileName).getAbsolutePath(), new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(getActivity(), "扫描失败,请重试", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject obj = new JSONObject(result);
                    JSONArray wordsResult = obj.getJSONArray("words_result");
                    if (wordsResult != null) {
                        Type typeToken = new TypeToken<List<ResScanWord>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<ResScanWord> results = gson.fromJson(wordsResult.toString(), typeToken);
                        Log.d(TAG, "onResult: wordsResult = " + wordsResult);
                        if (results != null) {
                            String license = "";
                            // Words that fail the length check are cleared, which leaves license
                            // empty and the search going. Example: "12345" (5 digits) is skipped,
                            // "1234567890123" (13 digits) is written, and every later word is then
                            // ignored.
                            for (int i = 0; i < results.size(); i++) {
                                String str = results.get(i).getWord();
                                if (CommonUtils.isNumeric(str) && TextUtils.isEmpty(license)) {
                                    if (str.length() < 10 || str.length() > 14)
                                        str = "";
                                    if (!TextUtils.isEmpty(str))
                                        etLicenseNum.setText(str);
                                    license = str;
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
     * Sends the saved identity card image to the OCR SDK for the given side. The front fills the
     * name and ID number. The back fills the sign and expiry dates, reformatted by TimeChangeUtil.
     * Null parts become empty strings.
     */
    private void recIDCard(final String side, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(side);
        param.setDetectDirection(true);
        // Sets the image quality parameter to 20 and turns on direction detection, so a rotated
        // photo can still be read.
        param.setImageQuality(20);

        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {

            @Override
            public void onResult(IDCardResult result) {
                Log.d(TAG, "onResult: result = " + result);
                if (result != null) {
                    if ("front".equals(side)) {
                        etName.setText(result.getName() == null ? "" : result.getName().toString());
                        etIdCard.setText(result.getIdNumber() == null ? "" : result.getIdNumber().toString());
                    } else if ("back".equals(side)) {
                        try {
                            String beginDate = "", endDate = "";
                            beginDate = result.getSignDate() == null ? "" : result.getSignDate().toString();
                            endDate = result.getExpiryDate() == null ? "" : result.getExpiryDate().toString();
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

                error.printStackTrace();
            }
        });


    }

    /**
     * Handles the qualification certificate: it shows the card, uploads the picture and runs
     * general OCR. The number field is filled with the first recognised word that passes
     * CommonUtils.isLetterDigit and is 15 to 30 characters long.
     */
    private void handleMessage(int type) {
        String filePath = FileUtil.getSaveFile(getActivity().getApplicationContext(),
              certificateFileName).getAbsolutePath();
        certificateCard.setVisibility(View.VISIBLE);
        handleUploadImage(filePath, String.valueOf(type), imgCertificate, tvCertificate);

        RecognizeService.recAccurateBasic(getActivity(), filePath,
              new RecognizeService.ServiceListener() {
                  @Override
                  public void onResult(String result) {
                      if (TextUtils.isEmpty(result)) {
                          Toast.makeText(getActivity(), "扫描失败,请重试", Toast.LENGTH_LONG).show();
                          return;
                      }
                      try {
                          JSONObject obj = new JSONObject(result);
                          JSONArray wordsResult = obj.getJSONArray("words_result");
                          Log.d(TAG, "onResult: " + result);
                          if (wordsResult != null) {
                              Type typeToken = new TypeToken<List<ResScanWord>>() {
                              }.getType();
                              Gson gson = new Gson();
                              List<ResScanWord> results = gson.fromJson(wordsResult.toString(), typeToken);
                              if (results != null) {
                                  String cort = "";
                                  // A word that fails is blanked, so cort stays empty and the
                                  // search goes on. The first word that passes is written and the
                                  // method returns. Example: a 10-character word is skipped, and a
                                  // 20-character letter-digit word is taken.
                                  for (int i = 0; i < results.size(); i++) {
                                      String str = results.get(i).getWord();

                                      if (TextUtils.isEmpty(cort)) {
                                          if (!CommonUtils.isLetterDigit(str) || str.length() < 15 || str.length() >
                                                30)
                                              str = "";

                                          if (!TextUtils.isEmpty(str)) {
                                              certificateNum.setText(str);
                                              return;
                                          }
                                          cort = str;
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
     * Uploads the file through PhotoUtils' observable. When it finishes, the image and label are
     * updated and the returned path is stored in the *Url field chosen by the type tag. The
     * disposable is registered with the fragment's Rx component.
     */
    private void handleUploadImage(final String filePath, final String type, final ImageView imageView,
                                   final TextView textView) {
        Log.d(TAG, "accept: ........." + type);
        Disposable disposable = PhotoUtils.getUploadObservable(filePath).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                Log.d(TAG, "accept: ....type" + type);
                // An empty path counts as failure: the label shows the failure markup and the old
                // image stays in place.
                if (TextUtils.isEmpty(path)) {
                    textView.setTextColor(getResources().getColor(R.color.c_333333));
                    textView.setText(Html.fromHtml(uploadFail));
                } else {
                    Glide.with(getContext()).load(new File(filePath)).skipMemoryCache(true).diskCacheStrategy(
                          DiskCacheStrategy.NONE).into(imageView);
                    textView.setText(getString(R.string.reset_idcard));
                    textView.setTextColor(getResources().getColor(R.color.colorTheme));
                }
                // This runs after both branches, so an empty path also overwrites the stored key
                // with "". handleSubmit then sends nothing for that picture until it is uploaded
                // again.
                if ("IDCardFront".equals(type)) {
                    idCardFrontUrl = path;
                } else if ("IDCardBack".equals(type)) {
                    idCardBackUrl = path;
                } else if (type.equals(String.valueOf(REQUEST_CODE_DRIVING_LICENSE_FRONT))) {
                    lienseCardUrl = path;
                } else if (type.equals(String.valueOf(REQUEST_CODE_DRIVING_LICENSE_BACK))) {
                    lienseCardBackUrl = path;
                } else if (type.equals(String.valueOf(REQUEST_CODE_TRANSPORT_CERTIFY))) {
                    certificateUrl = path;
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Resources come from the Application here, while the success path uses the
                // fragment's own getResources().
                textView.setTextColor(Application.getInstance().getResources().getColor(R.color.c_333333));
                textView.setText(Html.fromHtml(uploadFail));
            }
        });
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * Collects every field and key into a map, posts it as JSON to v1/user/addBaseInfo on the io
     * scheduler, and handles the reply on the main thread. The loading indicator stays up until a
     * reply or an error arrives.
     */
    private void handleSubmit() {
        showSimpleLoading(false);
        try {
            // Dates are sent without dots, so yyyy.MM.dd becomes yyyyMMdd. The picture fields
            // carry the stored keys or upload paths, which may be null or empty when no picture
            // was added.
            MapUtil.CustomerHashMap customerHashMap = MapUtil.get().append("fullName", etName.getText().toString())
                  .append(
                        "idCardNo",
                        etIdCard.getText().toString()).append("idCardValidTime",
                  etCardBeginDate.getText().toString().replace(".", "")).append(
                  "idCardExpirationTime", etCardEndDate.getText().toString().replace(".", "")).append(
                  "idCardFrontUrl", idCardFrontUrl).append("idCardBackUrl", idCardBackUrl).append
                  ("drivingLicense",
                        lienseCardUrl).

                  append("transportBusinessQualificationNo", certificateNum.getText().toString())

                  .append
                        ("transportBusinessQualification",
                              certificateUrl).

                  append("drivingLicenseSubPage", lienseCardBackUrl).append("drivingPermitType", etLicenseSort
                  .getText()
                  .toString()).append("issuingDrivingOrganizations", etLicenseOrgan.getText().toString()).append(
                  "drivingLicenseNo", etLicenseNum.getText().toString()).append("drivingLicenseValidTime",
                  etLicenseBeginDate.getText().toString().replace(".", "")).append("drivingLicenseExpirationTime",
                  etLicenseEndDate.getText().toString().replace(".", ""));

            Disposable disposable = HttpMethods.getInstance().mApi.postBody("v1/user/addBaseInfo", HttpMethods
                  .mGson
                  .toJson(customerHashMap)).subscribeOn(
                  Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                  subscribe(new Consumer<String>() {
                      @Override
                      public void accept(String s) throws Exception {
                          Log.d(TAG, "accept: ...." + s);
                          JSONObject obj = new JSONObject(s);
                          hideSimpleLoading();
                          // Only the success code leads on. The face dialog then appears if
                          // faceInit is true; otherwise nothing further happens. Any other code
                          // shows the server's "message" text.
                          if (obj.getInt("code") == HttpResult.CODE_SUCCESS) {
                              showFaceDialog();
                          } else {
                              Toast.makeText(getActivity(), obj.getString("message"), Toast.LENGTH_LONG).show();
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                          // Network or parsing errors hide the loading indicator and are reported
                          // through ToastUtil.
                          hideSimpleLoading();
                          ToastUtil.error(getContext(), throwable);
                          throwable.printStackTrace();
                      }
                  });
            getRetrofitRxComponent().addTask(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

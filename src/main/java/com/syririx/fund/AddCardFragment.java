/*
 * Collects a cardholder name and a bank card number, lets the user pick a bank from a server list
 * or fill the fields from a scanned card photo, and posts the card to the server. onInitialize
 * binds the views, prefills the name from the user center and keeps the commit button enabled only
 * while both inputs are non-empty. Every click goes through onViewClicked. The camera click asks
 * for permissions and opens the scanner, whose result returns through onActivityResult to the OCR
 * step. The bank field fetches the allowed banks into bankList once and reuses that list for the
 * dialog. Commit validates the input, saves the card, posts refresh events and finishes the
 * activity.
 */
package com.syririx.fund;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.TextCheckUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.BaseFragment;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.Toaster;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.syririx.Application;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCard;
import com.syririx.entity.ResSignupDetail;
import com.syririx.eventbus.EventRefresh;
import com.syririx.eventbus.EventWallt;
import com.syririx.mine.RecognizeService;
import com.syririx.mine.dialog.BankListDialog;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCardFragment extends BaseFragment {


    private static final String TAG = "AddCardFragment";
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_bankNo)
    EditText etBankNo;
    @BindView(R.id.tv_bankName)
    TextView tvBankName;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    Unbinder unbinder;

    /**
     * These are requested together by the camera click, and the scanner opens only from the
     * runnable passed along with them.
     */
    private String[] permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * onActivityResult matches this code to tell a finished card scan apart from other results.
     */
    private final int MY_SCAN_REQUEST_CODE = 1024;
    /**
     * The scanner launch and the OCR step both use this name, so recognition reads the same saved
     * image the scanner wrote.
     */
    private String bankFileName = "bank.jpg";
    /**
     * This is re-read from the cache on each camera click, and the scanner is not opened while it
     * is empty.
     */
    private String ocrToken;
    /**
     * This is shared by the fetch, the dialog and updateDate. An empty list makes the bank field
     * fetch again, and a non-empty one is reused as is.
     */
    private List<ResCard> bankList;
    private BankListDialog dialog;
    /**
     * This is kept so onDestroyView can dispose a pending save before the views are unbound.
     */
    private Disposable saveDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_card;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // This needs getView() to be non-null at this point, and the returned unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, getView());
        etName.setText(DataManager.getUserCenter().getFullName());
        // It must exist before any click, because the bank-field click calls isEmpty on it.
        bankList=new ArrayList<>();
        initEditText();
        // RxTextView.textChanges emits the current text on subscribe, so combineLatest sets the
        // button state at once. For example, a prefilled name with an empty card number gives
        // false, so the button starts disabled.
        Observable.combineLatest(RxTextView.textChanges(etName), RxTextView.textChanges(etBankNo), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence name, CharSequence bankNo) throws Exception {
                return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(bankNo);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean canNext) throws Exception {
                tvCommit.setEnabled(canNext);
            }
        });
    }

    private void initEditText() {
        CommonUtils.setEditTextHintSize(etName);
        CommonUtils.setEditTextHintSize(etBankNo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is null until a commit has passed validation and started a request.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.iv_camera, R.id.tv_commit, R.id.tv_bankName,R.id.tv_support_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                // If the cached token is empty, a toast is shown and the scanner is not opened.
                ocrToken = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("ocr_token");
                if (!TextUtils.isEmpty(ocrToken)) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtil.toScanBankCard(getActivity(), bankFileName, MY_SCAN_REQUEST_CODE);
                        }
                    };
                    mHelper.requestPermissions(permission, r);
                } else {
                    Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_bankName:
                // The first tap fetches the list, and getAllowBankInfo opens the dialog when the
                // data arrives. Later taps open the dialog straight away.
                if (!bankList.isEmpty()) {
                    showDialog();
                } else {
                    getAllowBankInfo();
                }
                break;
            case R.id.tv_commit:
                addCard();
                break;
            case R.id.tv_support_bank:
                ActivityUtil.toH5(getContext(), CommonPath.H5_SUPPORT_BANK);
                break;
        }
    }

    private void showDialog() {
        // A new dialog is built on each call, and the selection flags are refreshed from the
        // field's current text before it shows.
        dialog = new BankListDialog();
        dialog.setData(bankList);
        updateDate(tvBankName.getText().toString());
        dialog.setListener(new BankListDialog.BankItemClick() {
            @Override
            public void itemOnClick(View v, ResCard bank) {
                AddCardFragment.this.dialog.dismiss();
                // Picking a bank moves the field to 17sp text in the c_333333 color before the
                // name is set.
                tvBankName.setTextSize(17);
                tvBankName.setTextColor(getResources().getColor(R.color.c_333333));
                tvBankName.setText(bank.getName());
            }
        });
        dialog.setExtra("请选择银行卡名称");
        performUIComponent().add(dialog).show();
    }

    /**
     * The bank whose name equals the given text is marked selected and all others are cleared. If
     * no name matches, none stays selected, and duplicate names would all be marked.
     */
    private void updateDate(String name) {
        for (int i = 0; i < bankList.size(); i++) {
            ResCard bank = bankList.get(i);
            if (name.equals(bank.getName())) {
                bank.setSelected(true);
            } else {
                bank.setSelected(false);
            }
        }
    }


    /**
     * 启动应用的设置
     */
    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
        }
        startActivity(localIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == MY_SCAN_REQUEST_CODE) {
            handleScanBankCarResult();
        }
    }


    private void handleScanBankCarResult() {
        // OCR runs on the image saved under bankFileName by the scanner.
        RecognizeService.recBankCard(getActivity(), FileUtil.getSaveFile(Application.getInstance(), bankFileName).getAbsolutePath(), new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                // An empty result shows the retry toast and leaves both fields unchanged.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(getActivity(), "扫描失败,请重试", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // The card number is taken from the first result line and the bank name from
                    // the third. In each case the text after the escaped separator is kept and
                    // spaces are removed. For example, a first line of a label, the separator and
                    // "6222 0000" gives "62220000".
                    String bankCar = result.split("\n")[0].split("\uff1a")[1].replace(" ", "");
                    String bankName = result.split("\n")[2].split("\uff1a")[1].replace(" ", "");
                    etBankNo.setText(bankCar);
                    tvBankName.setText(bankName);
                    Log.d(TAG, "onResult: back " + bankCar);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "扫描失败,请重试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getAllowBankInfo() {
        String url = "v1/bankcard/allow/banks";
        // This is a GET with no parameters, mapped through HttpFunc using the
        // HttpResult<List<String>> type. The work runs on the computation scheduler and is
        // delivered on the main thread.
        HttpMethods.getInstance().mApi.get(url, MapUtil.empty())
                .map(new HttpFunc<List<String>>(new TypeToken<HttpResult<List<String>>>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> pushRecords) throws Exception {
                        // The list is cleared even when the response is null or empty. In that
                        // case no dialog appears, and the next tap fetches again.
                        bankList.clear();
                        if (pushRecords != null && !pushRecords.isEmpty()) {
                            for (String name : pushRecords
                            ) {
                                ResCard bank = new ResCard();
                                bank.setAllow(true);
                                bank.setName(name);
                                // A bank whose name matches the field's current text starts out
                                // selected.
                                if (name.equals(tvBankName.getText().toString())) {
                                    bank.setSelected(true);
                                }
                                bankList.add(bank);
                            }
                            showDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure bankList is left as it was and only a toast is shown.
                        Toaster.show(getContext(), CommonUtils.getMessage(throwable));
                    }
                });
    }

    /**
     * The checks run in order, and the first failure shows its toast and stops before any request
     * is made.
     */
    private void addCard() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            Toast.makeText(getContext(), "持卡人姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextCheckUtil.isChinese(etName.getText().toString().trim())) {
            Toast.makeText(getContext(), "持卡人姓名必须为汉字", Toast.LENGTH_SHORT).show();
            return;
        }

        // After trimming, a name shorter than 2 or longer than 7 characters is rejected; for
        // example, 1 or 8 characters fails.
        if (etName.getText().toString().trim().length() < 2 || etName.getText().toString().trim().length() > 7) {
            Toast.makeText(getContext(), "持卡人姓名应为2-7个汉字", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each check uses the trimmed text, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(etBankNo.getText().toString().trim())) {
            Toast.makeText(getContext(), "银行卡账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextCheckUtil.isBankCard(etBankNo.getText().toString().trim())) {
            Toast.makeText(getContext(), "银行卡账号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled and loading is shown while the save is pending, which stops
        // repeat submits. Only the error path below turns the button back on.
        tvCommit.setEnabled(false);
        showSimpleLoading(false);
        String url = "v1/bankcard/save";

        // The trimmed card number and holder name are sent as "no" and "holder" in a JSON body.
        MapUtil.CustomerHashMap mapPost = MapUtil.get()
                .append("no", etBankNo.getText().toString().trim())
                .append("holder", etName.getText().toString().trim());

        // The subscription is stored so onDestroyView can dispose it.
        saveDisposable = HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(mapPost))
                .map(new HttpFunc<ResSignupDetail>(new TypeToken<HttpResult<ResSignupDetail>>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResSignupDetail>() {
                    @Override
                    public void accept(ResSignupDetail resCard) throws Exception {
                        Toast.makeText(getContext(), "添加银行卡成功", Toast.LENGTH_SHORT).show();
                        // Before finishing, the handler posts an EventWallt and a TYPE_REFRESH
                        // EventRefresh on the default EventBus.
                        EventBus.getDefault().post(new EventWallt());
                        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_REFRESH));
                        hideSimpleLoading();
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        if (!(throwable instanceof NullPointerException)) {
                            // The user can retry because the button is enabled again and the
                            // throwable's message is shown.
                            tvCommit.setEnabled(true);
                            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            EventBus.getDefault().post(new EventWallt());
                            Toast.makeText(getContext(), "添加银行卡成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_REFRESH));
                            getActivity().finish();
                        }

                    }
                });
    }
}

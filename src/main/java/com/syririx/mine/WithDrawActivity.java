/*
 * Withdrawal form that receives the available balance as a string extra written by createBundle.
 * On start it loads up to 200 bank cards and preselects the first active one as the payout card.
 * Two listeners watch the amount field: one enables submit only for amounts in (0, balance], and
 * the other undoes any edit that leaves more than two decimals. Submitting first opens a
 * security-code dialog, and its callback posts the withdrawal. On success it broadcasts
 * EventWallt, opens the fund detail screen with the returned data and finishes.
 */
package com.syririx.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.entity.ResCard;
import com.syririx.entity.ResPageNew;
import com.syririx.eventbus.EventWallt;
import com.syririx.mine.dialog.BankListDialog;
import com.syririx.mine.dialog.SafetyVerifyDialog;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.GlideUtils;
import com.syririx.view.Actionbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithDrawActivity extends BaseActivity {
    /**
     * Extra key for the balance; createBundle writes it and onInitialize reads it.
     */
    private static final String EXT_DATE = "data";

    @BindView(R.id.ll_chose_bank)
    LinearLayout llChoseBank;
    @BindView(R.id.bank_icon)
    ImageView bankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_money)
    EditText edMoney;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.actionbar)
    Actionbar actionbar;

    /**
     * Held in a field so the item callback can dismiss the dialog it belongs to; a fresh dialog is
     * created on each tap.
     */
    private BankListDialog dialog;
    /**
     * Card list shared by loadData, which refills it, the bank dialog, which displays it, and
     * updateDate, which sets its selection flags.
     */
    private List<ResCard> bankList;
    private Disposable drawDispose;
    private Disposable submitDis;
    /**
     * Balance text from the intent. It is the upper bound for the amount and the value "withdraw
     * all" copies. The amount watcher parses it with Double.parseDouble, so it must be numeric.
     */
    private String money;
    /**
     * Card whose details are submitted. It is set only by updateBank, and submit does nothing
     * except hide the loading indicator while it is null.
     */
    private ResCard currentCard;
    /**
     * Created once and reused for every submit tap; only its listener is reassigned.
     */
    private SafetyVerifyDialog verifyDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // Read before any view logic, because the text watcher and updateBank both use it.
        money = getIntent().getStringExtra(EXT_DATE);
        bankList = new ArrayList<>();
        actionbar.setOnMenuRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toH5(mContext, CommonPath.H5_ISSUE);
            }
        });
        loadData();

        // RxTextView.textChanges also emits the current text on subscription, so submit starts
        // disabled while the field is empty. With balance "100.00": "50.5" enables submit; "0",
        // "100.01", "" and "." disable it.
        RxTextView.textChanges(edMoney)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        String d = edMoney.getText().toString();
                        double dMoney;
                        // Empty or unparseable text is treated as 0, which always disables submit.
                        if (TextUtils.isEmpty(d)) {
                            dMoney = 0;
                        } else {
                            try {
                                dMoney = Double.parseDouble(d);
                            } catch (NumberFormatException e) {
                                dMoney = 0;
                            }
                        }
                        if (dMoney <= 0 || dMoney > Double.parseDouble(money)) {
                            tvSubmit.setEnabled(false);
                        } else {
                            tvSubmit.setEnabled(true);
                        }
                    }
                });
        filterNumber();
    }

    /**
     * Text as it was before the latest edit; restored when that edit leaves more than two decimal
     * digits.
     */
    private String discountStr;

    /**
     * 小数点后两位
     */
    private void filterNumber() {
        // Keeps at most two digits after the decimal point by reverting the offending edit rather
        // than trimming it.
        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot taken before every change, so the revert restores exactly the previous
                // valid text.
                discountStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString().trim();
                if (!TextUtils.isEmpty(temp) && temp.contains(".")) {
                    // Example: "12.34" plus a typed "5" gives "12.345". That splits into ["12",
                    // "345"], and a suffix longer than 2 triggers the revert to "12.34". "12."
                    // splits to just ["12"] because split drops trailing empty strings, so it is
                    // allowed.
                    String[] ds = temp.split("\\.");
                    if (ds.length > 1) {
                        String sufixStr = ds[1];
                        if (!TextUtils.isEmpty(sufixStr) && sufixStr.length() > 2) {
                            // setText re-enters this watcher with the restored text. That text has
                            // at most two decimals, so it passes the check and the nesting ends
                            // there.
                            edMoney.setText(discountStr);
                            try {
                                temp = edMoney.getText().toString().trim();
                                // Moves the cursor to the end of the restored text so typing
                                // continues after the last digit.
                                edMoney.setSelection(temp.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void loadData() {
        // Cancels an earlier card request before starting a new one.
        if (drawDispose != null && !drawDispose.isDisposed()) {
            drawDispose.dispose();
        }
        // Only the first page, with up to 200 cards, is requested.
        MapUtil.CustomerHashMap paramMap = MapUtil.get()
                .append("pageNo", 1)
                .append("pageSize", 200);
        drawDispose = HttpMethods.getInstance().mApi.get("v1/bankcard/list",
                paramMap)
                .map(new HttpFunc<>(new TypeToken<HttpResult<ResPageNew<ResCard>>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResPageNew<ResCard>>() {
                               @Override
                               public void accept(ResPageNew<ResCard> list) throws Exception {
                                   // Cleared and refilled in place, so every holder of bankList
                                   // sees the new contents.
                                   bankList.clear();
                                   bankList.addAll(list.getList());
                                   if (bankList == null || bankList.isEmpty()) {
                                       //无银行卡
                                       return;
                                   }
                                   // The first card reporting isActive is marked selected and
                                   // becomes currentCard. If none is active, currentCard stays
                                   // null and the bank row keeps its layout text.
                                   for (int i = 0; i < bankList.size(); i++) {
                                       ResCard resCard = bankList.get(i);
                                       if (resCard.isActive()) {
                                           resCard.setSelected(true);
                                           updateBank(resCard);
                                           break;
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                ToastUtil.error(mContext,throwable);
                            }
                        });
    }

    private void updateBank(ResCard resCard) {
        if (resCard == null) {
            return;
        }
        currentCard = resCard;
        // The default bank logo is used both while the icon loads and if loading fails.
        GlideUtils.loadCircleImageViewLoading(mContext, resCard.getIcon(), bankIcon, R.drawable.ic_banklogo_defalt, R.drawable.ic_banklogo_defalt);
        String num = resCard.getNo();
        String n = "";
        if (!TextUtils.isEmpty(num)) {
            // Shows only the last four digits. For example, number "6222000012345678" with name N
            // gives "N(5678)".
            n = num.substring(num.length() - 4);
        }
        tvBankName.setText(resCard.getName() + "(" + n + ")");
        // The clickable part is the last four characters, the phrase after the comma. Tapping it
        // copies the full balance into the amount field, which runs both amount listeners.
        String totalS = "余额¥" + money + "，全部提现";
        SpannableString spanString = new SpannableString(totalS);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                edMoney.setText(money);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link text free of an underline; its look comes from the color span
                // below.
                ds.setUnderlineText(false);
            }
        }, spanString.length() - 4, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_0e7ae6)),
                spanString.length() - 4, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTotal.setText(spanString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvTotal.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.ll_chose_bank,
            R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chose_bank:
                dialog = new BankListDialog();
                dialog.setExtra("请选择到账银行卡");
                dialog.setData(bankList);
                // Choosing a card closes the dialog, moves the selected flag to that card, and
                // makes it the card shown and submitted.
                dialog.setListener(new BankListDialog.BankItemClick() {
                    @Override
                    public void itemOnClick(View v, ResCard data) {
                        dialog.dismiss();
                        updateDate(data);
                        updateBank(data);
                    }
                });
                performUIComponent().add(dialog).show();
                break;
            case R.id.tv_submit:
                // The verification dialog is built once and reused on later taps.
                if (verifyDialog == null) {
                    verifyDialog = new SafetyVerifyDialog("4");
                }
                verifyDialog.setListener(new SafetyVerifyDialog.ConfirmListener() {
                    @Override
                    public void OnClick(String code) {
                        // Loading is shown before submit, and every path in submit hides it again:
                        // no card, success, failure code, and error.
                        showSimpleLoading(false);
                        submit(code);
                    }
                });
                performUIComponent().add(verifyDialog).show();
                break;
        }
    }

    private void updateDate(ResCard data) {
        // Matches by card number, so exactly the cards whose number equals the chosen one end up
        // selected. The chosen card's number must be non-null.
        for (int i = 0; i < bankList.size(); i++) {
            ResCard card = bankList.get(i);
            if (data.getNo().equals(card.getNo())) {
                card.setSelected(true);
            } else {
                card.setSelected(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending card load and withdrawal request when the screen is destroyed.
        if (drawDispose != null && !drawDispose.isDisposed()) {
            drawDispose.dispose();
        }
        if (submitDis != null && !submitDis.isDisposed()) {
            submitDis.dispose();
        }
    }


    /**
     * Builds the extras this activity expects; the balance string is stored under EXT_DATE.
     */
    public static Bundle createBundle(String money) {
        Bundle bundle = new Bundle();
        bundle.putString(EXT_DATE, money);
        return bundle;
    }

    private void submit(String code) {
        // Without a chosen card nothing is sent; the loading indicator is simply dismissed.
        if (currentCard == null) {
            hideSimpleLoading();
            return;
        }
        if (submitDis != null && !submitDis.isDisposed()) {
            submitDis.dispose();
        }
        // The amount is sent exactly as typed in the field, not reformatted. The code is the one
        // entered in the security dialog.
        MapUtil.CustomerHashMap params = MapUtil.get()
                .append("bankHolder", currentCard.getHolder())
                .append("bankCard", currentCard.getNo())
                .append("bankName", currentCard.getName())
                .append("money", edMoney.getText().toString())
                .append("securityCode", code);
        // The body is the parameter map serialized with HttpMethods.mGson. The raw JSON reply is
        // read directly instead of through HttpFunc, so a failure message can be shown.
        submitDis = HttpMethods.getInstance().mApi.postBody("v1/wallet/draw",
                HttpMethods.mGson.toJson(params))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String resultJson) throws Exception {
                                   // If parsing or a missing key throws here, RxJava routes the
                                   // exception to the error consumer, which still hides the
                                   // loading indicator.
                                   JSONObject response = new JSONObject(resultJson);
                                   // Only a code equal to HttpResult.CODE_SUCCESS counts as
                                   // success; any other code shows the server's "message" and
                                   // keeps the form open.
                                   if (response.getInt("code") == HttpResult.CODE_SUCCESS) {
                                       hideSimpleLoading();
                                       Toast.makeText(mContext, "提现成功", Toast.LENGTH_SHORT).show();
                                       // WalletActivity's onEvent reloads the wallet info on this
                                       // event. The "data" string from the reply is then passed to
                                       // the fund detail screen before this activity finishes.
                                       EventBus.getDefault().post(new EventWallt());
                                       ActivityUtil.toFundDeatil(mContext, response.getString("data"), false);
                                       finish();
                                   } else {
                                       hideSimpleLoading();
                                       Toast.makeText(mContext, response.getString("message"), Toast.LENGTH_SHORT).show();
                                   }

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideSimpleLoading();
                                ToastUtil.error(mContext,throwable);
                            }
                        });
    }
}

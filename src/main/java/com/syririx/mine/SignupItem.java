/*
 * Fills one list row from a ResSignup record: the company avatar and name, origin and destination
 * as "province·city", a status label with its colour, the brand, the reference freight price and
 * the date. Tapping the row opens GoodDetailActivity for the record's find-car id. For status 0 an
 * operation button opens a confirm dialog. Its OK sends a DELETE to "v1/enroll/{id}", and on
 * success a toast is shown and EventRefresh(1) is posted, which makes SignUpFragment reload.
 * bindViews must run before handleData so the view fields are set.
 */
package com.syririx.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.business.running.GoodDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.util2.LauncherIntent;
import com.syririx.R;
import com.syririx.entity.ResSignup;
import com.syririx.eventbus.EventRefresh;
import com.syririx.utils.DataUtil;
import com.syririx.utils.FormatUtil;
import com.syririx.utils.GlideUtils;
import com.syririx.view.CenterDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;

public class SignupItem implements AdapterItem<ResSignup> {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.cv_root)
    LinearLayout cvRoot;

    /**
     * Used for dp conversion, resources, image loading, dialogs, toasts and launching the detail
     * screen.
     */
    private Context context;

    public SignupItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_signup;
    }

    @Override
    public void bindViews(View root) {
        // Fills the annotated fields through SignupItem_ViewBinding. handleData dereferences those
        // fields, so it depends on this running first.
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    /**
     * Row views are reused, so anything skipped below keeps what the previous row set. That covers
     * an unlisted status.
     */
    @Override
    public void handleData(final ResSignup data, int position) {
        // The cast assumes cvRoot's parent hands out MarginLayoutParams; any other kind throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cvRoot.getLayoutParams();
        // The first row gets a 12dp gap at the top. Every later row gets -6dp, which pulls each
        // card 6dp up over the one above it.
        if (position == 0) {
            params.topMargin = DimenUtil.dip2px(context, 12);
        } else {
            params.topMargin = DimenUtil.dip2px(context, -6);
        }
        // The params object is set back on the view so the changed margin takes effect.
        cvRoot.setLayoutParams(params);

        // The listener is replaced on every bind so a reused row opens the record it now shows,
        // not an earlier one.
        cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LauncherIntent.Builder()
                        .setClass(context, GoodDetailActivity.class)
                        .putExtra("arg1", data.getFindCarId())
                        .putExtra("arg2", false)
                        .putExtra("arg3", false)
                        .putExtra("arg5",true)
                        .build()
                        .startActivityForResult(1);

            }
        });


        ResSignup.UserBean user = data.getUser();
        // Without a user, the image loader still runs with a null URL and the same two drawables,
        // and the name is cleared, so a reused row drops the previous company.
        if (user != null) {
            GlideUtils.loadCircleImageViewLoading(context,
                    user.getPhoto(),
                    ivLogo,
                    R.drawable.imagecomcompany_defalt,
                    R.drawable.fund_image);
            tvName.setText(user.getCompanyName());
        } else {
            GlideUtils.loadCircleImageViewLoading(context,
                    null,
                    ivLogo,
                    R.drawable.imagecomcompany_defalt,
                    R.drawable.fund_image);
            tvName.setText("");
        }

        ResSignup.SaddrBean start = data.getSaddr();
        if (start != null) {
            // With province "P" and city "C" this yields "P·C"; a null part appears as the text
            // "null" through string concatenation.
            String s = start.getProvince() + "·" + start.getCity();
            tvFrom.setText(s);
        } else {
            tvFrom.setText("");
        }

        ResSignup.RaddrBean end = data.getRaddr();
        if (end != null) {
            String s = end.getProvince() + "·" + end.getCity();
            tvTo.setText(s);
        } else {
            tvTo.setText("");
        }

        // Each handled status sets the label, its colour and the operation button's visibility
        // together.
        switch (data.getStatus()) {
            case 0:
                tvState.setText("已报名");
                tvState.setTextColor(context.getResources().getColor(R.color.colorTheme));
                tvOperation.setVisibility(View.VISIBLE);
                // The button only gets a listener in the status-0 case; for 1 and 2 it is hidden
                // instead.
                tvOperation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new dialog is built on each tap, and its callback supplies the title,
                        // the two button texts and their listeners.
                        final CenterDialog dialog = new CenterDialog(context);
                        dialog.setViewCompleteCallback(new CenterDialog.SimpleViewCompleteCallback() {
                            @Override
                            public String getTitle() {
                                return "确认取消报名吗？";
                            }

                            @Override
                            public String getOk() {
                                return "确认";
                            }

                            @Override
                            public String getCancel() {
                                return "再想想";
                            }

                            @Override
                            public View.OnClickListener getActionListener(String id) {
                                // The dialog asks for listeners by id: "ok" and "cancel" each get
                                // one, and any other id gets null.
                                switch (id) {
                                    case "ok":
                                        return new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The dialog closes before the request is sent; the
                                                // outcome is reported later by a toast.
                                                dialog.dismiss();
                                                operationCancel(data.getId());
                                            }
                                        };
                                    case "cancel":
                                        return new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        };
                                }
                                return null;
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            // Once a car is dispatched (status 1) or the sign-up is cancelled (status 2), the
            // cancel action is hidden.
            case 1:
                tvState.setText("已派车");
                tvState.setTextColor(context.getResources().getColor(R.color.c_F15164));
                tvOperation.setVisibility(View.GONE);
                break;
            case 2:
                tvState.setText("已取消");
                tvState.setTextColor(context.getResources().getColor(R.color.c_888888));
                tvOperation.setVisibility(View.GONE);
                break;
        }

        tvType.setText(data.getSourceBrand());
        // The goods unit is turned into a string before the unit lookup, and the price reads
        // "参考运价：" + formatted fee + "元/" + unit.
        String unit = DataUtil.getTransportUnit(String.valueOf(data.getGoodsUnit()));
        tvPrice.setText("参考运价：" + FormatUtil.priceTrans(data.getShipFee()) + "元/" + unit);
        tvDate.setText(data.getAddTime());
    }

    /**
     * One toast per item instance is reused, so repeated successes update the same toast instead
     * of queueing new ones.
     */
    private Toast toast;

    private void operationCancel(String id) {
        // The record id is appended to the path, giving for example "v1/enroll/42" for id "42".
        String api = "v1/enroll/" + id;
        // The DELETE runs on an io thread and its results arrive on the main thread, where the
        // toast and the EventBus post are safe to run.
        HttpMethods.getInstance()
                .mApi
                .delete(api)
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        success();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // RxJava 2 turns a null mapped value into a NullPointerException, so that
                        // case counts as a successful cancel. Any other error shows its message
                        // instead.
                        if (!(throwable instanceof NullPointerException)) {
                            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            success();
                        }
                    }
                });
    }

    private void success() {
        if (toast == null) {
            toast = Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT);
        } else {
            toast.setText("取消成功");
        }
        toast.show();
        // Type 1 matches the filter in SignUpFragment's EventRefresh handler, which then reloads
        // the list.
        EventBus.getDefault().post(new EventRefresh(1));
    }
}

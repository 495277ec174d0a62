/*
 * Fetches the user's bank cards in one request of up to 1000 and shows them in a swipe-menu
 * RecyclerView whose adapter adds one extra row for adding a card. initView binds views, registers
 * with EventBus and starts the first load, and onDestroyView undoes the binding and the
 * registration. Requests are tied to DESTROY_VIEW, so callbacks stop with the view. Each
 * successful load refills the shared mCards list and sets a new adapter over it. Row buttons open
 * phone verification for unbinding or adding a card, or post a use request that leads to another
 * load.
 */
package com.syririx.fund;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.heaven7.java.base.anno.VisibleForTest;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;
import com.syririx.R;
import com.syririx.common.ActionbarFragment;
import com.syririx.entity.ResCard;
import com.syririx.entity.ResPageNew;
import com.syririx.entity.ResSignupDetail;
import com.syririx.eventbus.EventRefresh;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.GlideUtils;
import com.syririx.view.Actionbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the user's bank cards: the first card as a header row, the rest as body rows, and an "add"
 * row at the end. The list reloads on refresh(), on an EventRefresh of type TYPE_REFRESH, and after
 * a card is set to use.
 */
public class CardListFragment extends ActionbarFragment {
    /**
     * Set in initView; the adapter uses it to inflate rows, load icons and open phone
     * verification.
     */
    protected Context mContext;
    @BindView(R.id.listView)
    SwipeMenuRecyclerView listView;
    protected AbstractRvAdapter mAdapter;
    /**
     * Reused across loads: cleared and refilled rather than replaced, and the adapter reads this
     * same list.
     */
    protected List<ResCard> mCards;
    private Unbinder unbinder;

    @Override
    protected void initView() {
        // Must run before listView is used below; the Unbinder it returns is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, getView());
        // Paired with unregister in onDestroyView, so refresh events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        mContext = getContext();
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        loadData();
    }

    /**
     * Only an EventRefresh with type TYPE_REFRESH reloads the list. Null and other types are
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(EventRefresh event) {
        if (event == null) return;
        if (event.getType() != EventRefresh.TYPE_REFRESH) return;
        loadData();
    }

    private void loadData() {
        // Asks for page 1 with pageSize 1000, so all cards up to that count arrive in one response
        // and no further pages are requested; the call runs on the io scheduler and results come
        // back on the main thread, where views may be touched.
        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("pageNo", 1)
                .append("pageSize", 1000);
        // The request is bound to the fragment's DESTROY_VIEW event, so no callback runs after the
        // fragment's view is destroyed.
        HttpMethods.getInstance().mApi.get("v1/bankcard/list", map)
                .compose(mCurrentFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new HttpFunc<ResPageNew<ResCard>>(new TypeToken<HttpResult<ResPageNew<ResCard>>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResPageNew<ResCard>>() {
                    @Override
                    public void accept(ResPageNew<ResCard> resPageNew) throws Exception {

                        // Hides the failure view that an earlier failed load may have shown.
                        hideFailView();
                        // The list is created on the first load only; later loads clear it first,
                        // so a second load returning 2 cards leaves exactly those 2, not the
                        // earlier cards plus 2.
                        if (mCards == null) mCards = new ArrayList<>();
                        else mCards.clear();
                        mCards.addAll(resPageNew.getList());
                        // A fresh adapter is set on each load instead of notifying the old one;
                        // its row count is mCards.size() + 1, so 3 cards give 4 rows.
                        mAdapter = new AbstractRvAdapter(getActivity(), mCards);
                        listView.setAdapter(mAdapter);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // mCards and the current adapter stay as they were; the error is printed
                        // and passed to showFailView.
                        throwable.printStackTrace();
                        showFailView(throwable);
                    }
                });

    }

    @VisibleForTest
    private void addTestData(List<ResCard> cards) {
        for (int i = 0; i < 3; i++) {
            ResCard d = new ResCard();
            d.setHolder("Google__" + i);
            d.setIcon("http://img0.imgtn.bdimg.com/it/u=2733473654,4282707614&fm=26&gp=0.jpg");
            d.setName("H7");
            d.setId("123");
            d.setNo("435");
            cards.add(d);
        }
    }

    @Override
    public void refresh() {
        // Reloads through the same request as the first load.
        loadData();

    }

    /**
     * Undoes the binding and the EventBus registration from initView, so the next initView can
     * bind and register again without a duplicate registration, which EventBus rejects.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTitle(getString(R.string.bank_card));
    }

    @Override
    protected View contentView() {
        return listView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cardlist;
    }

    /**
     * Views of the first row; its swipe menu offers only unbinding, and the constructor binds all
     * fields so the holder is ready once created.
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_hodler)
        TextView tvHolder;
        @BindView(R.id.tv_unbind)
        TextView tvUnbind;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout sml;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of a body row; besides unbinding, its swipe menu has tvOk, which makes the card the
     * one in use.
     */
    protected class AbstractViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_username)
        TextView tvUserName;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_ok)
        TextView tvOk;
        @BindView(R.id.tv_unbind)
        TextView tvUnbind;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout sml;

        public AbstractViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds only the add-card frame of the last row.
     */
    protected class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cv_add)
        FrameLayout cvAdd;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps positions to row types: with n cards there are n + 1 rows, position 0 is the header,
     * positions 1 to n - 1 are body rows and position n is the footer; with no cards the single
     * row is the footer, and with one card there is a header and a footer.
     */
    private class AbstractRvAdapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE_HEADER = 0;
        private static final int VIEW_TYPE_BODY = 1;
        private static final int VIEW_TYPE_FOOTER = 2;

        List<ResCard> cards;

        public AbstractRvAdapter(Context context, List<ResCard> cards) {
            this.cards = cards;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // i is a view type from getItemViewType, not a position.
            if (i == VIEW_TYPE_HEADER) {
                // Inflating against viewGroup without attaching gives the row its layout params
                // from the parent; RecyclerView adds the view itself.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_head, viewGroup, false);
                return new HeaderViewHolder(view);
            } else if (i == VIEW_TYPE_BODY) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_card, viewGroup, false);
                return new AbstractViewHolder(view);
            } else if (i == VIEW_TYPE_FOOTER) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_footer, viewGroup, false);
                return new FooterViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            int viewType = getItemViewType(i);
            // This check comes first, so cards.get is never called on an empty list.
            if (cards.size() == 0) {//只有添加
                initFooterView(holder);
            } else if (viewType == VIEW_TYPE_HEADER) {
                // Positions index cards directly because the header is itself a card; position 2,
                // for example, binds cards.get(2) as a body row.
                initHeaderView(holder, cards.get(i));
            } else if (viewType == VIEW_TYPE_BODY) {
                initBodyView(holder, cards.get(i));
            } else if (viewType == VIEW_TYPE_FOOTER) {
                initFooterView(holder);
            }

        }

        private void initHeaderView(RecyclerView.ViewHolder viewHolder, final ResCard data) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.tvName.setText(data.getName());
            String no = data.getNo();
            String holderName = data.getHolder();
            holder.tvHolder.setText(holderName);
            // Shows a fixed mask and then the last four characters of the number, so "6222021234"
            // ends in "1234"; a number of four or fewer characters is shown whole.
            holder.tvNo.setText(new StringBuilder("* * * * * * * *  ").append(no.length() > 4 ? no.substring(no.length() - 4) : no));

            GlideUtils.loadCircleImageViewLoading(mContext, data.getIcon(), holder.ivLogo, R.drawable.ic_banklogo_defalt, R.drawable.ic_banklogo_defalt);

            // The row's root view is the swipe layout, so this cast gives access to closing its
            // menu; the unbind button below is pushed down by 60dp worth of pixels.
            final SwipeHorizontalMenuLayout itemView = (SwipeHorizontalMenuLayout) holder.itemView;
            //从dp值转像素点的数值
            int dimension = DimenUtil.dip2px(getContext(),60);
            ((LinearLayout.LayoutParams) holder.tvUnbind.getLayoutParams()).topMargin = dimension;
            holder.tvUnbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the open swipe menu before leaving for phone verification with this
                    // card's id.
                    itemView.smoothCloseMenu();
                    ActivityUtil.toPhoneVerify(mContext, data.getId());
                }
            });

        }

        private void initBodyView(RecyclerView.ViewHolder viewHolder, final ResCard data) {
            AbstractViewHolder holder = (AbstractViewHolder) viewHolder;
            // Made visible again on every bind, because a holder can be reused for a different
            // body row.
            holder.tvOk.setVisibility(View.VISIBLE);
            holder.tvName.setText(data.getName());
            String no = data.getNo();

            // Same masking as the header row: only the last four characters are shown after the
            // mask.
            holder.tvNo.setText(new StringBuilder("* * * * * * * *   ").append(no.length() > 4 ? no.substring(no.length() - 4) : no));
            holder.tvUserName.setText(data.getHolder());
            GlideUtils.loadCircleImageViewLoading(mContext, data.getIcon(), holder.ivLogo, R.drawable.ic_banklogo_defalt, R.drawable.ic_banklogo_defalt);
            final SwipeHorizontalMenuLayout itemView = (SwipeHorizontalMenuLayout) holder.itemView;
            holder.tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.smoothCloseMenu();
                    // Asks the server to use this card; on success the list reloads.
                    userCard(data.getId());
                }
            });
            holder.tvUnbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.smoothCloseMenu();
                    ActivityUtil.toPhoneVerify(mContext, data.getId());
                }
            });
        }

        /**
         * Posts an empty map to v1/bankcard/use/{id}. The call runs on the computation scheduler,
         * stops with the view and reloads the list on success, so the rows shown come from the
         * server again.
         */
        private void userCard(String id) {
            final String url = "v1/bankcard/use/" + id;
            HttpMethods.getInstance().mApi.post(url, MapUtil.empty())
                    .compose(mCurrentFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .map(new HttpFunc<ResSignupDetail>(new TypeToken<HttpResult<ResSignupDetail>>() {
                    }.getType()))
                    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResSignupDetail>() {
                        @Override
                        public void accept(ResSignupDetail data) throws Exception {
                            loadData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A NullPointerException is handled like success and reloads the list;
                            // any other error is shown as an error toast.
                            if (!(throwable instanceof NullPointerException)) {
                                ToastUtil.error(getContext(), throwable);
                            } else {
                                loadData();
                            }
                        }
                    });
        }

        /**
         * Sends a GET to v1/bankcard/list/{id} and reloads on success; unlike userCard it is not
         * tied to DESTROY_VIEW, and a NullPointerException ends it with no reload and no toast.
         */
        private void cancelCard(String id) {
            final String url = "v1/bankcard/list/" + id;
            HttpMethods.getInstance().mApi.get(url, MapUtil.empty())
                    .map(new HttpFunc<ResSignupDetail>(new TypeToken<HttpResult<ResSignupDetail>>() {
                    }.getType()))
                    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResSignupDetail>() {
                        @Override
                        public void accept(ResSignupDetail data) throws Exception {
                            loadData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (!(throwable instanceof NullPointerException)) {
                                ToastUtil.error(getContext(), throwable);
                            }
                        }
                    });
        }

        /**
         * The add row opens phone verification without a card id.
         */
        private void initFooterView(RecyclerView.ViewHolder holder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.cvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toPhoneVerify(mContext);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Body is the default; the empty check comes first, so position 0 of an empty list is
            // the footer, not the header.
            int viewType = VIEW_TYPE_BODY;
            if (cards.size() == 0) return VIEW_TYPE_FOOTER;
            if (position == 0) {
                viewType = VIEW_TYPE_HEADER;
            } else if (position == (cards.size())) {
                viewType = VIEW_TYPE_FOOTER;
            }
            return viewType;
        }

        @Override
        public int getItemCount() {
            // One more than the card count for the add row; the count is never zero, so the add
            // row is always shown.
            return cards.size() + 1;
        }

        @Override
        public long getItemId(int position) {
            // Returns the position itself as the item id.
            return position;
        }
    }
}

/*
 * Shows one category of mall goods as a two-column grid that pages 30 at a time through
 * pull-to-refresh and load-more, with a search key narrowing the same request. When the type
 * argument is "1", a horizontal header of time-limited goods with a countdown to the end of today
 * sits above the grid. A non-empty search removes that header, and clearing the search fetches it
 * again. The fields page, type, searchKey and parentType feed every list request, so each handler
 * sets them before calling loadShopData. Taps in either list go through toDetail.
 */
package com.zalneno.fire.ui.mall;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.ShopData;
import com.zalneno.fire.data.ShopDetail;
import com.zalneno.fire.data.ShopTimeData;
import com.zalneno.fire.databinding.FragmentGoodBinding;

import java.util.Calendar;

public class GoodFragment extends BaseFragment<FragmentGoodBinding> {

    /**
     * Page of the latest list request, starting at 1; load-more raises it before loading and a
     * failed request lowers it again, never below 1.
     */
    private int page = 1;
    private String type = "1";
    /**
     * Sent with every list request; refreshBySearch replaces it, and later load-more requests keep
     * using it.
     */
    private String searchKey = "";
    private String parentType;
    private ShopAdapter shopAdapter;
    /**
     * Inflated once in bindShopTime and attached again each time the time-limited reply has items.
     */
    private View headerView;
    private ShopTimeAdapter shopTimeAdapter;

    /**
     * bindData reads both keys back from getArguments(), so the fragment has to be created through
     * this method rather than the bare constructor.
     */
    public static GoodFragment newInstance(String parentType, String type) {
        Bundle args = new Bundle();
        GoodFragment fragment = new GoodFragment();
        args.putString("parentType", parentType);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentGoodBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentGoodBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindData() {
        // type is read before bindShop because bindShop decides from it whether to build the
        // time-limited header.
        type = getArguments().getString("type");
        parentType = getArguments().getString("parentType");
        bindShop();
    }

    /**
     * Restarts the grid at page 1 with the new key and turns load-more back on, since reaching the
     * last page may have turned it off. An empty key with type "1" fetches the header again; a
     * non-empty key takes the header off the grid.
     */
    public void refreshBySearch(String q) {

        page = 1;
        searchKey = q;
        binding.refreshLayout.setEnableLoadMore(true);
        loadShopData();
        if (TextUtils.isEmpty(q)) {
            if ("1".equals(type)) {
                loadShopTimeData();
            }
        } else {
            shopAdapter.removeAllHeaderView();
        }
    }

    /**
     * startCountDown cancels the previous timer before making a new one, and onDestroy cancels the
     * last one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Assigned only in bindShopTime, so it stays null for other types; both timer callbacks check
     * it.
     */
    private TextView limitTimer;

    /**
     * Counts down to 23:59:59.000 today, ticking every second. A later call cancels the running
     * timer and starts a new one from the time left now.
     */
    private void startCountDown() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 创建一个Calendar对象，用于获取当前时间
        Calendar calendar = Calendar.getInstance();
        // 设置时间为每天的23:59:59
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        // Only the clock fields change, so the target stays on today's date; at 23:00:00 its span
        // from now is 3599 s, giving a 3,599,000 ms timer.
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        // 计算当前时间与当天23:59:59之间的时间差（秒）
        long diff = TimeUtils.getTimeSpanByNow(calendar.getTime(), TimeConstants.SEC);
        // 创建CountDownTimer对象，设置总时间为计算出的时间差，间隔为1秒
        countDownTimer = new CountDownTimer(diff * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 计算时、分、秒
                long seconds = millisUntilFinished / 1000;
                // Integer division splits the remainder: 3,599,000 ms is 3599 s, so 0 hours, 59
                // minutes and 59 seconds, shown as 00时59分59秒.
                long hours = seconds / 3600;
                long minutes = (seconds % 3600) / 60;
                seconds = seconds % 60;
                if (limitTimer != null) {
                    limitTimer.setText(String.format("距离结束：%02d时%02d分%02d秒", hours, minutes, seconds));
                }
            }

            // Runs once the remaining time reaches zero and swaps the countdown for the ended
            // text.
            @Override
            public void onFinish() {
                if (limitTimer != null) {
                    limitTimer.setText("已结束");
                }
            }
        };
        countDownTimer.start();

    }

    /**
     * shopAdapter is created before bindShopTime runs, because the header request's reply adds or
     * removes the header on it.
     */
    private void bindShop() {
        shopAdapter = new ShopAdapter();
        binding.rvList1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.rvList1.setAdapter(shopAdapter);
        shopAdapter.setEmptyView(R.layout.empty_view);
        shopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ShopData.Item item = shopAdapter.getData().get(position);
                toDetail(item.getShopid());
            }
        });
        // Load-more advances page before the request, and a failed request lowers it again. Refresh
        // resets page to 1 and turns load-more back on, because reaching the last page turns it off.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadShopData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                binding.refreshLayout.setEnableLoadMore(true);
                loadShopData();
            }
        });

        if ("1".equals(type)) {
            bindShopTime();
        }

        loadShopData();
    }

    private void loadShopData() {

        String token = MyApp.get().getToken();
        // An empty or null token is replaced by the fixed string so the list can still be
        // requested without a login.
        if (TextUtils.isEmpty(token)) {
            token = "nouserid";
        }

        // The page this request is for, captured so the reply can be compared with page when it
        // arrives.
        int requested = page;
        // Page size is fixed at 30; searchKey and type are passed along to filter the results.
        ApiClient.get().shopData(token, parentType, String.valueOf(page), "30", searchKey, type, new ResultObserver<Result<ShopData>>() {
            @Override
            public void onNext(@NonNull Result<ShopData> result) {
                super.onNext(result);
                // A load-more reply landing after a refresh or a new search set page back is dropped.
                if (requested != page) {
                    return;
                }
                if (result.getResult() == 0) {
                    ShopData shopData = result.getDetail();
                    if (shopData != null) {
                        // Page 1 replaces the list and later pages append to it.
                        if (page <= 1) {
                            shopAdapter.setList(shopData.getFyShopPage().getResults());
                        } else {
                            shopAdapter.addData(shopData.getFyShopPage().getResults());
                        }
                        // Once the last page is in, load-more is turned off: with totalPage 3,
                        // page 3 disables it while page 2 leaves it on.
                        if (shopData.getFyShopPage().getTotalPage() <= page) {
                            binding.refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // On a failure code page steps back so the next load-more asks for the same
                    // page again; page 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same rollback as a failure code. Both indicators are stopped here because an Rx
                // observer gets no completion after an error.
                if (page > 1) {
                    page--;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // A successful request ends here, closing whichever of refresh or load-more
                // started it.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    private void bindShopTime() {

        // Inflated without a parent; it joins the grid only through setHeaderView once
        // time-limited items arrive.
        headerView = getLayoutInflater().inflate(R.layout.mall_header, null);
        RecyclerView rv = headerView.findViewById(R.id.rv_list);
        LinearLayout toList = headerView.findViewById(R.id.to_list);
        limitTimer = headerView.findViewById(R.id.tv_time);

        shopTimeAdapter = new ShopTimeAdapter();
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv.setAdapter(shopTimeAdapter);

        // Opens the full time-limited list for the same parentType.
        toList.setOnClickListener(view -> {
            TimeGoodActivity.start(getContext(), parentType);
        });

        shopTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ShopTimeData.Item item = shopTimeAdapter.getData().get(position);
                toDetail(item.getShopid());
            }
        });
        loadShopTimeData();
    }

    private void loadShopTimeData() {

        String token = MyApp.get().getToken();
        if (TextUtils.isEmpty(token)) {
            token = "nouserid";
        }
        // Always asks for the first 30 time-limited items; the header itself has no paging.
        ApiClient.get().shopTimeData(token, parentType, "1", "30", new ResultObserver<Result<ShopTimeData>>() {
            @Override
            public void onNext(@NonNull Result<ShopTimeData> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    ShopTimeData shopTimeData = result.getDetail();
                    if (shopTimeData != null) {
                        ShopTimeData.ShopTimePage data = shopTimeData.getFyShoptimePage();

                        // A missing or empty page hides the header. Otherwise the list is filled,
                        // the countdown restarted from the current time and the header attached.
                        if (data == null || data.getResults().isEmpty()) {
                            shopAdapter.removeAllHeaderView();
                        } else {
                            shopTimeAdapter.setList(data.getResults());
                            startCountDown();
                            shopAdapter.setHeaderView(headerView);

                        }
                    }
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing into the header's text view after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Binds one grid cell: image, short title, the three labels joined by spaces, the price, and
     * the max price with a currency sign and suffix.
     */
    private static class ShopAdapter extends BaseQuickAdapter<ShopData.Item, BaseViewHolder> {

        public ShopAdapter() {
            super(R.layout.item_shop);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ShopData.Item item) {
            Glide.with(getContext())
                    .load(item.getImg1())
                    .into((ImageView) holder.getView(R.id.img));
            holder.setText(R.id.tv1, item.getShorttitle());
            holder.setText(R.id.tv2, item.getLabel1() + " " + item.getLabel2() + " " + item.getLabel3());
            holder.setText(R.id.tv3, item.getSssprice());
            holder.setText(R.id.tv4, "¥" + item.getMaxsssprice() + "起");
        }
    }


    private static class ShopTimeAdapter extends BaseQuickAdapter<ShopTimeData.Item, BaseViewHolder> {

        public ShopTimeAdapter() {
            super(R.layout.item_discount);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ShopTimeData.Item item) {
            Glide.with(getContext())
                    .load(item.getImg1())
                    .into((ImageView) holder.getView(R.id.img));
            holder.setText(R.id.tv1, item.getShorttitle());
            holder.setText(R.id.tv2, "¥" + item.getSssprice());
        }
    }

    /**
     * Without a token the detail screen opens at once. With one, getShopById must first return
     * code 0; otherwise its result note is shown as a toast and nothing opens.
     */
    private void toDetail(String shopid) {
        // 去详情
        String token = MyApp.get().getToken();
        if (TextUtils.isEmpty(token)) {
            GoodDetailActivity.start(getContext(), shopid);
        } else {
            ApiClient.get().getShopById(token, shopid, new ResultObserver<Result<ShopDetail>>() {
                @Override
                public void onNext(@NonNull Result<ShopDetail> result) {
                    super.onNext(result);
                    if (result.getResult() == 0) {
                        GoodDetailActivity.start(getContext(), shopid);
                    } else {
                        ToastUtils.showShort(result.getResultNote());
                    }
                }
            });
        }
    }
}

/*
 * Full-screen list of time-limited goods for the parentType passed in through start, paged 30 at a
 * time with pull-to-refresh and load-more. A countdown to the end of today is shown in the title
 * text. bindData wires the list and refresh listeners, then makes the first request and starts the
 * timer. The shared page field drives each request: load-more raises it before loading, refresh
 * resets it to 1 and re-enables load-more, and a failed request lowers it again. Tapping an item
 * opens the detail screen directly.
 */
package com.zalneno.fire.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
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
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.ShopTimeData;
import com.zalneno.fire.databinding.ActivityGoodTimeBinding;

import java.util.Calendar;

public class TimeGoodActivity extends BaseActivity<ActivityGoodTimeBinding> {

    /**
     * Starts at 1 and never drops below it; reaching the last page turns load-more off.
     */
    private int page = 1;
    private MyAdapter myAdapter;

    @Override
    protected ActivityGoodTimeBinding viewBinding() {
        return ActivityGoodTimeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        initView();
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        myAdapter.setEmptyView(R.layout.empty_view);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ShopTimeData.Item item = myAdapter.getData().get(position);
                // Opens detail directly with the item's shopid, without the getShopById check that
                // toDetail in GoodFragment makes.
                GoodDetailActivity.start(context, item.getShopid());
            }
        });

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadShopTimeData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                binding.refreshLayout.setEnableLoadMore(true);
                loadShopTimeData();
            }
        });

        // The first page load and the countdown start together; the timer does not wait for the
        // reply.
        loadShopTimeData();
        startCountDown();
    }

    private void initView() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
    }

    /**
     * Created by the first startCountDown call, then cancelled and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;

    private void startCountDown() {

        if (countDownTimer != null) {
            countDownTimer.start();
            return;
        }
        // 创建一个Calendar对象，用于获取当前时间
        Calendar calendar = Calendar.getInstance();
        // 设置时间为每天的23:59:59
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        // The target is 23:59:59.000 today, and its span from now in seconds, times 1000, is the
        // timer length: at 22:00:00 the timer runs 7,199,000 ms.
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
                // Integer division splits the remainder: 7,199,000 ms is 7199 s, so 1 hour, 59
                // minutes and 59 seconds.
                long hours = seconds / 3600;
                long minutes = (seconds % 3600) / 60;
                seconds = seconds % 60;

                // Each setForegroundColor applies to the text appended just before it, so the
                // label is grey and the time red.
                SpanUtils.with(binding.tvTime)
                        .append("活动倒计时：")
                        .setForegroundColor(ColorUtils.getColor(R.color.color_999))
                        .append(String.format("%02d时%02d分%02d秒", hours, minutes, seconds))
                        .setForegroundColor(ColorUtils.getColor(R.color.red))
                        .create();
            }

            @Override
            public void onFinish() {
                // Shown once the remaining time reaches zero.
                binding.tvTime.setText("活动已结束");
            }
        };
        countDownTimer.start();

    }

    private void loadShopTimeData() {

        String token = MyApp.get().getToken();
        if (TextUtils.isEmpty(token)) {
            token = "nouserid";
        }
        // Read from the launching intent on every request; start is what puts it there.
        String parentType = getIntent().getStringExtra("parentType");
        // Page size is fixed at 30 and page picks which slice comes back.
        ApiClient.get().shopTimeData(token, parentType, String.valueOf(page), "30", new ResultObserver<Result<ShopTimeData>>() {
            @Override
            public void onNext(@NonNull Result<ShopTimeData> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    ShopTimeData shopTimeData = result.getDetail();
                    if (shopTimeData != null) {

                        // Page 1 replaces the list; later pages append to it.
                        if (page <= 1) {
                            myAdapter.setList(shopTimeData.getFyShoptimePage().getResults());
                        } else {
                            myAdapter.addData(shopTimeData.getFyShoptimePage().getResults());
                        }
                        // Load-more stops at the last page: with totalPage 2, page 2 turns it off.
                        if (shopTimeData.getFyShoptimePage().getTotalPage() <= page) {
                            binding.refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // On a failure code page steps back so the next load-more retries the same
                    // page; page 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same rollback, then both indicators stop because an Rx observer gets no
                // completion after an error.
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

    /**
     * Stores parentType under the key loadShopTimeData reads back.
     */
    public static void start(Context context, String parentType) {
        Intent intent = new Intent(context, TimeGoodActivity.class);
        intent.putExtra("parentType", parentType);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing into tvTime after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Binds one row: image, short title, the original price struck through in tv2, and the label
     * plus new price in tv3. Only the price in tv3 is set to 14sp and bold, since those setters
     * apply to the last append. tv4 shows the max price with a currency sign and suffix.
     */
    private static class MyAdapter extends BaseQuickAdapter<ShopTimeData.Item, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_discount2);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ShopTimeData.Item item) {
            Glide.with(getContext())
                    .load(item.getImg1())
                    .into((ImageView) holder.getView(R.id.img));
            holder.setText(R.id.tv1, item.getShorttitle());
            SpanUtils.with(holder.getView(R.id.tv2))
                    .append("原价：¥" + item.getSssprice())
                    .setStrikethrough()
                    .create();
            SpanUtils.with(holder.getView(R.id.tv3))
                    .append("限时特价：¥")
                    .append(item.getPricenew())
                    .setFontSize(14, true)
                    .setBold()
                    .create();

            holder.setText(R.id.tv4, "￥" + item.getMaxsssprice() + "起");
        }
    }
}

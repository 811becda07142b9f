/*
 * Shows a paged, pull-to-refresh list of shop trade orders of one type, fetching 30 per request
 * with the session token. newInstance stores the type in the arguments, and bindData reads it back
 * before building the adapter and starting the first load. Pull refresh, load-more and the public
 * refresh method all change the shared page field and then call loadOrders. The loadOrders
 * callback replaces the list on page 1 and appends on later pages. It turns load-more off once the
 * server's total page count is reached. Each row shows status, amounts, image and subsidy
 * progress, and tapping its iv1 icon copies the pay number.
 */
package com.zalneno.fire.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.TradeOrder;
import com.zalneno.fire.databinding.FragmentMyOrderBinding;

public class TradeOrderFragment extends BaseFragment<FragmentMyOrderBinding> {

    private MyAdapter myAdapter;
    /**
     * The 1-based page of the latest request. The loadOrders callback reads its value when the
     * reply arrives to choose between replacing and appending, not the value that was sent.
     */
    private int page = 1;
    /**
     * Replaced in bindData by the "type" argument and sent unchanged as the order-type filter.
     */
    private String type = "1";

    /**
     * Putting the type in the arguments lets it survive fragment recreation. bindData reads it
     * back under the same "type" key.
     */
    public static TradeOrderFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        TradeOrderFragment fragment = new TradeOrderFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentMyOrderBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMyOrderBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindData() {
        // Must be read before the first loadOrders call, because every request sends type.
        type = getArguments().getString("type");
        bindOrderData();
    }

    private void bindOrderData() {
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        myAdapter.setEmptyView(R.layout.empty_view);
        // Only registered child views reach the listener below. Here that is iv1, whose tap copies
        // the order's pay number.
        myAdapter.addChildClickViewIds(R.id.iv1);
        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                TradeOrder.Item item = myAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.iv1) {
                    ClipboardUtils.copyText(item.getPayno());
                    ToastUtils.showShort("复制完成");
                }
            }
        });
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is bumped before the request and rolled back if the request fails, so
                // the next attempt asks for the same page again.
                page++;
                loadOrders();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more may have been switched off when the last page was reached. A refresh
                // starts again from page 1, so it is switched back on.
                binding.refreshLayout.setEnableLoadMore(true);
                loadOrders();
            }
        });

        loadOrders();
    }

    /**
     * Resets to page 1 so the callback replaces the list. Unlike onRefresh, it leaves the
     * load-more switch as it is.
     */
    public void refresh() {
        page = 1;
        loadOrders();
    }

    private void loadOrders() {
        ApiClient.get()
                .getshoptradeorder(MyApp.get().getToken(), type, String.valueOf(page), "30", new ResultObserver<Result<TradeOrder>>() {
                    @Override
                    public void onNext(Result<TradeOrder> result) {
                        super.onNext(result);
                        if (result.getResult() == 0) {
                            TradeOrder data = result.getDetail();
                            // Returning here still lets onComplete stop the refresh and load-more
                            // indicators.
                            if (data == null) {
                                return;
                            }
                            TradeOrder.Orders orders = data.getShoporders();
                            LogUtils.e(orders.getResults());
                            // A page of 1 means a fresh load, so the list is replaced. Any later
                            // page is appended to what is already shown.
                            if (page <= 1) {
                                myAdapter.setList(orders.getResults());
                            } else {
                                myAdapter.addData(orders.getResults());
                            }
                            // For example, with totalPage 3, loading page 3 gives 3 <= 3, so
                            // load-more turns off. A totalPage of 0 turns it off right after page
                            // 1.
                            if (orders.getTotalPage() <= page) {
                                binding.refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // On a non-zero result the page is rolled back, so the next load-more
                            // asks for it again. Page 1 is never decremented.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.showShort(result.getResultNote());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls the page back and stops both indicators here as well, so a failed
                        // page can be retried.
                        super.onError(e);
                        if (page > 1) {
                            page--;
                        }
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * Binds TradeOrder.Item rows into the item_trade_order layout.
     */
    private static class MyAdapter extends BaseQuickAdapter<TradeOrder.Item, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_trade_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, TradeOrder.Item item) {
            helper.setText(R.id.tv1, "订单号：" + item.getPayno());
            helper.setTextColor(R.id.tv2, Color.RED);
            // Status "1" shows "subsidy in progress" in red and "2" shows "subsidy complete" in
            // color_66. Any other value shows "unknown status" in light grey.
            switch (item.getSssoutstatus()) {
                case "1":
                    helper.setText(R.id.tv2, "补贴中");
                    helper.setTextColor(R.id.tv2, Color.RED);
                    break;
                case "2":
                    helper.setText(R.id.tv2, "补贴完成");
                    helper.setTextColor(R.id.tv2, ColorUtils.getColor(R.color.color_66));
                    break;
                default:
                    helper.setText(R.id.tv2, "未知状态");
                    helper.setTextColor(R.id.tv2, Color.LTGRAY);
                    break;
            }

            helper.setText(R.id.tv3, item.getStitle());
            helper.setText(R.id.tv4, item.getModeltxt());
            usePriceSpan(helper, item);
            helper.setText(R.id.tv7, "下单时间：" + item.getCreatetime());

            Glide.with(getContext())
                    .load(item.getImg1())
                    .into((ImageView) helper.getView(R.id.img1));

            ProgressBar bar = helper.getView(R.id.bar);
            // The cast drops any fraction, so with a value of 45.7 the bar is set to 45 while the
            // label still reads "45.7%".
            int progress = (int) item.getShopsubsidyprogress();
            helper.setText(R.id.progress, "" + item.getShopsubsidyprogress() + "%");
            bar.setProgress(progress);
        }

        /**
         * SpanUtils styles the segment appended just before each setter. So the label gets the
         * grey colour and the amount gets bold: tv61 shows the order amount and tv6 the subsidy
         * amount.
         */
        private void usePriceSpan(BaseViewHolder helper, TradeOrder.Item item) {
            TextView tv6 = helper.getView(R.id.tv6);
            TextView tv61 = helper.getView(R.id.tv61);
            SpanUtils.with(tv61)
                    .append("订单金额 ")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_66))
                    .append(item.getActualamount()).setBold()
                    .create();
            SpanUtils.with(tv6)
                    .append("补贴金额 ")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_66))
                    .append(item.getSssoutamount()).setBold()
                    .create();
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of orders of one type, and each row can open that order's
 * detail page in a web screen. bindData reads the type that newInstance stored, sets up the
 * adapter and the refresh listeners, and starts the first load. Refresh resets page to 1 and
 * load-more increments it, and both then call loadOrders. The shared page field decides which page
 * is requested and whether a result replaces or extends the list, and the load callbacks roll it
 * back when a load fails. GoodAdapter turns each OrderItem's zone and status codes into row
 * labels.
 */
package com.zalneno.fire.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.zalneno.fire.base.BaseWebActivity;
import com.zalneno.fire.data.OrderItem;
import com.zalneno.fire.databinding.FragmentOrderChildBinding;

import java.util.List;

public class OrderChildFragment extends BaseFragment<FragmentOrderChildBinding> {
    /**
     * Current page, starting at 1; while it is 1, a successful result replaces the whole list
     * instead of being appended.
     */
    private int page = 1;
    /**
     * Order type passed unchanged to orderList; bindData overwrites this default with the "type"
     * argument.
     */
    private String type = "0";
    private GoodAdapter goodAdapter;

    /**
     * Stores the type under the same "type" key that bindData reads back, so instances should be
     * created through this factory.
     */
    public static OrderChildFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        OrderChildFragment f = new OrderChildFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected FragmentOrderChildBinding viewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentOrderChildBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindData() {
        type = getArguments().getString("type");
        goodAdapter = new GoodAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(goodAdapter);
        // Only the view with id tv8 in each row fires the child click listener below; taps on
        // other row views are ignored.
        goodAdapter.addChildClickViewIds(R.id.tv8);
        goodAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderItem item = goodAdapter.getItem(position);
                // The order id is appended as a query parameter of the detail page address, so
                // each row opens its own order.
                String url = "https://www.shop.example/android/order_detail.html?id=" + item.getId();
                BaseWebActivity.start(getContext(), url, null);
            }
        });
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Switches load-more back on, because loadOrders turns it off after an empty page;
                // without this, a list that once reached its end could not page again after a
                // refresh.
                binding.refreshLayout.setEnableLoadMore(true);
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and a failed load-more rolls it back, so
                // the next attempt asks for the same page again.
                page++;
                loadOrders();
            }
        });

        // First load, requesting page 1 for the type just read.
        loadOrders();
    }

    private void loadOrders() {
        // A load-more result landing after a refresh has set page back to 1 is dropped, so it
        // does not replace the list.
        int requested = page;
        // Asks for 30 orders per page, with the page number sent as a string; after two
        // load-mores, for example, page is 3 and the request asks for page "3" of size "30".
        ApiClient.get().orderList(type, String.valueOf(page), "30", new ResultObserver<Result<List<OrderItem>>>() {
            @Override
            public void onNext(Result<List<OrderItem>> result) {
                super.onNext(result);
                if (requested != page) {
                    return;
                }
                // Only a result code of 0 counts as success; any other code is handled as a
                // failure and its note is shown in a toast.
                if (result.getResult() == 0) {
                    List<OrderItem> orders = result.getDetail();
                    if (orders != null) {
                        // Page 1 replaces the list through setList, and later pages append through
                        // addData, so page 2 adds its rows below the first 30.
                        if (page <= 1) {
                            goodAdapter.setList(orders);
                        } else {
                            goodAdapter.addData(orders);
                        }
                    }
                    // A null or empty page means no more orders, so load-more stays off until the
                    // next refresh turns it back on; a non-empty page keeps it on even with fewer
                    // than 30 rows.
                    if (orders == null || orders.isEmpty()) {
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // The page is only decremented above 1, so it never falls below its starting
                    // value.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (page > 1) {
                    page--;
                }
                // Both indicators are finished here as well, whichever of refresh or load-more
                // started this request.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Binds each OrderItem to an item_order row; it holds no state beyond the list that the
     * fragment sets or extends.
     */
    private static class GoodAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {
        public GoodAdapter() {
            super(R.layout.item_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderItem item) {
            // zone: 1 → 自营区; 2 → VIP专区; other → 普惠区
            String zone = item.getMarket();
            // Zone "1" shows the price after a text label, zone "2" shows the price after a yuan
            // sign, and any other zone shows the amount instead of the price.
            if ("1".equals(zone)) {
                helper.setText(R.id.tv1, "自营区");
                helper.setText(R.id.tv6, "创业金: " + item.getPrice());
            } else if ("2".equals(zone)) {
                helper.setText(R.id.tv1, "VIP专区");
                helper.setText(R.id.tv6, "￥" + item.getPrice());
            } else {
                helper.setText(R.id.tv1, "普惠区");
                helper.setText(R.id.tv6, "￥" + item.getAmount());
            }
            // status: 0 → 待支付; 1 → 待发货; 2 → 已完成; 3 → 已取消; 4 → 待收货
            switch (item.getStatus()) {
                case "0":
                    helper.setText(R.id.tv2, "待支付");
                    break;
                case "1":
                    helper.setText(R.id.tv2, "待发货");
                    break;
                case "2":
                    helper.setText(R.id.tv2, "已完成");
                    break;
                case "3":
                    helper.setText(R.id.tv2, "已取消");
                    break;
                case "4":
                    helper.setText(R.id.tv2, "待收货");
                    break;
                default:
                    helper.setText(R.id.tv2, "");
            }
            // The item's image path is appended to ApiClient.IMAGE_BASE to form the full address
            // that Glide loads into the img view.
            Glide.with(getContext()).load(ApiClient.IMAGE_BASE + item.getGoods_image()).into((ImageView) helper.getView(R.id.img));
            helper.setText(R.id.tv3, item.getGoods_name());
            helper.setText(R.id.tv5, "x" + item.getBuy_count());
            // The paid time is shown when it is set; when it is null or empty, the creation time
            // is shown in the same view.
            if (!TextUtils.isEmpty(item.getPaid_time())) {
                helper.setText(R.id.tv7, item.getPaid_time());
            } else {
                helper.setText(R.id.tv7, item.getCreated_at());
            }
        }
    }
}

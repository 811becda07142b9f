/*
 * Shows one status filter of the user's shop orders as a paged list with pull-to-refresh and
 * load-more. newInstance stores the filter in the arguments. bindData reads it, builds the adapter
 * and its child-click handlers, then loads page one through loadOrders. loadOrders replaces the
 * list for page 1 and appends later pages. The page counter is shared by refresh, load-more and
 * the result callbacks, and a failed later page rolls it back. Rows awaiting payment run a
 * countdown timer kept in the row's tag, and when it runs out the fragment reloads through
 * refresh().
 */
package com.zalneno.fire.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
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
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.OrderList;
import com.zalneno.fire.databinding.FragmentMyOrderBinding;
import com.zalneno.fire.ui.Payer;

public class MyOrderFragment extends BaseFragment<FragmentMyOrderBinding> {

    /**
     * Created in bindOrderData. The adapter also gets a reference back to this fragment so its
     * countdowns can trigger a reload.
     */
    private MyAdapter myAdapter;
    /**
     * 1-based page of the last requested order page. It is set to 1 on refresh, incremented on
     * load-more and decremented when a page after the first fails.
     */
    private int page = 1;

    /**
     * Order status filter sent with every page request. bindData overwrites it from the arguments.
     */
    private String type = "1";

    /**
     * This is the shown way to attach the "type" argument. bindData calls
     * getArguments().getString, so a fragment built without arguments would throw there.
     */
    public static MyOrderFragment newInstance(String type){
        Bundle bundle = new Bundle();
        MyOrderFragment fragment = new MyOrderFragment();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected FragmentMyOrderBinding viewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentMyOrderBinding.inflate(layoutInflater,viewGroup,false);
    }

    @Override
    protected void bindData() {
        type = getArguments().getString("type");
        bindOrderData();
    }

    private void bindOrderData() {
        myAdapter = new MyAdapter(this);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        // The adapter shows this layout whenever its data list is empty, for example when the
        // first page returns no results.
        myAdapter.setEmptyView(R.layout.empty_view);
        // Only views registered here reach the child click listener below.
        myAdapter.addChildClickViewIds(R.id.btn1,R.id.btn2,R.id.iv1);
        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // i is the adapter position and is used to fetch the bound order.
                OrderList.Item item = myAdapter.getData().get(i);
                if (view.getId() == R.id.btn1){
                    DeliverTrackActivity.start(getContext(),item);
                }else if (view.getId() == R.id.iv1){
                    ClipboardUtils.copyText(item.getPayno());
                    ToastUtils.showShort("复制完成");
                }else if (view.getId() == R.id.btn2){
                    // btn2 does different things by status: for "0" it starts payment and for "3"
                    // it confirms receipt. For every other status, convert leaves btn2 gone.
                    if ("0".equals(item.getStatus())){
                        // The cast requires the host activity to be a BaseActivity.
                        Payer.get().startPayShop(
                                item.getScid(),
                                item.getActualamount(),
                                item.getSssprofit(),
                                (BaseActivity)getActivity()
                        );
                    }else if ("3".equals(item.getStatus())){
                        ApiClient.get().confirmreceipt(
                                MyApp.get().getToken(),
                                item.getScid(),
                                new ResultObserver<Result<Void>>(){
                                    @Override
                                    public void onNext(@NonNull Result<Void> r) {
                                        super.onNext(r);
                                        // A result of 0 means success. The list then reloads from
                                        // page 1 so the order shows its new status.
                                        if (r.getResult() == 0){
                                            refresh();
                                        }else {
                                            ToastUtils.showShort(r.getResultNote());
                                        }
                                    }
                                }
                        );
                    }
                }
            }
        });

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, page steps back
                // and the next load-more asks for that page again.
                page++;
                loadOrders();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turns load-more back on, because loadOrders switches it off once the last page
                // has arrived.
                binding.refreshLayout.setEnableLoadMore(true);
                loadOrders();
            }
        });

        loadOrders();
    }

    /**
     * Called after confirm receipt, from handlePaySuccess and from a row's countdown. It does the
     * same reset as onRefresh, but without a pull gesture.
     */
    public void refresh(){
        page = 1;
        binding.refreshLayout.setEnableLoadMore(true);
        loadOrders();
    }

    private void loadOrders(){
        // Requests page `page` of 30 orders for the current type.
        ApiClient.get().myshoporderlist(
                MyApp.get().getToken(),
                type,
                String.valueOf(page),
                "30",
                new ResultObserver<Result<OrderList>>(){
                    @Override
                    public void onNext(@NonNull Result<OrderList> orderListResult) {
                        super.onNext(orderListResult);
                        if (orderListResult.getResult() == 0){
                            OrderList orderList = orderListResult.getDetail();
                            if (orderList != null){
                                // Page 1 replaces the list, so a refresh drops old rows. Later
                                // pages append.
                                if (page <= 1){
                                    myAdapter.setList(orderList.getMyshoporderlist().getResults());
                                }else {
                                    myAdapter.addData(orderList.getMyshoporderlist().getResults());
                                }

                                // Example: with totalPage 3, loading page 3 disables load-more,
                                // and refresh or onRefresh turn it on again.
                                if (orderList.getMyshoporderlist().getTotalPage() <= page){
                                    binding.refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }else {
                            // A non-zero result is a server-side failure. Besides the rollback,
                            // its note is shown as a toast and the list is left as it was.
                            if (page > 1){
                                page--;
                            }
                            ToastUtils.showShort(orderListResult.getResultNote());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Both indicators are finished because the same callback serves
                        // pull-to-refresh and load-more.
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (page > 1){
                            page--;
                        }
                        // onError ends the stream without onComplete, so the indicators must be
                        // finished here as well.
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }
                }
        );
    }


    @Override
    public void onStart() {
        super.onStart();
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads from the first page, like refresh(). It is public so it can be invoked from outside
     * the fragment.
     */
    public void handlePaySuccess(){
        refresh();
    }

    /**
     * Static, so it holds no implicit outer reference. It is given the fragment explicitly for the
     * countdown reload.
     */
    private static class MyAdapter extends BaseQuickAdapter<OrderList.Item, BaseViewHolder>{

        private MyOrderFragment myOrderFragment;

        public MyAdapter(MyOrderFragment myOrderFragment) {
            super(R.layout.item_my_order);
            this.myOrderFragment = myOrderFragment;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderList.Item item) {
            // The root view's tag holds the row's running CountDownTimer, if there is one.
            View root = helper.getView(R.id.root);
            // Cancel any countdown left on a recycled row
            Object obj = root.getTag();
            if (obj instanceof CountDownTimer){
                ((CountDownTimer) obj).cancel();
            }
            helper.setText(R.id.tv1,"订单号："+item.getPayno());
            // Both buttons start hidden and only the status cases below show them. This way a
            // recycled row never keeps the buttons from its previous order.
            helper.setGone(R.id.btn1,true);
            helper.setGone(R.id.btn2,true);

            helper.setTextColor(R.id.tv2, Color.RED);
            switch (item.getStatus()){
                case "0"://待付款
                    helper.setText(R.id.tv2,"待支付");
                    helper.setTextColor(R.id.tv2, Color.RED);
                    helper.setVisible(R.id.btn2,true); //立即支付
                    // Counts down from now to the order's end time. A past end time gives a
                    // non-positive duration, so the timer finishes at once without a refresh.
                    long left = TimeUtils.string2Millis(item.getEndtime()) - System.currentTimeMillis();
                    // The timer is stored in the tag right after start(), so the next convert on
                    // this row can cancel it.
                    root.setTag(new CountDownTimer(left, 1000) {
                        @Override
                        public void onTick(long l) {
                            // Example: l = 3,725,000 ms gives second 3725, minute 62 and hour 1,
                            // shown as 01:02:05.
                            long second = l / 1000;
                            long minute = second/60;
                            long hour = minute/60;
                            String time = String.format("%02d:%02d:%02d", hour,minute%60,second%60);
                            // helper is captured, so each tick writes to this holder's button
                            // until the timer is cancelled on rebind.
                            helper.setText(R.id.btn2,time+" 立即支付");
                        }

                        @Override
                        public void onFinish() {
                            helper.setText(R.id.btn2,"立即支付");
                            // On expiry the list reloads so the server's updated status replaces
                            // the pending row, unless the fragment's view is gone.
                            if (left > 0 && myOrderFragment != null && myOrderFragment.getView() != null){
                                myOrderFragment.refresh();
                            }
                        }
                    }.start());
                    break;
                case "1"://已支付
                    helper.setText(R.id.tv2,"已支付");
                    helper.setTextColor(R.id.tv2, Color.GREEN);
                    break;
                case "2"://待发货
                    helper.setText(R.id.tv2,"待发货");
                    helper.setTextColor(R.id.tv2, Color.BLACK);
                    break;
                case "3"://待收货
                    helper.setText(R.id.tv2,"待收货");
                    helper.setTextColor(R.id.tv2, Color.BLACK);
                    // Status "3" shows tracking (btn1) and a confirm-receipt btn2, which the click
                    // handler turns into a confirmreceipt call.
                    helper.setText(R.id.btn2,"确认收货");
                    helper.setGone(R.id.btn1,false);
                    helper.setGone(R.id.btn2,false);
                    break;
                case "4"://已完成
                    helper.setText(R.id.tv2,"已完成");
                    helper.setTextColor(R.id.tv2, Color.BLACK);
                    // Completed orders keep tracking available but not btn2.
                    helper.setGone(R.id.btn1,false);
                    helper.setGone(R.id.btn2,true);
                    break;
                case "5"://已取消
                    helper.setText(R.id.tv2,"已取消");
                    helper.setTextColor(R.id.tv2, Color.GRAY);
                    break;
                case "6"://权益中
                    helper.setText(R.id.tv2,"权益中");
                    helper.setTextColor(R.id.tv2, Color.GREEN);
                    break;
                // Any unrecognised status string lands here. item.getStatus() must not be null,
                // since a switch on a null string throws.
                default:
                    helper.setText(R.id.tv2,"未知状态");
                    helper.setTextColor(R.id.tv2, Color.LTGRAY);
                    break;
            }

            helper.setText(R.id.tv3,item.getStitle());
            helper.setText(R.id.tv4,item.getModeltxt());
            // Builds the price text on tv6 as a currency sign followed by the bold amount.
            SpanUtils.with(helper.getView(R.id.tv6))
                    .append("¥")
                    .append(item.getActualamount()).setBold()
                    .create();
            helper.setText(R.id.tv7,"下单时间："+item.getCreatetime());
            // Loads the row image through Glide with the adapter's context.
            Glide.with(getContext()).load(item.getImg1()).into((ImageView) helper.getView(R.id.img1));
        }
    }
}

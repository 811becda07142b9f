/*
 * Shows one order's shipping details and its tracking timeline. The order passed to start is read
 * from the "data" extra. Its fields fill the header, where the order and waybill numbers can be
 * copied, and its scid is used to fetch tracking entries from the server. The timeline adapter
 * must exist before loadData runs, because the response callback writes into it.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.ExpressData;
import com.zalneno.fire.data.OrderList;
import com.zalneno.fire.databinding.ActivityDeliverTrackBinding;

import org.jetbrains.annotations.NotNull;

public class DeliverTrackActivity extends BaseActivity<ActivityDeliverTrackBinding> {

    private TimeLineAdapter lineAdapter;
    /**
     * Set from the intent in bindData before initData and loadData, both of which dereference it.
     */
    private OrderList.Item dataIn;

    public static void start(Context context, OrderList.Item dataIn) {
        Intent intent = new Intent(context, DeliverTrackActivity.class);
        intent.putExtra("data", dataIn);
        context.startActivity(intent);
    }

    @Override
    protected ActivityDeliverTrackBinding viewBinding() {
        return ActivityDeliverTrackBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        dataIn = (OrderList.Item) getIntent().getSerializableExtra("data");
        // Order matters: initTimeLine creates lineAdapter, which the loadData callback uses.
        initTimeLine();
        initData();
        loadData();
    }

    private void initData() {
        Glide.with(this).load(dataIn.getImg1()).into(binding.iv1);
        binding.tv1.setText("订单号：" + dataIn.getPayno());
        // A copy icon copies the order number; for the waybill number, the text row itself is the
        // tap target.
        binding.iv2.setOnClickListener(v -> {
            ClipboardUtils.copyText(dataIn.getPayno());
            ToastUtils.showShort("复制完成");
        });
        binding.tv2.setText(dataIn.getShopname() + " " + dataIn.getShopphone());
        binding.tv3.setText(dataIn.getAddress());
        binding.tv4.setText("物流公司：" + dataIn.getExpressname());
        binding.tv5.setText("运单号码：" + dataIn.getExpressno());
        binding.tv5.setOnClickListener(v -> {
            ClipboardUtils.copyText(dataIn.getExpressno());
            ToastUtils.showShort("复制完成");
        });
    }

    private void loadData() {
        ApiClient.get().getexpressbyscid(MyApp.get().getToken(),
                dataIn.getScid(),
                new ResultObserver<Result<ExpressData>>() {
                    @Override
                    public void onNext(Result<ExpressData> expressDataResult) {
                        super.onNext(expressDataResult);
                        if (expressDataResult.getResult() == 0) {
                            ExpressData data = expressDataResult.getDetail();
                            // A null detail leaves the list unchanged, so the empty view stays up;
                            // setList replaces any previous entries.
                            if (data != null) {
                                lineAdapter.setList(data.getFyexpress());
                            }
                        } else {
                            // A non-zero result shows the server's note; there is no onError
                            // override here, so call errors get only the handling in
                            // ResultObserver.
                            ToastUtils.showShort(expressDataResult.getResultNote());
                        }
                    }
                });
    }

    private void initTimeLine() {
        lineAdapter = new TimeLineAdapter();
        binding.rvTime.setLayoutManager(new LinearLayoutManager(this));
        binding.rvTime.setNestedScrollingEnabled(false);
        binding.rvTime.setAdapter(lineAdapter);
        lineAdapter.setEmptyView(R.layout.empty_view);
    }

    private static class TimeLineAdapter extends BaseQuickAdapter<ExpressData.Item, BaseViewHolder> {

        public TimeLineAdapter() {
            super(R.layout.item_time_line);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, ExpressData.Item item) {
            // Each entry shows its description above its time.
            holder.setText(R.id.tv1, item.getEdesc());
            holder.setText(R.id.tv2, item.getEtime());
        }
    }

}

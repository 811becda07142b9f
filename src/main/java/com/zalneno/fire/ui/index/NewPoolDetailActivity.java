/*
 * Lists the results of one dividend round whose id arrives in the "did" extra. bindData reads the
 * id, sets up the list with an empty view and calls loadData once. The server's reply fills the
 * header amounts and the adapter, and the first record is flagged as best so that its row shows
 * the extra label.
 */
package com.zalneno.fire.ui.index;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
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
import com.zalneno.fire.data.DivList;
import com.zalneno.fire.databinding.ActivityNewPoolDetailBinding;

public class NewPoolDetailActivity extends BaseActivity<ActivityNewPoolDetailBinding> {

    /**
     * The id is stored under "did" and sent unchanged in the list request.
     */
    public static void start(Context context, String did) {
        Intent starter = new Intent(context, NewPoolDetailActivity.class);
        starter.putExtra("did", did);
        context.startActivity(starter);
    }

    @Override
    protected ActivityNewPoolDetailBinding viewBinding() {
        return ActivityNewPoolDetailBinding.inflate(getLayoutInflater());
    }

    private String did;

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());

        // Null when the screen is opened without start, in which case the request carries a null
        // id.
        did = getIntent().getStringExtra("did");
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        // Shown while the adapter has no rows, including after a reply with no records.
        myAdapter.setEmptyView(R.layout.empty_view);

        loadData();
    }

    private MyAdapter myAdapter;

    /**
     * Binds each record to its avatar, name, check time, amount and best marker.
     */
    private static class MyAdapter extends BaseQuickAdapter<DivList.Item, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_new_pool_detail);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DivList.Item item) {
            Glide.with(getContext()).load(item.getHeaderpic()).into((ImageView) helper.getView(R.id.img));
            helper.setText(R.id.tv1, item.getNickname());
            helper.setText(R.id.tv2, item.getChecktime());
            helper.setText(R.id.tv3, item.getIntegral() + "元");
            // setVisible sets tv4 on every bind, so a recycled row does not keep the marker from
            // an earlier record.
            helper.setVisible(R.id.tv4, item.isBest());
        }
    }

    private void loadData() {
        ApiClient.get().getdividendlist(MyApp.get().getToken(), did, new ResultObserver<Result<DivList>>() {
            @Override
            public void onNext(Result<DivList> ret) {
                super.onNext(ret);
                if (ret.getResult() == 0) {
                    DivList divList = ret.getDetail();

                    // setFontSize applies to the span appended last, so only the unit after the
                    // amount is drawn at 12dp.
                    SpanUtils.with(binding.tv1)
                            .append(divList.getMydividend())
                            .append("元")
                            .setFontSize(12, true).create();

                    binding.tv2.setText("本轮红包共计" + divList.getDividendamount() + "元，仅显示前10名");

                    // The luck bonus line is hidden when the amount is empty or "0".
                    if (!TextUtils.isEmpty(divList.getGameamount()) && !"0".equals(divList.getGameamount())) {
                        binding.tv3.setVisibility(View.VISIBLE);
                        binding.tv3.setText("运气加成 " + divList.getGameamount() + "元");
                    } else {
                        binding.tv3.setVisibility(View.GONE);
                    }

                    // the first record is marked as the best one
                    if (divList.getCheckrecordlist() != null && !divList.getCheckrecordlist().isEmpty()) {
                        DivList.Item item = divList.getCheckrecordlist().get(0);
                        item.setBest(true);
                    }

                    myAdapter.setList(divList.getCheckrecordlist());
                } else {
                    ToastUtils.showShort(ret.getResultNote());
                }
            }
        });
    }
}

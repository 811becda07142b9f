/*
 * Shows the newcomer benefit items fetched for the current user's token, one row per item with its
 * title, content, score and a start-or-done marker. It also offers a claim button that sends a
 * credit request and toasts the server's note. bindData builds the adapter before it calls
 * loadData, because the load callback writes into that adapter. The list is fetched once per
 * bindData call and is not reloaded after a claim.
 */
package com.zalneno.fire.ui.index;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.NewComerBenefit;
import com.zalneno.fire.databinding.ActivityBonusBinding;

public class BonusActivity extends BaseActivity<ActivityBonusBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BonusActivity.class));
    }

    @Override
    protected ActivityBonusBinding viewBinding() {
        return ActivityBonusBinding.inflate(getLayoutInflater());
    }

    /**
     * Set in bindData and filled by the loadData callback, so loadData must run only after the
     * adapter exists.
     */
    private MyAdapter myAdapter;

    @Override
    protected void bindData() {
        // Turns off the status bar's light mode for this screen.
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        // The empty layout stays visible if the request fails or returns no items, since the list
        // is then never filled.
        myAdapter.setEmptyView(R.layout.empty_view);
        loadData();
        // Toasts the note whatever the result code is. The benefit list is not reloaded, so the
        // done markers keep their earlier state.
        binding.tvGet.setOnClickListener(v -> {
            ApiClient.get().recevcecredit(MyApp.get().getToken(), new ResultObserver<Result<Void>>() {
                @Override
                public void onNext(Result<Void> result) {
                    super.onNext(result);
                    ToastUtils.showShort(result.getResultNote());
                }
            });
        });
    }

    private void loadData() {
        // Replaces the list only when both the detail and its item list are non-null; otherwise
        // the adapter keeps what it had.
        ApiClient.get().getsssnewcomerbenefits(MyApp.get().getToken(), new ResultObserver<Result<NewComerBenefit>>() {
            @Override
            public void onNext(Result<NewComerBenefit> result) {
                super.onNext(result);
                NewComerBenefit newComerBenefit = result.getDetail();
                if (newComerBenefit != null) {
                    if (newComerBenefit.getFysssNewcomerBenefits() != null) {
                        myAdapter.setList(newComerBenefit.getFysssNewcomerBenefits());
                    }
                }
            }
        });
    }

    private static class MyAdapter extends BaseQuickAdapter<NewComerBenefit.Item, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_bonus);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewComerBenefit.Item item) {
            holder.setText(R.id.title, item.getNetitle());
            holder.setText(R.id.content, item.getContent());
            // Builds the score label from the score with a leading plus, e.g. a score of 5 shows
            // "+5信誉分".
            holder.setText(R.id.score, "+" + item.getScore() + "信誉分");
            // A flag parsed as an integer above zero shows the done marker. A flag of "0", a
            // negative value or an empty or null flag shows the start marker. Integer.parseInt
            // needs the flag to be a decimal integer string.
            if (!TextUtils.isEmpty(item.getFlag())) {
                if (Integer.parseInt(item.getFlag()) > 0) {
                    holder.setGone(R.id.start, true);
                    holder.setGone(R.id.done, false);
                } else {
                    holder.setGone(R.id.start, false);
                    holder.setGone(R.id.done, true);
                }
            } else {
                holder.setGone(R.id.start, false);
                holder.setGone(R.id.done, true);
            }
        }
    }
}

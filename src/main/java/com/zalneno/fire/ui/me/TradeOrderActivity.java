/*
 * Subsidy order screen that holds three TradeOrderFragment pages in a view pager with a tab strip.
 * The pages are created with type codes "1", "2" and "3" and titled in-progress, completed and
 * all.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.BarUtils;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.databinding.ActivityMyOrderBinding;
import com.zalneno.fire.widgets.CommonBaseFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TradeOrderActivity extends BaseActivity<ActivityMyOrderBinding> {
    private final List<TradeOrderFragment> mFragments = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, TradeOrderActivity.class));
    }

    @Override
    protected ActivityMyOrderBinding viewBinding() {
        return ActivityMyOrderBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.title.setText("补贴订单");
        binding.ivBack.setOnClickListener(view -> finish());
        CommonBaseFragmentViewPagerAdapter viewPagerAdapter = new CommonBaseFragmentViewPagerAdapter(getSupportFragmentManager());
        binding.viewpager.setAdapter(viewPagerAdapter);
        // Fragments are added in the same order as the titles passed to setAdd, so index i pairs a
        // fragment with title i. The tab layout is bound last, after the adapter has its pages.
        mFragments.add(TradeOrderFragment.newInstance("1"));
        mFragments.add(TradeOrderFragment.newInstance("2"));
        mFragments.add(TradeOrderFragment.newInstance("3"));
        viewPagerAdapter.setAdd(mFragments, Arrays.asList("补贴中", "补贴完成", "全部"));
        viewPagerAdapter.notifyDataSetChanged();
        binding.tablayout.setViewPager(binding.viewpager);
    }
}

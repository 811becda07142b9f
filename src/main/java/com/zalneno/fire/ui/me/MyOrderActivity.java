/*
 * Shows the user's orders in four tabs, each a MyOrderFragment created with a status code, and
 * opens on the tab index passed to start.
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

public class MyOrderActivity extends BaseActivity<ActivityMyOrderBinding> {
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        //type 为初始选中的标签页位置 0:待付款 3:全部
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected ActivityMyOrderBinding viewBinding() {
        return ActivityMyOrderBinding.inflate(getLayoutInflater());
    }

    /**
     * Tab titles, index-aligned with mFragments.
     */
    private final ArrayList<String> tabList = new ArrayList<>();
    private final List<MyOrderFragment> mFragments = new ArrayList<>();

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        CommonBaseFragmentViewPagerAdapter mAdapter = new CommonBaseFragmentViewPagerAdapter(getSupportFragmentManager());
        binding.viewpager.setAdapter(mAdapter);
        String[] mTitles = {"待付款", "待发货", "待收货", "全部"};
        tabList.addAll(Arrays.asList(mTitles));

        // Codes per tab: 待付款 "1", 待发货 "3", 待收货 "4", 全部 "5"; no tab uses "2".
        mFragments.add(MyOrderFragment.newInstance("1"));
        mFragments.add(MyOrderFragment.newInstance("3"));
        mFragments.add(MyOrderFragment.newInstance("4"));
        mFragments.add(MyOrderFragment.newInstance("5"));

        mAdapter.setAdd(mFragments, tabList);
        mAdapter.notifyDataSetChanged();
        binding.tablayout.setViewPager(binding.viewpager);

        // The index is applied only after the pages are added, so it can select an existing tab;
        // with no extra it defaults to 3, the 全部 tab. For example start(ctx, 0) opens 待付款.
        int type = getIntent().getIntExtra("type", 3);
        binding.viewpager.setCurrentItem(type);
    }
}

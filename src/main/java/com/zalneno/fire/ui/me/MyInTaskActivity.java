/*
 * Shows the tasks the user has taken as five swipeable tabs, each a MyTaskFragment created with a
 * status code, with the tab strip bound to the same pager.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.BarUtils;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.databinding.ActivityMyTaskBinding;
import com.zalneno.fire.widgets.CommonBaseFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我接的任务
 */
public class MyInTaskActivity extends BaseActivity<ActivityMyTaskBinding> {
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, MyInTaskActivity.class));
    }

    @Override
    protected ActivityMyTaskBinding viewBinding() {
        return ActivityMyTaskBinding.inflate(getLayoutInflater());
    }

    /**
     * Fragments in tab order; the title list in bindData must have the same length and order.
     */
    private final List<MyTaskFragment> mFragments = new ArrayList<>();

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        CommonBaseFragmentViewPagerAdapter mAdapter = new CommonBaseFragmentViewPagerAdapter(getSupportFragmentManager());
        binding.viewpager.setAdapter(mAdapter);
        List<String> list = Arrays.asList("进行中", "待审核", "未通过", "申诉中", "已完成");
        // Status codes do not follow tab position: 申诉中 uses "5" and 已完成 uses "4", so reordering
        // tabs means moving the title and the code together.
        mFragments.add(MyTaskFragment.newInstance("1"));
        mFragments.add(MyTaskFragment.newInstance("2"));
        mFragments.add(MyTaskFragment.newInstance("3"));
        mFragments.add(MyTaskFragment.newInstance("5"));
        mFragments.add(MyTaskFragment.newInstance("4"));
        mAdapter.setAdd(mFragments, list);
        mAdapter.notifyDataSetChanged();
        // The tab strip is bound after the adapter has its pages and titles, so it reads all five
        // titles.
        binding.tablayout.setViewPager(binding.viewpager);
    }
}

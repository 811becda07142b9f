/*
 * Hosts the withdrawal history as four tabs over a view pager, with one WithdrawRecordFragment per
 * status code A to D and the tab strip bound to the pager. Titles and fragments are added in the
 * same order, so title i labels fragment i. The screen opens on index 3, the tab for all records.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.BarUtils;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.databinding.ActivityWithdrawRecordBinding;
import com.zalneno.fire.widgets.CommonBaseFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity<ActivityWithdrawRecordBinding> {
    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawRecordActivity.class));
    }

    private final ArrayList<String> tabList = new ArrayList<>(); //存储tablayout每个item的值
    private final List<WithdrawRecordFragment> mFragments = new ArrayList<>();

    @Override
    protected ActivityWithdrawRecordBinding viewBinding() {
        return ActivityWithdrawRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        CommonBaseFragmentViewPagerAdapter adapter = new CommonBaseFragmentViewPagerAdapter(getSupportFragmentManager());
        binding.viewpager.setAdapter(adapter);

        String[] tabs = new String[]{"待审核", "提现成功", "提现失败", "全部"};
        tabList.addAll(Arrays.asList(tabs));
        // Codes follow the title order: A pending, B successful, C failed, D all; reordering one
        // list without the other would mislabel the tabs.
        mFragments.add(WithdrawRecordFragment.newInstance("A"));
        mFragments.add(WithdrawRecordFragment.newInstance("B"));
        mFragments.add(WithdrawRecordFragment.newInstance("C"));
        mFragments.add(WithdrawRecordFragment.newInstance("D"));
        adapter.setAdd(mFragments, tabList);
        adapter.notifyDataSetChanged();
        // Bound after the adapter has been filled and notified, so the strip is built from all
        // four titles.
        binding.tablayout.setViewPager(binding.viewpager);

        binding.viewpager.setCurrentItem(3);
    }
}

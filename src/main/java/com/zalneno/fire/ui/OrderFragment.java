/*
 * Hosts a tab strip over a ViewPager of four order lists, each an OrderChildFragment built with a
 * status string. Tabs and fragments pair by index. bindData fills both lists, hands them to the
 * adapter, then links the tab layout to the pager.
 */
package com.zalneno.fire.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.databinding.FragmentOrderBinding;
import com.zalneno.fire.ui.order.OrderChildFragment;
import com.zalneno.fire.widgets.CommonBaseFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment<FragmentOrderBinding> {
    private CommonBaseFragmentViewPagerAdapter mTabAdapter;
    private ArrayList<String> tabList = new ArrayList<>();
    private List<BaseFragment> mFragments = new ArrayList<>();
    public static OrderFragment newInstance() {
        Bundle args = new Bundle();

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentOrderBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentOrderBinding.inflate(inflater,container,false);
    }

    @Override
    protected void bindData() {
        mTabAdapter=new CommonBaseFragmentViewPagerAdapter(getChildFragmentManager());
        binding.viewpager.setAdapter(mTabAdapter);
        // Titles here and fragments below must stay in the same order. "" backs the 全部 tab and "3"
        // backs the 已取消 tab.
        tabList.add("全部");
        tabList.add("待支付");
        tabList.add("待发货");
        tabList.add("已取消");
        mFragments.add(OrderChildFragment.newInstance(""));
        mFragments.add(OrderChildFragment.newInstance("0"));
        mFragments.add(OrderChildFragment.newInstance("1"));
        mFragments.add(OrderChildFragment.newInstance("3"));
        // The adapter is attached while it has no pages, so notifyDataSetChanged is needed after
        // setAdd. The tab layout is linked last so it reads the filled pager.
        mTabAdapter.setAdd(mFragments,tabList);
        mTabAdapter.notifyDataSetChanged();
        binding.tablayout.setViewPager(binding.viewpager);
    }
}

/*
 * Hosts the user's posted tasks in five swipeable tabs, each a PostedTaskFragment for status "1"
 * to "5". A tab strip is bound to the pager, and a button opens PostTaskActivity. Pages and titles
 * are matched by position, and the tab strip is attached only after the adapter holds them.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.databinding.ActivityPostTaskBinding;
import com.zalneno.fire.widgets.CommonBaseFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyPostTaskActivity extends BaseActivity<ActivityPostTaskBinding> {
    private final ArrayList<String> tabList = new ArrayList<>();
    private final List<PostedTaskFragment> mFragments = new ArrayList<>();


    public static void start(Context context){
        context.startActivity(new Intent(context, MyPostTaskActivity.class));
    }

    @Override
    protected ActivityPostTaskBinding viewBinding() {
        return ActivityPostTaskBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(view -> finish());

        CommonBaseFragmentViewPagerAdapter fragmentAdapter = new CommonBaseFragmentViewPagerAdapter(getSupportFragmentManager());
        binding.viewpager.setAdapter(fragmentAdapter);

        // Titles must stay in the same order and count as the fragments added below. Index i names
        // the fragment built for status i+1.
        tabList.addAll(
                Arrays.asList("待上架","待审核","展示中","已暂停","已完成")
        );

        mFragments.add(PostedTaskFragment.newInstance("1"));
        mFragments.add(PostedTaskFragment.newInstance("2"));
        mFragments.add(PostedTaskFragment.newInstance("3"));
        mFragments.add(PostedTaskFragment.newInstance("4"));
        mFragments.add(PostedTaskFragment.newInstance("5"));
        // The adapter receives both lists together, so a title and a page at the same index form
        // one tab.
        fragmentAdapter.setAdd(mFragments,tabList);
        fragmentAdapter.notifyDataSetChanged();

        // Attached after the adapter is filled and notified, so the strip is built from the final
        // set of pages.
        binding.tablayout.setViewPager(binding.viewpager);

        binding.toPost.setOnClickListener(view -> {
            PostTaskActivity.start(context,"");
        });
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
     * Switches to index 2, the fragment for status "3" (展示中).
     */
    public void handleTaskCreated(){
        binding.viewpager.setCurrentItem(2);
    }
}

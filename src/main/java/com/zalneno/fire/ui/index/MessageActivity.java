/*
 * Shows two tabs of messages in a view pager, each backed by a MessageFragment created with type
 * "1" or "2". The screen opens on the tab index passed through start.
 */
package com.zalneno.fire.ui.index;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.BarUtils;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.databinding.ActivityMessageBinding;
import com.zalneno.fire.widgets.CommonBaseFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity<ActivityMessageBinding> {
    /**
     * Tab 0 is the first fragment (type "1") and tab 1 is the second (type "2"); a missing extra
     * falls back to 0.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected ActivityMessageBinding viewBinding() {
        return ActivityMessageBinding.inflate(getLayoutInflater());
    }

    private final ArrayList<String> tabList = new ArrayList<>();
    private final List<BaseFragment> mFragments = new ArrayList<>();

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        CommonBaseFragmentViewPagerAdapter adapter = new CommonBaseFragmentViewPagerAdapter(getSupportFragmentManager());
        binding.viewpager.setAdapter(adapter);
        tabList.add("系统公告");
        tabList.add("我的消息");
        mFragments.add(MessageFragment.newInstance("1"));
        mFragments.add(MessageFragment.newInstance("2"));
        // Titles and fragments are matched by index, so the two lists must stay in the same order
        // and have the same length.
        adapter.setAdd(mFragments, tabList);
        adapter.notifyDataSetChanged();
        // The tab layout is bound only after the adapter holds its pages, so it can read their
        // titles.
        binding.tablayout.setViewPager(binding.viewpager);

        binding.ivBack.setOnClickListener(v -> finish());

        int tab = getIntent().getIntExtra("tab", 0);
        binding.tablayout.setCurrentTab(tab);
    }

}

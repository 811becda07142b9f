/*
 * Shows the mall screen: three fixed MallChildFragment sections in a tabbed pager, plus a
 * description button. Selecting a section calls its refresh, which clears that section's search
 * and reloads its current category unfiltered. The description button sends users without loaded
 * account data to login, and otherwise shows the shop description from that data in a dialog.
 */
package com.zalneno.fire.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.databinding.FragmentMallBinding;
import com.zalneno.fire.ui.login.LoginActivity;
import com.zalneno.fire.widgets.CommonBaseFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商城
 */
public class MallFragment extends BaseFragment<FragmentMallBinding> {
    /**
     * Indexed by tab position: types "1", "2" and "3" sit at positions 0, 1 and 2.
     */
    private final List<MallChildFragment> mFragments = new ArrayList<>();

    public static MallFragment newInstance() {
        Bundle args = new Bundle();
        MallFragment fragment = new MallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentMallBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMallBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindData() {
        CommonBaseFragmentViewPagerAdapter adapter = new CommonBaseFragmentViewPagerAdapter(getChildFragmentManager());
        binding.viewpager.setAdapter(adapter);
        mFragments.add(MallChildFragment.newInstance("1"));
        mFragments.add(MallChildFragment.newInstance("2"));
        mFragments.add(MallChildFragment.newInstance("3"));

        // Titles pair with fragments by position, so this order must follow the adds above.
        adapter.setAdd(mFragments, Arrays.asList("生活区", "精品区", "豪华区"));
        adapter.notifyDataSetChanged();
        binding.tablayout.setViewPager(binding.viewpager);
        binding.tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
               // Each switch resets the selected section's search; reselecting only logs the
               // position.
               mFragments.get(position).refresh();
            }

            @Override
            public void onTabReselect(int position) {
                LogUtils.e("onTabReselect:" + position);
            }
        });

        binding.desc.setOnClickListener(v -> {
            // Missing account data is handled as not logged in.
            if (MyApp.get().getMyData() == null) {
                LoginActivity.start(getContext());
            } else {
                helpDialog(MyApp.get().getMyData().getShopdesc());
            }
        });
    }

    private void helpDialog(String txt) {
        // Centered dialog over a background dimmed to 0.6 with the fixed title "说明";
        // setOutCancel(false) keeps taps outside from closing it, so the close icon dismisses it.
        NiceDialog.init().setLayoutId(R.layout.dialog_post_task_rule)
                .setTheme(R.style.MyDialog).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.tv0, "说明");
                        holder.setText(R.id.tv1, txt);
                        holder.setOnClickListener(R.id.iv_close, v -> {
                            dialog.dismiss();
                        });
                    }
                }).setDimAmount(0.6f)
                .setGravity(Gravity.CENTER).setMargin(40)
                .setOutCancel(false).show(getChildFragmentManager());
    }

}

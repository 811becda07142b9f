/*
 * Runs the main screen: three tab fragments in a view pager driven by a bottom bar, followed by a
 * server version check. bindData builds the fragment list and hands that same list to TabAdapter.
 * The adapter swaps restored fragments into the list, so the bar's selection listener, refreshApp
 * and handleLogout reach the fragments actually on screen. Selecting a tab, or calling refreshApp,
 * reloads the fragments that implement ReloadListener.
 */
package com.zalneno.fire.ui;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.ReloadListener;
import com.zalneno.fire.data.CheckVersion;
import com.zalneno.fire.databinding.ActivityMainBinding;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UpgradeActivity<ActivityMainBinding> {

    /**
     * Shared by reference with TabAdapter, so index i is pager page i: IndexFragment,
     * MallFragment, MeFragment.
     */
    private final List<BaseFragment> mFragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK allows starting from a non-activity context; CLEAR_TOP finishes activities
        // stacked above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public ActivityMainBinding viewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindData() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);

        mFragments.add(IndexFragment.newInstance());
        mFragments.add(MallFragment.newInstance());
        mFragments.add(MeFragment.newInstance());

        binding.viewpager.setAdapter(new TabAdapter(mFragments, getSupportFragmentManager()));
        // Keeping every tab off-screen alive means the three fragments are never destroyed while
        // switching; the adapter puts the fragments the pager shows (restored ones after a
        // recreate) into the list, so it stays in step with them.
        binding.viewpager.setOffscreenPageLimit(mFragments.size());

        binding.bottomBar.setViewPager(binding.viewpager);
        // Tapping a tab jumps to its page without a scroll animation.
        binding.bottomBar.setSmoothScroll(false);
        binding.bottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // The list is read at selection time, so after instantiateItem has replaced
                // entries this is the live fragment; tabs without ReloadListener are not reloaded.
                BaseFragment baseFragment = mFragments.get(currentPosition);
                if (baseFragment instanceof ReloadListener) {
                    ((ReloadListener) baseFragment).reload();
                }
            }
        });
        checkVersion();
    }

    /**
     * Reloads every ReloadListener tab, visible or not; handleLogout does only this.
     */
    public void refreshApp() {
        for (BaseFragment baseFragment : mFragments) {
            if (baseFragment instanceof ReloadListener) {
                ((ReloadListener) baseFragment).reload();
            }
        }
    }

    public void switchTab(int pos) {
        // The bar is bound to the pager, so this also changes the page; the three tabs use
        // positions 0 to 2.
        binding.bottomBar.setCurrentItem(pos);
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

    public void handleLogout() {
        refreshApp();
    }

    private static class TabAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> mFragments = new ArrayList<>();

        public TabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
            super(fm);
            // Keeps the caller's list itself rather than a copy, so its replacements reach
            // MainActivity; a null list leaves zero pages.
            if (fragments != null) {
                mFragments = fragments;
            }
        }

        @Override
        public BaseFragment getItem(int position) {
            return mFragments.get(position);
        }

        // After a recreate the pager shows the fragments it restored, not the new ones from getItem.
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            // Writing back into the shared list replaces the instance created in bindData with the
            // one the pager shows.
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    // 检查版本更新
    private void checkVersion() {
        ApiClient.get().checksssversion(new ResultObserver<Result<CheckVersion>>() {
            @Override
            public void onNext(Result<CheckVersion> result) {
                super.onNext(result);
                // Only a result code of 0 is handled, and the dialog opens only when the installed
                // version is strictly lower than the server's.
                if (result.getResult() == 0) {
                    CheckVersion checkVersion = result.getDetail();
                    String localVersion = AppUtils.getAppVersionName();
                    if (compareVersions(localVersion, checkVersion.getSssversion()) < 0) {
                        upgradeDialog(checkVersion);
                    }
                }
            }
        });

    }

    /**
     * Compares dot-separated numbers part by part, with missing parts counted as 0: "1.2" vs
     * "1.2.1" gives -1, "1.10" vs "1.9" gives 1, "2.0" vs "2" gives 0; a non-numeric part makes
     * parseInt throw NumberFormatException.
     */
    private static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int maxLength = Math.max(parts1.length, parts2.length);

        for (int i = 0; i < maxLength; i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

            if (part1 != part2) {
                return Integer.compare(part1, part2);
            }
        }

        return 0; // 版本号相同
    }

}

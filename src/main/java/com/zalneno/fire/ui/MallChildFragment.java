/*
 * Shows one mall section as a row of category tabs, each a GoodFragment, with a search box that
 * filters the selected tab. bindData reads the section type and requests that section's shop data,
 * and the response builds one tab per shop type. currentFragment tracks the selected tab and
 * receives every search and every refresh, which the parent calls to clear the query.
 */
package com.zalneno.fire.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.ShopData;
import com.zalneno.fire.databinding.FragmentMallChildBinding;
import com.zalneno.fire.ui.mall.GoodFragment;
import com.zalneno.fire.widgets.CommonBaseFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城子页分类
 */
public class MallChildFragment extends BaseFragment<FragmentMallChildBinding> {
    /**
     * Section type from the arguments, sent to the server and to every GoodFragment.
     */
    private String type;
    /**
     * Filled in parallel with mFragments in the server's order: title i labels fragment i, and tab
     * positions index into mFragments.
     */
    private final ArrayList<String> tabList = new ArrayList<>();
    private final List<GoodFragment> mFragments = new ArrayList<>();
    /**
     * Stays null until the shop types load, or if the server returns none; until then a search
     * does nothing.
     */
    private GoodFragment currentFragment;

    public static MallChildFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MallChildFragment fragment = new MallChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentMallChildBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMallChildBinding.inflate(inflater, container, false);
    }

    /**
     * Empties the box and reloads the current tab with an empty query, dropping any filter.
     */
    public void refresh() {
        binding.etSearch.setText("");
        if (currentFragment != null) {
            currentFragment.refreshBySearch("");
        }
    }

    @Override
    protected void bindData() {
        // The fragment must be created through newInstance, or getArguments() returns null here.
        type = getArguments().getString("type");
        loadShopType();

        // The search button and the keyboard's search action both run the typed query on the
        // current tab and close the keyboard.
        binding.tvSearch.setOnClickListener(v -> {
            if (currentFragment != null) {
                currentFragment.refreshBySearch(String.valueOf(binding.etSearch.getText()));
            }
            KeyboardUtils.hideSoftInput(binding.etSearch);
        });

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (currentFragment != null) {
                        currentFragment.refreshBySearch(String.valueOf(binding.etSearch.getText()));
                    }
                    KeyboardUtils.hideSoftInput(binding.etSearch);
                    // Returning true consumes the search action; other actions return false and
                    // get default handling.
                    return true;
                }
                return false;
            }
        });
    }

    // 加载类型
    private void loadShopType() {
        // The token is sent as the user id; with no token the placeholder "nouserid" is sent.
        String userId = MyApp.get().getToken();
        if (TextUtils.isEmpty(userId)) {
            userId = "nouserid";
        }
        ApiClient.get().shopData(userId, type, "1", "1", "", "1", new ResultObserver<Result<ShopData>>() {
            @Override
            public void onNext(Result<ShopData> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    ShopData detail = result.getDetail();
                    if (detail != null) {
                        List<ShopData.ShopType> shopTypeList = detail.getFyShopTypes();
                        CommonBaseFragmentViewPagerAdapter adapter = new CommonBaseFragmentViewPagerAdapter(getChildFragmentManager());
                        binding.viewpager.setAdapter(adapter);

                        for (ShopData.ShopType shopType : shopTypeList) {
                            tabList.add(shopType.getStname());
                            // Each page gets the section type and its shop type id, so it loads
                            // only that category.
                            mFragments.add(GoodFragment.newInstance(type, shopType.getShoptypeid()));
                        }

                        //默认选择第0页
                        if (!mFragments.isEmpty()) {
                            // The pager opens on page 0, so it starts as the search target.
                            currentFragment = mFragments.get(0);
                        }

                        adapter.setAdd(mFragments, tabList);
                        adapter.notifyDataSetChanged();
                        binding.tablayout.setViewPager(binding.viewpager);
                        binding.tablayout.setOnTabSelectListener(new OnTabSelectListener() {
                            @Override
                            public void onTabSelect(int position) {
                                // Switching tabs moves the search target, then refresh clears the
                                // query and reloads the new tab unfiltered.
                                currentFragment = mFragments.get(position);
                                // 切换tab清理搜索栏
                                refresh();
                            }

                            @Override
                            public void onTabReselect(int position) {
                                // Reselecting only moves the target, keeping the typed query.
                                currentFragment = mFragments.get(position);
                                LogUtils.e("onTabReselect:" + position);
                            }
                        });
                    }
                } else {
                    // A nonzero result shows the server's note as a toast and builds no tabs.
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

}

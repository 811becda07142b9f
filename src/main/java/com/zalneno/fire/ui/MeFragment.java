/*
 * Shows the signed-in user's profile, wallet figures, verification status and shortcut menus, and
 * sends each tap to another screen or to login. bindData wires the listeners, builds two fixed
 * grids, then calls reload. reload either clears myData when no token is stored or fetches the
 * user's data, and both paths end in setupView. myData is the shared state: null means "treat as
 * logged out", and every menu and grid tap checks it before navigating. isSee records whether
 * wallet figures are visible, and setupView writes wallet values only while it is true, so the
 * masked "**" survives reloads.
 */
package com.zalneno.fire.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.base.ReloadListener;
import com.zalneno.fire.data.MenuData;
import com.zalneno.fire.data.MyData;
import com.zalneno.fire.databinding.FragmentMeBinding;
import com.zalneno.fire.ui.login.LoginActivity;
import com.zalneno.fire.ui.mall.AddressActivity;
import com.zalneno.fire.ui.me.AuthActivity;
import com.zalneno.fire.ui.me.CreditActivity;
import com.zalneno.fire.ui.me.InfoActivity;
import com.zalneno.fire.ui.me.MyInTaskActivity;
import com.zalneno.fire.ui.me.MyOrderActivity;
import com.zalneno.fire.ui.me.MyPostTaskActivity;
import com.zalneno.fire.ui.me.MyWalletActivity;
import com.zalneno.fire.ui.me.PayPwdActivity;
import com.zalneno.fire.ui.me.SettingActivity;
import com.zalneno.fire.ui.me.TradeCenterActivity;
import com.zalneno.fire.ui.me.VipActivity;
import com.zalneno.fire.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MeFragment extends BaseFragment<FragmentMeBinding> implements ReloadListener {

    /**
     * True while wallet figures are shown. The eye toggle flips it after repainting, and setupView
     * reads it to decide whether to overwrite the masked text.
     */
    private boolean isSee = true;

    /**
     * Last successful response from getsssmydata, or null when no token is stored or the server
     * returned one of the logout codes. Null sends every menu and grid tap to login.
     */
    private MyData myData;

    /**
     * Attaches an empty argument Bundle; this class reads no arguments back.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentMeBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindData() {
        // Name and avatar open login only when no token is stored; once signed in, these taps do
        // nothing.
        binding.tvName.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApp.get().getToken())) {
                LoginActivity.start(getContext());
            }
        });
        binding.avatar.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApp.get().getToken())) {
                LoginActivity.start(getContext());
            }
        });
        //绑定菜单
        initMenu();
        //绑定钱包数据的显示/隐藏
        initSeeControl();
        //绑定列表数据
        bindList0();
        // The grids are static. reload afterwards changes only the header, wallet and verification
        // views, never these lists.
        bindList1();
        //刷新数据
        reload();
    }

    /**
     * 显示/隐藏钱包数据
     */
    private void initSeeControl() {
        // Order matters here: the branch reads isSee before it is flipped at the end, so true
        // means "currently shown, now hide". Unmasking redraws from myData when it is loaded,
        // otherwise from zero defaults.
        binding.ivSee.setOnClickListener(v -> {
            if (isSee) {
                binding.ivSee.setImageResource(R.mipmap.see_ico_on);
                binding.tvProfit.setText("**");
                binding.tvYester.setText("**");
                binding.tvTotal.setText("**");
                binding.tvCredit.setText("    信誉分  **");
            } else {
                binding.ivSee.setImageResource(R.mipmap.see_ico);
                if (myData != null) {
                    MyData.Wallet wallet = myData.getSsswallet();
                    bindWalletData(wallet.getProfit(), wallet.getYesterprofit(), wallet.getTotalprofit(), wallet.getCredit());
                } else {
                    bindWalletData("0.00", "0.00", "0.00", "0");
                }
            }
            isSee = !isSee;
        });
        // The credit screen checks only for a stored token, unlike the menu taps, which need
        // loaded myData.
        binding.toCredit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApp.get().getToken())) {
                LoginActivity.start(getContext());
            } else {
                CreditActivity.start(getContext());
            }
        });
    }

    /**
     * Only the three profit values map "0" to "0.00"; credit is shown as given. For example,
     * profit "0", yesterProfit "3.5" and totalProfit "0" give "¥0.00", "+3.5" and "+0.00". The ¥
     * sign is drawn at 10dp and the amount at 18dp bold within one span.
     */
    private void bindWalletData(String profit, String yesterProfit, String totalProfit, String credit) {
        binding.tvCredit.setText("    信誉分  " + credit);
        binding.tvYester.setText("+" + ("0".equals(yesterProfit) ? "0.00" : yesterProfit));
        binding.tvTotal.setText("+" + ("0".equals(totalProfit) ? "0.00" : totalProfit));
        SpanUtils.with(binding.tvProfit).append("¥").setFontSize(10, true)
                .append("0".equals(profit) ? "0.00" : profit).setFontSize(18, true).setBold().create();
    }

    /**
     * With no token, the logged-out state is rendered locally without a network call. Otherwise
     * the view changes only after the response arrives.
     */
    @Override
    public void reload() {
        if (TextUtils.isEmpty(MyApp.get().getToken())) {
            //未登录
            myData = null;
            setupView();
        } else {//已登录
            ApiClient.get().getsssmydata(MyApp.get().getToken(), new ResultObserver<Result<MyData>>() {
                @Override
                public void onNext(Result<MyData> result) {
                    super.onNext(result);
                    // Result 0 is success: the detail replaces myData and is also passed to MyApp
                    // before the view is rebuilt.
                    if (result.getResult() == 0) {
                        myData = result.getDetail();
                        MyApp.get().refreshMyData(myData);
                        setupView();
                    } else if (result.getResult() == 2456 || result.getResult() == 568) {
                        //token过期,清空缓存
                        myData = null;
                        // These two codes drop the stored login data and render the logged-out
                        // layout.
                        MyApp.get().clearLoginData();
                        setupView();
                    } else {
                        // Any other code only shows the server's note; myData and the screen keep
                        // their previous state.
                        ToastUtils.showShort(result.getResultNote());
                    }
                }
            });
        }
    }

    /**
     * Renders the whole header from myData, with null giving the logged-out layout.
     */
    private void setupView() {
        if (myData != null) {
            MyData.Wallet wallet = myData.getSsswallet();
            MyData.User user = myData.getSssuser();
            //显示用户信息
            Glide.with(getContext()).load(user.getHeaderpic()).into(binding.avatar);
            binding.tvName.setText(user.getNickname());
            binding.tvPhone.setText(user.getPhone());
            binding.tvInvite.setText(user.getInvitecode());
            binding.tvPhone.setVisibility(View.VISIBLE);
            binding.tvInvite.setVisibility(View.VISIBLE);
            //VIP等级
            String vipLevel = user.getViplevel();
            String s_vipLevel=user.getSviplevel();
            // The badge comes from sviplevel: "1", "2" and "3" pick the three crown images. Any
            // other value, including null, clears the image with resource 0.
            if("1".equals(s_vipLevel)){
                binding.ivVip.setImageResource(R.mipmap.king_s);
            }else if("2".equals(s_vipLevel)){
                binding.ivVip.setImageResource(R.mipmap.king_ss);
            }else if("3".equals(s_vipLevel)){
                binding.ivVip.setImageResource(R.mipmap.king_sss);
            }else{
                binding.ivVip.setImageResource(0);
            }
            // vipLevel "0" hides the label and "1" to "4" set a tier name. Any other value shows
            // the label with whatever text it last held.
            switch ( vipLevel) {
                case "0":
                    binding.tvVip.setVisibility(View.GONE);
                    break;
                case "1":
                    binding.tvVip.setVisibility(View.VISIBLE);
                    binding.tvVip.setText("黑铁");
                    break;
                case "2":
                    binding.tvVip.setVisibility(View.VISIBLE);
                    binding.tvVip.setText("黄金");
                    break;
                case "3":
                    binding.tvVip.setVisibility(View.VISIBLE);
                    binding.tvVip.setText("钻石");
                    break;
                case "4":
                    binding.tvVip.setVisibility(View.VISIBLE);
                    binding.tvVip.setText("王者");
                    break;
                default:
                    binding.tvVip.setVisibility(View.VISIBLE);
                    break;
            }
            //绑定钱包数据，已隐藏时仍显示 **
            if (isSee) {
                bindWalletData(wallet.getProfit(), wallet.getYesterprofit(), wallet.getTotalprofit(), wallet.getCredit());
            }

            //绑定认证信息
            if ("1".equals(user.getUserad())) {
                // userad "1" and "2" replace the verify icon with a status text. Any other value
                // shows img1, which is the tap target that opens AuthActivity.
                binding.tv1.setText("审核中");
                binding.img1.setVisibility(View.GONE);
                binding.tv1.setVisibility(View.VISIBLE);
            } else if ("2".equals(user.getUserad())) {
                binding.tv1.setText("已认证");
                binding.img1.setVisibility(View.GONE);
                binding.tv1.setVisibility(View.VISIBLE);
            } else {
                binding.img1.setVisibility(View.VISIBLE);
                binding.tv1.setVisibility(View.GONE);
            }
        } else {
            //用户信息
            binding.avatar.setImageResource(R.mipmap.logo);
            // The logged-out branch also resets the VIP views, since a previous user's badge and
            // label would otherwise stay on screen.
            binding.tvName.setText("立即登陆");
            binding.tvPhone.setVisibility(View.GONE);
            binding.tvInvite.setVisibility(View.GONE);
            binding.tvVip.setVisibility(View.GONE);
            binding.ivVip.setImageResource(0);
            //钱包数据，已隐藏时仍显示 **
            if (isSee) {
                bindWalletData("0.00", "0.00", "0.00", "0");
            }
            //认证状态
            binding.img1.setVisibility(View.VISIBLE);
            binding.tv1.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves every view bound in initMenu and dispatches by view id. It needs loaded
     * myData, not just a token, so taps made while the first fetch is pending go to login.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (myData == null) {
                //跳登录页
                LoginActivity.start(getContext());
                return;
            }
            if (v.getId() == R.id.m1) {
                InfoActivity.start(getContext());
            } else if (v.getId() == R.id.m2) {
                AddressActivity.start(getContext(), false);
            } else if (v.getId() == R.id.m3) {
                PayPwdActivity.start(getContext());
            } else if (v.getId() == R.id.m4) {
                // serviceDialog dereferences myData, which the null check above guarantees at this
                // point.
                serviceDialog();
            } else if (v.getId() == R.id.m5) {
                VipActivity.start(getContext());
            } else if (v.getId() == R.id.m6) {
                SettingActivity.start(getContext());
            } else if (v.getId() == R.id.tv_all) {
                // The order screen is opened with index 4 here, while the order grid below uses 0,
                // 1 and 2.
                MyOrderActivity.start(getContext(), 4);
            } else if (v.getId() == R.id.wallet_detail) {
                MyWalletActivity.start(getContext(), 0);
            } else if (v.getId() == R.id.img1) {
                AuthActivity.start(getContext());
            }
        }
    };

    private void initMenu() {
        // Any view passed here also needs a branch in onClick; otherwise, once data is loaded, a
        // tap on it does nothing.
        MyUtils.bindOnClickListener(menuClickListener, binding.m1, binding.m2,
                binding.m3, binding.m4, binding.m5, binding.m6, binding.tvAll, binding.walletDetail, binding.img1);
    }

    private void bindList0() {
        // imgs and titles are paired by index, and the loop bound 4 must match both lengths. Tap
        // positions follow the same order.
        int imgs[] = {R.mipmap.join, R.mipmap.mission, R.mipmap.vip_menu_ico, R.mipmap.deal};
        String titles[] = {"参与的任务", "发布的任务", "会员等级", "交易中心"};

        List<MenuData> menuDataList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            MenuData menuData = new MenuData();
            menuData.setImg(imgs[i]);
            menuData.setTitle(titles[i]);
            menuDataList.add(menuData);
        }

        MyAdapter adapter = new MyAdapter(menuDataList);

        // The span count equals the item count, so the four entries fill a single row.
        binding.rvList0.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rvList0.setNestedScrollingEnabled(false);
        binding.rvList0.setAdapter(adapter);

        // Uses the same login guard as the menu listener; positions 0 to 3 match the order of
        // titles.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (myData == null) {
                //跳登录
                LoginActivity.start(getContext());
                return;
            }
            switch (position) {
                case 0:
                    MyInTaskActivity.start(getContext());
                    break;
                case 1:
                    MyPostTaskActivity.start(getContext());
                    break;
                case 2:
                    VipActivity.start(getContext());
                    break;
                case 3:
                    TradeCenterActivity.start(getContext());
                    break;
            }
        });
    }

    private void bindList1() {
        // Three entries fill one row of the 3-column grid; the loop bound 3 must match both
        // arrays.
        int imgs[] = {R.mipmap.order1, R.mipmap.order2, R.mipmap.order3};
        String titles[] = {"待付款", "待发货", "待收货"};

        List<MenuData> menuDataList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MenuData menuData = new MenuData();
            menuData.setImg(imgs[i]);
            menuData.setTitle(titles[i]);
            menuDataList.add(menuData);
        }

        MyAdapter adapter = new MyAdapter(menuDataList);

        binding.rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (myData == null) {
                //跳登录
                LoginActivity.start(getContext());
                return;
            }
            // Positions map to order screen indices 0, 1 and 2. Keep these in step with the
            // titles array.
            switch (position) {
                case 0:
                    MyOrderActivity.start(getContext(), 0);
                    break;
                case 1:
                    MyOrderActivity.start(getContext(), 1);
                    break;
                case 2:
                    MyOrderActivity.start(getContext(), 2);
                    break;
            }
        });
    }

    /**
     * Reachable only from the m4 branch, after myData is known to be non-null. The layout's outer
     * view dismisses on tap, because setOutCancel(false) stops touches outside the dialog from
     * closing it.
     */
    private void serviceDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_service)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.outer, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Loads the image URL from getCustomerserver into the dialog's img view.
                        Glide.with(getContext()).load(myData.getCustomerserver()).into((ImageView) holder.getView(R.id.img));
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getChildFragmentManager());
    }

    /**
     * Shared by both grids. It binds the icon and title and hides tv2 when the subtitle is null or
     * empty.
     */
    private static class MyAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {

        public MyAdapter(@Nullable List<MenuData> data) {
            super(R.layout.item_menu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuData item) {
            helper.setImageResource(R.id.img, item.getImg());
            helper.setText(R.id.tv1, item.getTitle());
            if (TextUtils.isEmpty(item.getSubtitle())) {
                helper.setGone(R.id.tv2, true);
            } else {
                helper.setText(R.id.tv2, item.getSubtitle());
                helper.setGone(R.id.tv2, false);
            }
        }
    }

    /****************
     * lifecycle
     ****************/
    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment with BusUtils; the matching unregister is in onDestroy.
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Both event hooks re-run reload, so the screen follows whatever token MyApp holds when they
     * are called.
     */
    public void updateUserInfo() {
        reload();
    }

    public void handleLogoutEvent() {
        reload();
    }
}

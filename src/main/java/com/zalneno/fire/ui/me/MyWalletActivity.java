/*
 * Wallet screen showing two balances, a withdrawal-mode switch and a pager of three record tabs.
 * bindData builds the pager from parallel title and fragment lists, selects the tab passed in the
 * Intent, wires the switch and the withdraw button, and then loads the wallet. loadData fills the
 * balances, the switch state and the help dialogs from one response; yuFuSwitch asks the server to
 * toggle the mode and shows the state the server returns. reload lets other code fetch the wallet
 * summary again.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.MyWallet;
import com.zalneno.fire.data.YuFuSwitch;
import com.zalneno.fire.databinding.ActivityMyWalletBinding;
import com.zalneno.fire.widgets.CommonBaseFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyWalletActivity extends BaseActivity<ActivityMyWalletBinding> {

    /**
     * Index i in tabList titles the fragment at index i in mFragments, so the two lists must be
     * filled in the same order.
     */
    private final ArrayList<String> tabList = new ArrayList<>();
    private final List<MyWalletFragment> mFragments = new ArrayList<>();

    /**
     * type is the index of the tab to open: 0 all, 1 income, 2 expense.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected ActivityMyWalletBinding viewBinding() {
        return ActivityMyWalletBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);

        binding.ivBack.setOnClickListener(view -> finish());

        CommonBaseFragmentViewPagerAdapter mCommonViewPagerAdapter = new CommonBaseFragmentViewPagerAdapter(getSupportFragmentManager());
        binding.viewpager.setAdapter(mCommonViewPagerAdapter);

        String[] titles = new String[]{"全部", "收入", "支出",};
        tabList.addAll(Arrays.asList(titles));

        mFragments.add(MyWalletFragment.newInstance("0"));
        mFragments.add(MyWalletFragment.newInstance("1"));
        mFragments.add(MyWalletFragment.newInstance("2"));

        // The adapter gets both lists at once and is then notified, before the tab strip is
        // attached to the pager below.
        mCommonViewPagerAdapter.setAdd(mFragments, tabList);
        mCommonViewPagerAdapter.notifyDataSetChanged();

        binding.tablayout.setViewPager(binding.viewpager);

        //获取传过来的值 选中对应的页
        int viewpage = getIntent().getIntExtra("type", 0);
        binding.viewpager.setCurrentItem(viewpage);

        // The switch does not flip locally; it changes only when yuFuSwitch gets a success result
        // back from the server.
        binding.sbBtn.setOnClickListener(view -> yuFuSwitch());

        binding.tvTo.setOnClickListener(view -> WithdrawActivity.start(context));

        loadData();
    }

    /**
     * Fetches only the wallet summary again; the tab fragments keep their own lists.
     */
    public void reload() {
        loadData();
    }

    private void loadData() {
        ApiClient.get().getsssmywallet(MyApp.get().getToken(), new ResultObserver<Result<MyWallet>>() {
            @Override
            public void onNext(Result<MyWallet> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    MyWallet detail = result.getDetail();
                    // Only the string "1" shows the on state; any other value, including null,
                    // shows the off state and greys the label.
                    if ("1".equals(detail.getIswithdrawal())) {
                        binding.switchOn.setVisibility(View.VISIBLE);
                        binding.switchOff.setVisibility(View.GONE);
                        binding.tv01.setTextColor(ColorUtils.getColor(R.color.color_33));
                    } else {
                        binding.switchOn.setVisibility(View.GONE);
                        binding.switchOff.setVisibility(View.VISIBLE);
                        binding.tv01.setTextColor(ColorUtils.getColor(R.color.color_999));
                    }

                    String profit = detail.getSsscheckwallet().getProfit();
                    String shopprofit = detail.getSsscheckwallet().getShopprofit();

                    // A profit of exactly "0" is shown as "0.00"; other values are shown as
                    // received, so "12.5" stays "12.5".
                    SpanUtils.with(binding.tv1).appendLine("0".equals(profit) ? "0.00" : profit)
                            .setBold()
                            .append("余额钱包").setFontSize(12, true).create();

                    SpanUtils.with(binding.tv11).appendLine("0".equals(shopprofit) ? "0.00" : shopprofit)
                            .setBold()
                            .append("权益钱包").setFontSize(12, true).create();

                    // The help icons get their listeners only after a successful load, because the
                    // dialog text comes from this response.
                    binding.help1.setOnClickListener(view -> {
                        helpDialog("什么是预付提现？", detail.getSssyf());
                    });

                    binding.help2.setOnClickListener(view -> {
                        helpDialog("什么是收付提现？", detail.getSsssf());
                    });
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    private void yuFuSwitch() {
        ApiClient.get().yufuswtich(MyApp.get().getToken(), new ResultObserver<Result<YuFuSwitch>>() {
            @Override
            public void onNext(Result<YuFuSwitch> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    YuFuSwitch detail = result.getDetail();
                    // Applies the state returned by the server using the same rule as loadData:
                    // "1" means on, anything else means off.
                    if ("1".equals(detail.getIsopen())) {
                        binding.switchOn.setVisibility(View.VISIBLE);
                        binding.switchOff.setVisibility(View.GONE);
                        binding.tv01.setTextColor(ColorUtils.getColor(R.color.color_33));
                    } else {
                        binding.switchOn.setVisibility(View.GONE);
                        binding.switchOff.setVisibility(View.VISIBLE);
                        binding.tv01.setTextColor(ColorUtils.getColor(R.color.color_999));
                    }
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    /**
     * Shows a read-only help dialog with the given title and text; it closes only through the
     * close icon, since outside touches are ignored.
     */
    private void helpDialog(String title, String content) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_help)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, view -> dialog.dismiss());
                        holder.setText(R.id.title, title);
                        holder.setText(R.id.content, content);
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }
}

/*
 * Screen for withdrawing wallet profit in fixed amounts. On bind it fetches the amount list and
 * the current profit balance, fills a three-column grid and shows the balance in tv1. Tapping an
 * amount first asks the server whether a withdrawal password is set. Only when it answers "yes"
 * and the amount does not exceed the cached balance is the tile highlighted and a password dialog
 * opened. Finishing the password entry sends the withdrawal with the chosen item's wid. On success
 * the highlight is cleared and loadData refetches both list and balance, so totalProfit is never
 * adjusted locally.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.al.open.OnInputListener;
import com.al.open.SplitEditTextView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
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
import com.zalneno.fire.data.CheckPwd;
import com.zalneno.fire.data.ShouFu;
import com.zalneno.fire.databinding.ActivityWithdrawBinding;

public class WithdrawActivity extends BaseActivity<ActivityWithdrawBinding> {
    /**
     * Launches with a plain explicit intent and no extras; all data on the screen is fetched after
     * start.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawActivity.class));
    }
    private MyAdapter myAdapter;
    /**
     * Profit balance kept as the server's string, set by loadData and parsed with Float.parseFloat
     * each time an amount is tapped.
     */
    private String totalProfit;
    @Override
    protected ActivityWithdrawBinding viewBinding() {
        return ActivityWithdrawBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawRecordActivity.start(context);
            }
        });
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new GridLayoutManager(context, 3));
        // Three columns with 26 spacing between tiles; the false argument leaves the outer edges
        // without spacing.
        binding.rvList.addItemDecoration(new GridSpacingItemDecoration(3, 26, false));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The password status is rechecked on every tap, and the tapped position is
                // captured by the callback and read back from the adapter only when the reply
                // arrives.
                ApiClient.get().withdrawalwechatcheckpwd(MyApp.get().getToken(), new ResultObserver<Result<CheckPwd>>() {
                    @Override
                    public void onNext(Result<CheckPwd> result) {
                        super.onNext(result);
                        if (result.getResult() == 0) {
                            CheckPwd detail = result.getDetail();
                            // A null detail or any status other than the exact string "yes" falls
                            // to the else branch, which toasts the server's note even though the
                            // result code was 0.
                            if (detail != null && "yes".equals(detail.getPwdstatus())) {
                                ShouFu.Item item = myAdapter.getItem(position);
                                float denomination = Float.parseFloat(item.getDenomination());
                                // Compared as floats: with a balance of "50.5", a tap on "50" goes
                                // on to the dialog, while a tap on "100" stops with a short
                                // insufficient-balance toast and leaves the previous highlight as
                                // it was.
                                if (denomination > Float.parseFloat(totalProfit)) {
                                    ToastUtils.showShort("余额不足");
                                    return;
                                }
                                // The highlight is set before the dialog opens and stays if the
                                // dialog is closed; only a successful withdrawal resets it to
                                // none.
                                myAdapter.itemChecked(item);
                                inputPwdDialog(item);
                            } else {
                                ToastUtils.showShort(result.getResultNote());
                            }
                        } else {
                            ToastUtils.showShort(result.getResultNote());
                        }
                    }

                });
            }
        });
        loadData();
    }

    private void loadData() {
        ApiClient.get().getshuofudenomination(MyApp.get().getToken(), new ResultObserver<Result<ShouFu>>() {
            @Override
            public void onNext(Result<ShouFu> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    ShouFu detail = result.getDetail();
                    if (detail != null) {
                        myAdapter.setList(detail.getWithdrawalConfig());
                        // The balance comes from userwallet in the same reply as the amount list,
                        // so both refresh together.
                        totalProfit = detail.getUserwallet().getProfit();
                        // Shows the balance in bold followed by the yuan unit; the true argument
                        // makes the 12 a dp size rather than px.
                        SpanUtils.with(binding.tv1)
                                .append(totalProfit).setBold()
                                .append("元").setFontSize(12, true)
                                .create();
                    }
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }


    /**
     * Builds a centered dialog around a split password field and raises the keyboard as soon as
     * the view is converted; outside touches do not dismiss it.
     */
    protected void inputPwdDialog(ShouFu.Item selectedItem) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_input_pwd)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        SplitEditTextView et1 = holder.getView(R.id.et1);
                        et1.requestFocus();
                        KeyboardUtils.showSoftInput(et1);
                        et1.setOnInputListener(new OnInputListener() {
                            @Override
                            public void onInputFinished(String outString) {
                                // The split field reports the whole entered string once input is
                                // finished, and it goes straight to runWithdraw with the selected
                                // item's wid, with no separate confirm step.
                                runWithdraw(outString, selectedItem.getWid(), dialog, et1);
                            }
                        });
                        holder.setOnClickListener(R.id.close, v -> {
                            // The keyboard is hidden explicitly before dismissing so it does not
                            // stay open over the activity.
                            KeyboardUtils.hideSoftInput(et1);
                            dialog.dismiss();
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Submits the withdrawal. On success the dialog is dismissed and the screen reloaded; on
     * failure the dialog stays open and the field is emptied so the password can be typed again.
     * Either way the server's result note is toasted.
     */
    private void runWithdraw(String pwd, String wid, BaseNiceDialog dialog, SplitEditTextView et1) {
        ApiClient.get().withdrawalwechat(MyApp.get().getToken(), pwd, wid, new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(Result<Void> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    // Clears the highlight before reloading so no tile in the new list is shown
                    // selected.
                    myAdapter.itemChecked(null);
                    loadData();
                    if (et1 != null) {
                        KeyboardUtils.hideSoftInput(et1);
                    }
                    dialog.dismiss();
                } else {
                    if (et1 != null) {
                        et1.setText("");
                    }
                }
                ToastUtils.showShort(result.getResultNote());
            }
        });
    }

    /**
     * Grid adapter for the withdrawal amounts. It holds at most one selected item and matches rows
     * to it by wid rather than by reference, so the highlight still applies after setList brings
     * new objects with the same wid.
     */
    private static class MyAdapter extends BaseQuickAdapter<ShouFu.Item, BaseViewHolder> {
        private ShouFu.Item selectedItem;

        public MyAdapter() {
            super(R.layout.item_withdraw);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ShouFu.Item item) {
            if (selectedItem != null && selectedItem.getWid().equals(item.getWid())) {
                holder.setBackgroundColor(R.id.root, ColorUtils.getColor(R.color.color_dd));
            } else {
                holder.setBackgroundColor(R.id.root, Color.WHITE);
            }
            SpanUtils.with(holder.getView(R.id.tv1))
                    .append(item.getDenomination()).setBold()
                    .append("元").setFontSize(12, true)
                    .create();
        }

        public void itemChecked(ShouFu.Item item) {
            this.selectedItem = item;
            // A full redraw is used because the previously highlighted position is not tracked,
            // and both the old and the new tile must be rebound.
            notifyDataSetChanged();
        }
    }


}

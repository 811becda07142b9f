/*
 * Shows the bank transfer details of one shop order and lets the user confirm that the transfer
 * was made. The order arrives as a serializable extra written by start and read back in bindData,
 * and it fills text rows whose key values can be copied to the clipboard. The confirm button opens
 * a dialog whose OK button reports the transfer to the server using the order's scid. On a
 * successful report the activity opens the order list and closes itself.
 */
package com.zalneno.fire.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClipboardUtils;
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
import com.zalneno.fire.data.PayShopOrder;
import com.zalneno.fire.databinding.ActivityTransferBinding;
import com.zalneno.fire.ui.me.MyOrderActivity;

public class TransferActivity extends BaseActivity<ActivityTransferBinding> {

    /**
     * Order read from the launch intent; every row, copy button and the server call read from it,
     * so it must be set before any of them runs.
     */
    PayShopOrder.MyShopOrder data;

    /**
     * Stores the order under the "data" key, the same key bindData reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, PayShopOrder.MyShopOrder data) {
        Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected ActivityTransferBinding viewBinding() {
        return ActivityTransferBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        // Must come first, because initView and every row below dereference data; a launch without
        // the "data" extra leaves it null.
        data = (PayShopOrder.MyShopOrder) getIntent().getSerializableExtra("data");
        initView();

        // In SpanUtils each style call applies to the text appended just before it, so the label
        // is red and the amount is bold at size 15 in sp.
        SpanUtils.with(binding.tv1)
                .append("转账金额：").setForegroundColor(Color.RED)
                .append(data.getActualamount()).setFontSize(15, true).setBold()
                .create();
        // Copy buttons exist for the amount, account name, account number and remark; bank type
        // and branch are only displayed.
        binding.iv1.setOnClickListener(v -> {
            ClipboardUtils.copyText(data.getActualamount());
            ToastUtils.showShort("复制完成");
        });
        // Here the black colour applies to the value, not the label.
        SpanUtils.with(binding.tv2)
                .append("银行类型：").append(data.getBanktype()).setForegroundColor(Color.BLACK)
                .create();
        SpanUtils.with(binding.tv3)
                .append("收款户名：").append(data.getBankname()).setForegroundColor(Color.BLACK)
                .create();
        binding.iv3.setOnClickListener(v -> {
            ClipboardUtils.copyText(data.getBankname());
            ToastUtils.showShort("复制完成");
        });
        SpanUtils.with(binding.tv4)
                .append("收款账户：").append(data.getBankcard()).setForegroundColor(Color.BLACK)
                .create();
        binding.iv4.setOnClickListener(v -> {
            ClipboardUtils.copyText(data.getBankcard());
            ToastUtils.showShort("复制完成");
        });
        SpanUtils.with(binding.tv5)
                .append("开户支行：").append(data.getOpenbank()).setForegroundColor(Color.BLACK)
                .create();
        SpanUtils.with(binding.tv6)
                .append("转账备注：").append(data.getBankcode()).setForegroundColor(Color.BLACK)
                .create();
        binding.iv6.setOnClickListener(v -> {
            ClipboardUtils.copyText(data.getBankcode());
            ToastUtils.showShort("复制完成");
        });
        binding.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    private void initView() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
    }

    /**
     * OK sends the transfer report with the saved token and the order's scid; cancel only
     * dismisses.
     */
    private void showConfirmDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_confirm_transfer)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.cancel, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, v -> {
                            ApiClient.get().transferoperation(
                                    MyApp.get().getToken(), data.getScid(),
                                    new ResultObserver<Result<Void>>() {
                                        @Override
                                        public void onNext(Result<Void> voidResult) {
                                            super.onNext(voidResult);
                                            // Result 0 means success: open the order list with
                                            // argument 3 and close this screen; any other result
                                            // keeps the screen open.
                                            if (voidResult.getResult() == 0) {
                                                MyOrderActivity.start(context, 3);
                                                finish();
                                            }
                                            // Runs on both outcomes, so the dialog closes and the
                                            // server's note is shown whether or not the report
                                            // succeeded.
                                            dialog.dismiss();
                                            ToastUtils.showShort(voidResult.getResultNote());
                                        }
                                    });
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

}

/*
 * Settings screen that asks the server for settings info with the stored login token and shows the
 * returned content text. It also compares the installed version name with the server's version to
 * mark whether a newer one exists. The back button closes the screen, and one text view opens a
 * confirmation dialog whose OK button calls the logout endpoint. When logout succeeds, the local
 * login data is cleared, an event_logout bus event is posted and the screen finishes. All view
 * updates after a request happen inside the ResultObserver callbacks.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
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
import com.zalneno.fire.data.SetInfo;
import com.zalneno.fire.databinding.ActivitySettingBinding;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected ActivitySettingBinding viewBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(view -> finish());
        binding.tv3.setOnClickListener(view -> logoutDialog());
        loadData();
    }

    private void loadData() {
        ApiClient.get().getsetinfo(MyApp.get().getToken(), new ResultObserver<Result<SetInfo>>() {
            @Override
            public void onNext(Result<SetInfo> setInfoResult) {
                super.onNext(setInfoResult);
                // A result code of 0 is the success branch; any other code only shows the server's
                // note as a short toast and leaves the views untouched.
                if (setInfoResult.getResult() == 0) {
                    SetInfo setinfo = setInfoResult.getDetail();
                    if (setinfo != null) {
                        String appversion = AppUtils.getAppVersionName();
                        // A negative comparison means the installed version is lower than the
                        // server's. For example, installed 1.2 against server 1.10 gives -1, so
                        // the marker icon is shown and the version text gets a bold black
                        // new-version suffix.
                        int compare = compareVersions(appversion, setinfo.getFyversion());
                        binding.tv1.setText(setinfo.getSetcontent());
                        if (compare < 0) {
                            binding.iv1.setVisibility(View.VISIBLE);
                            SpanUtils.with(binding.tv2).append("Ver:" + appversion + "/").append("有新版本").setForegroundColor(Color.BLACK).setBold().create();
                        } else {
                            // INVISIBLE rather than GONE keeps the icon's space, so the layout
                            // does not shift between the two cases.
                            binding.iv1.setVisibility(View.INVISIBLE);
                            binding.tv2.setText("Ver:" + appversion);
                        }
                    }
                } else {
                    ToastUtils.showShort(setInfoResult.getResultNote());
                }
            }
        });
    }

    private void logout(BaseNiceDialog dialog) {
        ApiClient.get().exitlogin(MyApp.get().getToken(), new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(Result<Void> result) {
                super.onNext(result);
                // Teardown happens only on success: the dialog is dismissed first, then login data
                // is cleared and the logout event is posted before the activity finishes. On
                // failure the dialog stays open with a toast, so the user can retry or cancel.
                if (result.getResult() == 0) {
                    dialog.dismiss();
                    MyApp.get().clearLoginData();
                    BusUtils.post("event_logout");
                    finish();
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    private void logoutDialog() {
        // Tapping outside does not close the dialog because setOutCancel is false, so it ends only
        // through cancel or a successful logout.
        NiceDialog.init().setLayoutId(R.layout.dialog_logout).setTheme(R.style.MyDialog).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                holder.getView(R.id.cancel).setOnClickListener(view -> dialog.dismiss());
                holder.getView(R.id.ok).setOnClickListener(view -> logout(dialog));
            }
        }).setDimAmount(0.6f).setGravity(Gravity.CENTER).setMargin(30).setOutCancel(false).show(getSupportFragmentManager());
    }

    /**
     * Compares dot-separated numeric versions part by part, treating a missing part as 0, and
     * returns the sign of the first differing part. For example, "1.2" against "1.2.0" runs three
     * rounds, compares 2 with 2 and 0 with 0, and returns 0. Each part must be a plain integer
     * because Integer.parseInt is applied to it.
     */
    private static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int maxLength = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < maxLength; i++) {
            int part1 = (i < parts1.length) ? Integer.parseInt(parts1[i]) : 0;
            int part2 = (i < parts2.length) ? Integer.parseInt(parts2[i]) : 0;

            if (part1 != part2) {
                return Integer.compare(part1, part2);
            }
        }
        return 0;
    }
}

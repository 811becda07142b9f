/*
 * Phone-number and SMS-code sign-in screen. The send button checks the phone number and the
 * agreement checkbox. It then starts a 60-second countdown that locks the button and requests a
 * code; a failed response unlocks the button again. The login button checks its inputs and calls
 * authLogin. On success it stores the token, fetches the profile with the returned auth code,
 * saves the phone number and posts login events before closing. bindData calls init first so the
 * timer exists before any click, and onDestroy cancels the timer.
 */
package com.zalneno.fire.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.BaseWebActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.LoginData;
import com.zalneno.fire.data.MyData;
import com.zalneno.fire.databinding.ActivityLoginBinding;

import java.util.Objects;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    /**
     * Stays null until init runs, which is why onDestroy checks it before cancelling.
     */
    CountDownTimer countDownTimer;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected ActivityLoginBinding viewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    private void init() {
        BarUtils.setStatusBarLightMode(this, false);
        // Runs 60,000 ms and ticks every 1,000 ms; with 42,500 ms left, integer division makes the
        // label read 42秒重发.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvSend.setText(millisUntilFinished / 1000 + "秒重发");
            }

            @Override
            public void onFinish() {
                binding.tvSend.setText("发送");
                // This is the only place the send button becomes clickable again after the timer
                // locks it.
                binding.tvSend.setClickable(true);
            }
        };
        binding.protocol.setOnClickListener(v -> {
            BaseWebActivity.start(context, "https://app.example/home/secret1.html", "隐私协议");
        });
    }

    @Override
    protected void bindData() {
        init();
        binding.tvSend.setOnClickListener(v -> {
            // requireNonNull throws if the field returns null text rather than an empty string.
            String phone = Objects.requireNonNull(binding.etPhone.getText()).toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.showShort("请输入有效手机号");
                return;
            }
            if (!binding.check.isChecked()) {
                ToastUtils.showShort("请勾选隐私协议");
                return;
            }
            // The button is locked before the request is sent, so repeated taps cannot send
            // several codes while the request is in flight.
            countDownTimer.start();
            binding.tvSend.setClickable(false);
            ApiClient.get().authSms(phone, "1", new ResultObserver<Result<Void>>(this) {

                @Override
                public void onNext(@NonNull Result<Void> voidResult) {
                    // A non-zero result code marks failure, and the server's note is shown as the
                    // message.
                    if (voidResult.getResult() != 0) {
                        ToastUtils.showShort(voidResult.getResultNote());
                        // A failed send unlocks the button at once so the user can retry.
                        countDownTimer.cancel();
                        // cancel() on its own does not call onFinish, so it is called directly to
                        // restore the label and clickability.
                        countDownTimer.onFinish();
                    } else {
                        countDownTimer.start();
                        binding.tvSend.setClickable(false);
                    }
                }
            });
        });
        binding.btLogin.setOnClickListener(v -> {
            String phone = Objects.requireNonNull(binding.etPhone.getText()).toString();
            String code = Objects.requireNonNull(binding.etCode.getText()).toString();
            // Unlike the send button, login checks only that the phone number is present, not its
            // format.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            if (!binding.check.isChecked()) {
                ToastUtils.showShort("请勾选隐私协议");
                return;
            }
            ApiClient.get().authLogin(phone, code,
                                      new ResultObserver<Result<LoginData>>(this) {
                @Override
                public void onNext(@NonNull Result<LoginData> loginDataResult) {
                    super.onNext(loginDataResult);
                    if (loginDataResult.getResult() == 0) {
                        // The token is refreshed before the profile request, and that request uses
                        // the auth code from the same response.
                        MyApp.get().refreshToken(loginDataResult.getDetail());
                        loadUserInfo(loginDataResult.getDetail().getAuthCode());
                        SPUtils.getInstance().put("sp_username", phone);
                        // The events are posted right after the profile request is sent, so
                        // listeners may run before refreshMyData has stored the new profile.
                        BusUtils.post("event_login");
                        BusUtils.post("event_update_user_info");
                        finish();
                    } else {
                        ToastUtils.showShort(loginDataResult.getResultNote());
                    }
                }
            });
        });
    }

    /**
     * Stores the profile only when the result code is 0; any other result is dropped without a
     * message.
     */
    final void loadUserInfo(String authCode) {
        ApiClient.get().getsssmydata(authCode, new ResultObserver<Result<MyData>>(this) {
            @Override
            public void onNext(@NonNull Result<MyData> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    MyApp.get().refreshMyData(result.getDetail());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelled so no further ticks update the binding after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

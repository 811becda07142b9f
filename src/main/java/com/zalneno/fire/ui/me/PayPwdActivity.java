/*
 * Sets a new payment password in two steps on one screen. In step one a code input captures the
 * password, then switches to step two, shows the user's phone number, requests an SMS code and
 * starts a 60-second countdown. In step two the code input stores the SMS code, and the commit
 * button sends the password and code together. The back button either returns from step two to
 * step one, cancelling the countdown, or closes the screen. The countDownTimer field is shared by
 * the step switch, sendCode and onDestroy.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.al.open.OnInputListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.databinding.ActivityPayPwdBinding;

public class PayPwdActivity extends BaseActivity<ActivityPayPwdBinding> {
    public static void start(Context context) {
        context.startActivity(new Intent(context, PayPwdActivity.class));
    }

    /**
     * Null before step two is first entered and after back returns to step one; sendCode restarts
     * it only when it exists.
     */
    private CountDownTimer countDownTimer;
    /**
     * payPwd is filled when the step-one input finishes, and code when the step-two input
     * finishes.
     */
    private String payPwd, code;

    @Override
    protected ActivityPayPwdBinding viewBinding() {
        return ActivityPayPwdBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> {
            // Step two visible means back should return to the password input rather than leave
            // the screen.
            if (binding.step2.getVisibility() == View.VISIBLE) {
                binding.step1.setVisibility(View.VISIBLE);
                binding.step2.setVisibility(View.GONE);
                binding.et1.requestFocus();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    // Nulling the timer means re-entering step two creates a fresh one, and any
                    // sendCode call before then does not restart a cancelled timer.
                    countDownTimer = null;
                }
            } else {
                finish();
            }
        });
        binding.et1.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputChanged(String s) {
            }

            @Override
            public void onInputFinished(String s) {
                payPwd = s;
                binding.step1.setVisibility(View.GONE);
                binding.step2.setVisibility(View.VISIBLE);
                binding.et2.requestFocus();
                // The message names the phone number from the stored user data, with the number
                // drawn in red.
                SpanUtils.with(binding.tv1).append("短信已发送至 ").append(MyApp.get().getMyData().getSssuser().getPhone())
                        .setForegroundColor(Color.RED).append(" ，未收到？").create();
                SpanUtils.with(binding.tv3).append("秒后重发/").append("点此重发")
                        .setClickSpan(Color.RED, false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendCode();
                            }
                        }).create();
                // This first call runs before the timer is assigned, so its restart branch is
                // skipped; the timer is started explicitly below.
                sendCode();
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows whole seconds left; for example, 45300 ms remaining displays "45".
                        binding.tv2.setText((millisUntilFinished / 1000) + "");
                    }

                    @Override
                    public void onFinish() {
                        binding.tv2.setText("0");
                    }
                };
                countDownTimer.start();
            }
        });
        binding.et2.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputChanged(String s) {
            }

            @Override
            public void onInputFinished(String s) {
                code = s;
            }
        });
        binding.commit.setOnClickListener(v -> {
            updatePwd();
        });
    }

    private void sendCode() {
        // Cancelling and starting again resets the countdown to the full 60 seconds.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
        ApiClient.get().authSms(MyApp.get().getMyData().getSssuser().getPhone(), "2", new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(Result<Void> result) {
                super.onNext(result);
                // Only a failed send is reported; success shows nothing.
                if (result.getResult() != 0) {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    private void updatePwd() {
        // code is set only when the step-two input finishes, so committing before that shows a
        // prompt and sends nothing.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        ApiClient.get().updatepaypwd(MyApp.get().getToken(), payPwd, code, new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(Result<Void> result) {
                super.onNext(result);
                // The server note is shown for both outcomes; only result 0 closes the screen.
                ToastUtils.showShort(result.getResultNote());
                if (result.getResult() == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to tv2 after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

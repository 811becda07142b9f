/*
 * Password sign-in fragment hosted by LoginActivity. A single click listener serves both the login
 * button and the forgot-password link and branches on the view id. Login checks that the phone
 * number is present and well formed and that a password is entered, then calls authLogin. On
 * success it stores the token and the phone number, starts MainActivity and finishes the host.
 * bindData fills in the phone number saved under sp_username, the same key LoginActivity writes
 * after a successful login.
 */
package com.zalneno.fire.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.BaseWebActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.LoginData;
import com.zalneno.fire.databinding.FragmentLoginBinding;
import com.zalneno.fire.ui.MainActivity;
import com.zalneno.fire.utils.MyUtils;

public class LoginFragment extends BaseFragment<FragmentLoginBinding> {
    /**
     * Shared by every view registered in bindData; any click from a view id not handled here does
     * nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_login:
                    String name = binding.etPhone.getText().toString();
                    String pwd = binding.etPwd.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("请输入手机号");
                        return;
                    }
                    if (!RegexUtils.isMobileSimple(name)) {
                        ToastUtils.showShort("请输入正确的手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtils.showShort("请输入密码");
                        return;
                    }
                    // The host activity must be a LoginActivity, because this cast throws
                    // ClassCastException for any other host.
                    ApiClient.get().authLogin(name, pwd, new ResultObserver<Result<LoginData>>((LoginActivity) getActivity()) {
                        @Override
                        public void onNext(@NonNull Result<LoginData> tokenResult) {
                            super.onNext(tokenResult);
                            // A result code of 0 means success; any other code shows the server's
                            // note and the screen stays open.
                            if (tokenResult.getResult() == 0) {
                                MyApp.get().refreshToken(tokenResult.getDetail());
                                SPUtils.getInstance().put("sp_username", name);
                                // MainActivity is started before the host finishes, so the main
                                // screen is already launching when the login screen closes.
                                MainActivity.start(getContext());
                                // The fragment may have been detached by the time the response
                                // arrives, so getActivity() can return null here.
                                if (getActivity() != null)
                                    getActivity().finish();
                            } else {
                                ToastUtils.showShort(tokenResult.getResultNote());
                            }
                        }
                    });
                    break;
                case R.id.tv_forget:
                    // Passes a null title to the web page screen.
                    BaseWebActivity.start(getContext(), "https://www.portal.example/android/reset_pwd.html", null);
                    break;
            }
        }
    };

    public static LoginFragment newInstance() {
        // The arguments bundle is empty, and bindData reads nothing from it.
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentLoginBinding viewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentLoginBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindData() {
        // Pre-fills the phone number saved by the last successful login.
        binding.etPhone.setText(SPUtils.getInstance().getString("sp_username"));
        MyUtils.bindOnClickListener(onClickListener, binding.btLogin, binding.tvForget);
    }
}

/*
 * Base RxJava observer for network calls. When given an activity, it shows that activity's loading
 * dialog on subscribe and dismisses it on a result, an error or completion. On error it logs the
 * message, sends an HTTP 401 back to login and closes the activity, and toasts any other failure.
 */
package com.zalneno.fire.api;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.ui.login.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public class ResultObserver<T> implements Observer<T> {

    private BaseActivity baseActivity;

    public ResultObserver(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Without an activity, no dialog or toast appears and errors are only logged.
     */
    public ResultObserver() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        if (baseActivity != null) {
            baseActivity.showLoadingDialog();
        }
    }

    /**
     * Only dismisses the dialog; a subclass that overrides this must call super, or the dialog
     * stays up.
     */
    @Override
    public void onNext(T result) {
        if (baseActivity != null) {
            baseActivity.dismissLoadingDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("onError->" + e.getMessage());
        if (baseActivity != null) {
            baseActivity.dismissLoadingDialog();
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                // 401: session expired, back to login
                if (httpException.code() == 401) {
                    LoginActivity.start(baseActivity);
                    baseActivity.finish();
                } else {
                    ToastUtils.showShort(e.getMessage());
                }
            } else {
                ToastUtils.showShort(e.getMessage());
            }
        }
    }

    @Override
    public void onComplete() {
        if (baseActivity != null) {
            baseActivity.dismissLoadingDialog();
        }
    }
}

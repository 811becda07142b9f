/*
 * Base for screens built on a view binding; subclasses supply viewBinding() and bindData().
 * onCreate sets context and binding before bindData runs, so bindData can use both at once. One
 * loading dialog per activity is created on its first show, reused after that, and dismissed in
 * onDestroy.
 */
package com.zalneno.fire.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Sets the binding's root as the content view, then hands over to bindData().
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;
    protected Context context;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = viewBinding();
        setContentView(binding.getRoot());
        bindData();
    }

    protected abstract VB viewBinding();

    protected abstract void bindData();

    public void showLoadingDialog() {
        // Skipped once finishing, since the screen is closing and onDestroy would only dismiss the
        // dialog again.
        if (isFinishing()) {
            return;
        }
        // Created once and reused across calls; a touch outside it does not cancel it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog is not showing, so calling it twice is safe.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window is torn down, so the dialog does not outlive the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
}

/*
 * Shows the agreement page bundled with the app in a WebView, with a close button that finishes
 * the activity. The static start method opens it from any Context.
 */
package com.zalneno.fire.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.databinding.DialogProtocolBinding;

public class ProtocolActivity extends BaseActivity<DialogProtocolBinding> {
    public static void start(Context context) {
        Intent starter = new Intent(context, ProtocolActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected DialogProtocolBinding viewBinding() {
        return DialogProtocolBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        // The page is loaded from the app's own assets, so it displays without network access.
        binding.webView.loadUrl("file:///android_asset/protocol.html");
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Screen that shows a web page. start() packs the url and title into the intent. bindData wires
 * the back button, enables JavaScript and DOM storage, and loads the url. Back first walks the
 * page history before leaving the screen.
 */
package com.zalneno.fire.base;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalneno.fire.databinding.ActivityBaseWebBinding;

/**
 * Loads the "url" extra in a WebView. With no "title" extra the page's own title is shown.
 */
public class BaseWebActivity extends BaseActivity<ActivityBaseWebBinding> {

    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, BaseWebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected ActivityBaseWebBinding viewBinding() {
        return ActivityBaseWebBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        binding.ivBack.setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra("title");
        binding.tvTitle.setText(title);

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page rather than in an external browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the extra read once in bindData; any non-null value, even an empty one,
                // keeps the page's title from replacing it.
                if (title == null) {
                    binding.tvTitle.setText(pageTitle);
                }
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Each back press steps one page back; only on the first page does it close the screen.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

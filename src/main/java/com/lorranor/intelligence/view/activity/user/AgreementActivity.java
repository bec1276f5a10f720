/*
 * Shows a web page (an agreement, help or ad page) with a title. The page comes from the
 * AgreementEntity passed in the "agreement" extra. The WebView is set up before the URL is loaded.
 * Link clicks stay inside this WebView. Back steps through the page history before the screen
 * closes, and the WebView is destroyed with the activity.
 */
package com.lorranor.intelligence.view.activity.user;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityAgreementBinding;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;

/**
 * @description: 协议/帮助/广告网页，显示extra "agreement"（AgreementEntity）的标题和链接
 **/
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAgreementBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(this);
        // The settings and client must be in place before loadUrl, or the first page loads without
        // them.
        initWebView();

        AgreementEntity agreementEntity = (AgreementEntity) getIntent().getSerializableExtra("agreement");
        // 没有传协议时只显示空页面
        if (agreementEntity == null) {
            toast(R.string.toast_again);
            return;
        }
        LogUtils.d("HuaMu", "agreement:" + agreementEntity.getName() + "," + agreementEntity.getUrl());
        binding.tvTitle.setText(agreementEntity.getName());
        binding.webView.loadUrl(agreementEntity.getUrl());
    }

    private void initWebView() {
        // JavaScript and DOM storage are turned on for pages that depend on them.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content. The setting exists
            // only on API 21 and up.
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的链接仍在本页打开
                view.loadUrl(url);
                // Returning true tells the WebView the app has handled the URL itself, after
                // loading it in the same view.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 返回键先在网页内后退，没有上一页时关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released with the
        // page.
        binding.webView.destroy();
        super.onDestroy();
    }
}

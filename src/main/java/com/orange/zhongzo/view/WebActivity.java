/*
 * Full-screen WebView that loads the url extra, or a fixed default page when that extra is missing
 * or empty, and puts the title extra in the title bar. Back presses step through the page history
 * before leaving the activity.
 */
package com.orange.zhongzo.view;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvomex.bluedo.R;

/** Shows the page named by the extras "url" and "title"; without a url the video news page. */
public class WebActivity extends BasicActivity {
    private WebView webView;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_web);
        setUpTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(TextUtils.isEmpty(url) ? "http://haokan.baidu.com/#recommend" : url);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only when the WebView has no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

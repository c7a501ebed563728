package com.orange.zhongzo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvomex.bluedo.R;

/**
 * 浏览器: an address field, a go button and the page.
 */
public class XWebViewFragment extends BaseFragment2 {
    private EditText et_address;
    private WebView webview;

    public static XWebViewFragment newInstance() {
        return new XWebViewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xwebview;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        et_address = v.findViewById(R.id.et_address);
        webview = v.findViewById(R.id.x_webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // onPageFinished writes the loaded URL into the field, so after redirects the field shows
        // where the page actually landed.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                et_address.setText(url);
            }
        });
        v.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go();
            }
        });
    }

    private void go() {
        String url = et_address.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getActivity(), "请输入网址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        webview.loadUrl(url);
    }

    @Override
    public boolean onBackPressed() {
        // webview is null until initView runs, and the check lets back fall through to the base
        // fragment in that case. Returning true tells the host that the press was used.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onBackPressed();
    }
}

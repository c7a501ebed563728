/*
 * Hosts a WebView that opens a video site page picked from a numeric type, a keyword and a remote
 * tag, hides ad elements, and detects player pages. newInstance stores type and keyword in the
 * argument bundle; initView reads them back, and initData builds the URL and loads it.
 * MyWebViewClient toggles the loading, error and page views as each page starts and finishes,
 * blocks matching ad requests, and injects scripts after each load. InJavaScriptLocalObj receives
 * the page source through the JavaScript bridge and sets isHasFullTag, which fullScreen checks.
 * The shared srtUrl always holds the last URL loaded or navigated to.
 */
package com.orange.zhongzo.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.orange.zhongzo.util.ADFilterTool;
import com.orange.zhongzo.util.TagUtil;
import com.orange.zhongzo.util.UrlUtil;
import com.orange.zhongzo.util.Utility;
import com.orange.zhongzo.widget.DraggableFrameLayout;
import com.orange.zhongzo.widget.PayDialog;
import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.VApp;

public class TVWebViewFragment extends BaseFragment {
    /**
     * Page selector read from the "type" argument; getUrl maps it to a start URL, and values 50
     * and above switch to the second host prefix when the tag is off.
     */
    private int type;
    private String keyword;

    private RelativeLayout error;
    public WebView webview;
    private LinearLayout tv_loading;
    /**
     * Current page URL: set from getUrl in initData, then replaced on each link navigation in
     * shouldOverrideUrlLoading, so fullScreen gets the latest page.
     */
    private String srtUrl;

    private LinearLayout iv_ball;
    private DraggableFrameLayout df_ball;

    private String cloud_jsj_url;

    private LinearLayout ll_control_error;

    public ViewGroup adGDTLayout;
    private ViewGroup adGDTLayout2;

    /**
     * Factory that keeps type and keyword in the argument bundle so initView can read them back
     * when the fragment's view is built.
     */
    public static TVWebViewFragment newInstance(int type, String keyword) {
        TVWebViewFragment newFragment = new TVWebViewFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("type", type);
        bundle.putString("keyword", keyword);

        newFragment.setArguments(bundle);

        return newFragment;
    }

    /**
     * Updates both the fields and the stored bundle so a later initView re-reads the same values;
     * nothing here reloads the page, since getUrl is called only in initData.
     */
    public void updateArguments(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putInt("type", type);
            bundle.putString("keyword", keyword);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        webview = view.findViewById(R.id.webview);

        tv_loading = view.findViewById(R.id.tv_loading);

        adGDTLayout = view.findViewById(R.id.ad_layout);
        adGDTLayout2 = view.findViewById(R.id.ad_layout2);

        iv_ball = view.findViewById(R.id.ll_ball);
        df_ball = view.findViewById(R.id.df_ball);

        ll_control_error = view.findViewById(R.id.ll_control_error);
        error = view.findViewById(R.id.online_error_btn_retry);

        // Without arguments, type stays 0 and keyword null, which getUrl handles through its
        // default branches.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            keyword = getArguments().getString("keyword");
        }
    }

    @Override
    protected void initData() {
        // The error panel starts hidden; onPageFinished shows it again when there is no network.
        ll_control_error.setVisibility(View.GONE);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);// localstorage, sessionstorage
        // Exposes getSource to page scripts as window.java_obj; onPageFinished calls it with the
        // page's markup.
        webview.addJavascriptInterface(new InJavaScriptLocalObj(),
                "java_obj");
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new MyWebViewClient(getActivity()));

        srtUrl = getUrl(type, keyword);
        // This client, built with the start URL as its home URL, replaces the one set just before;
        // shouldInterceptRequest needs the home URL to tell site requests from third-party ones.
        webview.setWebViewClient(new MyWebViewClient(getActivity(), srtUrl));

        webview.loadUrl(srtUrl);

        // Retry hides the error panel and shows the loading view before reloading; onPageStarted
        // and onPageFinished then set the views again.
        error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_control_error.setVisibility(View.GONE);
                tv_loading.setVisibility(View.VISIBLE);
                webview.reload();

            }
        });

        refreshAD();

        // The floating ball asks for full-screen play, which fullScreen allows only once a player
        // marker has been seen in a page.
        iv_ball.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fullScreen();
            }
        });
        // Each download the page starts opens a yes/no dialog; all three outcomes only show a
        // toast and start no download.
        webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype, long contentLength) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("allow to download？")
                        .setPositiveButton("yes",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        Toast.makeText(getActivity(),
                                                "fake message: i'll download...",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                })
                        .setNegativeButton("no",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        Toast.makeText(getActivity(),
                                                "fake message: refuse download...",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                })
                        .setOnCancelListener(
                                new DialogInterface.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        Toast.makeText(getActivity(),
                                                "fake message: refuse download...",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }).show();
            }
        });
    }

    /**
     * Time in milliseconds of the last back press that was held back; 0 at first, so the first
     * press always counts as more than 2000 ms later.
     */
    private long mLastTime = 0;

    /**
     * Type 11 returns at once with the URL built by UrlUtil from the keyword, so the type 11 cases
     * in both switches below are never reached. The remote "is_change_goudai" tag then picks one
     * of two site families. The preset default URL stays only for type 17, which breaks without
     * assigning. For example, with the tag off, type 52 takes the second prefix, since 52 >= 50,
     * and appends "type/1-1.html".
     */
    private String getUrl(int type, String keyword) {
        if (type == 11) {// 点播搜索
            return UrlUtil.getYunBoUrl(getActivity(), keyword);
        }

        boolean isGoUdai = ADFilterTool.isTagEnable(VApp.getAppContext(),
                "is_change_goudai");
        String url = "http://haokan.baidu.com/#recommend";

        if (isGoUdai) {
            switch (type) {
            case 11:// 点播
                url = "http://www.goudaitv.com/index.php?m=vod-search&wd=" + keyword;
                break;
            case 12:// 电影
                url = "http://www.goudaitv.com" + "/frim/index1.html";
                break;
            case 13:// 连续剧
                url = "http://www.goudaitv.com" + "/frim/index2.html";
                break;
            case 14:// 综艺
                url = "http://www.goudaitv.com" + "/frim/index44.html";
                break;
            case 15:// 专题
                url = "http://www.goudaitv.com" + "/?m=vod-topicindex-pg-1.html";
                break;
            case 16:// 美拍
                url = "http://www.meipai.com";
                break;
            case 17:// 百度
                break;
            case 19:// 搜索
                url = "http://www.goudaitv.com/search.html";
                break;
            default:
                url = "http://www.goudaitv.com";
                break;
            }
        } else {
            String prefix;
            // Types 50 and above use the second host; types below 50 that match no case load that
            // host's root.
            if (type >= 50) {
                prefix = "http://m.30ts.com/";
            } else {
                prefix = "http://www.yunbtv.com/";
            }

            switch (type) {
            case 11:// 点播
                url = TextUtils.isEmpty(keyword) ? "http://www.yunbtv.com/search.php"
                        : "http://www.yunbtv.com/search.php?searchword=" + keyword;
                break;
            case 12:// 电影
                url = prefix + "category/1.html";
                break;
            case 13:// 连续剧
                url = prefix + "category/2.html";
                break;
            case 14:// 综艺
                url = prefix + "category/3.html";
                break;
            case 17:// 百度
                break;
            case 50:// 天堂
                // Only this case URL-encodes the keyword, so spaces or non-ASCII text survive in
                // the query string.
                url = "http://m.30ts.com/search.html?wd=" + Uri.encode(keyword);
                break;
            case 52:// 天堂-电影
                url = prefix + "type/1-1.html";
                break;
            case 53:// 电视剧
                url = prefix + "type/2-1.html";
                break;
            case 54:// 动漫
                url = prefix + "type/4-1.html";
                break;
            default:
                url = prefix;
                break;
            }
        }
        return url;
    }

    /**
     * Does nothing until getSource has found a player marker on some page; the flag is never
     * cleared in this class.
     */
    private void fullScreen() {
        if (isHasFullTag) {
            startFullScreenAct(srtUrl);
        }
    }

    /**
     * Volatile because getSource writes it on the JavaScript bridge thread while click handlers
     * read it on the UI thread.
     */
    private volatile boolean isHasFullTag = false;

    /**
     * Page callbacks that swap the loading, error and page views, track the current URL, block ad
     * requests, and inject scripts that hide ad elements.
     */
    private class MyWebViewClient extends WebViewClient {
        private Context context;
        private String homeurl;

        public MyWebViewClient(Context context, String homeurl) {
            super();
            this.context = context;
            this.homeurl = homeurl;
        }

        public MyWebViewClient(Context context) {
            super();
            this.context = context;
        }

        /**
         * Records the URL before returning the default result, so the WebView still loads the link
         * itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            srtUrl = url;
            Log.i("qing", "shouldOverrideUrlLoading..." + srtUrl);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webview.setVisibility(View.GONE);
            tv_loading.setVisibility(View.VISIBLE);

            super.onPageStarted(view, url, favicon);
        }

        /**
         * Runs for each sub-resource request. An empty WebResourceResponse (null MIME type,
         * encoding and data) stands in for a blocked resource. The URL is lowercased first, so the
         * script name check ignores case. Requests whose URL contains the home URL are never
         * filtered. Others are blocked only if ADFilterTool.hasAd matches them.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {
            url = url.toLowerCase();

            // 拦截底部浮动广告脚本
            if (url.contains("ggs/float-bottom-gg.js")) {
                WebResourceResponse responseGif = new WebResourceResponse(
                        null, null, null);
                return responseGif;
            }

            if (!url.contains(homeurl)) {
                if (ADFilterTool.hasAd(context, url)) {
                    WebResourceResponse responseAd = new WebResourceResponse(
                            null, null, null);
                    return responseAd;
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Shows the page or the error panel by network state, then injects scripts in order: the
         * source dump to getSource, then the two hide functions are defined, and only then called.
         * Calling them before they are defined would fail in the page.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            if (Utility.checkNetwork(getActivity())) {
                ll_control_error.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            } else {
                ll_control_error.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }

            // 读取源码判断是否有播放器标识
            view.loadUrl("javascript:window.java_obj.getSource('<head>'+"
                    + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            // Each of these loads only defines a function; the next javascript: load runs both.
            view.loadUrl(getClearAdDivJsByClassName(context));
            view.loadUrl(getClearAdDivJsById(context));
            view.loadUrl("javascript:hideAdByClassName();hideAdById();");
            try {
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The loading view is hidden only after the scripts are queued and the pause ends, so
            // the user does not see the ads briefly before they are hidden.
            tv_loading.setVisibility(View.GONE);
        }

        /**
         * Builds one javascript: URL defining hideAdByClassName. For each class name in the
         * adBlockClass array it adds a numbered variable and hides every element with that class.
         * For example, the array {"a","b"} gives adDiv0 and adDiv1. It then hides the page's last
         * section element if its first b element holds the link-list label.
         */
        public String getClearAdDivJsByClassName(Context context) {
            String[] adBlockClassArr = context.getResources().getStringArray(
                    R.array.adBlockClass);
            String jsFun = "javascript:function hideAdByClassName() {";
            for (int i = 0; i < adBlockClassArr.length; i++) {
                jsFun += "var adDiv" + i + "= document.getElementsByClassName('"
                        + adBlockClassArr[i] + "');if(adDiv" + i
                        + " != null){var x; for (x = 0; x < adDiv" + i
                        + ".length; x++) {adDiv" + i
                        + "[x].style.display='none';}}";
            }

            jsFun += "var sectionEms = document.getElementsByTagName(\"section\");if(sectionEms!=null){var sectionEm = sectionEms[sectionEms.length-1];"
                    + "if(sectionEm.getElementsByTagName(\"b\")[0].innerHTML==\"友情链接：\"){sectionEm.style.display='none';}"
                    + "}";

            jsFun += "}";
            return jsFun;
        }

        /**
         * Same as getClearAdDivJsByClassName but without the trailing section check.
         */
        public String getClearAdDivJsByClassName2(Context context) {
            String[] adBlockClassArr = context.getResources().getStringArray(
                    R.array.adBlockClass);
            String jsFun = "javascript:function hideAdByClassName() {";
            for (int i = 0; i < adBlockClassArr.length; i++) {
                jsFun += "var adDiv" + i + "= document.getElementsByClassName('"
                        + adBlockClassArr[i] + "');if(adDiv" + i
                        + " != null){var x; for (x = 0; x < adDiv" + i
                        + ".length; x++) {adDiv" + i
                        + "[x].style.display='none';}}";
            }
            jsFun += "}";
            return jsFun;
        }

        /**
         * Builds hideAdById, which removes each element whose id is listed in the adBlockId array
         * from its parent; ids not found in the page are skipped by the null check.
         */
        public String getClearAdDivJsById(Context context) {
            String[] adBlockClassArr = context.getResources().getStringArray(
                    R.array.adBlockId);
            String jsFun = "javascript:function hideAdById() {";
            for (int i = 0; i < adBlockClassArr.length; i++) {
                jsFun += "var adDiv" + i + "= document.getElementById('"
                        + adBlockClassArr[i] + "');if(adDiv" + i
                        + " != null)adDiv" + i + ".parentNode.removeChild(adDiv"
                        + i + ");";
            }
            jsFun += "}";
            return jsFun;
        }
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            if (!TextUtils.isEmpty(html)) {
                if (html.contains("var playn=")
                        || html.contains("MacPlayer")) {
                    isHasFullTag = true;
                    webview.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webview.canGoBack()) {
                                webview.goBack();
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Handles HTML5 full-screen video by putting the player view in the WebView's place in the
     * same parent, and restoring the WebView when the player closes.
     */
    public class MyWebChromeClient extends WebChromeClient {
        CustomViewCallback callback;
        View myVideoView;
        View myNormalView;

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            View normalView = webview;
            ViewGroup viewGroup = (ViewGroup) normalView.getParent();
            viewGroup.removeView(normalView);
            viewGroup.addView(view);
            myVideoView = view;
            myNormalView = normalView;
            this.callback = callback;
        }

        @Override
        public void onHideCustomView() {
            if (callback != null) {
                callback.onCustomViewHidden();
                callback = null;
            }
            if (myVideoView != null) {
                ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                viewGroup.removeView(myVideoView);
                viewGroup.addView(myNormalView);
            }

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {
            // Passes a null view to the default handler instead of the calling WebView.
            return super.onJsAlert(null, url, message, result);
        }
    }

    /**
     * Gives the first ad container to the base class's banner setup; onActivityResult calls this
     * again when a started activity returns.
     */
    protected void refreshAD() {
        setTTBannerADView(adGDTLayout);
    }

    private void startFullScreenAct(String url) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TagUtil.TagDebug("---tv Fragment onActivityResult---");
        refreshAD();
    }

    /**
     * Shows the pay dialog; the pay button leads to goToVip and the rate button to gotoMarket, and
     * either one closes the dialog first.
     */
    private void showVipDialog() {
        final PayDialog dialog = PayDialog.createDialog(getActivity());

        dialog.show();

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                // 去支付
                case R.id.ok_pay_btn:
                    dialog.dismiss();
                    goToVip();
                    break;
                // 去打分
                case R.id.ok_hao_btn:
                    dialog.dismiss();
                    gotoMarket();
                    break;
                }
            }
        });
    }

    // 打开应用市场对应的 App 地址
    private void gotoMarket() {
        // Builds a market URI with this app's package name; if no app can handle it, the catch
        // shows a toast instead of crashing.
        Uri uri = Uri.parse("market://details?id="
                + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onBackPressed() {
        TagUtil.TagDebug("tvfragment onBackPressed");
        if (null != webview && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else if (null == webview || !webview.canGoBack()) {
            long curTime = System.currentTimeMillis();
            if (curTime - mLastTime > 2000) {
                mLastTime = curTime;
                return true;
            }
        }

        return super.onBackPressed();
    }

}

/*
 * A screen that shows a web page inside a WebView, chosen from the integer type and keyword, under
 * a search box with a history dropdown and a tag cloud. initView binds the views and reads the
 * arguments. initData relies on those fields to wire the listeners and start the first load
 * through changeSearchView and initWebView. The WebViewClient filters requests, and once each page
 * finishes it injects scripts that hide or remove elements. A JavaScript bridge and the request
 * interceptor set flags that fullScreen reads. Every search goes through startOnlineSearch, which
 * either opens the host's search screen for VIP users or shows the payment dialog.
 */
package com.orange.zhongzo.view;

import android.annotation.SuppressLint;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.orange.zhongzo.db.MySharedPreferences;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.ADFilterTool;
import com.orange.zhongzo.util.Config;
import com.orange.zhongzo.util.TagUtil;
import com.orange.zhongzo.util.UrlUtil;
import com.orange.zhongzo.util.Utility;
import com.orange.zhongzo.widget.PayDialog;
import com.orange.zhongzo.widget.TagCloudView;
import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.VApp;
import com.ralvomex.bluedo.home.MainActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("JavascriptInterface")
public class MovFragment extends BaseFragment implements OnClickListener {

    /**
     * Public, and also reached from the inner client classes, which reload it and toggle its
     * visibility around each page load.
     */
    public WebView webview;
    private LinearLayout tv_loading;
    private LinearLayout activity_main;
    private ViewGroup container;
    /**
     * Selects the start URL in getUrl; the value 20 also turns on link gating in
     * shouldOverrideUrlLoading.
     */
    private int type;
    private String keyword;
    /**
     * Starts as the getUrl result, then is overwritten with each navigated URL by onPageStarted
     * and shouldOverrideUrlLoading; fullScreen reads it.
     */
    private String srtUrl;
    private AutoCompleteTextView autoText;
    private List<String> dataList;
    private ViewGroup adGDTLayout;
    private ImageButton image;
    private Button btnSearchOnline;
    private Button btnSearchMag;
    private LinearLayout ll_control_error;
    private RelativeLayout error;
    /**
     * The last intercepted request URL that ADFilterTool.isContainsUrl matched. Together with
     * isHasCloud it makes fullScreen take the play path; nothing in this class resets either
     * value.
     */
    private String cloud_jsj_url = "";
    public boolean isHasCloud = false;

    TagCloudView normalTagView;

    /**
     * Volatile because the JavaScript bridge writes it on the WebView's background thread while
     * fullScreen reads and clears it on the UI thread.
     */
    private volatile boolean isHasFullTag = false;
    /**
     * Supplies the saved search history shown in the autocomplete dropdown.
     */
    MySharedPreferences spf = new MySharedPreferences();
    int i = 1;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; a second press
     * within 2000 ms of it is passed on to the base class.
     */
    private long mLastTime = 0;
    /**
     * Tag texts copied once from Config.CLOUD_TAG; tag click positions index into this list.
     */
    List<String> list = new ArrayList<String>();
    /**
     * Tag texts added when a click leaves the tag view selected, and removed when a click clears
     * it.
     */
    List<String> listClick = new ArrayList<String>();


    /**
     * Stores type and keyword in the arguments bundle so they survive fragment recreation;
     * initView reads them back.
     */
    @SuppressLint("ValidFragment")
    public static MovFragment newInstance(int type, String keyword) {
        MovFragment fragment = new MovFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Updates the fields and, when a bundle exists, the arguments too. It does not reload the
     * page; the new values only apply the next time getUrl runs through changeSearchView.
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
        return R.layout.mov_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        webview = view.findViewById(R.id.webview);
        tv_loading = view.findViewById(R.id.tv_loading);
        activity_main = view.findViewById(R.id.activity_main);
        adGDTLayout = view.findViewById(R.id.ad_layout);
        ll_control_error = view.findViewById(R.id.ll_control_error);
        error = view.findViewById(R.id.online_error_btn_retry);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            keyword = getArguments().getString("keyword");
        }
        autoText = view.findViewById(R.id.search_text);
        normalTagView = view.findViewById(R.id.normalTag);
        image = view.findViewById(R.id.search_button);
        container = view.findViewById(R.id.ad_layout);
        btnSearchOnline = view.findViewById(R.id.search_online);
        btnSearchMag = view.findViewById(R.id.search_mag);
        image.setOnClickListener(this);
        btnSearchOnline.setOnClickListener(this);
        btnSearchMag.setOnClickListener(this);
    }

    /**
     * JavaScript and DOM storage must be on because onPageFinished injects scripts and calls the
     * "java_obj" bridge registered here.
     */
    private void initWebView() {
        ll_control_error.setVisibility(View.GONE);
        srtUrl = getUrl(type, keyword);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new MyWebViewClient(getActivity()));
        // This client is the one left in effect. It carries the start URL as its home URL, and
        // shouldInterceptRequest lets any request containing that URL through without the ad
        // check.
        webview.setWebViewClient(new MyWebViewClient(getActivity(), srtUrl));
        webview.loadUrl(srtUrl);
    }

    /**
     * Every branch shows the loading view, rebuilds and reloads the WebView from getUrl, and hides
     * activity_main. Calling it therefore drops any navigation and returns to the start page.
     */
    private void changeSearchView() {
        if (type == 18) {
            tv_loading.setVisibility(View.VISIBLE);
            initWebView();
            activity_main.setVisibility(View.GONE);
        } else if (type == 11) {
            tv_loading.setVisibility(View.VISIBLE);
            initWebView();
            activity_main.setVisibility(View.GONE);
        } else {
            tv_loading.setVisibility(View.VISIBLE);
            initWebView();
            activity_main.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        changeSearchView();
        refreshAD();
        dataList = spf.getSearchList();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, dataList);
        autoText.setAdapter(adapter);

        // Opens the history dropdown every time the field gains focus, even while it is empty.
        autoText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                AutoCompleteTextView textview = (AutoCompleteTextView) view;
                if (hasFocus) {
                    textview.showDropDown();
                }
            }
        });

        // Picking a history entry searches for it at once, without going through the text field.
        autoText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String searchText = (String) parent.getItemAtPosition(position);
                startOnlineSearch(searchText);
            }
        });
        setAnimation();

        Log.d("Fragment", "onCreateView");

        // Send, Done or an Enter key-down all route to onClick(null), which searches the trimmed
        // field text. Returning false lets the keyboard's default handling continue.
        autoText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int arg1, KeyEvent event) {
                if (arg1 == EditorInfo.IME_ACTION_SEND
                        || arg1 == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event
                        .getAction())) {
                    onClick(null);
                }
                return false;
            }
        });

        // Must run before setTags below, otherwise the tag view would receive an empty list.
        initCloudTag();

        // The selected state toggled here belongs to the whole tag view, not to the clicked tag.
        // Clicking the same tag twice therefore adds it to listClick and then removes it. The
        // search runs whatever the selection state.
        normalTagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                normalTagView.setSelected(!normalTagView.isSelected());
                if (normalTagView.isSelected()) {
                    listClick.add(list.get(position));

                } else {
                    listClick.remove(list.get(position));
                }
                String searchText = list.get(position);
                startOnlineSearch(searchText);
            }
        });
        normalTagView.setTags(list);
        setRandomBgView();
        // The button's visibility follows the VIP flag only at the moment initData runs.
        SettingParameter settingP = new SettingParameter();
        if (settingP.getIsVip()) {
            btnSearchMag.setVisibility(View.VISIBLE);
        } else {
            btnSearchMag.setVisibility(View.GONE);
        }

        // Retry hides the error panel and reloads the current page; onPageFinished then decides
        // again whether the page or the error panel is shown.
        error.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_control_error.setVisibility(View.GONE);
                tv_loading.setVisibility(View.VISIBLE);
                webview.reload();
            }
        });
        // Each dialog choice, and cancelling the dialog, only shows a toast; no download is
        // started.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        final String contentDisposition, final String mimetype,
                                        final long contentLength) {

                //提示框,询问是否需要下载
                new AlertDialog.Builder(getActivity())
                        .setTitle("allow to download？")
                        .setPositiveButton("yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        //假装提示在下载...
                                        Toast.makeText(getActivity(), "fake message: i'll download...",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                        )
                        .setNegativeButton("no",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        //假装提示不下载
                                        Toast.makeText(getActivity(), "fake message: refuse download...",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                        )
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                //假装提示取消下载
                                Toast.makeText(getActivity(), "fake message: refuse download...",
                                        Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();

            }
        });
    }

    /**
     * Type 11 returns early with a URL that UrlUtil builds from the keyword; the keyword is used
     * for no other type. For the rest, type below 100 picks the first base URL and 100 or above
     * the second. Cases 12 to 15 and 20 append a page name to the chosen base, for example type 13
     * gives the first base plus "nd.php". Unlisted types such as 150 return the bare base.
     */
    private String getUrl(int type, String keyword) {
        if (type == 11) {
            String srtUrl = UrlUtil.getYunBoUrl(getActivity(), keyword);
            return srtUrl;
        }
        String srtUrl;
        if (type < 100) {
            srtUrl = "http://m.520boxtv.com/";
        } else {
            srtUrl = "http://www.yunbtv.com/";
        }
        switch (type) {
            case 11:
                return "http://m.520boxtv.com/search.php?name=" + keyword;
            case 12:
                return srtUrl + "mv.php";
            case 13:
                return srtUrl + "nd.php";
            case 14:
                return srtUrl + "zy.php";
            case 15:
                return srtUrl + "dm.php";
            case 16:
                return "http://www.meipai.com";
            case 17:
                return "http://haokan.baidu.com/#recommend";
            case 18:
                // Two feature tags are checked in order; the first one enabled decides the URL,
                // and the last URL is used when neither is enabled.
                boolean is_mp_enable = ADFilterTool.isTagEnable(VApp.getApp().getAppContext(), "is_show_mp");
                if (is_mp_enable) {
                    return "http://www.meipai.com";
                } else {
                    boolean is_bd_enable = ADFilterTool.isTagEnable(VApp.getApp().getAppContext(), "is_show_baidu");
                    if (is_bd_enable) {
                        return "http://www.baidu.com";
                    } else {
                        return "https://cpu.baidu.com/1081/YOUR_APP_ID";
                    }
                }
            case 19:
                return "http://www.goudaitv.com/search.html";
            case 20:
                return srtUrl + "pindao.php";
            default:
                return srtUrl;
        }
    }

    private void setRandomBgView() {
        normalTagView.setRandomBg(list);
    }

    /**
     * An intercepted URL takes priority. The retry toast appears only when that URL is non-empty
     * and the current page is not the first base root, yet startFullPlayAct runs either way.
     * Otherwise a marker found by the bridge is consumed, so each detection opens
     * startFullScreenAct only once.
     */
    private void fullScreen() {
        if (isHasCloud) {
            if (!TextUtils.isEmpty(cloud_jsj_url)) {
                if (!srtUrl.equals("http://m.520boxtv.com/")) {
                    Toast.makeText(getContext(), "如果不能全屏播放，请再试几次就可以",
                            Toast.LENGTH_LONG).show();
                }
            }
            startFullPlayAct(cloud_jsj_url);
        } else if (isHasFullTag) {
            isHasFullTag = false;
            startFullScreenAct(srtUrl);
        }
    }

    /**
     * Empty here, but called after initData and after every activity result; being protected, an
     * override in a subclass would run at both points.
     */
    protected void refreshAD() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TagUtil.TagDebug("---tv Fragment onActivityResult---");
        refreshAD();
    }

    @Override
    public boolean onBackPressed() {
        TagUtil.TagDebug("movfragment onBackPressed");
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else {
            if (webview != null) {
                if (webview.canGoBack()) {
                    return super.onBackPressed();
                } else {

                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - mLastTime) > 2000) {
                        changeSearchView();
                        Toast.makeText(getActivity(), "再按一次将退出", Toast.LENGTH_SHORT)
                                .show();
                        mLastTime = currentTime;
                        return true;
                    } else {
                        return super.onBackPressed();
                    }
                }
            } else {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mLastTime) > 2000) {
                    changeSearchView();
                    Toast.makeText(getActivity(), "再按一次将退出", Toast.LENGTH_SHORT)
                            .show();
                    mLastTime = currentTime;
                    return true;
                } else {
                    return super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        String searchText = autoText.getText().toString().trim();
        // called with null from the keyboard's search action
        if (view == null) {
            startOnlineSearch(searchText);
            return;
        }
        int id = view.getId();
        if (id == R.id.search_button) {
            startOnlineSearch(searchText);
        } else if (id == R.id.search_mag) {
            startOnlineSearch(searchText);
        } else if (id == R.id.search_online) {
            startOnlineSearch(searchText);
        }
    }

    /**
     * Exposed to page scripts as "java_obj"; onPageFinished's injected script passes the page's
     * html element contents to getSource.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            if (!TextUtils.isEmpty(html)) {

                boolean isHave = false;
                isHave = html.contains("play_name") || html.contains("play_content");
                if (isHave) {
                    isHasFullTag = true;
                }
                TagUtil.TagDebug("Play_Name_FULL_TAG = " + isHasFullTag);

            }

        }

    }

    /**
     * Holds the context used to read the ad resource arrays and tags, plus the home URL used as
     * the request filter's bypass.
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

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (type == 20) {
                SettingParameter settingP = new SettingParameter();
                boolean isVip = settingP.getIsVip();
                if (!isVip) {
                    Toast.makeText(getContext(), "该功能需要开通会员，开通会员观看在线更多影视资源", Toast.LENGTH_SHORT).show();
                    goToVip();
                    return true;
                } else {
                    if (url.contains("520boxtv.com/tj.php")){
                        boolean is_yb_enable = ADFilterTool.isTagEnable(context, "is_yb_enable_tag");
                        if (is_yb_enable){
                            url = "http://www.yunbtv.com/search.php";
                        }
                        else {
                            url = "http://m.520boxtv.com/";
                        }

                    }
                    else if (url.contains("520boxtv.com/ly.php")) {
                        url = "http://m.520boxtv.com/";
                    }
                    webview.loadUrl(url);
                    return true;
                }
            } else {
                srtUrl = url;
                TagUtil.TagDebug("shouldOverrideUrlLoading url = " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            TagUtil.TagDebug("onPageStarted url = " + url);
            srtUrl = url;

            webview.setVisibility(View.GONE);
            tv_loading.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {

            if (ADFilterTool.isContainsUrl(url)) {
                isHasCloud = true;
                cloud_jsj_url = url;
            }
            String lowerUrl = url.toLowerCase();
            if (lowerUrl.contains("ggs/float-bottom-gg.js")) {
                WebResourceResponse response = new WebResourceResponse(null,
                        null, null);
                return response;
            }
            boolean isUrl = lowerUrl.contains(homeurl);
            if (!isUrl) {
                boolean ad = ADFilterTool.hasAd(context, lowerUrl);
                if (!ad) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    WebResourceResponse response = new WebResourceResponse(
                            null, null, null);
                    return response;
                }
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.loadUrl("javascript:window.java_obj.getSource('<head>'+"
                    + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            view.loadUrl(getClearAdDivJsByClassName(context));
            view.loadUrl(getClearAdDivJsById(context));
            view.loadUrl("javascript:hideAdByClassName();hideAdById();");

            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_loading.setVisibility(View.GONE);
            boolean checkNetwork = Utility.checkNetwork(getActivity());
            if (checkNetwork) {
                ll_control_error.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            } else {
                ll_control_error.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
        }

        /**
         * Builds one script that defines hideAdByClassName. For each name in the adBlockClass
         * array it sets display none on every element with that class, using numbered variables so
         * names never clash; for the array ["a","b"] it declares adDiv0 and adDiv1. Names are
         * placed inside single quotes unescaped, so entries must not contain a quote. It also
         * hides the last section element when its first b element has a given label text.
         */
        public String getClearAdDivJsByClassName(Context context) {
            String[] adBlockByClass = context.getResources().getStringArray(R.array.adBlockClass);
            String jsStr = "javascript:function hideAdByClassName() {";
            for (int i = 0; i < adBlockByClass.length; i++) {
                jsStr += "var adDiv" + i + "= document.getElementsByClassName('" + adBlockByClass[i] + "');" +
                        "if(adDiv" + i + " != null){" +
                        "var x; for (x = 0; x < adDiv" + i + ".length; x++) {" +
                        "adDiv" + i + "[x].style.display='none';}" +
                        "}";
            }
            jsStr += "var sectionEms = document.getElementsByTagName(\"section\");if(sectionEms!=null){var sectionEm = sectionEms[sectionEms.length-1];if(sectionEm.getElementsByTagName(\"b\")[0].innerHTML==\"友情链接：\"){sectionEm.style.display='none';}}";
            jsStr += "}";
            return jsStr;
        }

        /**
         * Builds hideAdById, which detaches each element named in the adBlockId array from the DOM
         * instead of hiding it; ids that are not present are skipped by the null check.
         */
        public String getClearAdDivJsById(Context context) {
            String[] adBlockById = context.getResources().getStringArray(R.array.adBlockId);
            String jsStr = "javascript:function hideAdById() {";
            for (int i = 0; i < adBlockById.length; i++) {
                jsStr += "var adDiv" + i + "= document.getElementById('" + adBlockById[i] + "');" +
                        "if(adDiv" + i + " != null)" +
                        "adDiv" + i + ".parentNode.removeChild(adDiv" + i + ");";
            }
            jsStr += "}";
            return jsStr;
        }

    }

    /**
     * The listener is attached after show. The pay button leads to goToVip, the other button opens
     * the app store page, and clicks on any other id do nothing.
     */
    private void showVipDialog() {
        final PayDialog payDialog = PayDialog.createDialog(getActivity());
        payDialog.show();
        payDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ok_pay_btn:
                        payDialog.dismiss();
                        goToVip();
                        break;
                    case R.id.ok_hao_btn:
                        payDialog.dismiss();
                        gotoMarket();
                        break;
                }

            }
        });
    }

    /**
     * Fills the list only while it is empty, so running initData again with the same fragment
     * instance does not duplicate the tags.
     */
    private void initCloudTag() {
        if (list != null && list.size() > 0) {
            return;
        }
        for (int i = 0; i < Config.CLOUD_TAG.length; i++) {
            list.add(Config.CLOUD_TAG[i]);
        }

    }

    /**
     * Swaps the WebView for the full-screen view a page requests, and back again, remembering both
     * views and the callback between the two calls.
     */
    public class MyWebChromeClient extends WebChromeClient {
        View myNormalView;
        View myVideoView;
        CustomViewCallback callback;

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(null, url, message, result);
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            TagUtil.TagDebug("onShowCustomView view = " + view);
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


    }

    private void startFullScreenAct(String url) {

    }


    private void startFullPlayAct(String url) {

    }

    /**
     * Opens the store's details page for this app's own package; when no activity can handle the
     * market URI, a toast is shown instead of crashing.
     */
    private void gotoMarket() {
        Uri uri = Uri.parse("market://details?id="+getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The VIP check comes first, so non-VIP users get the payment dialog even with an empty
     * keyword. For VIP users, an empty keyword only shows a prompt. The host must be one of the
     * two MainActivity classes; only the home one is also told to mark the search for return. Both
     * open the search screen with type 11.
     */
    private void startOnlineSearch(String keyword) {
        SettingParameter settingP = new SettingParameter();
        boolean isVip = settingP.getIsVip();
        if (isVip) {
            if (TextUtils.isEmpty(keyword)) {
                Snackbar.make(normalTagView, "请输入关键词", Snackbar.LENGTH_LONG)
                        .setAction("Action", null)
                        .show();
                return;
            }
            if (getActivity() instanceof com.orange.zhongzo.view.MainActivity) {
                ((com.orange.zhongzo.view.MainActivity) getActivity()).showVipSearchFragment(11, keyword);
                return;
            }
            ((MainActivity) getActivity()).setReturnSearch(true);
            ((MainActivity) getActivity()).showVipSearchFragment(
                    11, keyword);

        } else {
            showVipDialog();
        }
    }


    private void setAnimation() {
    }

}

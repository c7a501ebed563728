/*
 * Lets the user type a media address and play it in an embedded JZ video view, next to a hidden
 * WebView, a link to a bundled agreement page and a Wi-Fi screen button. initView binds the views,
 * and initData then wires the listeners, reads the "config" preferences and sets up the WebView;
 * it relies on the context and views that initView sets. A play tap trims the input and swaps the
 * sample rtsp address for a playable one. It then goes through gotoPlay to doPlay with no count or
 * VIP check. Pausing or going back releases every player.
 */
package com.orange.zhongzo.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.orange.zhongzo.CustomMedia.JZMediaExo;
import com.orange.zhongzo.CustomMedia.MyJzvdStd;
import com.orange.zhongzo.util.ADFilterTool;
import com.orange.zhongzo.widget.PayDialog;
import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.VApp;
import com.ralvomex.bluedo.ui.WifiActivity;
import com.ralvomex.bluedo.widgets.RippleButton;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 在线播放
 */
public class OnLineFragment2 extends BaseFragment2 {
    /**
     * Filled by typing, and also by the WebView client, which writes into it each link the page
     * follows.
     */
    private EditText et_url;
    private String url;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    public static final String HAS_SCORE = "has_score";
    /**
     * Cached copy of HAS_SCORE from the "config" file, read in initData and refreshed only by
     * gotoMarket.
     */
    private boolean hasScore;
    private Context context;
    private String videoName = "";

    public static OnLineFragment2 newInstance() {
        OnLineFragment2 fragment = new OnLineFragment2();
        return fragment;
    }

    public WebView webview;
    private RippleButton btn_play, btn_wifi;
    private TextView tv_url_des;
    /**
     * The JC player is hidden in initView and playback uses jz_video, but the JC library is still
     * released on pause and asked on back.
     */
    private JCVideoPlayerStandard player;
    private MyJzvdStd jz_video;

    private ViewGroup adGDTLayout;
    private ViewGroup container_bottom; //广告容器

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Cached host activity; initData and the listeners use it, so it must be set before
        // initData runs.
        context = getActivity();
        webview = v.findViewById(R.id.webview);
        btn_play = v.findViewById(R.id.btn_play);
        btn_wifi = v.findViewById(R.id.btn_wifi);
        tv_url_des = v.findViewById(R.id.tv_url_des);
        et_url = v.findViewById(R.id.et_url);

        adGDTLayout = v.findViewById(R.id.ad_layout);
        container_bottom = v.findViewById(R.id.container_bottom);
        player = v.findViewById(R.id.player_jc_video);
        player.setVisibility(View.GONE);

        jz_video = v.findViewById(R.id.jz_video);
        jz_video.setVisibility(View.GONE);
        // Keeps the soft keyboard closed when the screen opens, even though et_url can take focus.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void initData() {
        initWebView();

        // Opened here because it needs the context that initView stores.
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        hasScore = sp.getBoolean(HAS_SCORE, false);

        tv_url_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "用户协议和免责声明");
                intent.putExtra("url", "file:///android_asset/duty.html");
                startActivity(intent);
            }
        });

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that spaces around the text do not break the sample match; an entry
                // of only spaces becomes empty and ends in the toast below.
                url = et_url.getText().toString().trim();
                // 示例地址替换为可播放的地址
                if (url.equals("rtsp://184.72.239.149/vod/mp4://BigBuckBunny_175k.mov")) {
                    // The tag only chooses which of the two playable addresses the sample maps to;
                    // any other input is played exactly as typed.
                    if (ADFilterTool.isTagEnable(VApp.getAppContext(), "is_yb_enable_tag")) {
                        url = "https://download.blender.org/peach/bigbuckbunny_movies/BigBuckBunny_640x360.m4v";
                    } else {
                        url = "http://media.example/BigBuckBunny_640x360.m4v";
                    }
                    videoName = "rtsp://184.72.239.149/vod/mp4://BigBuckBunny_175k.mov";
                }

                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(context, "请输入网址", Toast.LENGTH_LONG).show();
                } else {
                    // Both branches call gotoPlay, so hasScore does not change what happens on a
                    // tap.
                    if (!hasScore) {
                        gotoPlay(url);
                        return;
                    }
                    gotoPlay(url);
                }
            }
        });

        btn_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WifiActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        // JavaScript has to stay on because onPageFinished injects scripts that read the page and
        // hide ad elements.
        settings.setJavaScriptEnabled(true);//运行javascript
        settings.setAllowFileAccess(true);// 允许访问文件
        settings.setBuiltInZoomControls(true);
        // The later call wins, so the built-in zoom controls end up off.
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        srtUrl = "file:///android_asset/123.html";

        webview.setWebViewClient(new MyWebViewClient(getActivity(),srtUrl));

        // The WebView starts hidden and is given no page to load here.
        webview.setVisibility(View.GONE);
    }

    /**
     * Starts at 1 and rises with each doPlay; nothing in this class compares it to a limit.
     */
    int playCount = 1;
    private void gotoPlay(String url) {
        // Both paths end in doPlay, so every entry that reaches here plays at once.
        if (!TextUtils.isEmpty(url) &&
                url.equals("http://media.example/BigBuckBunny_640x360.m4v")) { //直接走播放
            doPlay(url);
            return;
        }
        //直接播放
        doPlay(url);
    }

    private void doPlay(String url) {
        // Raised before the empty check, so an empty url is counted too.
        playCount++;
        if (!TextUtils.isEmpty(url)) {
            // The source and the JZMediaExo media interface are set before the view is shown and
            // startVideo is called, so playback starts with both in place.
            jz_video.setUp(url, "");
            jz_video.setMediaInterface(JZMediaExo.class);
            jz_video.setVisibility(View.VISIBLE);
            jz_video.startVideo();
        } else {
            // Anchored to the ad layout view, which only has to be any view inside this screen.
            Snackbar.make(adGDTLayout, "无效解析链接", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.online;
    }

    private String srtUrl;
    /**
     * 自定义webviewClient
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * Kept from the constructor; none of the overrides below read it.
         */
        private String homeurl;
        private Context context;
        public MyWebViewClient(Context context, String url) {
            super();
            this.context = context;
            this.homeurl = url;
        }
        public MyWebViewClient(Context context) {
            super();
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Copies each link the page follows into the address field, so the next play tap uses
            // that link.
            et_url.setText(url); //新的url
            Log.i("qing", "shouldOverrideUrlLoading..." + url);
            // WebViewClient's default answer is false, so the WebView still loads the link itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Three scripts run in order: the first sends the page markup to getSource on the
            // java_obj bridge, the second defines hideAdByClassName, and the third calls it;
            // calling before defining would find no function.
            super.onPageFinished(view, url);
            // 获取页面源码并隐藏广告元素
            view.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                    "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            view.loadUrl(getClearAdDivJsByClassName(context));

            view.loadUrl("javascript:hideAdByClassName();");

        }
    }

    /**
     * Builds one javascript: URL that defines hideAdByClassName but does not call it. Each class
     * in the adBlockClass array gets its own indexed variable, so the classes a and b become
     * adDiv0 and adDiv1, and a loop sets display to none on every match. With an empty array only
     * the section check remains.
     */
    public String getClearAdDivJsByClassName(Context context) {
        String[] filterClassAry = context.getResources().getStringArray(R.array.adBlockClass);
        String java = "javascript:function hideAdByClassName() {";
        for (int i = 0; i < filterClassAry.length; i++) {
            String div = "var adDiv" + i + "= document.getElementsByClassName('" + filterClassAry[i] + "');";
            String ifEmTrue = "if(adDiv" + i + " != null){";
            String forLoop = "var x; for (x = 0; x < adDiv" + i + ".length; x++) {" +
                    "adDiv" + i + "[x].style.display='none';" +
                    "}" + "}";
            java = java + div + ifEmTrue + forLoop;

        }
        //关闭文中含有"友情链接："的圈圈
        String ad_div = "var sectionEms = document.getElementsByTagName(\"section\");"
                + "if(sectionEms!=null){"
                + "var sectionEm = sectionEms[sectionEms.length-1];"
                + "if(sectionEm.getElementsByTagName(\"b\")[0].innerHTML==\"友情链接：\")"
                + "{sectionEm.style.display='none';"
                + "}"
                + "}";
        // Also hides the page's last section element when its first b element reads the
        // friend-link label, then closes the function brace.
        java = java + ad_div;
        java = java + "}";
        return java;
    }

    private void gotoMarket() { //go Score
        // The market: scheme combined with this app's package name opens its store listing.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(it);
        } catch (ActivityNotFoundException e) {
            // If no store app is installed, the method returns here and HAS_SCORE stays unset.
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
            return;
        }

        editor.putBoolean(HAS_SCORE, true);
        // commit writes synchronously, so the read on the next line already sees true.
        editor.commit();
        hasScore = sp.getBoolean(HAS_SCORE, false);
    }

    /**
     * Shows PayDialog and attaches the listener after it is shown; every button closes the dialog,
     * and only the rate button goes on to gotoMarket.
     */
    private void  showVipDialog() {
        final PayDialog payDialog = PayDialog.createDialog(getActivity());
        payDialog.show();
        payDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ok_fuliapp_btn:
                        payDialog.dismiss();
                        break;
                    case R.id.ok_pay_btn: //购买
                        payDialog.dismiss();
                        break;
                    case R.id.ok_hao_btn: //评分
                        payDialog.dismiss();
                        gotoMarket();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Releases the JC players first and then every JZ video, so leaving the screen stops all
        // playback.
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        if (jz_video != null) {
            MyJzvdStd.releaseAllVideos();
        }
    }

    @Override
    public boolean onBackPressed() {
        // JZ videos are stopped before the JC library is asked, so they stop even when JC consumes
        // the back press.
        if (jz_video != null) {
            MyJzvdStd.releaseAllVideos();
        }
        if (JCVideoPlayer.backPress()) {
            return true;
        }
        return super.onBackPressed();
    }


}

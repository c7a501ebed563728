/*
 * Shows a full-screen splash screen that closes itself by finishing once an ad ends or fails, or a
 * short countdown runs out. onCreate initialises the ad SDK holder and calls doLoadWelcome, which
 * passes through the permission check to fetchSplashAD. Free users get a three-second countdown
 * and others a splash ad from the openadsdk loader with a four-second timeout. SplashADListener
 * callbacks drive a skip label and the canJump handshake with onPause and onResume, and the back
 * and home keys are swallowed. A Handler takes network results that store an ad-block value or a
 * VIP expiry date in SettingParameter.
 */
package com.orange.zhongzo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.HttpUtil;
import com.orange.zhongzo.util.Pref;
import com.orange.zhongzo.util.TTAdManagerHolder;
import com.orange.zhongzo.util.TagUtil;
import com.orange.zhongzo.util.TimeUtil;
import com.orange.zhongzo.util.UIUtils;
import com.orange.zhongzo.widget.PolicyDialog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.ralvomex.bluedo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏页：加载开屏广告，广告结束或倒计时结束后关闭页面
 */

public class RecomeActivity extends Activity implements SplashADListener {

    private static final String TAG = "SplashActivity";
    private SplashAD splashAD;
    /**
     * Set when a finish was deferred because the window lacked focus; onRestart then finishes on
     * return.
     */
    public boolean waitingOnRestart = false;
    private SettingParameter spf=new SettingParameter();
    private int count=0;
    private ViewGroup container;
    private TextView tx_dec,numTx;
    private ImageView splashHolder;

    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * Cleared in onPause and set in onResume; next finishes only when it finds it already true.
     */
    public boolean canJump = false;
    private boolean isVerPermission=true;

    /**
     * Message 111 stores a non-empty ad-block value and reloads the splash; 18 only reloads; 19
     * stores the expiry date and sets VIP when TimeUtil.compare(today, expiry) returns true,
     * clearing VIP for an empty date. Other codes are ignored.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 111:
                    String adBlock=msg.obj.toString();

                    if (!TextUtils.isEmpty(adBlock)){
                        spf.setAdBlock(adBlock);
                    }
                    doLoadWelcome();
                    break;
                case 18:
                    doLoadWelcome();
                    break;
                case 19:
                    String data=msg.obj.toString();

                    if (!TextUtils.isEmpty(data)){
                        spf.setExpiredate(data);
                        if (TimeUtil.compare(TimeUtil.getCurrentDate(), data)) {
                            TagUtil.TagDebug(" spf.setIsVip is true ="+data);
                            spf.setIsVip(true);
                        } else {
                            TagUtil.TagDebug("spf.setIsVip is false = "+data);
                            spf.setIsVip(false);
                        }
                    }else {
                        spf.setIsVip(false);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private TTAdNative mTTAdNative;
    private int index=3;//跳过计时

    /**
     * 是否使用穿山甲模板开屏广告
     */
    private boolean mIsExpress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_2);

        numTx=findViewById(R.id.arrow_tx);
        splashHolder=findViewById(R.id.splash_holder);
        container = this.findViewById(R.id.adlayout);
        tx_dec=findViewById(R.id.tx_dec);
        tx_dec.setText("欢迎回来");
        TTAdManagerHolder.init(this);
        count= Pref.getInt("count",this,0);
        isVerPermission = Pref.getBooleanDefTrue("isVerPermission", this);
        mTTAdNative = TTAdManagerHolder.get(this).createAdNative(this);

        doLoadWelcome();

        findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
    }

    private void doLoadWelcome(){
        // Before Android 6.0 there are no runtime permissions, so the fetch runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD(this, container, "YOUR_SPLASH_POS_ID", this, 0,true);
        }
    }


    /**
     * An empty override keeps the back button from closing the splash screen.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
    }

    /**
     * Finishes at once if the window has focus or a finish is already pending; otherwise it marks
     * the finish pending so onRestart can finish when the user returns.
     */
    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        if (this.hasWindowFocus() || waitingOnRestart) {
            jump();
        } else {
            waitingOnRestart = true;
        }
    }

    private void jump() {
        if (!this.isFinishing()) {
            this.finish();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (waitingOnRestart) {
            jumpWhenCanClick();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Nothing is added to this list, so the fetch branch is taken. A non-empty list would be
        // requested with code 1024, and onRequestPermissionsResult fetches whatever the outcome.
        List<String> lackedPermission = new ArrayList<String>();

        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, container, "YOUR_SPLASH_POS_ID", this, 0,true);
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * With isLoadWelcome false it fetches a full-screen SplashAD that reports to adListener. With
     * true, free users get the countdown and others get the openadsdk splash keyed by
     * TTAdManagerHolder.getWelcomeID.
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, String posId,
                               SplashADListener adListener, int fetchDelay,boolean isLoadWelcome) {
        if (!isLoadWelcome) {
            splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
            splashAD.fetchFullScreenAdOnly();
        }else {
            if (new SettingParameter().getIsFree()){
                initBaiduWelcomeAdView(adContainer);
            }else {
                ttshow(TTAdManagerHolder.getWelcomeID());
            }
        }
    }

    /**
     * 判断是否全部允许，暂时无用。
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false at the first denial and true for an empty array.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Fetches regardless of grantResults.
        fetchSplashAD(this, container, "YOUR_SPLASH_POS_ID", this, 0,true);
    }

    /**
     * Hides the countdown label and the placeholder image once the ad is on screen.
     */
    @Override
    public void onADPresent() {
        numTx.setVisibility(View.GONE);
        Log.i("AD_DEMO", "SplashADPresent");
        splashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked");
    }

    @Override
    public void onADTick(long l) {
        Log.i("AD_DEMO", "SplashADTick " + l + "ms");
      // Example: l = 2600 ms gives 2.6f, which rounds to 3, so the label reads "点击跳过 3".
      numTx.setText(String.format(SKIP_TEXT, Math.round(l / 1000f)));
    }

    @Override
    public void onADExposure() {
        numTx.setVisibility(View.GONE);
        Log.i("AD_DEMO", "onADExposure");
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(
                "AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                        adError.getErrorMsg()));
        // Falls back to the local countdown when no ad is available.
        initBaiduWelcomeAdView(container);
    }

    /**
     * 用canJump控制当前开屏页面是否可以跳转。
     */
    private void next() {
        // Trace: if the ad is dismissed while the screen is in front, onResume has already set
        // canJump, so this first call finishes. If the user left through an ad click, onPause
        // cleared it, so this call only sets it, and the next onResume calls next again to finish.
        if (canJump) {

            this.finish();

        } else {
            canJump = true;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Returning true consumes these keys so the default handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 无广告时显示倒计时
     */
    private void initBaiduWelcomeAdView(ViewGroup adContainer) {
            // Only starts the countdown; adContainer is not used.
            showNumTx();
    }


    /**
     * index starts at 3 and is shown at once. Each second it drops by one and the same Runnable
     * reposts itself until index reaches 0, showing 3, 2, 1, 0 over three seconds; then the label
     * hides and the screen finishes. index is a field and is not reset here.
     */
    public void showNumTx(){
        numTx.setVisibility(View.VISIBLE);
        numTx.setText(""+index);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            public void run() {
                //execute the task
                index=index-1;
                numTx.setText(""+index);
                if (index>0){
                    handler.postDelayed(this, 1000);
                }else {
                    numTx.setVisibility(View.INVISIBLE);
                    handler.removeCallbacks(this);
                    goToMainActivity();
                }

            }
        }, 1000);
    }

    /**
     * 显示免责声明提示框
     */
    private void showDutyDialog() {
        // Agreeing stores isFirst false and requests the ad-block value with the handler attached;
        // declining stores isFirst true and closes the screen.
        PolicyDialog dutyDialog =new PolicyDialog(this);
        dutyDialog.setYesOnclickListener("同意", new PolicyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dutyDialog.dismiss();
                Pref.saveBoolean("isFirst",false,RecomeActivity.this);
                HttpUtil.getAdBlock(RecomeActivity.this,handler);
            }
        });
        dutyDialog.setNoOnclickListener("暂不使用", new PolicyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dutyDialog.dismiss();
                Pref.saveBoolean("isFirst",true,RecomeActivity.this);
                finish();
            }
        });
        dutyDialog.show();
    }


    /**
     * 穿山甲开屏加载
     */
    private void ttshow(String WELCOME_ID) {
        AdSlot adSlot;
        // mIsExpress starts false and is not reassigned in this class, so the else branch builds
        // the slot; express slots also pass the screen width in dp and UIUtils.getHeight.
        if (mIsExpress) {
            //模板广告需要传入期望广告view的宽、高，单位dp
            float expressViewWidth = UIUtils.getScreenWidthDp(this);
            float expressViewHeight = UIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(WELCOME_ID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(WELCOME_ID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        // A render success shows the ad, and a render or load failure finishes the screen. A load
        // success does nothing, because display waits for rendering.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                //设置SplashView的交互监听器
                showSplashAd(csjSplashAd);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMainActivity();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }


    /**
     * 开屏广告加载超时时间
     */
    private static final int AD_TIME_OUT = 4000;

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // Only finishes this activity; no other activity is started here.
        jump();
    }
    /**
     * The close listener finishes the screen whatever closeType reports, and the ad's view then
     * replaces the container's contents.
     */
    public void showSplashAd(CSJSplashAd csjSplashAd) {
        //设置开屏广告监听，展示结束后回调
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
            }
            @Override
            public void onSplashAdClick(CSJSplashAd ad) {

            }
            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                goToMainActivity();
            }
        });

        //获取开屏广告View
        View view = csjSplashAd.getSplashView();
        //移除之前的内容再添加
        container.removeAllViews();
        // The container was cleared just above, so the ad view becomes its only child.
        container.addView(view);
    }

}

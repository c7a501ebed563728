/*
 * Full-screen splash screen that runs background work off the UI thread and pads it to last at
 * least three seconds. It then closes itself from the done callback on the UI thread.
 */
package com.ralvomex.bluedo.splash;

import android.os.Bundle;
import android.view.WindowManager;

import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.abs.ui.VActivity;
import com.ralvomex.bluedo.abs.ui.VUiKit;

public class SplashActivity extends VActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 使用vUikit的方式开启线程，但只是做到了在done方法中更新ui，doActionInThread()也是在子线程运行的
        VUiKit.defer().when(() -> {
                    // 线程耗时操作开始时间
                    long startTs = System.currentTimeMillis();
                    // 在子线程运行的方法
                    doActionInThread();
                    // 线程耗时操作结束时间
                    long endTs = System.currentTimeMillis();
                    // 如果在doActionInThread()内部所执行的逻辑很快的情况下，那么在结束的时候我们让线程休眠，补足3秒
                    // 线程耗时操作实现时间
                    long diff = endTs - startTs;
                    // Worked example: if the work took 800 ms, diff is 800 and the thread sleeps
                    // another 2200 ms, so the splash lasts at least 3000 ms. Work that takes 3 s
                    // or longer adds no delay.
                    if (diff < 3000L) {
                        VUiKit.sleep(3000L - diff);
                    }
                })
                .done(res -> {
                    // 在done方法将会在ui线程回调，即同步到ui线程，因此可以直接更新ui
                    finish();
                });
    }

    // 在子线程执行的方法
    private void doActionInThread() {

    }
}

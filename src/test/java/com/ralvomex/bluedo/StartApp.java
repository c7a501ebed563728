/*
 * Runs as one Robolectric test on a fixed 360 × 640 dp xhdpi screen with native graphics, so views
 * draw real pixels into bitmaps. start works in order: server and setting, activity, about two
 * seconds of waiting, text dump, then screenshots. screenshot and printTexts each take any view
 * tree, either the activity's window or a dialog's.
 */
package com.ralvomex.bluedo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orange.zhongzo.util.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (README): the server stand-in, the server_url setting, one Activity
 * (-Dactivity=class name), its visible texts and screenshots of it and of a showing dialog under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(0);
        try {
            Pref.saveString("server_url", server.url(), RuntimeEnvironment.getApplication());
            // This is the class named by the activity system property, or the tabbed home when the
            // property is unset. A name that is not an Activity fails in asSubclass.
            String name = System.getProperty("activity", "com.ralvomex.bluedo.home.MainActivity");
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
            // Twenty rounds of 100 ms, about 2 s, let server replies arrive and their results run
            // on the main looper before anything is read.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + name + " ==");
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed, so only one that is still showing gets
            // printed and captured.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog ==");
                printTexts(dialog.getWindow().getDecorView());
                screenshot(dialog.getWindow().getDecorView(), View.MeasureSpec.AT_MOST, "dialog");
            }
            screenshot(root, View.MeasureSpec.EXACTLY, activity.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }

    private static void screenshot(View root, int heightMode, String name) throws Exception {
        // 720 × 1280 px is 360 × 640 dp at the xhdpi factor of 2. The width is exact. The height
        // is exact for the activity and AT_MOST for a dialog, so a dialog keeps its own height up
        // to 1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, heightMode));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(720, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so hidden branches are
        // skipped whole.
        if (!view.isShown()) return;
        // Buttons and edit boxes are TextViews too, so their non-empty texts print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

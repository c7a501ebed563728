package com.ralvomex.bluedo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvomex.bluedo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WifiDialogsTest {

    @Test
    public void cancelOnlyClosesConfirmClosesAndAnswers() {
        Activity ctx = Robolectric.setupActivity(Activity.class);
        int[] hits = {0};
        String[] pwd = {null};
        Dialog[] dialogs = {
                new ConnectedDialog(ctx).content("c0").setOnConnectedDialogListener(() -> hits[0]++),
                new SavedDialog(ctx).content("c1").setOnSavedDialogListener(() -> hits[0]++),
                new NoPassDialog(ctx).content("c2").setOnConnectDialogListener(() -> hits[0]++),
                new ConnectDialog(ctx).setOnConnectDialogListener(p -> pwd[0] = p + hits[0]++),
                new SavedDialog(ctx)};
        for (int i = 0; i < dialogs.length; i++) {
            Dialog d = dialogs[i];
            d.show();
            if (i < 3) assertEquals("c" + i, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
            d.findViewById(R.id.tv_cancel).performClick();
            assertFalse(d.isShowing());
            assertEquals(Math.min(i, 4), hits[0]);
            d.show();
            if (i == 3) ((EditText) d.findViewById(R.id.et_password)).setText("  pw 1 ");
            d.findViewById(R.id.tv_confirm).performClick();
            assertFalse(d.isShowing());
            assertEquals(Math.min(i + 1, 4), hits[0]);
        }
        assertEquals("pw 13", pwd[0]);
    }
}

package com.ralvomex.bluedo.home.models;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppInfoLiteTest {

    @Test
    public void parcelRoundTripKeepsFieldsAndOrder() {
        Parcel p = Parcel.obtain();
        new AppInfoLite("com.a", "/data/a.apk", true).writeToParcel(p, 0);
        new AppInfoLite("com.b", null, false).writeToParcel(p, 0);
        p.setDataPosition(0);
        AppInfoLite a = AppInfoLite.CREATOR.createFromParcel(p);
        AppInfoLite b = AppInfoLite.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals("AppInfoLite:[packageName=com.a,path=/data/a.apk,fastOpen=true]", a.toString());
        assertEquals("AppInfoLite:[packageName=com.b,path=null,fastOpen=false]", b.toString());
        assertEquals(3, AppInfoLite.CREATOR.newArray(3).length);
    }
}

/*
 * Carries an app's package name, install path and fast-open flag through a Parcel, and the Parcel
 * constructor rebuilds the object from the same three fields.
 */
package com.ralvomex.bluedo.home.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 记录应用信息
 */
public class AppInfoLite implements Parcelable {
    public String packageName;
    public String path;
    public boolean fastOpen;


    public AppInfoLite(String packageName, String path, boolean fastOpen) {
        this.packageName = packageName;
        this.path = path;
        this.fastOpen = fastOpen;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing the order on one
     * side without the other corrupts the decoded object.
     */
    protected AppInfoLite(Parcel in) {
        packageName = in.readString();
        path = in.readString();
        // The boolean travels as one byte, and any non-zero value reads back as true.
        fastOpen = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeByte((byte) (fastOpen ? 1 : 0));
    }

    @Override
    public String toString() {
        return "AppInfoLite:[packageName=" + packageName +",path="+path+",fastOpen="+fastOpen+"]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            return new AppInfoLite(in);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}

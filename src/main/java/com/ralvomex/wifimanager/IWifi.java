package com.ralvomex.wifimanager;

/**
 * One network of the scan list. level() is the signal in dBm.
 */
public interface IWifi {
    String name();

    String description2();

    int level();

    boolean isConnected();

    boolean isSaved();

    boolean isEncrypt();
}

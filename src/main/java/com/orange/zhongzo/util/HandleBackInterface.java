package com.orange.zhongzo.util;

/** A fragment that may consume a back press; true when it did. */
public interface HandleBackInterface {
    boolean onBackPressed();
}

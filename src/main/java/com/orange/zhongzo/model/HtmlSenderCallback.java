/*
 * Receives a request's outcome: the result string, or a failure call.
 */
package com.orange.zhongzo.model;

public interface HtmlSenderCallback {
    void onSuccess(String result);

    void OnFailed();
}

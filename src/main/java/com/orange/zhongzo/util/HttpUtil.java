/*
 * Sends asynchronous GET requests to the app's server on one shared OkHttpClient, each URL being
 * the stored base plus one path segment. Results take one of two routes: the three fetch methods
 * pass a successful body to the caller's Handler as a Message, while parse posts to the main
 * thread and calls onSuccess or OnFailed. cancelAll stops every call on the shared dispatcher, and
 * canceled calls report nothing.
 */
package com.orange.zhongzo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orange.zhongzo.model.HtmlSenderCallback;
import com.ralvomex.bluedo.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Async GETs on the app's server (Pref "server_url", else R.string.server_url). A 2xx answer
 * delivers its body; a refusal or an I/O error delivers no message (parse: OnFailed()).
 */
public class HttpUtil {

    /**
     * One client shares its connection pool and dispatcher across all calls, which is what lets
     * cancelAll reach every request.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callback methods run on the UI thread whichever thread OkHttp
     * answers on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Membership expiry date: msg.what 19, obj the body. */
    public static void getPayMessage(Context ctx, Handler handler) {
        get(url(ctx, "paymessage"), handler, 19, null);
    }

    /** Ad-block/config text: msg.what 111. */
    public static void getAdBlock(Context ctx, Handler handler) {
        get(url(ctx, "adblock"), handler, 111, null);
    }

    /** Cloud-play search URL template: msg.what 888. */
    public static void getCloudBo(Context ctx, Handler handler) {
        get(url(ctx, "cloudbo"), handler, 888, null);
    }

    /** GET /parse?url=link; the answer reaches callback on the main thread. */
    public static void parse(Context ctx, String link, HtmlSenderCallback callback) {
        get(url(ctx, "parse").addQueryParameter("url", link), null, 0, callback);
    }

    /** Cancels every queued and running call. */
    public static void cancelAll() {
        client.dispatcher().cancelAll();
    }

    private static HttpUrl.Builder url(Context ctx, String path) {
        String base = Pref.getString("server_url", ctx);
        if (TextUtils.isEmpty(base)) {
            base = ctx.getString(R.string.server_url);
        }
        return HttpUrl.get(base).newBuilder().addPathSegment(path);
    }

    private static void get(HttpUrl.Builder url, final Handler handler, final int what,
                            final HtmlSenderCallback callback) {
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A canceled call reports nothing, so a screen that canceled its requests gets no
                // late Message or failure callback.
                if (!call.isCanceled()) {
                    answer(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                // try-with-resources closes the response on every path, which releases the
                // connection even when the status is not 2xx.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        // Reads the whole body as a string on OkHttp's background thread; a read
                        // failure goes to the catch and is reported as a failure.
                        body = r.body().string();
                    }
                } catch (IOException e) {
                    body = null;
                }
                answer(body);
            }

            private void answer(final String body) {
                // Without a callback a failure is dropped and only a body produces a Message, so
                // handler must be non-null for the three fetch methods.
                if (callback == null) {
                    if (body != null) {
                        // obtainMessage sets what and obj, so the receiver checks msg.what (19,
                        // 111 or 888) and casts obj to String.
                        handler.obtainMessage(what, body).sendToTarget();
                    }
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (body != null) {
                            callback.onSuccess(body);
                        } else {
                            callback.OnFailed();
                        }
                    }
                });
            }
        });
    }
}

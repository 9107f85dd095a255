// Stand-in for OkGo 3 (com.lzy.okgo), not served by any registry: what GET and POST requests
// share. Every request of the app passes through execute() here, on one OkHttpClient.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {

    /** The API address written in the app's sources. */
    private static final String API_URL = "http://203.0.113.10/sportapi";
    /** When set, replaces API_URL at the start of every request URL. */
    private static final String API_URL_PROPERTY = "sportapi.url";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Accepted for the callers' sake; requests are never cancelled by tag. */
    public R tag(Object tag) {
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R params(HttpParams httpParams) {
        if (httpParams != null) {
            params.getParams().putAll(httpParams.getParams());
        }
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** Runs the request in the background and calls back on the main thread. */
    public void execute(final StringCallback callback) {
        Request.Builder builder = newRequest(rewrite(url));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, body, null);
                    } else {
                        deliver(callback, null, new IOException("HTTP " + response.code() + " for " + call.request().url()));
                    }
                } catch (IOException e) {
                    deliver(callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The method, URL (already rewritten) and body of the request. */
    protected abstract Request.Builder newRequest(String url);

    private static String rewrite(String url) {
        String base = System.getProperty(API_URL_PROPERTY);
        if (base != null && !base.isEmpty() && url.startsWith(API_URL)) {
            return base + url.substring(API_URL.length());
        }
        return url;
    }

    private static void deliver(final StringCallback callback, final String body, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(new Response<>(body, null));
                } else {
                    callback.onError(new Response<String>(null, error));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }
}

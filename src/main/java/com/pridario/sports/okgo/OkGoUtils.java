package com.pridario.sports.okgo;

import android.app.Activity;
import android.content.Context;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

/**
 * The app's requests to its server, sent through OkGo. The JSON body is parsed with Gson into the
 * given class. A non-empty token travels as the HTTP header "token".
 */
public class OkGoUtils {

    private static final String TOKEN_HEADER = "token";
    private static final OkGoUtils INSTANCE = new OkGoUtils();

    private final Gson gson = new Gson();

    public static OkGoUtils getInstance() {
        return INSTANCE;
    }

    /** GET with the params in the query. */
    public <T> void getByOkGo(String url, String token, HttpParams params, Class<T> clazz, Callback<T> callback) {
        GetRequest<String> request = OkGo.<String>get(url).params(params);
        addToken(request, token);
        request.execute(parse(clazz, callback, false));
    }

    /** GET without params or token. */
    public <T> void getByOkGo(String url, Class<T> clazz, Callback<T> callback) {
        OkGo.<String>get(url).execute(parse(clazz, callback, false));
    }

    /** GET with a loading dialog on the activity until the answer comes. */
    public <T> void getByOkGoIsDialog(Activity activity, String url, String token, HttpParams params, Class<T> clazz,
                                      Callback<T> callback) {
        SYSDiaLogUtils.showProgressDialog(activity, "加载中...");
        GetRequest<String> request = OkGo.<String>get(url).params(params);
        addToken(request, token);
        request.execute(parse(clazz, callback, true));
    }

    /** POST of the params as a form. */
    public <T> void postByOkGo(String url, String token, HttpParams params, Class<T> clazz, Callback<T> callback) {
        PostRequest<String> request = OkGo.<String>post(url).params(params);
        addToken(request, token);
        request.execute(parse(clazz, callback, false));
    }

    /** POST of the JSON object as an application/json body. Note the token comes before the url. */
    public <T> void postByOkGoToJson(Context context, String token, String url, JsonObject json, Class<T> clazz,
                                     Callback<T> callback) {
        PostRequest<String> request = OkGo.<String>post(url).upJson(json.toString());
        addToken(request, token);
        request.execute(parse(clazz, callback, false));
    }

    /** POST of the JSON object as an application/json body, without token. */
    public <T> void postByOkGoToJson(String url, JsonObject json, Class<T> clazz, Callback<T> callback) {
        OkGo.<String>post(url).upJson(json.toString()).execute(parse(clazz, callback, false));
    }

    /** POST of the JSON object, without token, with a loading dialog on the activity. */
    public <T> void postByOkGoToJsonIsDialog(Activity activity, String url, JsonObject json, Class<T> clazz,
                                             Callback<T> callback) {
        SYSDiaLogUtils.showProgressDialog(activity, "加载中...");
        OkGo.<String>post(url).upJson(json.toString()).execute(parse(clazz, callback, true));
    }

    /** multipart/form-data POST with the file under key, without token. */
    public <T> void upFile(String url, String key, File file, Class<T> clazz, Callback<T> callback) {
        OkGo.<String>post(url).params(key, file).execute(parse(clazz, callback, false));
    }

    private static void addToken(BaseRequest<?, ?> request, String token) {
        if (token != null && !token.isEmpty()) {
            request.headers(TOKEN_HEADER, token);
        }
    }

    private <T> StringCallback parse(final Class<T> clazz, final Callback<T> callback, final boolean dialog) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (dialog) {
                    SYSDiaLogUtils.dismissProgress();
                }
                T bean;
                try {
                    bean = gson.fromJson(response.body(), clazz);
                } catch (JsonParseException e) {
                    callback.onError(e, 0);
                    return;
                }
                if (bean == null) {
                    callback.onError(new JsonParseException("Empty body"), 0);
                    return;
                }
                callback.onSuccess(bean, 0);
            }

            @Override
            public void onError(Response<String> response) {
                if (dialog) {
                    SYSDiaLogUtils.dismissProgress();
                }
                callback.onError(response.getException(), 0);
            }
        };
    }
}

// Stand-in for OkGo 3 (com.lzy.okgo), not served by any registry: a POST whose body is the form
// params, a JSON text, or multipart/form-data when a file is added.
package com.lzy.okgo.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final Map<String, File> files = new LinkedHashMap<>();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder newRequest(String url) {
        return new Request.Builder().url(url).post(body());
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // Every file part is sent as application/octet-stream in this stub, whereas OkGo 3
                // guesses each part's content type from the file name.
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return form.build();
    }
}

// Stand-in for OkGo 3 (com.lzy.okgo), not served by any registry: receives the body as a String,
// on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    /** Called instead of onSuccess on a network error or a non-2xx answer. */
    public void onError(Response<String> response) {
    }
}

// Stand-in for OkGo 3 (com.lzy.okgo), not served by any registry: request parameters in the
// order they were put. A key put twice keeps the last value.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }
}

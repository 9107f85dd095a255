// Stand-in for OkGo 3 (com.lzy.okgo), not served by any registry: the result handed to a
// callback, either a body or the exception that prevented one.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}

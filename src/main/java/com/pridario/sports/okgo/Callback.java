package com.pridario.sports.okgo;

/**
 * Answer to an OkGoUtils request, always on the main thread. The id is always 0.
 */
public interface Callback<T> {

    /** The body parsed into the requested class. The bean's own code is not checked. */
    void onSuccess(T response, int id);

    /** Network failure, a non-2xx answer, or a body that does not parse. */
    void onError(Throwable e, int id);
}

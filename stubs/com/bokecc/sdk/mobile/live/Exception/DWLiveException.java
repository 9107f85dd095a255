// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live), not served by any registry: a failed
// login.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends java.lang.Exception {

    public DWLiveException(String message) {
        super(message);
    }
}

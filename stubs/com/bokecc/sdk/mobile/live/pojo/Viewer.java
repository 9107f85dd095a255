// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live), not served by any registry: the
// logged-in viewer.
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}

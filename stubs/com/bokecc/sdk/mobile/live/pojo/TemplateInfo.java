// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live), not served by any registry: the room
// template, which carries nothing here.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}

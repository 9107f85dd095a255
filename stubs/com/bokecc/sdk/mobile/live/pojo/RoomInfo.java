// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live), not served by any registry: the room
// logged into. With no live service behind it, the name is the room id.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {

    private final String name;

    public RoomInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

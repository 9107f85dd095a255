// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live), not served by any registry. There is
// no live service behind it: a login succeeds for any non-empty room id and fails otherwise, and
// the answer comes on the main thread.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class DWLive {

    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener listener;
    private LoginInfo loginInfo;
    private RoomInfo roomInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo loginInfo) {
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = this.listener;
        final LoginInfo info = this.loginInfo;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String roomId = info == null ? null : info.getRoomId();
                if (roomId == null || roomId.isEmpty()) {
                    roomInfo = null;
                    listener.onException(new DWLiveException("No room id"));
                } else {
                    roomInfo = new RoomInfo(roomId);
                    listener.onLogin(new TemplateInfo(), new Viewer(), roomInfo, new PublishInfo());
                }
            }
        });
    }

    /** The room of the last successful login, or null. */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }
}

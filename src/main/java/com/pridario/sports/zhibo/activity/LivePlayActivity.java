package com.pridario.sports.zhibo.activity;

import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;

/**
 * Shows the live room that DWLive is logged into. It is started only after a successful login.
 */
public class LivePlayActivity extends BaseActivity {

    private TextView tvLiveRoom;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_live_play);
        setTitleBar("直播");
        tvLiveRoom = (TextView) findViewById(R.id.tv_live_room);
    }

    @Override
    protected void initData() {
        RoomInfo roomInfo = DWLive.getInstance().getRoomInfo();
        tvLiveRoom.setText(roomInfo.getName());
    }
}

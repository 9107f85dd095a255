/*
 * Shows a basketball player's statistics list. initData requests the player data endpoint for the
 * id held in the static LQPlayer_info_Activity.playerId. The success callback then attaches a
 * vertical list with an LQPlayerDataAdapter to the RecyclerView that initView looked up.
 */
package com.pridario.sports.data.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.data.activity.LQPlayer_info_Activity;
import com.pridario.sports.data.adapter.LQPlayerDataAdapter;
import com.pridario.sports.entity.LQqiuyuanDataBean;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.springview.SpringView;

public class LQPlayerDataFragment extends BaseFragment {
    private SpringView springviewPlayerData;
    private RecyclerView rvPlayerData;

    @Override
    protected void initView() {
        rvPlayerData = (RecyclerView) fvbi(R.id.rv_player_data);
    }

    @Override
    protected void initData() {
        getPlayerData();
    }

    private void getPlayerData() {
        // The id is read when the request starts, so the activity must set playerId before this
        // fragment loads its data.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/basketball/player/data/info/" + LQPlayer_info_Activity.playerId, LQqiuyuanDataBean.class, new Callback<LQqiuyuanDataBean>() {
            @Override
            public void onSuccess(LQqiuyuanDataBean playerDataEntity, int id) {

                // Any other code, or a missing data list, leaves the RecyclerView without an
                // adapter. A failed request does the same, since onError is empty.
                if (playerDataEntity.getCode() == 0&&playerDataEntity.getData()!=null) {
                    rvPlayerData.setLayoutManager(new LinearLayoutManager(getActivity()));
                  rvPlayerData.setAdapter(new LQPlayerDataAdapter(getActivity(),playerDataEntity.getData()));
                }
            }
            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_lq_player_data;
    }
}

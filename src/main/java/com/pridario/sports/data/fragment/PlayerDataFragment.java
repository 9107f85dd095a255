/*
 * Shows a football player's statistics list. initData requests the football player data endpoint
 * for the id held in the static Player_info_Activity.playerId. The success callback gives the
 * answer's data to a PlayerDataAdapter in a vertical list.
 */
package com.pridario.sports.data.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.data.activity.Player_info_Activity;
import com.pridario.sports.data.adapter.PlayerDataAdapter;
import com.pridario.sports.entity.PlayerDataEntity;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.springview.SpringView;

public class PlayerDataFragment extends BaseFragment {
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
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/football/player/data/info/" + Player_info_Activity.playerId, PlayerDataEntity.class, new Callback<PlayerDataEntity>() {
            @Override
            public void onSuccess(PlayerDataEntity playerDataEntity, int id) {
                // Only code 0 fills the list. Any other code, or a failed request (onError is
                // empty), leaves the RecyclerView without an adapter.
                if (playerDataEntity.getCode() == 0) {

                    rvPlayerData.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvPlayerData.setAdapter(new PlayerDataAdapter(getActivity(), playerDataEntity.getData()));
                    // Turns off nested scrolling for this list, so it does not pass scroll deltas
                    // to a scrolling parent or take them from it.
                    rvPlayerData.setNestedScrollingEnabled(false);
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_player_data;
    }
}

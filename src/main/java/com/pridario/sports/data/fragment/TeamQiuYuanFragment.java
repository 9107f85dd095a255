/*
 * Lists a team's players grouped by position under four header rows. The raw answer for
 * Team_info_Activity.teamId has its position letters rewritten to numbers.
 * requestDateFromServerByViewType then parses it with Gson, adds the headers with in-between
 * positions, and sorts by position so each header lands just before its group. The result is shown
 * in a RecyclerView, and a click opens the detail page for that row's player.
 */
package com.pridario.sports.data.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.data.activity.Team_info_Activity;
import com.pridario.sports.data.adapter.Team_QY_listAdapter;
import com.pridario.sports.entity.BaseResponses;
import com.pridario.sports.entity.TeamQiuYuanEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.DataUtils;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamQiuYuanFragment extends BaseFragment {

    private RecyclerView recyclerview;
    /**
     * Replaced by each answer; the click listener reads it by adapter position, so it must be the
     * same list the adapter shows.
     */
    private List<TeamQiuYuanEntity> qylist = new ArrayList<>();

    @Override
    protected void initView() {
        recyclerview = (RecyclerView) fvbi(R.id.recyclerview);

    }

    @Override
    protected void initData() {
        getdata();

    }

    private void getdata() {

        OkGo.<String>get("http://203.0.113.10/sportapi/home/football/team/player/data/"+ Team_info_Activity.teamId).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();

                        // Position letters become the numbers 1 to 4 so the sort can parse them as
                        // floats. The form with spaces after the colon is matched too.
                        String s = str.replaceAll("\"position\":\\s*\"F\"", "\"position\": \"1\"")
                                .replaceAll("\"position\":\\s*\"M\"", "\"position\": \"2\"")
                                .replaceAll("\"position\":\\s*\"D\"", "\"position\": \"3\"")
                                .replaceAll("\"position\":\\s*\"G\"", "\"position\": \"4\"");
                        Log.i("test", s);

                        qylist = requestDateFromServerByViewType(s);
                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        Team_QY_listAdapter adapter = new Team_QY_listAdapter(qylist, getActivity());
                        recyclerview.setAdapter(adapter);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Passes the tab value stored under StringUtils.DATA_KEY and the
                                // clicked row's player id; header rows are in the same list, so
                                // positions count them too.
                                IntentUtils.intentQiuYuanXiangqing(getActivity(), UserManager.getDataTab(activity, StringUtils.DATA_KEY), qylist.get(position).getPlayer_id());

                            }
                        });
                    }
                });
    }




    /**
     * Parses the rewritten body, inserts the headers and sorts; a TypeToken is needed because a
     * Class object cannot carry the List<TeamQiuYuanEntity> type argument.
     */
    public static List<TeamQiuYuanEntity> requestDateFromServerByViewType(String jsonString) {

        Gson gson = new Gson();
        List<TeamQiuYuanEntity> data = ((BaseResponses<List<TeamQiuYuanEntity>>) gson.fromJson(jsonString, new TypeToken<BaseResponses
                <List<TeamQiuYuanEntity>>>() {
        }.getType())).getData();
        // An answer with no data (an error code) shows an empty list.
        if (data == null) {
            return new ArrayList<>();
        }
        // Header positions fall between the player values from the rewrite, so after sorting the
        // order is 前锋 at 0, F players at 1, 中场 at 1.5, M players at 2, 后卫 at 2.5, D players at 3,
        // 门将 at 3.5, and G players at 4.
        TeamQiuYuanEntity qianfeng = new TeamQiuYuanEntity();
        qianfeng.setPosition("0");
        qianfeng.setName_zh("前锋");
        // Headers are appended at the end and only the sort below moves them into place, so every
        // add must come before the sort.
        data.add(qianfeng);
        TeamQiuYuanEntity zhongchang = new TeamQiuYuanEntity();
        zhongchang.setPosition("1.5");
        zhongchang.setName_zh("中场");
        data.add(zhongchang);
        TeamQiuYuanEntity housei = new TeamQiuYuanEntity();
        housei.setPosition("2.5");
        housei.setName_zh("后卫");
        data.add(housei);
        TeamQiuYuanEntity menjiang = new TeamQiuYuanEntity();
        menjiang.setPosition("3.5");
        menjiang.setName_zh("门将");
        data.add(menjiang);

        // Collections.sort is stable, so players within a group keep the server's order. A
        // position that is no number (missing, empty or an unknown letter) sorts first, above the
        // 前锋 header.
        Collections.sort(data, (o1, o2) -> Float.compare(DataUtils.positionOrder(o1.getPosition()), DataUtils.positionOrder(o2.getPosition())));
        Log.i("test", data + "----");

        return data;
    }


    /**
     * Layout id holding the RecyclerView bound in initView.
     */
    @Override
    protected int setLayout() {
        return R.layout.fragment_team_qy;
    }
}

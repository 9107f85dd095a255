package com.pridario.sports.data.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.data.activity.LQTeam_info_Activity;
import com.pridario.sports.data.adapter.LQTeam_QY_listAdapter;
import com.pridario.sports.entity.BaseResponses;
import com.pridario.sports.entity.LQqiuduiQYllistBean;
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

/**
 * Roster tab listing the players of LQTeam_info_Activity.teamId, grouped under a header row for
 * each position.
 */
public class LanqiuTeamQiuYuanFragment extends BaseFragment {

    private RecyclerView recyclerview;


    @Override
    protected void initView() {
        recyclerview = (RecyclerView) fvbi(R.id.recyclerview);

    }

    @Override
    protected void initData() {
        getdata();
    }

    private List<LQqiuduiQYllistBean> qylist = new ArrayList<>();

    private void getdata() {
        OkGo.<String>get("http://203.0.113.10/sportapi/home/basketball/team/player/data/" + LQTeam_info_Activity.teamId)// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        // Letter positions become numbers so the sort can parse them: C=1, SF=2,
                        // PF=3, SG=4, PG=5, F=6, G=7. Each pattern includes both quotes, so "F"
                        // never matches inside "SF" or "PF", and the order of the replaces does
                        // not matter. A value written with spaces after the colon is matched too.
                        String replace = s.replaceAll("\"position\":\\s*\"C\"", "\"position\": \"1\"")
                                .replaceAll("\"position\":\\s*\"SF\"", "\"position\": \"2\"")
                                .replaceAll("\"position\":\\s*\"PF\"", "\"position\": \"3\"")
                                .replaceAll("\"position\":\\s*\"SG\"", "\"position\": \"4\"")
                                .replaceAll("\"position\":\\s*\"PG\"", "\"position\": \"5\"")
                                .replaceAll("\"position\":\\s*\"F\"", "\"position\": \"6\"")
                                .replaceAll("\"position\":\\s*\"G\"", "\"position\": \"7\"");
                        Log.i("test", replace);
                        qylist = requestDateFromServerByViewType(replace);
                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                        LQTeam_QY_listAdapter adapter = new LQTeam_QY_listAdapter(qylist, getActivity());
                        recyclerview.setAdapter(adapter);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // position indexes qylist, the same list the adapter shows, so
                                // header rows count in it too.
                                IntentUtils.intentQiuYuanXiangqing(getActivity(), UserManager.getDataTab(activity, StringUtils.DATA_KEY), qylist.get(position).getPlayer_id());
                            }
                        });
                    }

                });
    }

    /**
     * Parses the roster, adds one header row per position, then sorts by numeric position so each
     * header lands directly before its players.
     */
    public static List<LQqiuduiQYllistBean> requestDateFromServerByViewType(String json) {
        //实体类做适配
        BaseResponses<List<LQqiuduiQYllistBean>> response = new Gson().fromJson(json, new TypeToken<BaseResponses<List<LQqiuduiQYllistBean>>>() {
        }.getType());
        List<LQqiuduiQYllistBean> data = response.getData();
        // An answer with no data (an error code) shows an empty list.
        if (data == null) {
            return new ArrayList<>();
        }
        //添加占位数据
        // Each header sits half a step below its group. For example, 中锋 at 0 comes before C
        // players at 1, and 小前锋 at 1.5 falls between them and SF players at 2.
        LQqiuduiQYllistBean qylistZhong = new LQqiuduiQYllistBean();
        qylistZhong.setPosition("0");
        qylistZhong.setName("中锋");
        data.add(qylistZhong);
        LQqiuduiQYllistBean qylistxiao = new LQqiuduiQYllistBean();
        qylistxiao.setPosition("1.5");
        qylistxiao.setName("小前锋");
        data.add(qylistxiao);
        LQqiuduiQYllistBean qylistgao = new LQqiuduiQYllistBean();
        qylistgao.setPosition("2.5");
        qylistgao.setName("大前锋");
        data.add(qylistgao);
        LQqiuduiQYllistBean qylistj = new LQqiuduiQYllistBean();
        qylistj.setPosition("3.5");
        qylistj.setName("得分后卫");
        data.add(qylistj);
        LQqiuduiQYllistBean qylistm = new LQqiuduiQYllistBean();
        qylistm.setPosition("4.5");
        qylistm.setName("组织后卫");
        data.add(qylistm);
        LQqiuduiQYllistBean qylisty = new LQqiuduiQYllistBean();
        qylisty.setPosition("5.5");
        qylisty.setName("前锋");
        data.add(qylisty);
        LQqiuduiQYllistBean qylistt = new LQqiuduiQYllistBean();
        qylistt.setPosition("6.5");
        qylistt.setName("后卫");
        data.add(qylistt);
        //去除名称为空的数据
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getName().equals("")){
                data.remove(i);
                i--;
            }
        }
        try {
            //根据position排序后返回. A position that is no number (missing, empty, unknown) sorts
            // first, above the 中锋 header.
            Collections.sort(data, (o1, o2) -> {
                Float s1 = DataUtils.positionOrder(o1.getPosition());
                Float s2 = DataUtils.positionOrder(o2.getPosition());
                return s1.compareTo(s2);
            });
        } catch (Exception e) {

        }
        return data;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_lq_team_qy;
    }


}

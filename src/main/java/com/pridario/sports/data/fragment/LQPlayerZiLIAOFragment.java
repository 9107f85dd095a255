/*
 * Builds a basketball player's profile page from three independent requests, each keyed by the
 * static LQPlayer_info_Activity.playerId. Base info fills four text views, career info fills one
 * list through ShengyaAdapter, and honor info fills another through RongyuAdapter. onCreateView
 * inflates the layout and looks up the views before it starts all three requests, so every
 * callback can rely on its views being set. The answers may arrive in any order, and each one
 * touches only its own views. The base info answer also stores the player in the static dataBean.
 */
package com.pridario.sports.data.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.data.activity.LQPlayer_info_Activity;
import com.pridario.sports.data.adapter.RongyuAdapter;
import com.pridario.sports.data.adapter.ShengyaAdapter;
import com.pridario.sports.entity.LQqiuyuanBean;
import com.pridario.sports.entity.PlayerShangbingEntity;
import com.pridario.sports.entity.RongyuBean;
import com.pridario.sports.entity.ShengyaBean;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LQPlayerZiLIAOFragment extends Fragment {
    private View view;
    private List<ShengyaBean.DataBean> datalist = new ArrayList<>();
    private List<PlayerShangbingEntity.DataBean> shangbinglist = new ArrayList<>();
    private RecyclerView rl_shengya;
    private RecyclerView rlRongyu;
    private TextView tvZlQuanName;
    private TextView tvZlShenjia;
    private TextView tvZlHetong;
    private TextView tvZlShengri;
    /**
     * Public and static, so it is shared by all instances and readable from other classes. It
     * holds the last player whose base info came back with code 0, and it keeps that value until
     * another such answer replaces it.
     */
    public static LQqiuyuanBean.DataBean dataBean;
    private LinearLayout nodataLayout;
    /**
     * Starts empty and is replaced by the map that StringUtils.GETjson builds from the honor
     * answer.
     */
    private Map<String, List<RongyuBean.DataBean.RongyunEntity>> maplist = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root view are not applied
        // when it is inflated.
        view = inflater.inflate(setLayout(), null);
        // Views are looked up before the requests start because the callbacks write to these
        // fields.
        initView(view);
        getPlayerInfo();
        getShengya();
        getRongyu();
        return view;
    }


    protected void initView(View view) {
        tvZlQuanName = (TextView) view.findViewById(R.id.tv_zl_quanName);
        tvZlShenjia = (TextView) view.findViewById(R.id.tv_zl_shenjia);
        tvZlHetong = (TextView) view.findViewById(R.id.tv_zl_hetong);
        tvZlShengri = (TextView) view.findViewById(R.id.tv_zl_shengri);
        rl_shengya = (RecyclerView) view.findViewById(R.id.rl_shengya);
        rlRongyu = (RecyclerView) view.findViewById(R.id.rl_rongyu);

        nodataLayout = (LinearLayout) view.findViewById(R.id.nodata_layout);
    }

    private List<String> qianxiangList = new ArrayList<>();
    private List<String> rouxiangList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected void initData() {

    }


    private void getPlayerInfo() {
        //根据id 请求球员详情
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/basketball/player/base/info/" + LQPlayer_info_Activity.playerId, LQqiuyuanBean.class, new Callback<LQqiuyuanBean>() {
            @Override
            public void onSuccess(LQqiuyuanBean playerEntity, int id) {

                if (playerEntity.getCode() == 0 && playerEntity != null) {
                    dataBean = playerEntity.getData();//返回信息
                    tvZlQuanName.setText(dataBean.getName());
                    // Adding "" makes the value text, so setText shows it as written; an int
                    // passed to setText would be taken as a string resource id.
                    tvZlShenjia.setText(dataBean.getSalary() + "");
                    tvZlHetong.setText(dataBean.getLeague_career_age() + "");
                    tvZlShengri.setText(dataBean.getPlayerBirthday());
                }
            }
            @Override
            public void onError(Throwable e, int id) {
            }
        });

    }


    private void getShengya() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/basketball/player/career/info/" + LQPlayer_info_Activity.playerId, ShengyaBean.class, new Callback<ShengyaBean>() {
            @Override
            public void onSuccess(ShengyaBean shengyaBean, int id) {
                if (shengyaBean.getCode() == 0 && shengyaBean.getData() != null) {
                    // The list from the answer replaces the field's empty starting list and is
                    // handed straight to the adapter.
                    datalist = shengyaBean.getData();
                    rl_shengya.setLayoutManager(new LinearLayoutManager(getActivity()));
                    ShengyaAdapter adapter = new ShengyaAdapter(getActivity(), datalist);
                    rl_shengya.setAdapter(adapter);
                }
            }
            @Override
            public void onError(Throwable e, int id) {
            }
        });

    }

    private void getRongyu() {
        OkGo.<String>get("http://203.0.113.10/sportapi/home/basketball/player/honor/info/" + LQPlayer_info_Activity.playerId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseData = response.body();
                        // Stays -1 when the body is not JSON or has no integer code, so no adapter
                        // is set on the honor list.
                        int code = -1;
                        try {
                            code = new JSONObject(responseData).getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code==0){
                            maplist = StringUtils.GETjson(responseData);//集合转成map
                            Log.i("dev123", String.valueOf(maplist.keySet()) + "");

                            rlRongyu.setLayoutManager(new LinearLayoutManager(getActivity()));
                            RongyuAdapter adapter = new RongyuAdapter(getActivity(), maplist);
                            rlRongyu.setAdapter(adapter);
                            // Turns off nested scrolling for this list, so it does not pass scroll
                            // deltas to a scrolling parent or take them from it.
                            rlRongyu.setNestedScrollingEnabled(false);
                        }
                    }
                });


    }



    /**
     * Returns the layout that onCreateView inflates; the ids looked up in initView must exist in
     * it.
     */
    protected int setLayout() {
        return R.layout.fragment_lq_qiuyuan_zhiliao;
    }
}

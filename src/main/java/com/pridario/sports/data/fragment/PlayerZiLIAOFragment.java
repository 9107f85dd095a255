/*
 * Builds a player's profile page from five independent GET requests, each keyed by the static
 * Player_info_Activity.playerId: transfers, base info, injuries, strengths and weaknesses, and
 * honors. onCreateView inflates the layout, and initView binds every view before any request
 * starts, since each success callback writes straight into those view fields. The requests run in
 * parallel with no order between them. Each callback fills only its own section, and only when the
 * answer's code is 0; errors and other codes leave that section as the layout drew it. Callback
 * results replace the list fields, and the static dataBean keeps the last base info loaded.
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
import com.pridario.sports.data.activity.Player_info_Activity;
import com.pridario.sports.data.adapter.QianxiangAdapter;
import com.pridario.sports.data.adapter.RongyuAdapter;
import com.pridario.sports.data.adapter.RuoxiangAdapter;
import com.pridario.sports.data.adapter.ShangBingAdapter;
import com.pridario.sports.data.adapter.ZhuanHuiAdapter;
import com.pridario.sports.entity.JishuTeDianEntity;
import com.pridario.sports.entity.PlayerInfoEntity;
import com.pridario.sports.entity.PlayerShangbingEntity;
import com.pridario.sports.entity.PlayerZhuanhui;
import com.pridario.sports.entity.RongyuBean;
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

/**
 * 球员资料
 *
 */
public class PlayerZiLIAOFragment extends Fragment {
    private TextView tvZlQuanName;
    private TextView tvZlShenjia;
    private TextView tvZlHetong;
    private TextView tvZlShengri;
    private RecyclerView rlZhuanhui;
    private RecyclerView rlShangbing;
    private RecyclerView rvQiangxiang;
    private RecyclerView rvRouxiang;
    private RecyclerView rlRongyu;
    private LinearLayout llRongyu;
    private View view;
    /**
     * Each of these starts empty and is replaced wholesale by its request's result rather than
     * appended to, so a second load shows only the new data.
     */
    private List<PlayerZhuanhui.DataBean> datalist = new ArrayList<>();
    private List<PlayerShangbingEntity.DataBean> shangbinglist = new ArrayList<>();
    /**
     * Honor groups keyed by a string, as built by StringUtils.GETjson from the raw honor answer;
     * the adapter receives the map itself.
     */
    private Map<String, List<RongyuBean.DataBean.RongyunEntity>> maplist = new HashMap<>();
    private List<String> qianxiangList = new ArrayList<>();
    private List<String> rouxiangList = new ArrayList<>();
    /**
     * Static, so every instance shares it and it holds the base info of whichever player loaded
     * last; it stays null until a base-info request succeeds with code 0.
     */
    public static PlayerInfoEntity.DataBean dataBean;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing null as root means the layout is not attached here, and the layout_ attributes
        // on its root element are not applied against container.
        view = inflater.inflate(setLayout(),null);
        // initView must run first: it assigns the view fields the callbacks write to, and it
        // starts the transfer request itself.
        initView(view);
        getPlayerInfo();
        getShangBingDATA();
        getJiShu();
        getRongyu();
        return view;
    }
    /**
     * Hidden when the injury request returns at least one entry and shown when its data is null or
     * empty; left unchanged on any other code.
     */
    private LinearLayout nodataLayout;
    protected void initData() {
    }

    /**
     * Fetches the player's injury records and, on code 0 with a non-empty list, binds them to
     * rlShangbing with a vertical list layout.
     */
    private void getShangBingDATA() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/football/player/injury/info/" + Player_info_Activity.playerId, PlayerShangbingEntity.class, new Callback<PlayerShangbingEntity>() {
            @Override
            public void onSuccess(PlayerShangbingEntity playerShangbingEntity, int id) {
                if (playerShangbingEntity.getCode() == 0) {
                    if (playerShangbingEntity.getData() != null && playerShangbingEntity.getData().size() > 0) {
                        nodataLayout.setVisibility(View.GONE);
                        shangbinglist = playerShangbingEntity.getData();
                        rlShangbing.setLayoutManager(new LinearLayoutManager(getActivity()));
                        ShangBingAdapter shangBingAdapter = new ShangBingAdapter(getActivity(), shangbinglist);
                        rlShangbing.setAdapter(shangBingAdapter);
                    } else {
                        nodataLayout.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, int id) {

            }
        });
    }

    /**
     * Loads the player's base info, stores it in the static dataBean, and writes the name, market
     * value with its currency, contract and birthday into the four text views.
     */
    private void getPlayerInfo() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/football/player/base/info/" + Player_info_Activity.playerId, PlayerInfoEntity.class, new Callback<PlayerInfoEntity>() {
            @Override
            public void onSuccess(PlayerInfoEntity playerInfoEntity, int id) {
                if (playerInfoEntity.getCode() == 0) {
                    if (playerInfoEntity != null) {
                        dataBean = playerInfoEntity.getData();
                        tvZlQuanName.setText(dataBean.getName_zh());
                        // Market value and currency are concatenated with no separator between
                        // them.
                        tvZlShenjia.setText(dataBean.getMarket_value() + dataBean.getMarket_value_currency());
                        tvZlHetong.setText(dataBean.getContract());
                        tvZlShengri.setText(dataBean.getPlayerBirthday());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, int id) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Assigns every view field by id; onCreateView calls this before the other requests, so no
     * callback meets an unassigned field.
     */
    protected void initView(View view) {
        tvZlQuanName = (TextView) view.findViewById(R.id.tv_zl_quanName);
        tvZlShenjia = (TextView) view.findViewById(R.id.tv_zl_shenjia);
        tvZlHetong = (TextView) view.findViewById(R.id.tv_zl_hetong);
        tvZlShengri = (TextView) view.findViewById(R.id.tv_zl_shengri);
        rlZhuanhui = (RecyclerView) view.findViewById(R.id.rl_zhuanhui);
        rlShangbing = (RecyclerView) view.findViewById(R.id.rl_shangbing);
        rvQiangxiang = (RecyclerView) view.findViewById(R.id.rv_qiangxiang);
        rvRouxiang = (RecyclerView) view.findViewById(R.id.rv_rouxiang);
        rlRongyu = view.findViewById(R.id.rl_rongyu);
        nodataLayout = view.findViewById(R.id.nodata_layout);
        llRongyu = view.findViewById(R.id.ll_rongyu);
        // Started last, after all views are bound, because its callback uses rlZhuanhui.
        getZhuanhui();
    }

    /**
     * Loads transfer records; any non-null list is bound to rlZhuanhui, so an empty one gives an
     * empty list with no no-data view.
     */
    private void getZhuanhui() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/football/player/transfer/info/" + Player_info_Activity.playerId, PlayerZhuanhui.class, new Callback<PlayerZhuanhui>() {
            @Override
            public void onSuccess(PlayerZhuanhui playerZhuanhui, int id) {
                if (playerZhuanhui.getCode() == 0) {
                    if (playerZhuanhui.getData() != null) {
                        datalist = playerZhuanhui.getData();
                        rlZhuanhui.setLayoutManager(new LinearLayoutManager(getActivity()));
                        ZhuanHuiAdapter zhuanHuiAdapter = new ZhuanHuiAdapter(getActivity(), datalist);
                        rlZhuanhui.setAdapter(zhuanHuiAdapter);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, int id) {

            }
        });
    }

    /**
     * Loads the player's strengths and weaknesses as two lists of strings and shows each in its
     * own RecyclerView.
     */
    private void getJiShu() {

        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/football/player/characteristics/info/" + Player_info_Activity.playerId, JishuTeDianEntity.class, new Callback<JishuTeDianEntity>() {
            @Override
            public void onSuccess(JishuTeDianEntity response, int id) {
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        qianxiangList = response.getData().getSuperiority();
                        rouxiangList = response.getData().getInferiority();
                        // This manager serves only rvQiangxiang; a LayoutManager can be attached
                        // to just one RecyclerView at a time, so the weaknesses list gets a new
                        // one below.
                        LinearLayoutManager manager = new LinearLayoutManager(PlayerZiLIAOFragment.this.getActivity());
                        // A null list hides its RecyclerView, while an empty list keeps it visible
                        // with no rows; the weaknesses list follows the same rule.
                        if (qianxiangList != null) {
                            rvQiangxiang.setLayoutManager(manager);
                            QianxiangAdapter qianxiangAdapter = new QianxiangAdapter(getActivity(), qianxiangList);
                            rvQiangxiang.setAdapter(qianxiangAdapter);
                        } else {
                            rvQiangxiang.setVisibility(View.GONE);
                        }
                        if (rouxiangList != null) {
                            rvRouxiang.setLayoutManager(new LinearLayoutManager(getActivity()));
                            RuoxiangAdapter ruoxiangAdapter = new RuoxiangAdapter(getActivity(), rouxiangList);
                            rvRouxiang.setAdapter(ruoxiangAdapter);
                        } else {
                            rvRouxiang.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, int id) {

            }
        });
    }

    /**
     * Uses OkGo directly with a StringCallback because the honor answer is parsed from the raw
     * body rather than into an entity; the request is tagged with this fragment, so it can be
     * cancelled by that tag.
     */
    private void getRongyu() {
        OkGo.<String>get("http://203.0.113.10/sportapi/home/football/player/honor/info/" + Player_info_Activity.playerId).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Stays -1 when the body is not JSON or has no integer code, so the check
                        // below skips the section and nothing changes on screen.
                        int code = -1;
                        try {
                            code = new JSONObject(body).getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            maplist = StringUtils.GETjson(body);
                            // A non-empty map fills rlRongyu; an empty one hides the list and
                            // shows llRongyu in its place.
                            if (maplist.size() > 0) {
                                Log.i("lhp123", "" + maplist.keySet());
                                rlRongyu.setLayoutManager(new LinearLayoutManager(getActivity()));
                                RongyuAdapter rongyuAdapter = new RongyuAdapter(getActivity(), maplist);

                                rlRongyu.setAdapter(rongyuAdapter);
                                // Nested scrolling is turned off for this list, so it does not
                                // take part in nested scroll with a scrolling parent.
                                rlRongyu.setNestedScrollingEnabled(false);
                            } else {
                                rlRongyu.setVisibility(View.GONE);
                                llRongyu.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    /**
     * Layout id that onCreateView inflates.
     */
    protected int setLayout() {
        return R.layout.fragment_qiuyuan_zhiliao;
    }

}

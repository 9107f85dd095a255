/*
 * Fetches a list of entries for the match id taken from BiSaiActivity and shows them in a
 * RecyclerView. It uses one of two endpoints, response types and adapters, chosen by whether the
 * stored BISAI_BIFEN_KEY value equals "f". initView picks the URL, makes the first request and
 * sets up pull-to-refresh. Each refresh re-runs the matching request after a one-second delay, and
 * every reply or error ends the SpringView's refresh animation.
 */
package com.pridario.sports.event.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.entity.LQZBJEntity;
import com.pridario.sports.entity.ZBJBean;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.event.adapter.LQZBJAdapter;
import com.pridario.sports.event.adapter.ZBJAdapter;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ZQ_ZBJ_Fragment extends BaseFragment {

    /**
     * Copied once from BiSaiActivity.bsid in initView and appended to url on every request, so
     * later changes to the static value are not seen here.
     */
    private int bsid;
    private SpringView svZbj;
    private RecyclerView rvZbj;
    /**
     * Base address without the match id, set once in initView and reused by every refresh.
     */
    private String url;
    /**
     * Flattened rows for the non-"f" branch, kept as a field so each reply can clear and refill
     * it.
     */
    private List<LQZBJEntity.DataBean> data = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_zhibojun;
    }

    @Override
    protected void initView() {
        bsid = BiSaiActivity.bsid;
        svZbj = (SpringView) fvbi(R.id.sv_zbj);
        rvZbj = (RecyclerView) fvbi(R.id.rv_zbj);
        // The same stored value is read again in onRefresh, so url and the refresh branch match
        // only while that value does not change.
        if (UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY).equals("f")) {
            url = "http://203.0.113.10/sportapi/home/football/game/match/text/live/";
            getBisaiList();
        } else {
            url = "http://203.0.113.10/sportapi/home/basketball/game/match/text/live/";
            getLQBisaiList();
        }
        initJifenSpringView();
    }

    @Override
    protected void initData() {

    }

    private void getBisaiList() {
        OkGoUtils.getInstance().getByOkGo(url + bsid, ZBJBean.class, new Callback<ZBJBean>() {
            @Override
            public void onSuccess(ZBJBean response, int id) {
                // A code other than 0 or an empty list keeps the adapter and rows already on
                // screen.
                if (response.getCode() == 0) {
                    if (!TextUtils.isNULL_LIST(response.getData())) {
                        rvZbj.setLayoutManager(new LinearLayoutManager(activity));
                        ZBJAdapter zbjAdapter = new ZBJAdapter(activity, response.getData());
                        rvZbj.setAdapter(zbjAdapter);
                    }
                }
                // Runs on every callback, including nonzero codes and failures, so the pull header
                // stops after each response.
                svZbj.onFinishFreshAndLoad();
            }

            @Override
            public void onError(Throwable e, int id) {
                svZbj.onFinishFreshAndLoad();
            }
        });
    }

    private void getLQBisaiList() {
        OkGoUtils.getInstance().getByOkGo(url + bsid, LQZBJEntity.class, new Callback<LQZBJEntity>() {
            @Override
            public void onSuccess(LQZBJEntity response, int id) {
                if (response.getCode() == 0) {
                    if (response.getData() != null && !TextUtils.isNULL_LIST(response.getData())) {
                        // Cleared first so a refresh replaces the rows instead of adding to the
                        // previous reply's rows.
                        data.clear();
                        // getData() holds groups of rows that are joined in order, so groups of 3
                        // and 4 entries give 7 rows.
                        for (int i = 0; i < response.getData().size(); i++) {
                            data.addAll(response.getData().get(i));
                        }
                        rvZbj.setLayoutManager(new LinearLayoutManager(activity));
                        LQZBJAdapter lqzbjAdapter = new LQZBJAdapter(activity, data);
                        rvZbj.setAdapter(lqzbjAdapter);
                    }
                }
                svZbj.onFinishFreshAndLoad();
            }

            @Override
            public void onError(Throwable e, int id) {
                svZbj.onFinishFreshAndLoad();
            }
        });
    }

    private void initJifenSpringView() {
        svZbj.setType(SpringView.Type.OVERLAP);
        svZbj.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms before requesting; the header keeps showing until the callback
                // calls onFinishFreshAndLoad.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY).equals("f")) {
                            getBisaiList();
                        } else {
                            getLQBisaiList();
                        }
                    }
                }, 1000);
            }

            // Pull-up loading does nothing; only a header is installed below.
            @Override
            public void onLoadmore() {
            }
        });
        svZbj.setHeader(new MyHeader(getActivity()));
    }
}

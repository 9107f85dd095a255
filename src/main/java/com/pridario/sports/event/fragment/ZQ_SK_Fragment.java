/*
 * Shows the home and away team names and logos for the current match, then a stats list fetched
 * from the server. initView fills the header from the static bean held by BiSaiActivity and picks
 * the football or basketball stats endpoint from the stored data tab. initData calls getSaikuang,
 * which appends BiSaiActivity.bsid to that endpoint. It installs a SaiKuangAdapter only when the
 * response has code 0 and non-null data.
 */
package com.pridario.sports.event.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.entity.BiSaiInfoBean;
import com.pridario.sports.entity.SaiKuangEnity;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.event.adapter.SaiKuangAdapter;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;

public class ZQ_SK_Fragment extends BaseFragment {
    private RecyclerView rvSaikuang;
    private ImageView imgLogo1;
    private ImageView imgLogo2;
    private TextView tvName1;
    private TextView tvName2;

    private BiSaiInfoBean.DataBean bean;
    private String url;

    @Override
    protected void initView() {
        // Read once at view setup, so the header shows whatever the activity's static field held
        // at that moment.
        bean = BiSaiActivity.bean;
        String tab = UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY);

        // Any stored value other than "f" selects the basketball stats endpoint.
        if (tab.equals("f")) {
            url = "http://203.0.113.10/sportapi/home/football/game/match/info/stats/";
        } else {
            url = "http://203.0.113.10/sportapi/home/basketball/game/match/info/stats/";
        }

        rvSaikuang = (RecyclerView) fvbi(R.id.rv_saikuang);
        imgLogo2 = (ImageView) fvbi(R.id.img_logo2);
        tvName2 = (TextView) fvbi(R.id.tv_name2);

        tvName1 = (TextView) fvbi(R.id.tv_name1);
        imgLogo1 = (ImageView) fvbi(R.id.img_logo1);


        // A null bean or a failing call throws, and the catch stops the header at that step,
        // leaving the rest of it blank without ending initView.
        try {
            tvName1.setText(bean.getHome_team_name());
            tvName2.setText(bean.getAway_team_name());

            GlideUtil.loadImage(activity, bean.getHome_team_logo(), imgLogo1);
            GlideUtil.loadImage(activity, bean.getAway_team_logo(), imgLogo2);
        } catch (Exception e) {

        }
    }

    @Override
    protected void initData() {
        getSaikuang();
    }

    private void getSaikuang() {
        // bsid is appended straight after the trailing slash of the base URL.
        OkGoUtils.getInstance().getByOkGo(url + BiSaiActivity.bsid, SaiKuangEnity.class, new Callback<SaiKuangEnity>() {
            @Override
            public void onSuccess(SaiKuangEnity enity, int id) {
                // On an error, a nonzero code or null data, no adapter is ever set, so the list
                // stays empty.
                if (enity.getData() != null && enity.getCode() == 0) {
                    rvSaikuang.setLayoutManager(new LinearLayoutManager(activity));
                    rvSaikuang.setAdapter(new SaiKuangAdapter(enity.getData(), activity));
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_sk;
    }
}

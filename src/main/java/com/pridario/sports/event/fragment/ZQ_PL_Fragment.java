/*
 * Shows odds for the current match in a list under three tabs. initView picks the football or
 * basketball odds endpoint from the stored data tab and installs the tab listener. initData and
 * each tab selection both call getPeilv, which requests the endpoint plus BiSaiActivity.bsid and
 * the current type. The list is rebuilt only when the response has code 0 and non-null data. The
 * type field is the state shared between the listener and getPeilv, so the listener sets it before
 * each request is built.
 */
package com.pridario.sports.event.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.entity.PeiLvEntity;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.event.adapter.PeiLvAdapter;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.StringUtils;

public class ZQ_PL_Fragment extends BaseFragment {
    private TabLayout tabData;
    private RecyclerView rvPeilv;
    /**
     * Starts as "asia", so the first request from initData, before any tab is touched, asks for
     * the same list as tab position 0.
     */
    private String type="asia";
    private String url;


    @Override
    protected void initView() {
        String tab = UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY);
        // Any stored value other than "f" selects the basketball endpoint.
        if (tab.equals("f")) {
            url = "http://203.0.113.10/sportapi/home/football/game/match/odds/list/";
        } else {
            url = "http://203.0.113.10/sportapi/home/basketball/game/match/odds/list/";
        }

        tabData = (TabLayout) fvbi(R.id.tab_data);
        rvPeilv = (RecyclerView) fvbi(R.id.rv_peilv);
        //tabLayout监听
        tabData.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to asia, bs and eu; any other position leaves type
                // unchanged, so that request repeats the previous type.
                if (tab.getPosition() == 0) {
                    type = "asia";
                } else if (tab.getPosition() == 1) {
                    type = "bs";
                } else if (tab.getPosition() == 2) {
                    type = "eu";
                }
                getPeilv();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected void initData() {
        getPeilv();


    }

    private void getPeilv() {
        // The path is url, then bsid, then a slash, then type, for example the odds list base
        // followed by bsid and "/eu" after the third tab is selected.
        OkGoUtils.getInstance().getByOkGo(url +BiSaiActivity .bsid+"/"+ type, PeiLvEntity.class, new Callback<PeiLvEntity>() {
            @Override
            public void onSuccess(PeiLvEntity enity, int id) {
                // An error or a nonzero code leaves any earlier adapter in place, so the list
                // keeps showing the last type that loaded.
                if (enity.getCode()==0&&enity.getData()!=null) {
                    rvPeilv.setLayoutManager(new LinearLayoutManager(activity));
                    rvPeilv.setAdapter(new PeiLvAdapter(activity,enity.getData()));
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pl;
    }
}

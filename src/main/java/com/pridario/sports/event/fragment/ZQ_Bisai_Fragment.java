/*
 * Builds a match screen whose tabs come from the server. initView finds the TabLayout and picks
 * the football or basketball nav address from the tab stored under BISAI_BIFEN_KEY, and initData
 * requests that address through OkGoUtils. On a successful reply the tab names and event ids are
 * rebuilt, a BSSectionsPagerAdapter is created from them and set on the ViewPager, and the
 * TabLayout is bound to that ViewPager.
 */
package com.pridario.sports.event.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.entity.FootballHomeEntity;
import com.pridario.sports.event.message.BSSectionsPagerAdapter;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ZQ_Bisai_Fragment extends BaseFragment {

    List<String> tabList = new ArrayList<>();
    List<String> tabList_id = new ArrayList<>();
    private TabLayout tabs;

    private String taburl;

    @Override
    protected int setLayout() {
        return R.layout.fragmetn_zq_bisai;
    }

    @Override
    protected void initView() {
        tabs = (TabLayout) fvbi(R.id.tabs);

        if (UserManager.getDataTab(getActivity(), StringUtils.BISAI_BIFEN_KEY).equals("f")) {
            taburl = "http://203.0.113.10/sportapi/home/football/special/nav";
        } else {
            taburl = "http://203.0.113.10/sportapi/home/basketball/special/nav";
        }
    }

    @Override
    protected void initData() {
        // This relies on initView having already set taburl and tabs.
        getHometab(taburl);
    }

    private void getHometab(String url) {
        OkGoUtils.getInstance().getByOkGo(url, FootballHomeEntity.class, new Callback<FootballHomeEntity>() {
            @Override
            public void onSuccess(FootballHomeEntity footballHomeEntity, int id) {
                // Only code 0 with non-null data changes the screen. Any other code, null data or
                // an error leaves the tabs as they were.
                if (footballHomeEntity.getCode() == 0) {

                    if (footballHomeEntity.getData() != null) {
                        // Both lists are cleared first so a repeated response does not append to
                        // the earlier names and ids. They stay the same length and in the same
                        // order, index for index.
                        tabList.clear();
                        tabList_id.clear();

                        int size = footballHomeEntity.getData().size();
                        // More than five tabs switch the TabLayout to scrollable mode: 6 entries
                        // scroll, while 5 keep the layout's mode. Nothing here sets the mode back.
                        if (size > 5) {
                            tabs.setTabMode(tabs.MODE_SCROLLABLE);
                        }
                        for (int j = 0; j < footballHomeEntity.getData().size(); j++) {
                            tabList.add(footballHomeEntity.getData().get(j).getCname());
                            tabList_id.add(footballHomeEntity.getData().get(j).getMatchevent_id());
                        }

                        BSSectionsPagerAdapter sectionsPagerAdapter = new BSSectionsPagerAdapter(getActivity(), getChildFragmentManager(), tabList, tabList_id);

                        ViewPager mViewPager = (ViewPager) fvbi(R.id.view_pager_score);
                        mViewPager.setAdapter(sectionsPagerAdapter);

                        tabs.setupWithViewPager(mViewPager);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, int id) {

            }
        });
    }

}

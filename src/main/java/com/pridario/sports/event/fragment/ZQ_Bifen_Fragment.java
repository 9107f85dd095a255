/*
 * Sets up a score screen with three fixed tabs (live, results and schedule). The pages come from
 * BFSectionsPagerAdapter in a ViewPager, and the ViewPager is bound to the TabLayout. All setup
 * happens in initView, and initData does nothing.
 */
package com.pridario.sports.event.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.event.message.BFSectionsPagerAdapter;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ZQ_Bifen_Fragment extends BaseFragment {

    List<String> tabList = new ArrayList<>();
    List<String> tabList_id = new ArrayList<>();

    private String taburl;

    @Override
    protected int setLayout() {
        return R.layout.fragmetn_zq_bifen;
    }

    @Override
    protected void initView() {
        // A stored value of "f" picks the football nav address, and any other value picks the
        // basketball one. getDataTab must not return null here, because equals is called on its
        // result.
        if (UserManager.getDataTab(getActivity(), StringUtils.BISAI_BIFEN_KEY).equals("f")) {
            taburl = "http://203.0.113.10/sportapi/home/football/special/nav";
        } else {
            taburl = "http://203.0.113.10/sportapi/home/basketball/special/nav";
        }
        List<String> tabs = new ArrayList<>();
        tabs.add("即时");
        tabs.add("赛果");
        tabs.add("赛程");

        // getChildFragmentManager() is used because the pages are fragments nested inside this
        // fragment.
        BFSectionsPagerAdapter sectionsPagerAdapter = new BFSectionsPagerAdapter(getActivity(), getChildFragmentManager(), tabs);

        ViewPager mViewPager = (ViewPager) fvbi(R.id.view_pager_score);
        mViewPager.setAdapter(sectionsPagerAdapter);

        TabLayout tabs_score = (TabLayout) fvbi(R.id.tabs);
        tabs_score.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
    }

}

/*
 * Hosts the user's follow lists as three tabs over a ViewPager. The pager adapter receives the
 * titles together with the support fragment manager, and TabLayout builds its tabs from that
 * adapter. initData does nothing.
 */
package com.pridario.sports.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.user.ui.focus.FocusSectionsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FocusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_focus);
        setTitleBar("我的关注");
        // The order of these titles is the order of the tabs.
        List<String> titles = new ArrayList<>();
        titles.add("作者");
        titles.add("专家");
        titles.add("团队");
        FocusSectionsPagerAdapter sectionsPagerAdapter = new FocusSectionsPagerAdapter(this, getSupportFragmentManager(), titles);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }
}

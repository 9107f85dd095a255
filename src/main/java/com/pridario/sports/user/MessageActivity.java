/*
 * Hosts the user's notifications as three tabs over a ViewPager. The pager adapter receives the
 * titles together with the support fragment manager, and TabLayout builds its tabs from that
 * adapter. initData does nothing.
 */
package com.pridario.sports.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.user.ui.message.MessageSectionsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_message);
        setTitleBar("消息通知");
        // The order of these titles is the order of the tabs.
        List<String> titles = new ArrayList<>();
        titles.add("回复我的");
        titles.add("收到的赞");
        titles.add("系统通知");
        MessageSectionsPagerAdapter sectionsPagerAdapter = new MessageSectionsPagerAdapter(this, getSupportFragmentManager(), titles);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }
}

/*
 * Supplies one tab per title, each a placeholder page with the no-message text. The title list
 * sets both the tab labels and the page count.
 */
package com.pridario.sports.user.ui.message;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息通知的分页
 */
public class MessageSectionsPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public MessageSectionsPagerAdapter(Context context, FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions whose fragment the manager does not
        // already hold.
        return PlaceholderFragment.newInstance("暂无消息");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}

package com.pridario.sports.user.ui.focus;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridario.sports.user.ui.message.PlaceholderFragment;

import java.util.List;

/**
 * 我的关注的分页
 */
public class FocusSectionsPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public FocusSectionsPagerAdapter(Context context, FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return PlaceholderFragment.newInstance("暂无关注");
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

package com.pridario.sports.data.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pridario.sports.adapter.MyFragmentPagerAdapter;

import java.util.List;

public class FragmentTeamPagerAdapter extends MyFragmentPagerAdapter {

    public FragmentTeamPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }

    /** Pages are found by this id: a new adapter over new fragments (EventFragment) shows the new ones. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }
}

/*
 * Pages the given fragment list through a FragmentManager, taking all its behavior from
 * MyFragmentPagerAdapter.
 */
package com.pridario.sports.event.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pridario.sports.adapter.MyFragmentPagerAdapter;

import java.util.List;

public class FragmentBSPagerAdapter extends MyFragmentPagerAdapter {

    public FragmentBSPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}

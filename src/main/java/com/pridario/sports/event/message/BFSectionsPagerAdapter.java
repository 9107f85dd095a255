package com.pridario.sports.event.message;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class BFSectionsPagerAdapter extends FragmentPagerAdapter {

    private List<String> mlistid;
    private List<String> mlist;
    private final Context mContext;

    /**
     * The list supplies both the tab titles and the tab count.
     */
    public BFSectionsPagerAdapter(Context context, FragmentManager fm,
                                  List<String> list) {
        super(fm);
        mContext = context;
        mlist = list;
    }

    /**
     * Pages are numbered from 1, so position 0 becomes index 1, the same value as setParam's
     * default.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return BFPlaceholderFragment.newInstance(position + 1);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }
}

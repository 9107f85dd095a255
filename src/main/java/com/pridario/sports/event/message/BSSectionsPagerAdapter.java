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
public class BSSectionsPagerAdapter extends FragmentPagerAdapter {

    private List<String> mlistid;
    private List<String> mlist;
    private final Context mContext;

    /**
     * list supplies the tab titles and the tab count. listId is passed whole to every page, and
     * each page picks its own id by index.
     */
    public BSSectionsPagerAdapter(Context context, FragmentManager fm,
                                  List<String> list, List<String> listId) {
        super(fm);
        mContext = context;
        mlist = list;
        mlistid = listId;
    }

    /**
     * Position 0 becomes index 1. newInstance casts listId to ArrayList, so it must be one.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return BSPlaceholderFragment.newInstance(position + 1, mlistid);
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

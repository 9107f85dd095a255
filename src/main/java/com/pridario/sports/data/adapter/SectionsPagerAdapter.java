/*
 * Supplies a ViewPager with one PlaceholderFragment per entry of a title list, using that list's
 * size as the page count and its strings as tab titles. The second list passes unchanged to every
 * fragment it creates.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pridario.sports.data.PlaceholderFragment;

import java.util.List;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;

    private List<String> mlist;
    private List<String> mlist_id;

    public SectionsPagerAdapter(Context context, FragmentManager fm,List<String> list,List<String> list_id) {
        super(fm);
        mContext = context;
        mlist = list;
        mlist_id = list_id;
    }

    /**
     * Creates a new fragment for each page with a one-based page number, so position 0 yields 1
     * and position 2 yields 3. Each page gets the full id list, not one element of it.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return PlaceholderFragment.newInstance(position + 1,mlist_id);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }
}

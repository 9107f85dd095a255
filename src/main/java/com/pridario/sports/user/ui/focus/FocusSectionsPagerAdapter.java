/*
 * Reuses the message pager's titles and page count but fills every page with a new placeholder
 * carrying the no-follow text.
 */
package com.pridario.sports.user.ui.focus;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pridario.sports.user.ui.message.MessageSectionsPagerAdapter;
import com.pridario.sports.user.ui.message.PlaceholderFragment;

import java.util.List;

/**
 * 我的关注的分页
 */
public class FocusSectionsPagerAdapter extends MessageSectionsPagerAdapter {

    public FocusSectionsPagerAdapter(Context context, FragmentManager fm, List<String> titles) {
        super(context, fm, titles);
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored, so all tabs show the same empty page.
        return PlaceholderFragment.newInstance("暂无关注");
    }
}

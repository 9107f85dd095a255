package com.pridario.sports.event.fragment;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;

/**
 * Chat page of the match detail. There is no chat service behind it, so it only shows its
 * empty state.
 */
public class ZQ_LTS_Fragment extends BaseFragment {

    @Override
    protected int setLayout() {
        return R.layout.fragment_lts;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}

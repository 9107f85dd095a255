/*
 * Shows a basketball team's detail screen the same way the player screen does. initViews reads the
 * team id from the intent, sets up the collapsing toolbar, and keeps a two-page pager in step with
 * its tabs. initData then fetches the team's base info. On success the name, ranking position and
 * win–loss record fill the header and the logo is shown. The logo's vibrant Palette colour, when
 * present, becomes the header background; teamId is shared through the class, while the loaded
 * data lives only inside the callback.
 */
package com.pridario.sports.data.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.data.adapter.FragmentTeamPagerAdapter;
import com.pridario.sports.data.fragment.LanqiuTeamDataFragment;
import com.pridario.sports.data.fragment.LanqiuTeamQiuYuanFragment;
import com.pridario.sports.entity.TeamInfoEntity;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.StatusBarUtil;
import com.pridario.sports.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LQTeam_info_Activity extends BaseActivity implements View.OnClickListener {

    private ImageView imgTeamLogo;
    private TextView tvTeamName;
    private TextView tvTeamShenjia;
    private TextView tvTeamPaiming;
    private TextView tvTeamZhanji;
    private TextView tvTeamZuijin;
    private TabLayout tabLayout;
    private NoScrollViewPager vpTeamBottom;
    private LanqiuTeamDataFragment dataFragment;
    private LanqiuTeamQiuYuanFragment qyFragment;
    private List<Fragment> listfragment = new ArrayList<>();
    private FrameLayout team_layout;
    /**
     * Static, so any class can read the id of the team most recently opened here; it is 0 when the
     * intent has no "teamID" extra.
     */
    public static int teamId = 0;
    private CollapsingToolbarLayout toolbarLayout;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_lq_team_info);
        StatusBarUtil.getStateHeight(activity);
        // The extra key is case-sensitive and must be "teamID"; a missing extra gives 0, and team
        // 0 is still requested.
        teamId = getIntent().getIntExtra("teamID",0);
        imgTeamLogo = findViewById(R.id.img_team_logo);
        tvTeamName = findViewById(R.id.tv_team_name);
        tvTeamShenjia = findViewById(R.id.tv_team_shenjia);
        tvTeamPaiming = findViewById(R.id.tv_team_paiming);
        tvTeamZhanji = findViewById(R.id.tv_team_zhanji);
        tvTeamZuijin = findViewById(R.id.tv_team_zuijin);
        tabLayout = findViewById(R.id.tabLayout);
        vpTeamBottom = findViewById(R.id.vp_team_bottom);
        team_layout = findViewById(R.id.team_layout);

        tabLayout = findViewById(R.id.tabLayout);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLayout.setTitle("详情");  //设置toolBarLayout标题
        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));    //设置收缩后标题的颜色
        toolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));   //设置展开后标题的颜色
        toolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon just closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both pages are added before the tab and page listeners that switch between them are
        // attached.
        addFragment();
        // A tab tap sets the pager to the tab's index, and the page listener below selects the tab
        // at the new page's index, so the two stay on the same position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpTeamBottom.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpTeamBottom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for an index with no tab, so the strip needs a tab for
                // each of the two pages.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initData() {
        // Builds its URL from teamId, so initViews must already have read the intent.
        getTeamDATA();
    }


    private void getTeamDATA() {
        // Example: teamId 15 requests the path ending in /team/base/info/15.
        String url = "http://203.0.113.10/sportapi/home/basketball/team/base/info/"+teamId;

        OkGoUtils.getInstance().getByOkGo(url, TeamInfoEntity.class, new Callback<TeamInfoEntity>() {
            @Override
            public void onSuccess(TeamInfoEntity bean, int id) {
                if (bean != null && bean.getCode() == 0) {
                    // The data is kept in a local variable, so unlike the player screen nothing
                    // outlives this callback.
                    TeamInfoEntity.DataBean entity = bean.getData();

                    try {
                        // The logo is loaded as a Drawable so a static image's bitmap can be
                        // handed to Palette. Anything thrown while starting the request is
                        // swallowed, so the text fields below are still filled.
                        Glide.with(activity).load(entity.getLogo()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // An animated (GIF) logo is no BitmapDrawable: shown as it is, no colour.
                                if (!(resource instanceof BitmapDrawable)) {
                                    imgTeamLogo.setImageDrawable(resource);
                                    return;
                                }
                                Bitmap zbitmap = ((BitmapDrawable) resource).getBitmap();
                                imgTeamLogo.setImageBitmap(zbitmap);
                                // The background colour is extracted only from the bitmap that was
                                // actually shown.
                                getBitmapColor(zbitmap);
                            }
                        });
                    }catch (Exception e){

                    }

                    tvTeamName.setText(entity.getTeam_name());
                    // The collapsed toolbar title replaces the placeholder set in initViews with
                    // the team name.
                    toolbarLayout.setTitle(entity.getTeam_name());
                    // Concatenating with an empty string makes the value text. Example: position 3
                    // shows "3".
                    tvTeamPaiming.setText(""+entity.getPosition());
                    // Example: 50 wins and 32 losses show "50胜32负".
                    tvTeamZhanji.setText(entity.getWon()+"胜"+entity.getLost()+"负");
                }
            }

            // Failures are ignored, so the header keeps the layout's placeholders and the title
            // stays as set in initViews.
            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }


    /**
     * The background is set asynchronously, and only when a vibrant swatch exists.
     */
    private void getBitmapColor(Bitmap zbitmap) {
        // Palette generates the colours off the main thread and calls onGenerated back on it, so
        // team_layout can be updated directly in the callback.
        Palette.from(zbitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@Nullable Palette palette) {
                Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                if (vibrantSwatch != null) {
                    team_layout.setBackgroundColor(vibrantSwatch.getRgb());
                }
            }
        });
    }


    /**
     * Page 0 is LanqiuTeamDataFragment and page 1 is LanqiuTeamQiuYuanFragment, in list order.
     * Because they are appended to the field list, this runs once per instance.
     */
    private void addFragment() {
        dataFragment = new LanqiuTeamDataFragment();
        qyFragment = new LanqiuTeamQiuYuanFragment();
        listfragment.add(dataFragment);
        listfragment.add(qyFragment);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTeamPagerAdapter adapter = new FragmentTeamPagerAdapter(fm, listfragment);
        vpTeamBottom.setAdapter(adapter);
        vpTeamBottom.setCurrentItem(0);
    }

    /**
     * The switch has no cases, so any click routed here does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}

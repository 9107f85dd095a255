/*
 * Shows one football team's profile screen. initViews binds the header views, sets up the
 * collapsing toolbar and a two-page pager kept in step with its tabs. initData then fetches the
 * team's base info using the id from the launching intent. A successful response with code 0 fills
 * the name, market value, league position and won/drawn/lost record. The logo bitmap's vibrant
 * Palette colour then becomes the header background. The team id is static and shared by every
 * instance.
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
import com.pridario.sports.data.fragment.TeamDataFragment;
import com.pridario.sports.data.fragment.TeamQiuYuanFragment;
import com.pridario.sports.entity.TeamInfoEntity;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class Team_info_Activity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private CollapsingToolbarLayout toolbarLayout;
    private ViewPager vpTeamBottom;
    private List<Fragment> listfragment = new ArrayList<>();
    private TeamDataFragment dataFragment;
    private TeamQiuYuanFragment qyFragment;
    private FrameLayout team_layout;
    private TabLayout tabLayout;
    private ImageView imgTeamLogo;
    private TextView tvTeamName;
    private TextView tvTeamShenjia;
    private TextView tvTeamPaiming;
    private TextView tvTeamZhanji;
    private TextView tvTeamZuijin;
    /**
     * Static, so it is shared across instances: opening another team screen replaces the value for
     * every reader of the class.
     */
    public static int teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_team_info);
        StatusBarUtil.getStateHeight(activity);
        // Read under the key teamID, and a missing extra yields 0, which is still sent in the
        // request path.
        teamId = getIntent().getIntExtra("teamID", 0);

        imgTeamLogo = (ImageView) findViewById(R.id.img_team_logo);
        tvTeamName = (TextView) findViewById(R.id.tv_team_name);
        tvTeamShenjia = (TextView) findViewById(R.id.tv_team_shenjia);
        tvTeamPaiming = (TextView) findViewById(R.id.tv_team_paiming);
        tvTeamZhanji = (TextView) findViewById(R.id.tv_team_zhanji);
        tvTeamZuijin = (TextView) findViewById(R.id.tv_team_zuijin);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vpTeamBottom = (ViewPager) findViewById(R.id.vp_team_bottom);
        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        // Placeholder title, replaced by the team name once a response with code 0 arrives.
        toolbarLayout.setTitle("详情");
        //设置第一次没有展开时候title的颜色
        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        //设置第一次展开时候的颜色    透明
        toolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        toolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must be bound before any Palette result can arrive, because getBitmapColor's listener
        // writes its colour here.
        team_layout = findViewById(R.id.team_layout);

        // The list order fixes the page indices: 0 is the data fragment and 1 the second fragment,
        // and tab positions map onto these same indices.
        addFragment();

        // Tabs and pages are synced both ways. Reselecting the current tab calls the empty
        // onTabReselected, so the listeners do not loop.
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
            public void onPageSelected(int position) {
                // Assumes the TabLayout has a tab at every page position, since getTabAt returns
                // null for a missing one.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    protected void initData() {
        // The response callback writes into the views found in initViews, so those views must
        // exist before this request can complete.
        getTeamDATA();
    }


    private void getTeamDATA() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/football/team/base/info/"+teamId, TeamInfoEntity.class, new Callback<TeamInfoEntity>() {
            @Override
            public void onSuccess(TeamInfoEntity bean, int id) {
                // A null bean or a non-zero code leaves the placeholder title and the layout's own
                // texts. onError does nothing, so a failed request shows the same.
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        // Held only in a local variable, so the team data is not kept after this
                        // callback returns.
                        TeamInfoEntity.DataBean entity = bean.getData();
                        // Only exceptions thrown while starting the load are caught, so the text
                        // fields below are still filled. onResourceReady runs later, outside this
                        // try.
                        try {
                            Glide.with(activity).load(entity.getLogo())
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource,
                                                                    @Nullable Transition<? super Drawable> transition) {
                                            // A logo that decodes to another Drawable (an
                                            // animated GIF) is shown as it is, with no header
                                            // colour.
                                            if (!(resource instanceof BitmapDrawable)) {
                                                imgTeamLogo.setImageDrawable(resource);
                                                return;
                                            }
                                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                            imgTeamLogo.setImageBitmap(bitmap);
                                            // Colour extraction is asynchronous, so the header
                                            // background changes later, from getBitmapColor's
                                            // listener.
                                            getBitmapColor(bitmap);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvTeamName.setText(entity.getTeam_name());
                        toolbarLayout.setTitle(entity.getTeam_name());
                        // With market value 5000000 and currency EUR this reads 总身价 5000000 EUR,
                        // the two values separated by single spaces.
                        tvTeamShenjia.setText("总身价 " + entity.getMarket_value() + " " + entity.getMarket_value_currency());
                        // Appending an empty string turns the value into text. A bare int passed
                        // to setText would be taken as a string resource id.
                        tvTeamPaiming.setText(entity.getPosition() + "");
                        // With 10 won, 5 drawn and 3 lost this reads 10胜 5平 3负.
                        tvTeamZhanji.setText(entity.getWon() + "胜 "+entity.getDraw()+"平 "+entity.getLoss()+"负");
                    }
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }


    private void getBitmapColor(Bitmap bitmap) {
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                //Vibrant：有活力      Muted：柔和
                Palette.Swatch swatch = palette.getVibrantSwatch();
                // A logo with no vibrant swatch leaves the header's background as the layout
                // defines it.
                if (swatch != null) {
                    team_layout.setBackgroundColor(swatch.getRgb());
                }
            }
        });
    }


    /**
     * Call once only: listfragment is a field initialised at construction, so a second call would
     * append two more pages to the same list.
     */
    private void addFragment() {
        dataFragment = new TeamDataFragment();
        qyFragment = new TeamQiuYuanFragment();
        listfragment.add(dataFragment);
        listfragment.add(qyFragment);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTeamPagerAdapter adapter = new FragmentTeamPagerAdapter(manager, listfragment);
        vpTeamBottom.setAdapter(adapter);
        vpTeamBottom.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        // No case is handled, so any click routed to this listener has no effect.
        switch (view.getId()) {

        }
    }


}

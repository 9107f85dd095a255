/*
 * Shows a basketball player's detail screen. initViews reads the player id from the launching
 * intent, sets up the collapsing toolbar, and keeps a two-page pager in step with its tab strip.
 * initData then fetches the player's base info by that id. A successful response fills the header
 * texts and images and stores the data in the static entity. The team logo bitmap also goes to
 * Palette, and its vibrant colour, when found, becomes the header background; playerId and entity
 * belong to the class rather than the instance, so the last screen to set them wins.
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
import com.pridario.sports.data.fragment.LQPlayerDataFragment;
import com.pridario.sports.data.fragment.LQPlayerZiLIAOFragment;
import com.pridario.sports.entity.LQqiuyuanBean;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StatusBarUtil;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LQPlayer_info_Activity extends BaseActivity implements View.OnClickListener {

    private ImageView imgTeamLogo;
    private ImageView imgPlayerLogo2;
    private ImageView imgPlayerLogo3;
    private TextView tvTeamName;
    private TextView tvTeamShenjia;
    private TextView tvTeamPaiming;
    private TextView tvTeamZhanji;
    private TextView tvTeamZuijin;
    private TabLayout tabLayout;
    private NoScrollViewPager vpTeamBottom;
    private LQPlayerDataFragment dataFragment;
    private LQPlayerZiLIAOFragment qyFragment;
    private List<Fragment> listfragment = new ArrayList<>();
    private FrameLayout team_layout;
    private TextView tvTeamEnname;
    /**
     * Static, so any class can read the id of the player most recently opened here; it is 0 when
     * the intent carries no "playerId" extra.
     */
    public static int playerId = 0;
    private CollapsingToolbarLayout toolbarLayout;
    private Toolbar toolbar;
    /**
     * Set only on a successful response and never cleared, so it holds the last player loaded,
     * possibly by an earlier screen, until a new response replaces it; it is null before the first
     * success.
     */
    public static LQqiuyuanBean.DataBean entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_lq_player_info);
        StatusBarUtil.getStateHeight(activity);

        // Must be read before getTeamDATA builds its URL; a missing extra gives 0, and player 0 is
        // still requested.
        playerId = getIntent().getIntExtra("playerId", 0);
        imgTeamLogo = findViewById(R.id.img_team_logo);
        imgPlayerLogo2 = findViewById(R.id.img_team_logo2);
        imgPlayerLogo3 = findViewById(R.id.img_team_logo3);
        tvTeamName = findViewById(R.id.tv_team_name);
        tvTeamShenjia = findViewById(R.id.tv_team_shenjia);
        tvTeamPaiming = findViewById(R.id.tv_team_paiming);
        tvTeamZhanji = findViewById(R.id.tv_team_zhanji);
        tvTeamZuijin = findViewById(R.id.tv_team_zuijin);
        tvTeamEnname = findViewById(R.id.tv_team_enname);
        tabLayout = findViewById(R.id.tabLayout);
        vpTeamBottom = findViewById(R.id.vp_team_bottom);
        team_layout = findViewById(R.id.team_layout);

        toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLayout.setTitle("详情");  //设置toolBarLayout标题
        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));    //设置收缩后标题的颜色
        toolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));   //设置展开后标题的颜色
        toolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon just closes the screen; nothing is saved or returned to the caller.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The pager gets its two pages here, before the listeners that move between them are
        // attached.
        addFragment();
        // A tab tap moves the pager to the same index, and the page listener below selects the
        // matching tab when the page changes, so index i in the tab strip and in the pager name
        // the same page.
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
                // getTabAt returns null for an index with no tab, so the tab strip needs at least
                // as many tabs as the adapter has pages (two).
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initData() {
        // The request URL uses playerId, so initViews must already have read it from the intent.
        getTeamDATA();
    }


    /**
     * Header fields change only when the response is non-null and has code 0, and the screen is
     * not destroyed (Glide starts no load for a destroyed activity). Errors are ignored, so the
     * placeholders stay.
     */
    private void getTeamDATA() {
        // Example: playerId 1234 requests the path ending in /player/base/info/1234.
        String url = "http://203.0.113.10/sportapi/home/basketball/player/base/info/" + playerId;

        OkGoUtils.getInstance().getByOkGo(url, LQqiuyuanBean.class, new Callback<LQqiuyuanBean>() {
            @Override
            public void onSuccess(LQqiuyuanBean bean, int id) {
                if (bean != null && bean.getCode() == 0 && !isDestroyed()) {
                    // Replaces any earlier player's data in the shared static field before the
                    // views are filled.
                    entity = bean.getData();

                    try {
                        // The team logo is loaded as a Drawable so its bitmap can feed the
                        // palette; any other Drawable is shown without it. Anything
                        // thrown while starting the request is swallowed, so the text fields below
                        // are still filled.
                        Glide.with(activity).load(entity.getTeam_logo()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // An animated (GIF) logo is no BitmapDrawable: shown as it is, no colour.
                                if (!(resource instanceof BitmapDrawable)) {
                                    imgPlayerLogo2.setImageDrawable(resource);
                                    return;
                                }
                                Bitmap zbitmap = ((BitmapDrawable) resource).getBitmap();
                                imgPlayerLogo2.setImageBitmap(zbitmap);
                                // Colour extraction starts only after the bitmap is shown, and it
                                // changes nothing but the header background.
                                getBitmapColor(zbitmap);
                            }
                        });
                    }catch (Exception e){

                    }

                    // The team logo URL is loaded twice: once into imgPlayerLogo2 through the
                    // target above, and once here into imgPlayerLogo3 through GlideUtil.
                    GlideUtil.loadImage(activity, entity.getLogo(), imgTeamLogo);
                    GlideUtil.loadImage(activity, entity.getTeam_logo(), imgPlayerLogo3);
                    tvTeamName.setText(entity.getName());
                    toolbarLayout.setTitle(entity.getName());
                    tvTeamEnname.setText(entity.getName_en());
                    // Example: height 201, weight 105 and city X give "身高201/体重105/X"; Java string
                    // concatenation turns a null value into the text "null".
                    tvTeamShenjia.setText("身高" + entity.getHeight() + "/体重" + entity.getWeight()+ "/"+entity.getCity());
                    // Example: age 25 shows "25岁".
                    tvTeamPaiming.setText(entity.getAge()+"岁");
                    // Example: team A with shirt 23 shows "A/23号".
                    tvTeamZhanji.setText(entity.getTeam_name()+"/"+entity.getShirt_number()+"号");
                    tvTeamZuijin.setText(StringUtils.getLQWeizhi(entity.getPosition()) );
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }


    /**
     * Palette generates the colours off the main thread and delivers onGenerated back on it, which
     * is why team_layout can be changed directly in the callback; with no vibrant swatch the
     * background stays as it was.
     */
    private void getBitmapColor(Bitmap zbitmap) {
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
     * The list order is the page order handed to FragmentTeamPagerAdapter: page 0 is
     * LQPlayerDataFragment and page 1 is LQPlayerZiLIAOFragment. The fragments are appended to the
     * field list, so this runs once per instance, and a second call would produce four pages.
     */
    private void addFragment() {
        dataFragment = new LQPlayerDataFragment();
        qyFragment = new LQPlayerZiLIAOFragment();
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

/*
 * Shows one football player's profile screen. initViews binds the header views, sets up the
 * collapsing toolbar and a two-page pager kept in step with its tabs. initData then requests the
 * player's base info using the id passed in the launching intent. On a successful response the
 * parsed data goes into the static entity field and fills the header texts and images. The team
 * logo is also turned into a bitmap, and its vibrant Palette colour paints the header background.
 * The player id and data are static, so every instance shares them and they hold the last values
 * written.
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
import com.bumptech.glide.util.Util;
import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.data.adapter.FragmentTeamPagerAdapter;
import com.pridario.sports.data.fragment.PlayerDataFragment;
import com.pridario.sports.data.fragment.PlayerZiLIAOFragment;
import com.pridario.sports.entity.PlayerInfoEntity;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StatusBarUtil;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class Player_info_Activity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private CollapsingToolbarLayout toolbarLayout;
    private NoScrollViewPager vpTeamBottom;
    private List<Fragment> listfragment = new ArrayList<>();
    private PlayerDataFragment dataFragment;
    private PlayerZiLIAOFragment qyFragment;
    private FrameLayout team_layout;
    private TabLayout tabLayout;
    private ImageView imgTeamLogo;
    private ImageView imgPlayerLogo2;
    private ImageView imgPlayerLogo3;
    private TextView tvTeamName;
    private TextView tvTeamShenjia;
    private TextView tvTeamPaiming;
    private TextView tvTeamZhanji;
    private TextView tvTeamZuijin;
    private TextView tvTeamEnname;
    /**
     * Static, so it is shared across instances: opening another player screen replaces the value
     * for every reader of the class.
     */
    public static int playerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_player_info);
        StatusBarUtil.getStateHeight(activity);
        // A missing extra yields 0, and the request is still sent with 0 as the last path segment.
        playerId = getIntent().getIntExtra("playerId", 0);
        imgTeamLogo = (ImageView) findViewById(R.id.img_team_logo);
        imgPlayerLogo2 = (ImageView) findViewById(R.id.img_team_logo2);
        imgPlayerLogo3 = (ImageView) findViewById(R.id.img_team_logo3);

        tvTeamName = (TextView) findViewById(R.id.tv_team_name);
        tvTeamShenjia = (TextView) findViewById(R.id.tv_team_shenjia);
        tvTeamPaiming = (TextView) findViewById(R.id.tv_team_paiming);
        tvTeamZhanji = (TextView) findViewById(R.id.tv_team_zhanji);
        tvTeamZuijin = (TextView) findViewById(R.id.tv_team_zuijin);
        tvTeamEnname = (TextView) findViewById(R.id.tv_team_enname);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vpTeamBottom = (NoScrollViewPager) findViewById(R.id.vp_team_bottom);
        team_layout = findViewById(R.id.team_layout);
        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        // Placeholder title, shown until a successful response replaces it with the player's
        // Chinese name.
        toolbarLayout.setTitle("详情");
        //设置第一次没有展开时候title的颜色
        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        //设置第一次展开时候的颜色    透明
        toolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        toolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon closes this screen rather than navigating up.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The list order fixes the page indices: 0 is the data fragment and 1 the second fragment,
        // and tab positions map onto these same indices.
        addFragment();

        // Tabs and pages are synced both ways. Selecting an already selected tab goes to
        // onTabReselected, which does nothing, so the two listeners do not trigger each other
        // without end.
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


    /**
     * Only a non-null bean with code 0 updates the views, and only while the screen is not
     * destroyed: Glide starts no load for a destroyed activity. Any other response, or an error,
     * leaves the placeholder title and the initial layout values.
     */
    private void getTeamDATA() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/football/player/base/info/" + playerId, PlayerInfoEntity.class, new Callback<PlayerInfoEntity>() {
            @Override
            public void onSuccess(final PlayerInfoEntity bean, int id) {
                if (bean != null && !isDestroyed()) {
                    if (bean.getCode() == 0) {
                        // Kept in a static field, so the data outlives this callback and stays
                        // readable through the class until the next successful response overwrites
                        // it.
                        entity = bean.getData();
                        // The header logo load is started only when the callback runs on the main
                        // thread, but the image and text fields below are filled either way.
                        if (Util.isOnMainThread()) {
                            Glide.with(activity).load(entity.getTeam_logo())
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource,
                                                                    @Nullable Transition<? super Drawable> transition) {
                                            // An image that decodes to another Drawable (an
                                            // animated GIF) is shown as it is, with no header
                                            // colour.
                                            if (!(resource instanceof BitmapDrawable)) {
                                                imgPlayerLogo2.setImageDrawable(resource);
                                                return;
                                            }
                                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                            imgPlayerLogo2.setImageBitmap(bitmap);
                                            // Colour extraction is asynchronous, so the header
                                            // background changes later, from getBitmapColor's
                                            // listener, not here.
                                            getBitmapColor(bitmap);
                                        }
                                    });
                        }
                        GlideUtil.loadImage(activity, entity.getLogo(), imgTeamLogo);
                        GlideUtil.loadImage(activity, entity.getCountry_logo(), imgPlayerLogo3);

                        tvTeamName.setText(entity.getName_zh());
                        toolbarLayout.setTitle(entity.getName_zh());
                        tvTeamEnname.setText(entity.getName_en());
                        // With height 180, weight 75 and nationality X this reads 身高180/体重75/X. A
                        // null field is appended as the text null.
                        tvTeamShenjia.setText("身高" + entity.getHeight() + "/体重"+entity.getWeight() +"/"+entity.getNationality());
                        // The concatenation turns the age into text before setText. A bare int
                        // passed to setText would be taken as a string resource id.
                        tvTeamPaiming.setText(entity.getAge()+"岁");
                        tvTeamZhanji.setText(entity.getTeam_name() + "/" + entity.getShirt_number()+"号");
                        // Position and preferred foot are each mapped through a StringUtils helper
                        // and joined with a slash.
                        tvTeamZuijin.setText(StringUtils.getWeizhi(entity.getPosition()) + "/" + StringUtils.getGuanyong(entity.getPreferred_foot()));
                    }
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }


    private void getBitmapColor(Bitmap bitmap) {
        // generate works off the calling thread and calls onGenerated later on the main thread, so
        // the background update is decoupled from the image load.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                //Vibrant：有活力      Muted：柔和
                Palette.Swatch swatch = palette.getVibrantSwatch();
                // An image with no vibrant swatch leaves the header's background as the layout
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
        dataFragment = new PlayerDataFragment();
        qyFragment = new PlayerZiLIAOFragment();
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

    /**
     * Null until the first successful response with code 0, and written only in getTeamDATA's
     * success callback.
     */
    public static PlayerInfoEntity.DataBean entity;
}

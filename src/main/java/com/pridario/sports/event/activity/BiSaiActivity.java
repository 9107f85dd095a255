/*
 * Shows one match: initViews reads the int extra "bsid", picks a football or basketball base-info
 * URL and header background from the value stored under StringUtils.BISAI_BIFEN_KEY, and builds a
 * collapsing toolbar over a tabbed pager of seven fragments. initData then fetches that URL plus
 * the id and fills the header with team names, logos and a score or status text. getjiben depends
 * on url and bsid, which only initViews sets, so initViews has to run first. The id and fetched
 * data sit in public static fields, readable without a reference to this activity.
 */
package com.pridario.sports.event.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.entity.BiSaiInfoBean;
import com.pridario.sports.event.adapter.FragmentBSPagerAdapter;
import com.pridario.sports.event.fragment.ZQ_FX_Fragment;
import com.pridario.sports.event.fragment.ZQ_LTS_Fragment;
import com.pridario.sports.event.fragment.ZQ_PL_Fragment;
import com.pridario.sports.event.fragment.ZQ_QB_Fragment;
import com.pridario.sports.event.fragment.ZQ_SK_Fragment;
import com.pridario.sports.event.fragment.ZQ_ZBJ_Fragment;
import com.pridario.sports.event.fragment.ZQ_ZR_Fragment;
import com.pridario.sports.event.message.BSPlaceholderFragment;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.utils.TextUtils;
import com.pridario.sports.utils.ToastUtil;
import com.pridario.sports.view.NoScrollViewPager;
import com.pridario.sports.zhibo.activity.LivePlayActivity;

import java.util.ArrayList;
import java.util.List;

public class BiSaiActivity extends BaseActivity {

    private CollapsingToolbarLayout toolbarLayout;
    private Toolbar toolbar;
    private ImageView imgBsLogo1;
    private TextView tvBsName1;
    private TextView tvBsBf;
    private ImageView imgBsLogo2;
    private TextView tvBsName2;
    private TabLayout tabBs;
    private NoScrollViewPager viewPagerStart;
    private ZQ_ZBJ_Fragment zbj_fragment;
    private ZQ_LTS_Fragment lts_fragment;
    private ZQ_SK_Fragment sk_fragment;
    private ZQ_ZR_Fragment zr_fragment;
    private ZQ_QB_Fragment qb_fragment;
    private ZQ_FX_Fragment fx_fragment;
    /**
     * Overwritten on each launch; 0 when the intent carries no "bsid" extra, in which case the
     * request URL ends in /0.
     */
    public static int bsid;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Null until the first fetch that returns code 0 with data; a later failed fetch leaves the
     * previous value in place.
     */
    public static BiSaiInfoBean.DataBean bean;
    private ZQ_PL_Fragment pl_fragment;
    private LinearLayout llBgLayout;
    /**
     * Base URL ending in '/'; getjiben appends bsid to it, e.g. bsid 123 gives
     * .../match/base/info/123.
     */
    private String url;
    private TextView tvBsZhibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        // The layout is set here rather than in onCreate, which only calls super.
        setContentView(R.layout.activity_bi_sai);
        bsid = getIntent().getIntExtra("bsid",0);
        llBgLayout = (LinearLayout) findViewById(R.id.ll_bg_layout);
        // Only "f" selects the football URL and zq_bs_bg; any other stored value selects the
        // basketball ones.
        if (UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY).equals("f")) {
            url = "http://203.0.113.10/sportapi/home/football/game/match/base/info/";
            llBgLayout.setBackgroundResource(R.drawable.zq_bs_bg);
        }else {
            url = "http://203.0.113.10/sportapi/home/basketball/game/match/base/info/";
            llBgLayout.setBackgroundResource(R.drawable.lq_bs_bg);
        }

        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        imgBsLogo1 = (ImageView) findViewById(R.id.img_bs_logo1);
        tvBsName1 = (TextView) findViewById(R.id.tv_bs_name1);
        tvBsBf = (TextView) findViewById(R.id.tv_bs_bf);
        imgBsLogo2 = (ImageView) findViewById(R.id.img_bs_logo2);
        tvBsName2 = (TextView) findViewById(R.id.tv_bs_name2);
        tabBs = (TabLayout) findViewById(R.id.tab_bs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvBsZhibo = (TextView) findViewById(R.id.tv_bs_zhibo);
        viewPagerStart = (NoScrollViewPager) findViewById(R.id.view_pager_start);

        //Toolbar替换ActionBar
        setSupportActionBar(toolbar);
        // Placeholder title; getjiben replaces it with the two team names after a successful
        // fetch.
        toolbarLayout.setTitle("详情");
        //设置收起时标题颜色
        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        //设置字体透明
        toolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        toolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);

        //加载fragment
        addFragment();

        //点击返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tabs and pages are kept in step both ways; this does not loop, because setCurrentItem on
        // the page already shown reports no new page, and select() on an already selected tab
        // reaches only the empty onTabReselected.
        tabBs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerStart.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPagerStart.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes tabBs has a tab for each of the seven pages; getTabAt returns null for
                // an index with no tab.
                tabBs.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //视频直播判断
        tvBsZhibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoginVideo is a static flag held by BSPlaceholderFragment; only when it is
                // true does this open LivePlayActivity, with no extras, otherwise a toast says
                // there is no live info.
                if (BSPlaceholderFragment.isLoginVideo){
                    startActivity(new Intent(activity,LivePlayActivity.class));
                }else {
                    ToastUtil.showToast("暂无比赛直播信息",activity);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getjiben();
    }

    private void getjiben(){
        // GET url + bsid, parsed into BiSaiInfoBean; on an error, a reply with another code, or
        // data that TextUtils.isNULLEntity rejects, nothing changes and the header keeps its
        // placeholders.
        OkGoUtils.getInstance().getByOkGo(url + BiSaiActivity.bsid, BiSaiInfoBean.class, new Callback<BiSaiInfoBean>() {
            @Override
            public void onSuccess(BiSaiInfoBean bean, int id) {
                if (bean.getCode() == 0 && !TextUtils.isNULLEntity(bean.getData())){
                    // The callback parameter named bean hides the static field, so the field is
                    // written and read through BiSaiActivity.bean.
                    BiSaiActivity.bean = bean.getData();

                    toolbarLayout.setTitle(BiSaiActivity.bean.getHome_team_name() + "VS" + BiSaiActivity.bean.getAway_team_name());
                    tvBsName1.setText(BiSaiActivity.bean.getHome_team_name());
                    tvBsName2.setText(BiSaiActivity.bean.getAway_team_name());
                    GlideUtil.loadImage(activity,BiSaiActivity.bean.getHome_team_logo(),imgBsLogo1);
                    GlideUtil.loadImage(activity, BiSaiActivity.bean.getAway_team_logo(), imgBsLogo2);
                    // When the status text from getTypezt is 已结束 the score is shown, e.g. home 2
                    // and away 1 give "2   -   1"; for any other status the status text itself is
                    // shown.
                    if (StringUtils.getTypezt(BiSaiActivity.bean.getStatusid()).equals("已结束")) {
                        tvBsBf.setText(BiSaiActivity.bean.getHome() + "   -   " + BiSaiActivity.bean.getAway());
                    } else {
                        tvBsBf.setText(StringUtils.getTypezt(BiSaiActivity.bean.getStatusid()));
                    }
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    /**
     * Rebuilds the seven pages in a fixed order, zbj, lts, sk, zr, qb, fx, pl, and that order
     * gives the page index each tab position selects.
     */
    private void addFragment(){
        if (fragmentList.size() != 0){
            fragmentList.clear();
        }
        zbj_fragment = new ZQ_ZBJ_Fragment();
        lts_fragment = new ZQ_LTS_Fragment();
        sk_fragment = new ZQ_SK_Fragment();
        zr_fragment = new ZQ_ZR_Fragment();
        qb_fragment = new ZQ_QB_Fragment();
        fx_fragment = new ZQ_FX_Fragment();
        pl_fragment = new ZQ_PL_Fragment();

        fragmentList.add(zbj_fragment);
        fragmentList.add(lts_fragment);
        fragmentList.add(sk_fragment);
        fragmentList.add(zr_fragment);
        fragmentList.add(qb_fragment);
        fragmentList.add(fx_fragment);
        fragmentList.add(pl_fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentBSPagerAdapter adapter = new FragmentBSPagerAdapter(fragmentManager, fragmentList);
        viewPagerStart.setAdapter(adapter);
        viewPagerStart.setCurrentItem(0);
        viewPagerStart.setScrollAnim(false);
    }
}

/*
 * Shows a match's starting lineup and substitutes, plus both teams' names and logos, for the match
 * id held in BiSaiActivity. initView reads the stored BISAI_BIFEN_KEY value and sets both base
 * URLs. For "f" it shows the frame with two point layouts and plots the starters as positions;
 * otherwise it shows the list layout and puts the starters in two RecyclerViews. initData then
 * loads substitutes into two more lists from tibuUrl, so it relies on initView having run first.
 * In every list, tapping a row passes the stored key value and that entry's id to
 * IntentUtils.intentQiuYuanXiangqing.
 */
package com.pridario.sports.event.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.BiSaiInfoBean;
import com.pridario.sports.entity.PointSimple;
import com.pridario.sports.entity.ZengrongEntity;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.event.adapter.LQTiBuAdapter;
import com.pridario.sports.event.adapter.TiBuAdapter;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.view.ImageLayout;
import com.pridario.sports.view.ImageLayoutAway;

import java.util.ArrayList;
import java.util.List;

public class ZQ_ZR_Fragment extends BaseFragment {
    /**
     * Draws home starters as points over a background whose size is set in getData.
     */
    private ImageLayout layoutContent;
    /**
     * Away counterpart of layoutContent, turned 180 degrees once it has data.
     */
    private ImageLayoutAway layoutContent2;
    private ImageView imgLogo1;
    private TextView tvName1;
    private ImageView imgLogo2;
    private TextView tvName2;
    private RecyclerView rvZrTibu_home;
    private RecyclerView rvZrTibu_away;
    /**
     * Base URL for starters; the match id is appended when the request is sent.
     */
    private String url;
    /**
     * Base URL for substitutes, set in initView and used only by getTibu.
     */
    private String tibuUrl;
    /**
     * Visible only in the "f" branch, while llLqChuchang is visible in the other, so exactly one
     * of the two shows after initView.
     */
    private FrameLayout flZqChuchang;
    private LinearLayout llLqChuchang;
    private RecyclerView rvZrCcHome;
    private RecyclerView rvZrCcAway;

    @Override
    protected int setLayout() {
        return R.layout.fragment_zr;
    }

    @Override
    protected void initView() {
        layoutContent = (ImageLayout) fvbi(R.id.layoutContent);
        layoutContent2 = (ImageLayoutAway) fvbi(R.id.layoutContent2);
        rvZrTibu_home = (RecyclerView) fvbi(R.id.rv_zr_tibu_home);
        rvZrTibu_away = (RecyclerView) fvbi(R.id.rv_zr_tibu_away);

        flZqChuchang = (FrameLayout) fvbi(R.id.fl_zq_chuchang);
        llLqChuchang = (LinearLayout) fvbi(R.id.ll_lq_chuchang);
        rvZrCcHome = (RecyclerView) fvbi(R.id.rv_zr_cc_home);
        rvZrCcAway = (RecyclerView) fvbi(R.id.rv_zr_cc_away);

        // Each branch sets visibility and both URLs, then starts the starters request; getTibu
        // later uses the tibuUrl chosen here.
        if (UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY).equals("f")) {
            flZqChuchang.setVisibility(View.VISIBLE);
            llLqChuchang.setVisibility(View.GONE);
            url = "http://203.0.113.10/sportapi/home/football/game/match/lineup/first/";
            tibuUrl = "http://203.0.113.10/sportapi/home/football/game/match/lineup/substitute/";
            getData();
        } else {
            flZqChuchang.setVisibility(View.GONE);
            llLqChuchang.setVisibility(View.VISIBLE);
            url = "http://203.0.113.10/sportapi/home/basketball/game/match/lineup/first/";
            tibuUrl = "http://203.0.113.10/sportapi/home/basketball/game/match/lineup/substitute/";
            getLQChuchang();
        }

        imgLogo1 = (ImageView) fvbi(R.id.img_logo1);
        tvName1 = (TextView) fvbi(R.id.tv_name1);
        imgLogo2 = (ImageView) fvbi(R.id.img_logo2);
        tvName2 = (TextView) fvbi(R.id.tv_name2);
        // Taken as is from the static field on BiSaiActivity, with no request made here.
        BiSaiInfoBean.DataBean dataBean = BiSaiActivity.bean;
        // Any exception, such as a null bean, is printed and leaves names and logos unset, while
        // the lineup requests started above go on.
        try {
            tvName1.setText(dataBean.getHome_team_name());
            tvName2.setText(dataBean.getAway_team_name());
            GlideUtil.loadImage(activity, dataBean.getHome_team_logo(), imgLogo1);
            GlideUtil.loadImage(activity, dataBean.getAway_team_logo(), imgLogo2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Needs tibuUrl to hold a value from initView; the current BiSaiActivity.bsid is appended
        // to it.
        getTibu();
    }

    private void getData() {
        // Reads BiSaiActivity.bsid at call time instead of keeping a copy.
        OkGoUtils.getInstance().getByOkGo(url + BiSaiActivity.bsid, ZengrongEntity.class, new Callback<ZengrongEntity>() {
            @Override
            public void onSuccess(ZengrongEntity response, int id) {
                // A nonzero code or null data leaves both point layouts unchanged.
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        List<PointSimple> homePoints = new ArrayList<>();
                        List<PointSimple> awayPoints = new ArrayList<>();
                        if (response.getData().getHome() != null) {
                            for (int i = 0; i < response.getData().getHome().size(); i++) {
                                ZengrongEntity.DataBean.HomeBean homeBean = response.getData().getHome().get(i);
                                PointSimple pointSimple = new PointSimple();
                                // Coordinates are percentages turned into fractions: an x of 50
                                // and a y of 25 give scales of 0.5 and 0.25 of the layout's width
                                // and height.
                                pointSimple.width_scale = Float.valueOf(homeBean.getX()) / 100;
                                pointSimple.height_scale = Float.valueOf(homeBean.getY()) / 100;
                                homePoints.add(pointSimple);
                                // The layout gets the same growing list on each pass, so after the
                                // loop it holds every home point; a side with no entries never
                                // calls setPoints or setImgBg.
                                layoutContent.setPoints(homePoints);

                                //去获取屏幕宽度
                                DisplayMetrics dm = new DisplayMetrics();
                                // Width comes from the default display, not from the layout's own
                                // measured width.
                                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                                int widthPixels = dm.widthPixels;
                                // The background is 80 percent as tall as the screen is wide: on a
                                // 1080-pixel-wide screen that is 864 pixels, truncated to an int.
                                layoutContent.setImgBg(widthPixels, (int) (widthPixels * 0.8f), response.getData());
                            }
                        }

                        if (response.getData().getAway() != null) {
                            for (int i = 0; i < response.getData().getAway().size(); i++) {
                                ZengrongEntity.DataBean.AwayBean awayBean = response.getData().getAway().get(i);
                                PointSimple pointSimple = new PointSimple();
                                pointSimple.width_scale = Float.valueOf(awayBean.getX()) / 100;
                                pointSimple.height_scale = Float.valueOf(awayBean.getY()) / 100;
                                awayPoints.add(pointSimple);
                                layoutContent2.setPoints(awayPoints);

                                //去获取屏幕宽度
                                DisplayMetrics dm = new DisplayMetrics();
                                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                                int widthPixels = dm.widthPixels;
                                // Gets the full response data, just as the home layout does, with
                                // the same width and height rule.
                                layoutContent2.setImgBg(widthPixels, (int) (widthPixels * 0.8f), response.getData());
                                // Set on each pass to the same value, so repeats change nothing;
                                // the away points and background show upside down relative to the
                                // home layout.
                                layoutContent2.setRotation(180);//设置旋转180度
                            }
                        }
                    }
                }
            }

            // Failures are ignored, so the point layouts stay empty.
            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    private void getLQChuchang() {
        OkGoUtils.getInstance().getByOkGo(url + BiSaiActivity.bsid, ZengrongEntity.class, new Callback<ZengrongEntity>() {
            @Override
            public void onSuccess(ZengrongEntity response, int id) {
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        if (response.getData().getHome() != null) {
                            rvZrCcHome.setLayoutManager(new LinearLayoutManager(activity));
                            // The whole data object goes to the adapter, with 1 for home and 2 for
                            // away. Click positions are looked up in the matching list of this
                            // same response, so row order must follow that list.
                            LQTiBuAdapter ccAdapter = new LQTiBuAdapter(activity, response.getData(), 1);
                            rvZrCcHome.setAdapter(ccAdapter);
                            ccAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    ZengrongEntity.DataBean.HomeBean homeBean = response.getData().getHome().get(position);
                                    // The stored key value is read at click time and sent together
                                    // with the entry's id.
                                    IntentUtils.intentQiuYuanXiangqing(activity, UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY), homeBean.getId());
                                }
                            });
                        }
                        // Checked apart from home, so one side can fill while the other stays
                        // empty.
                        if (response.getData().getAway() != null) {
                            rvZrCcAway.setLayoutManager(new LinearLayoutManager(activity));
                            LQTiBuAdapter ccAdapter = new LQTiBuAdapter(activity, response.getData(), 2);
                            rvZrCcAway.setAdapter(ccAdapter);
                            ccAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    ZengrongEntity.DataBean.AwayBean awayBean = response.getData().getAway().get(position);
                                    IntentUtils.intentQiuYuanXiangqing(activity, UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY), awayBean.getId());
                                }
                            });

                        }
                    }
                }
            }

            // Errors leave both starter lists without an adapter.
            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    private void getTibu() {
        // Same response type and shape as the starters, but shown with TiBuAdapter in both
        // branches.
        OkGoUtils.getInstance().getByOkGo(tibuUrl + BiSaiActivity.bsid, ZengrongEntity.class, new Callback<ZengrongEntity>() {
            @Override
            public void onSuccess(ZengrongEntity response, int id) {
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        if (response.getData().getHome() != null) {
                            rvZrTibu_home.setLayoutManager(new LinearLayoutManager(activity));
                            // Flags 1 and 2 work as in getLQChuchang; here positions index
                            // getHome() and getAway() of the substitute response.
                            TiBuAdapter ccAdapter = new TiBuAdapter(activity, response.getData(), 1);
                            rvZrTibu_home.setAdapter(ccAdapter);
                            ccAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    ZengrongEntity.DataBean.HomeBean homeBean = response.getData().getHome().get(position);
                                    IntentUtils.intentQiuYuanXiangqing(activity, UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY), homeBean.getId());
                                }
                            });
                        }
                        if (response.getData().getAway() != null) {
                            rvZrTibu_away.setLayoutManager(new LinearLayoutManager(activity));
                            TiBuAdapter ccAdapter = new TiBuAdapter(activity, response.getData(), 2);
                            rvZrTibu_away.setAdapter(ccAdapter);
                            ccAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    ZengrongEntity.DataBean.AwayBean awayBean = response.getData().getAway().get(position);
                                    IntentUtils.intentQiuYuanXiangqing(activity, UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY), awayBean.getId());
                                }
                            });

                        }
                    }
                }
            }

            // Failures leave the substitute lists empty, and no retry is made.
            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }
}

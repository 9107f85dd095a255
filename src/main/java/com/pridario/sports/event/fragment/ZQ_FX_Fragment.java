/*
 * Shows a match's analysis screen: three tappable bars with home, draw and away vote percentages,
 * plus head-to-head and recent-form tallies for both teams. initView picks one of two endpoint
 * sets from a stored tab value, binds the views and takes the match from the static
 * BiSaiActivity.bean. initData then sends two separate requests, and each request's callback fills
 * its own group of views. Every request appends BiSaiActivity.bsid as the match id. Tapping a bar
 * sends a vote with the user's access token, and a successful vote calls getData again so the bars
 * show the new totals.
 */
package com.pridario.sports.event.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.entity.BiSaiInfoBean;
import com.pridario.sports.entity.CaiShengFuEntity;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.entity.QingbaoInfoBean;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.springview.DensityUtil;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.utils.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞彩足球资料Fragment
 */

public class ZQ_FX_Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each bar container is both a vote button (see onClick) and a bar whose height getData sets;
     * the TextView paired with it shows that side's percentage.
     */
    private FrameLayout flZhuLayout;
    private TextView tvFxZhu;
    private FrameLayout flPingLayout;
    private TextView tvFxPing;
    private FrameLayout flKeLayout;
    private TextView tvFxKe;

    private LinearLayout llQb;
    private TextView tvQbName;
    private TextView tvQbSheng;
    private TextView tvQbPing;
    private TextView tvQbFu;
    private TextView tvQbGailv;

    /**
     * Recent-form tallies for the home side, filled by setjinqi; the tvKjc fields below hold the
     * same figures for the away side.
     */
    private TextView tvZjcSheng;
    private TextView tvZjcPing;
    private TextView tvZjcFu;
    private TextView tvZjcGailv;

    private TextView tvKjcSheng;
    private TextView tvKjcPing;
    private TextView tvKjcFu;
    private TextView tvKjcGailv;
    /**
     * Match shown on this screen, copied from BiSaiActivity.bean in initView; setlishi reads both
     * team names from it, so it must be set before the history response arrives.
     */
    private BiSaiInfoBean.DataBean bean;

    private ImageView imgZhuLogo;
    private ImageView imgKeLogo;

    /**
     * tvQbSheng1, tvQbPing1 and tvQbFu1 share one row whose segment widths setlishi sets through
     * layout weights; the two name views label the row with the home and away team.
     */
    private TextView tvQbName1;
    private TextView tvQbName2;
    private TextView tvQbSheng1;
    private TextView tvQbPing1;
    private TextView tvQbFu1;
    /**
     * One Gson instance is reused to turn each nested JSON section into its bean.
     */
    private Gson gson = new Gson();
    @Override
    protected void initView() {
        // A stored value of "f" selects the football endpoints, and any other value selects the
        // basketball ones. Each URL ends with a slash because the match id, and for votes the
        // choice, is appended straight onto it.
        if (UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY).equals("f")){
            url = "http://203.0.113.10/sportapi/home/football/game/match/intelligence/all/info/";
            tpUrl = "http://203.0.113.10/sportapi/football/game/match/calculate/do/";
            csfUrl = "http://203.0.113.10/sportapi/home/football/game/match/calculate/info/";
        }else {
            url = "http://203.0.113.10/sportapi/home/basketball/game/match/intelligence/all/info/";
            tpUrl = "http://203.0.113.10/sportapi/basketball/game/match/calculate/do/";
            csfUrl = "http://203.0.113.10/sportapi/home/basketball/game/match/calculate/info/";
        }
        flZhuLayout = (FrameLayout) fvbi(R.id.fl_zhu_layout);


        tvFxZhu = (TextView) fvbi(R.id.tv_fx_zhu);
        flPingLayout = (FrameLayout) fvbi(R.id.fl_ping_layout);
        tvFxPing = (TextView) fvbi(R.id.tv_fx_ping);
        flKeLayout = (FrameLayout) fvbi(R.id.fl_ke_layout);
        tvFxKe = (TextView) fvbi(R.id.tv_fx_ke);

        imgZhuLogo = (ImageView) fvbi(R.id.img_zhu_logo);
        imgKeLogo = (ImageView) fvbi(R.id.img_ke_logo);

        flZhuLayout.setOnClickListener(this);
        flPingLayout.setOnClickListener(this);
        flKeLayout.setOnClickListener(this);

        // The try/catch means a failure here, such as a null bean, only skips the logos and does
        // not stop the remaining views from being bound.
        bean = BiSaiActivity.bean;
        try {
            GlideUtil.loadImage(activity, bean.getHome_team_logo(), imgZhuLogo);
            GlideUtil.loadImage(activity, bean.getAway_team_logo(), imgKeLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvQbName1 = (TextView) fvbi(R.id.tv_qb_name1);
        tvQbName2 = (TextView) fvbi(R.id.tv_qb_name2);
        tvQbSheng1 = (TextView) fvbi(R.id.tv_qb_sheng1);
        tvQbPing1 = (TextView) fvbi(R.id.tv_qb_ping1);
        tvQbFu1 = (TextView) fvbi(R.id.tv_qb_fu1);

        tvQbName = (TextView) fvbi(R.id.tv_qb_name);
        tvQbSheng = (TextView) fvbi(R.id.tv_qb_sheng);
        tvQbPing = (TextView) fvbi(R.id.tv_qb_ping);
        tvQbFu = (TextView) fvbi(R.id.tv_qb_fu);
        tvQbGailv = (TextView) fvbi(R.id.tv_qb_gailv);

        llQb = (LinearLayout) fvbi(R.id.ll_qb);

        tvZjcSheng = (TextView) fvbi(R.id.tv_zjc_sheng);
        tvZjcPing = (TextView) fvbi(R.id.tv_zjc_ping);
        tvZjcFu = (TextView) fvbi(R.id.tv_zjc_fu);
        tvZjcGailv = (TextView) fvbi(R.id.tv_zjc_gailv);

        tvKjcSheng = (TextView) fvbi(R.id.tv_kjc_sheng);
        tvKjcPing = (TextView) fvbi(R.id.tv_kjc_ping);
        tvKjcFu = (TextView) fvbi(R.id.tv_kjc_fu);
        tvKjcGailv = (TextView) fvbi(R.id.tv_kjc_gailv);
    }

    @Override
    protected void initData() {
        // The two requests are independent and can finish in either order, because each one
        // updates a separate set of views.
        getData();
        getQingbaoInfo();
    }
    /**
     * These three URLs are assigned only in initView, and getData, getQingbaoInfo and
     * caiShengfu_TP build their request paths from them.
     */
    private String url;
    private String tpUrl;
    private String csfUrl;
    private void getData() {
        // Fetches the current vote split for the match. It runs on first load and again after
        // every successful vote, so it must overwrite both the text and the height of every bar.
        OkGoUtils.getInstance().getByOkGo(csfUrl + BiSaiActivity.bsid, CaiShengFuEntity.class, new Callback<CaiShengFuEntity>() {
            @Override
            public void onSuccess(CaiShengFuEntity caiShengFuEntity, int id) {
                // Only code 0 updates the bars; any other code leaves the previous percentages and
                // heights in place.
                if (caiShengFuEntity.getCode() == 0) {
                    int home = caiShengFuEntity.getData().getHome();
                    int draw = caiShengFuEntity.getData().getDraw();
                    int away = caiShengFuEntity.getData().getAway();

                    tvFxZhu.setText(home + "%");
                    tvFxPing.setText(draw + "%");
                    tvFxKe.setText(away + "%");
                    // 按百分比区间设置柱子高度
                    if ((home >= 0) && (home <= 33)) {
                        // Heights come in three bands rather than scaling with the value: 0 to 33
                        // gives 50dp, 34 to 66 gives 80dp, and anything else, including values
                        // above 66 or below 0, gives 90dp. For example, home=40 falls in the
                        // middle band and gets 80dp.
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flZhuLayout.getLayoutParams();
                        linearParams.height = DensityUtil.dp2px(50);
                        flZhuLayout.setLayoutParams(linearParams);
                    }else if ((home > 33)&&(home <= 66)) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flZhuLayout.getLayoutParams();
                        linearParams.height = DensityUtil.dp2px(80);
                        flZhuLayout.setLayoutParams(linearParams);
                    } else {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flZhuLayout.getLayoutParams();
                        linearParams.height = DensityUtil.dp2px(90);
                        flZhuLayout.setLayoutParams(linearParams);
                    }

                    // The draw and away bars use the same three bands as the home bar, so the bars
                    // stay comparable with each other.
                    if ((draw >= 0) && (draw <= 33)) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flPingLayout.getLayoutParams();
                        linearParams.height = DensityUtil.dp2px(50);
                        flPingLayout.setLayoutParams(linearParams);
                    }else if ((draw > 33)&&(draw <= 66)) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flPingLayout.getLayoutParams();
                        linearParams.height = DensityUtil.dp2px(80);
                        flPingLayout.setLayoutParams(linearParams);
                    } else {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flPingLayout.getLayoutParams();
                        linearParams.height = DensityUtil.dp2px(90);
                        flPingLayout.setLayoutParams(linearParams);
                    }

                    if ((away >= 0) && (away <= 33)) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flKeLayout.getLayoutParams();
                        linearParams.height = DensityUtil.dp2px(50);
                        flKeLayout.setLayoutParams(linearParams);
                    }else if ((away > 33)&&(away <= 66)) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flKeLayout.getLayoutParams();
                        linearParams.height = DensityUtil.dp2px(80);
                        flKeLayout.setLayoutParams(linearParams);
                    } else {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flKeLayout.getLayoutParams();
                        linearParams.height = DensityUtil.dp2px(90);
                        flKeLayout.setLayoutParams(linearParams);
                    }



                }
            }

            @Override
            public void onError(Throwable throwable, int id) {

            }
        });
    }

    private void getQingbaoInfo(){
        // Loads the analysis data for the match and passes its history and recent sections to
        // setlishi and setjinqi. The tag ties the request to this fragment instance.
        OkGo.<String>get(url+BiSaiActivity.bsid).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject object = new JSONObject(body);
                            JSONObject data = object.getJSONObject("data");
                            // getString on a nested object returns that object's JSON text, which
                            // Gson then binds to the matching bean class.
                            String history = data.getString("history");
                            QingbaoInfoBean.DataBean.HistoryBean historyBean = gson.fromJson(history, QingbaoInfoBean.DataBean.HistoryBean.class);
                            // History is displayed before the remaining keys are read. If
                            // "recent", "odds" or "info" is missing later, the JSONException only
                            // stops parsing after that point, and the history views are already
                            // filled.
                            setlishi(historyBean);
                            String recent = data.getString("recent");
                            QingbaoInfoBean.DataBean.RecentBean recentBean = gson.fromJson(recent, QingbaoInfoBean.DataBean.RecentBean.class);
                            setjinqi(recentBean);

                            JSONObject odd = data.getJSONObject("odds");
                            String similar = odd.getString("similar");
                            QingbaoInfoBean.DataBean.OddsBean.SimilarBean similarBean = gson.fromJson(similar, QingbaoInfoBean.DataBean.OddsBean.SimilarBean.class);

                            // The info section holds the arrays good.home, good.away and neutral;
                            // each entry in them is a bracketed, comma-separated string.
                            JSONObject info = data.getJSONObject("info");
                            JSONObject good = info.getJSONObject("good");
                            JSONArray home = good.getJSONArray("home");
                            JSONArray away = good.getJSONArray("away");
                            JSONArray neutral = info.getJSONArray("neutral");

                            List<String> huiyuan = new ArrayList<>();
                            for (int i = 0; i< home.length(); i++){
                                huiyuan.add(home.getString(i));
                                // Removes the brackets and takes the second comma field. For
                                // example, "[a,b,c]" becomes "a,b,c", and the value "b" is logged.
                                String s = home.getString(i).replace("[", "").replace("]", "");
                                String s1 = s.split(",")[1];
                                Log.i("lhp",""+s1);
                            }
                            List<String> kehui = new ArrayList<>();
                            for (int i = 0; i< away.length(); i++){
                                kehui.add(away.getString(i));
                                String s = away.getString(i).replace("[", "").replace("]", "");
                                String s1 = s.split(",")[1];
                                Log.i("lhp",""+s1);
                            }
                            List<String> zhongli = new ArrayList<>();
                            for (int i = 0; i< neutral.length(); i++){
                                zhongli.add(neutral.getString(i));
                                String s = neutral.getString(i).replace("[", "").replace("]", "");
                                String s1 = s.split(",")[1];
                                Log.i("lhp",""+s1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void setlishi(QingbaoInfoBean.DataBean.HistoryBean historyBean) {
        try {
            // Each result's count becomes its segment's layout weight, and a count of 0 is raised
            // to 1 so that the segment stays visible. For example, 3 wins, 0 draws and 2 losses
            // give weights 3, 1 and 2.
            tvQbSheng1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT,historyBean.getWon_count()==0?1:historyBean.getWon_count()));
            tvQbPing1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT,historyBean.getDrawn_count()==0?1:historyBean.getDrawn_count()));
            tvQbFu1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT,historyBean.getLost_count()==0?1:historyBean.getLost_count()));

            tvQbSheng.setText(""+historyBean.getWon_count());
            tvQbPing.setText(""+historyBean.getDrawn_count());
            tvQbFu.setText(""+historyBean.getLost_count());
            // The rate is scaled by 100 and printed with two decimals, so a rate of 0.456 shows as
            // "45.60%".
            tvQbGailv.setText(new DecimalFormat("0.00").format(historyBean.getRate()*100)+"%");
            tvQbSheng1.setText(historyBean.getWon_count()+"胜");
            tvQbPing1.setText(historyBean.getDrawn_count()+"平");
            tvQbFu1.setText(historyBean.getLost_count()+"负");
            // Only the home team's name goes on the summary line, so the won, drawn and lost
            // counts next to it are read from the home side's view.
            tvQbName.setText(bean.getHome_team_name());

            tvQbName1.setText(bean.getHome_team_name());
            tvQbName2.setText(bean.getAway_team_name());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the home and away recent-form rows from the two sub-objects of the recent section,
     * formatting each rate the same way as in setlishi.
     */
    private void setjinqi(QingbaoInfoBean.DataBean.RecentBean recentBean) {
        try {
            QingbaoInfoBean.DataBean.RecentBean.HomeBean homeBean = recentBean.getHome();
            QingbaoInfoBean.DataBean.RecentBean.AwayBean awayBean = recentBean.getAway();
            tvZjcSheng.setText(""+homeBean.getWon_count());
            tvZjcPing.setText(""+homeBean.getDrawn_count());
            tvZjcFu.setText(""+homeBean.getLost_count());
            tvZjcGailv.setText(new DecimalFormat("0.00").format(homeBean.getRate()*100)+"%");

            tvKjcSheng.setText(""+awayBean.getWon_count());
            tvKjcPing.setText(""+awayBean.getDrawn_count());
            tvKjcFu.setText(""+awayBean.getLost_count());
            tvKjcGailv.setText(new DecimalFormat("0.00").format(awayBean.getRate()*100)+"%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a vote for the current match, with the choice appended after the match id and the
     * access token passed along with the request.
     */
    private void caiShengfu_TP(String choice) {
        OkGoUtils.getInstance().getByOkGo(tpUrl + BiSaiActivity.bsid + "/" + choice, UserManager.getAccessToken(activity), null, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity mainEntity, int id) {
                // On code 0, a confirmation is shown and getData reloads the split so that the
                // bars include this vote. Any other code shows the server's message, and the bars
                // are left unchanged.
                if (mainEntity.getCode() == 0) {
                    ToastUtil.showToast("投票成功！", activity);
                    getData();

                } else {
                    ToastUtil.showToast(mainEntity.getMessage(), activity);
                }
            }

            @Override
            public void onError(Throwable throwable, int id) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // A vote goes ahead if the user is logged in or a non-empty access token is stored;
        // otherwise the login screen opens and no request is made.
        if (UserManager.isLogin(activity) || !TextUtils.isEmpty(UserManager.getAccessToken(activity))) {
            switch (view.getId()) {
                // The home bar sends choice "1", the draw bar "2" and the away bar "3".
                case R.id.fl_zhu_layout:
                    caiShengfu_TP("1");
                    break;
                case R.id.fl_ping_layout:
                    caiShengfu_TP("2");
                    break;
                case R.id.fl_ke_layout:
                    caiShengfu_TP("3");
                    break;
                default:
                    break;
            }
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @Override
    protected int setLayout() {
        // Supplies the layout that contains every view ID looked up in initView.
        return R.layout.fragment_fx;
    }

}

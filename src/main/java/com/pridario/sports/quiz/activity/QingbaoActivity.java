/*
 * Loads and shows an intelligence sheet for one match, which arrives as a serializable "item"
 * extra on the launching intent. initViews binds every view and picks a football or basketball
 * endpoint from a stored tab value. initData then sends a single GET with the match id appended.
 * On success the response's "data" object is read in a fixed order: history, recent, odds
 * (similar, then three flat arrays) and info. Each part goes to a setter that fills text views, or
 * one of three RecyclerViews. initData relies on url and bean, which initViews sets, so initViews
 * has to run first.
 */
package com.pridario.sports.quiz.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.entity.BifenBean;
import com.pridario.sports.entity.QingbaoInfoBean;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.quiz.adapter.YouLiAdapter;
import com.pridario.sports.utils.StringUtils;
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

public class QingbaoActivity extends BaseActivity {
    /**
     * The match chosen by the caller. Its id completes the request URL, and its team names label
     * the history section. The setters' own parameter is also named bean, so setlishi reaches this
     * field through this.bean.
     */
    private BifenBean.DataBean bean;
    private TextView tvQbName1, tvQbName2;
    private TextView tvQbSheng1, tvQbPing1, tvQbFu1;
    private TextView tvQbName, tvQbSheng, tvQbPing, tvQbFu, tvQbGailv;
    private LinearLayout llQb;
    private TextView tvZjcSheng, tvZjcPing, tvZjcFu, tvZjcGailv;
    private TextView tvKjcSheng, tvKjcPing, tvKjcFu, tvKjcGailv;
    private TextView tvXsXs, tvXsMoxing, tvXsBinhua, tvXsLiansai;
    private TextView tvXsSheng, tvXsPing, tvXsFu;

    private TextView tvYpZdpl, tvYpZdgl, tvYpPankou, tvYpKdpl, tvYpKdgl;
    private TextView tvOpSheng1, tvOpSheng2, tvOpPing1, tvOpPing2, tvOpFu1, tvOpFu2;
    private TextView tvDxqDq1, tvDxqDq2, tvDxqPankou, tvDxqXq1, tvDxqXq2;
    private TextView tvTitle;
    private ImageView imgBack;
    /**
     * Base endpoint ending in a slash; getQingbaoInfo appends the match id to it.
     */
    private String url;
    /**
     * One Gson instance, shared to turn each section's JSON text into its bean class.
     */
    Gson gson = new Gson();
    /**
     * Home, away and neutral lists; they get a layout manager and adapter only once a response has
     * been parsed.
     */
    private RecyclerView rvZhuduiQingbao,rvKeduiQingbao,rvZhongliQingbao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_qingbao);
        // The caller must put a BifenBean.DataBean under "item"; without it bean is null and the
        // request in getQingbaoInfo throws when it reads the id.
        bean = (BifenBean.DataBean) getIntent().getSerializableExtra("item");

        // Only the exact value "f" selects the football path; any other stored value falls through
        // to basketball. equals is called on the returned value, so it must not be null.
        if (UserManager.getDataTab(activity, StringUtils.QINGBAO_KEY).equals("f")) {
            url = "http://203.0.113.10/sportapi/home/football/game/match/intelligence/all/info/";
        } else {
            url = "http://203.0.113.10/sportapi/home/basketball/game/match/intelligence/all/info/";
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvQbName1 = (TextView) findViewById(R.id.tv_qb_name1);
        tvQbName2 = (TextView) findViewById(R.id.tv_qb_name2);
        tvQbSheng1 = (TextView) findViewById(R.id.tv_qb_sheng1);
        tvQbPing1 = (TextView) findViewById(R.id.tv_qb_ping1);
        tvQbFu1 = (TextView) findViewById(R.id.tv_qb_fu1);
        tvQbName = (TextView) findViewById(R.id.tv_qb_name);
        tvQbSheng = (TextView) findViewById(R.id.tv_qb_sheng);
        tvQbPing = (TextView) findViewById(R.id.tv_qb_ping);
        tvQbFu = (TextView) findViewById(R.id.tv_qb_fu);
        tvQbGailv = (TextView) findViewById(R.id.tv_qb_gailv);
        llQb = (LinearLayout) findViewById(R.id.ll_qb);
        setTitleBar("情报");
        tvZjcSheng = (TextView) findViewById(R.id.tv_zjc_sheng);
        tvZjcPing = (TextView) findViewById(R.id.tv_zjc_ping);
        tvZjcFu = (TextView) findViewById(R.id.tv_zjc_fu);
        tvZjcGailv = (TextView) findViewById(R.id.tv_zjc_gailv);
        tvKjcSheng = (TextView) findViewById(R.id.tv_kjc_sheng);
        tvKjcPing = (TextView) findViewById(R.id.tv_kjc_ping);
        tvKjcFu = (TextView) findViewById(R.id.tv_kjc_fu);
        tvKjcGailv = (TextView) findViewById(R.id.tv_kjc_gailv);
        tvXsXs = (TextView) findViewById(R.id.tv_xs_xs);
        tvXsMoxing = (TextView) findViewById(R.id.tv_xs_moxing);
        tvXsBinhua = (TextView) findViewById(R.id.tv_xs_binhua);
        tvXsLiansai = (TextView) findViewById(R.id.tv_xs_liansai);
        tvXsSheng = (TextView) findViewById(R.id.tv_xs_sheng);
        tvXsPing = (TextView) findViewById(R.id.tv_xs_ping);
        tvXsFu = (TextView) findViewById(R.id.tv_xs_fu);
        tvYpZdpl = (TextView) findViewById(R.id.tv_yp_zdpl);
        tvYpZdgl = (TextView) findViewById(R.id.tv_yp_zdgl);
        tvYpPankou = (TextView) findViewById(R.id.tv_yp_pankou);
        tvYpKdpl = (TextView) findViewById(R.id.tv_yp_kdpl);
        tvYpKdgl = (TextView) findViewById(R.id.tv_yp_kdgl);
        tvOpSheng1 = (TextView) findViewById(R.id.tv_op_sheng1);
        tvOpSheng2 = (TextView) findViewById(R.id.tv_op_sheng2);
        tvOpPing1 = (TextView) findViewById(R.id.tv_op_ping1);
        tvOpPing2 = (TextView) findViewById(R.id.tv_op_ping2);
        tvOpFu1 = (TextView) findViewById(R.id.tv_op_fu1);
        tvOpFu2 = (TextView) findViewById(R.id.tv_op_fu2);
        tvDxqDq1 = (TextView) findViewById(R.id.tv_dxq_dq1);
        tvDxqDq2 = (TextView) findViewById(R.id.tv_dxq_dq2);
        tvDxqPankou = (TextView) findViewById(R.id.tv_dxq_pankou);
        tvDxqXq1 = (TextView) findViewById(R.id.tv_dxq_xq1);
        tvDxqXq2 = (TextView) findViewById(R.id.tv_dxq_xq2);
        rvZhuduiQingbao = (RecyclerView) findViewById(R.id.rv_zhudui_qingbao);
        rvKeduiQingbao = (RecyclerView) findViewById(R.id.rv_kedui_qingbao);
        rvZhongliQingbao = (RecyclerView) findViewById(R.id.rv_zhongli_qingbao);
    }

    @Override
    protected void initData() {
        getQingbaoInfo();
    }

    private void getQingbaoInfo() {
        // tag(this) marks the request with this activity, so it can be cancelled by tag later. The
        // full URL is the chosen base plus the match id.
        OkGo.<String>get(url + bean.getId()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                try {

                    // Any missing key throws JSONException and stops parsing at that point.
                    // Sections already filled stay shown; later ones keep their layout defaults.
                    // For example, if "info" is absent, the odds views are filled but the three
                    // lists stay empty.
                    JSONObject root = new JSONObject(body);
                    JSONObject data = root.getJSONObject("data");

                    // getString on a nested object returns its JSON text, which Gson then parses
                    // again into the section bean.
                    String history = data.getString("history");
                    QingbaoInfoBean.DataBean.HistoryBean bean = gson.fromJson(history, QingbaoInfoBean.DataBean.HistoryBean.class);
                    setlishi(bean);
                    String recent = data.getString("recent");
                    QingbaoInfoBean.DataBean.RecentBean recentBean = gson.fromJson(recent, QingbaoInfoBean.DataBean.RecentBean.class);
                    setjinqi(recentBean);
                    JSONObject odds = data.getJSONObject("odds");
                    String similar = odds.getString("similar");
                    QingbaoInfoBean.DataBean.OddsBean.SimilarBean similarBean = gson.fromJson(similar, QingbaoInfoBean.DataBean.OddsBean.SimilarBean.class);
                    setXiangshi(similarBean);
                    JSONArray asian = odds.getJSONArray("asian");
                    JSONArray europe = odds.getJSONArray("europe");
                    JSONArray bigsmall = odds.getJSONArray("bigsmall");

                    // flatten each odds array into its comma separated values
                    String[] yapan = (asian + "").replace("[", "").replace("]", "").split(",");
                    // Example: an Asian array printed as [1.02,0.49,"0.5\/1",0.88,0.51] splits
                    // into five strings, and the third still holds its quotes and backslash until
                    // setYaPan removes them. A value that itself contained a comma would split
                    // into extra parts and move every later index.
                    String[] oupan = (europe + "").replace("[", "").replace("]", "").split(",");
                    String[] dxq = (bigsmall + "").replace("[", "").replace("]", "").split(",");

                    // Each setter catches its own exceptions, so an array shorter than expected
                    // fills the views up to the missing index and leaves the rest untouched.
                    setYaPan(yapan);
                    setOuPan(oupan);
                    setDaxiaoqiu(dxq);
                    JSONObject info = data.getJSONObject("info");
                    JSONObject good = info.getJSONObject("good");
                    // Home and away entries sit under info.good, while the neutral entries sit
                    // directly under info.
                    JSONArray home = good.getJSONArray("home");
                    JSONArray away = good.getJSONArray("away");
                    JSONArray neutral = info.getJSONArray("neutral");

                    // Each entry is itself a JSON array, and getString returns its raw text, such
                    // as a bracketed, comma-separated line. That whole string is passed to the
                    // adapter. The log line only prints its second field.
                    List<String> zhuduiQingbaos=new ArrayList<>();
                    for (int i = 0; i <home.length() ; i++) {
                        zhuduiQingbaos.add(home.getString(i));
                       Log.i("QingbaoActivity", "" +home.getString(i).replace("[", "").replace("]", "").split(",")[1]);
                    }
                    List<String> keduiQingbaos=new ArrayList<>();
                    for (int i = 0; i <away.length() ; i++) {
                        keduiQingbaos.add(away.getString(i));
                      Log.i("QingbaoActivity",away.getString(i).replace("[", "").replace("]", "").split(",")[1]);
                    }
                    List<String> zhongliQingbaos=new ArrayList<>();
                    for (int i = 0; i <neutral.length() ; i++) {
                        zhongliQingbaos.add(neutral.getString(i));
                      Log.i("QingbaoActivity",neutral.getString(i).replace("[", "").replace("]", "").split(",")[1]);
                    }
                    // All three lists are built before any adapter is attached, so a parse failure
                    // partway leaves every list empty.
                    setZhuDuiQb(zhuduiQingbaos);
                    setKeDuiQB(keduiQingbaos);
                    setZhongLiQb(zhongliQingbaos);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets bar weights from the head-to-head counts. With WRAP_CONTENT width, spare row space is
     * shared by weight. Won 3, drawn 0, lost 1 gives weights 3, 1 and 1, so the win bar gets 3/5
     * of the spare space. The rate is taken as a fraction: 0.4 prints as "40.00%".
     */
    private void setlishi(QingbaoInfoBean.DataBean.HistoryBean bean) {
        // a zero count still gets weight 1 so its bar stays visible
        tvQbSheng1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, bean.getWon_count() == 0 ? 1 : bean.getWon_count()));
        tvQbPing1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, bean.getDrawn_count() == 0 ? 1 : bean.getDrawn_count()));
        tvQbFu1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, bean.getLost_count() == 0 ? 1 : bean.getLost_count()));
        tvQbSheng.setText("" + bean.getWon_count());
        tvQbPing.setText("" + bean.getDrawn_count());
        tvQbFu.setText("" + bean.getLost_count());
        tvQbGailv.setText(new DecimalFormat("0.00").format(bean.getRate() * 100.0) + "%");

        tvQbSheng1.setText(bean.getWon_count() + "胜");
        tvQbPing1.setText(bean.getDrawn_count() + "平");
        tvQbFu1.setText(bean.getLost_count() + "负");
        // this.bean is the intent's match item, not the history bean parameter, which supplies
        // only counts and rate.
        tvQbName.setText(this.bean.getHome_team_name());
        tvQbName1.setText(this.bean.getHome_team_name());
        tvQbName2.setText(this.bean.getAway_team_name());
    }

    /**
     * Fills the home row first, then the away row. A null home or away object throws a
     * NullPointerException that is caught here, leaving the later views unchanged.
     */
    private void setjinqi(QingbaoInfoBean.DataBean.RecentBean bean) {
        try {
            QingbaoInfoBean.DataBean.RecentBean.HomeBean home = bean.getHome();
            QingbaoInfoBean.DataBean.RecentBean.AwayBean away = bean.getAway();
            tvZjcSheng.setText(home.getWon_count() + "");
            tvZjcPing.setText(home.getDrawn_count() + "");
            tvZjcFu.setText(home.getLost_count() + "");
            // DecimalFormat "0.00" always shows two decimals: a rate of 0.5 becomes "50.00%", and
            // 0.333 becomes "33.30%".
            tvZjcGailv.setText(new DecimalFormat("0.00").format(home.getRate() * 100.0) + "%");
            tvKjcSheng.setText(away.getWon_count() + "");
            tvKjcPing.setText(away.getDrawn_count() + "");
            tvKjcFu.setText(away.getLost_count() + "");
            tvKjcGailv.setText(new DecimalFormat("0.00").format(away.getRate() * 100.0) + "%");
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Copies the similar-odds counts into seven text views in order. A null section bean is caught
     * here, just as in setjinqi.
     */
    private void setXiangshi(QingbaoInfoBean.DataBean.OddsBean.SimilarBean bean) {
        try {
            tvXsXs.setText(bean.getMatch_count() + "");
            tvXsMoxing.setText(bean.getModel_count() + "");
            tvXsBinhua.setText(bean.getChange_count() + "");
            tvXsLiansai.setText(bean.getLeague_count() + "");
            tvXsSheng.setText(bean.getWon() + "");
            tvXsPing.setText(bean.getDrawn() + "");
            tvXsFu.setText(bean.getLost() + "");
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Expects five values: index 0 to tvYpZdpl, 1 to tvYpZdgl, 2 the line, 3 to tvYpKdpl and 4 to
     * tvYpKdgl. Values go in exactly as JSONArray printed them, so only the line is cleaned.
     */
    private void setYaPan(String[] args) {
        try {
            tvYpZdpl.setText(args[0]);
            tvYpZdgl.setText(args[1]);
            // Android's JSONArray.toString escapes "/" as "\/" and quotes a text line. Stripping the
            // backslash and the quotes turns a line such as "0.5\/1" back into 0.5/1.
            tvYpPankou.setText(args[2].replace("\\", "").replace("\"", ""));
            tvYpKdpl.setText(args[3]);
            tvYpKdgl.setText(args[4]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects six values, taken as pairs for win, draw and loss, with each pair split over a 1 and
     * a 2 view. With fewer than six, the views up to the missing index are set and the catch stops
     * the rest.
     */
    private void setOuPan(String[] args) {
        try {
            tvOpSheng1.setText(args[0]);
            tvOpSheng2.setText(args[1]);
            tvOpPing1.setText(args[2]);
            tvOpPing2.setText(args[3]);
            tvOpFu1.setText(args[4]);
            tvOpFu2.setText(args[5]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same five-slot layout as the Asian array: two values to the tvDxqDq views, the line at index
     * 2, and two values to the tvDxqXq views.
     */
    private void setDaxiaoqiu(String[] args) {
        try {
            tvDxqDq1.setText(args[0]);
            tvDxqDq2.setText(args[1]);
            // The line value gets the same escaped-slash and quote cleanup as the Asian line above.
            tvDxqPankou.setText(args[2].replace("\\", "").replace("\"", ""));
            tvDxqXq1.setText(args[3]);
            tvDxqXq2.setText(args[4]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates a new layout manager and adapter on every call, so calling it again replaces the
     * list rather than adding to it. The same holds for the away and neutral setters below.
     */
    private void setZhuDuiQb(List<String>list){
        rvZhuduiQingbao.setLayoutManager(new LinearLayoutManager(activity));
        rvZhuduiQingbao.setAdapter(new YouLiAdapter(activity,list));
    }

    private void setKeDuiQB(List<String>list){
        rvKeduiQingbao.setLayoutManager(new LinearLayoutManager(activity));
        rvKeduiQingbao.setAdapter(new YouLiAdapter(activity,list));
    }

    private void setZhongLiQb(List<String>list){
        rvZhongliQingbao.setLayoutManager(new LinearLayoutManager(activity));
        rvZhongliQingbao.setAdapter(new YouLiAdapter(activity,list));
    }
}

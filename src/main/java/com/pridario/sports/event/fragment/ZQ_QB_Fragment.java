/*
 * Shows match intelligence from two requests that initData starts one after the other; each
 * updates its own views when its response arrives, so they may finish in either order. getdata
 * reads the good home and away, bad home and away, and neutral groups from one endpoint and hands
 * each group, as a list of raw strings, to its own RecyclerView through a YouLiAdapter.
 * getQingbaoInfo reads a second endpoint: the similar object is mapped with Gson onto counters,
 * the asian, europe and bigsmall arrays are flattened into comma-split strings for three odds
 * rows, and the info entries are logged. initView picks both endpoints together from the stored
 * data tab.
 */
package com.pridario.sports.event.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.entity.QingbaoInfoBean;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.quiz.adapter.YouLiAdapter;
import com.pridario.sports.utils.StringUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZQ_QB_Fragment extends BaseFragment {
    /**
     * One list per group from getdata, in setter order: home good, home bad, away good, away bad,
     * neutral.
     */
    private RecyclerView rvZhuduiQingbao, rvZhuduiNoQingbao, rvKeduiQingbao, rvKeduiNoQingbao, rvZhongliQingbao;
    /**
     * Similar-match counters, filled by setXiangshi from the Gson-mapped similar object.
     */
    private TextView tvXsXs, tvXsMoxing, tvXsBinhua, tvXsLiansai, tvXsSheng, tvXsPing, tvXsFu;
    /**
     * Asian row, filled by setYaPan from indexes 0 to 4 of the flattened asian array, with the
     * line at index 2.
     */
    private TextView tvYpZdpl, tvYpZdgl, tvYpPankou, tvYpKdpl, tvYpKdgl;
    /**
     * European row, filled by setOuPan from indexes 0 to 5 of the flattened europe array.
     */
    private TextView tvOpSheng1, tvOpSheng2, tvOpPing1, tvOpPing2, tvOpFu1, tvOpFu2;
    /**
     * Bigsmall row, filled by setDaxiaoqiu from indexes 0 to 4, with the line at index 2 as in the
     * asian row.
     */
    private TextView tvDxqDq1, tvDxqDq2, tvDxqPankou, tvDxqXq1, tvDxqXq2;
    /**
     * One Gson instance, reused for every similar object parsed in getQingbaoInfo.
     */
    private Gson gson = new Gson();
    private String url;
    private String fxUrl;

    @Override
    protected void initView() {
        /*
         * 情报列表
         * */
        rvZhuduiQingbao = (RecyclerView) fvbi(R.id.rv_zhudui_qingbao);
        rvZhuduiNoQingbao = (RecyclerView) fvbi(R.id.rv_zhudui_no_qingbao);
        rvKeduiQingbao = (RecyclerView) fvbi(R.id.rv_kedui_qingbao);
        rvKeduiNoQingbao = (RecyclerView) fvbi(R.id.rv_kedui_no_qingbao);
        rvZhongliQingbao = (RecyclerView) fvbi(R.id.rv_zhongli_qingbao);
        /*
         * 相似
         * */
        tvXsXs = (TextView) fvbi(R.id.tv_xs_xs);
        tvXsMoxing = (TextView) fvbi(R.id.tv_xs_moxing);
        tvXsBinhua = (TextView) fvbi(R.id.tv_xs_binhua);
        tvXsLiansai = (TextView) fvbi(R.id.tv_xs_liansai);
        tvXsSheng = (TextView) fvbi(R.id.tv_xs_sheng);
        tvXsPing = (TextView) fvbi(R.id.tv_xs_ping);
        tvXsFu = (TextView) fvbi(R.id.tv_xs_fu);
        /*
         * 亚盘
         * */
        tvYpZdpl = (TextView) fvbi(R.id.tv_yp_zdpl);
        tvYpZdgl = (TextView) fvbi(R.id.tv_yp_zdgl);
        tvYpPankou = (TextView) fvbi(R.id.tv_yp_pankou);
        tvYpKdpl = (TextView) fvbi(R.id.tv_yp_kdpl);
        tvYpKdgl = (TextView) fvbi(R.id.tv_yp_kdgl);

        /*
         * 欧盘
         * */
        tvOpSheng1 = (TextView) fvbi(R.id.tv_op_sheng1);
        tvOpSheng2 = (TextView) fvbi(R.id.tv_op_sheng2);
        tvOpPing1 = (TextView) fvbi(R.id.tv_op_ping1);
        tvOpPing2 = (TextView) fvbi(R.id.tv_op_ping2);
        tvOpFu1 = (TextView) fvbi(R.id.tv_op_fu1);
        tvOpFu2 = (TextView) fvbi(R.id.tv_op_fu2);
        /*
         * 大小球
         * */
        tvDxqDq1 = (TextView) fvbi(R.id.tv_dxq_dq1);
        tvDxqDq2 = (TextView) fvbi(R.id.tv_dxq_dq2);
        tvDxqPankou = (TextView) fvbi(R.id.tv_dxq_pankou);
        tvDxqXq1 = (TextView) fvbi(R.id.tv_dxq_xq1);
        tvDxqXq2 = (TextView) fvbi(R.id.tv_dxq_xq2);


        // Any value other than "f" selects both basketball endpoints, so url and fxUrl always come
        // from the same sport.
        String tab = UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY);
        if (tab.equals("f")) {
            url = "http://203.0.113.10/sportapi/home/football/game/match/intelligence/info/vs/";
            fxUrl = "http://203.0.113.10/sportapi/home/football/game/match/intelligence/all/info/";
        } else {
            url = "http://203.0.113.10/sportapi/home/basketball/game/match/intelligence/info/vs/";
            fxUrl = "http://203.0.113.10/sportapi/home/basketball/game/match/intelligence/all/info/";
        }


    }


    @Override
    protected void initData() {
        getdata();
        getQingbaoInfo();
    }

    /*
     * 情报界面数据
     * */

    private void getdata() {
        // bsid is appended with no separator, which relies on both base URLs ending in a slash.
        OkGo.<String>get(url + BiSaiActivity.bsid)//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {

                            // getJSONObject and getJSONArray throw JSONException when a key is
                            // missing or holds another type, so one absent group ends the parse in
                            // the catch below and no list is filled, not even groups already read.
                            JSONObject object = new JSONObject(body);
                            JSONObject data = object.getJSONObject("data");
                            JSONObject good = data.getJSONObject("good");
                            JSONArray homeGood = good.getJSONArray("home");
                            JSONArray awayGood = good.getJSONArray("away");

                            JSONObject bad = data.getJSONObject("bad");
                            JSONArray homeBad = bad.getJSONArray("home");
                            JSONArray awayBad = bad.getJSONArray("away");

                            JSONArray neutral = data.getJSONArray("neutral");

                            // getString returns a non-string element as its JSON text, so a nested
                            // array entry reaches the adapter as, for example, ["a","b"] with its
                            // brackets and quotes.
                            List<String> homeGoodTips = new ArrayList<String>();
                            for (int i = 0; i < homeGood.length(); i++) {
                                homeGoodTips.add(homeGood.getString(i));
                                String substring1 = homeGood.getString(i).replace("[", "").replace("]", "");
                                String[] fields = substring1.split(",");
                            }

                            List<String> homeBadTips = new ArrayList<String>();
                            for (int i = 0; i < homeBad.length(); i++) {
                                homeBadTips.add(homeBad.getString(i));
                                String substring2 = homeBad.getString(i).replace("[", "").replace("]", "");
                                String[] fields = substring2.split(",");
                            }

                            List<String> awayGoodTips = new ArrayList<String>();
                            for (int i = 0; i < awayGood.length(); i++) {
                                awayGoodTips.add(awayGood.getString(i));
                                String substring3 = awayGood.getString(i).replace("[", "").replace("]", "");
                                String[] fields = substring3.split(",");
                            }

                            List<String> awayBadTips = new ArrayList<String>();
                            for (int i = 0; i < awayBad.length(); i++) {
                                awayBadTips.add(awayBad.getString(i));
                                String substring4 = awayBad.getString(i).replace("[", "").replace("]", "");
                                String[] fields = substring4.split(",");
                            }

                            List<String> neutralTips = new ArrayList<String>();
                            for (int i = 0; i < neutral.length(); i++) {
                                neutralTips.add(neutral.getString(i));
                                String substring5 = neutral.getString(i).replace("[", "").replace("]", "");
                                String[] fields = substring5.split(",");
                            }


                            // The lists are bound only after all five groups have parsed; each
                            // setter installs a fresh layout manager and adapter, replacing any
                            // earlier ones.
                            setZhuDuiQb(homeGoodTips);
                            setZhuDuiQb_on(homeBadTips);
                            setKeDuiQB(awayGoodTips);
                            setKeDuiQB_on(awayBadTips);
                            setZhongLiQb(neutralTips);
                        } catch (Exception e) {

                        }

                    }
                });
    }

    /**
     * The five setters differ only in their target RecyclerView; each wraps the given list in a
     * new YouLiAdapter.
     */
    private void setZhuDuiQb(List<String> tips) {
        //主队情报

        rvZhuduiQingbao.setLayoutManager(new LinearLayoutManager(activity));
        YouLiAdapter youLiAdapter = new YouLiAdapter(activity, tips);
        rvZhuduiQingbao.setAdapter(youLiAdapter);
    }

    private void setZhuDuiQb_on(List<String> tips) {
        //主队非情报
        rvZhuduiNoQingbao.setLayoutManager(new LinearLayoutManager(activity));
        YouLiAdapter youLiAdapter = new YouLiAdapter(activity, tips);
        rvZhuduiNoQingbao.setAdapter(youLiAdapter);
    }

    private void setKeDuiQB(List<String> tips) {
        //客队有情报
        rvKeduiQingbao.setLayoutManager(new LinearLayoutManager(activity));
        YouLiAdapter youLiAdapter = new YouLiAdapter(activity, tips);
        rvKeduiQingbao.setAdapter(youLiAdapter);
    }

    private void setKeDuiQB_on(List<String> tips) {
        //客队非情报
        rvKeduiNoQingbao.setLayoutManager(new LinearLayoutManager(activity));
        YouLiAdapter youLiAdapter = new YouLiAdapter(activity, tips);
        rvKeduiNoQingbao.setAdapter(youLiAdapter);
    }

    private void setZhongLiQb(List<String> tips) {
        //中立情报
        rvZhongliQingbao.setLayoutManager(new LinearLayoutManager(activity));
        YouLiAdapter youLiAdapter = new YouLiAdapter(activity, tips);
        rvZhongliQingbao.setAdapter(youLiAdapter);
    }


    /*
     * 情报分析数据
     * */
    private void getQingbaoInfo() {
        // Runs independently of getdata. Views are set as parsing goes, so a missing key stops the
        // sequence with the earlier rows already updated and the later ones unchanged.
        OkGo.<String>get(fxUrl + BiSaiActivity.bsid)//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject object = new JSONObject(body);
                            JSONObject data = object.getJSONObject("data");
                            // history must be present: getString throws when the key is absent,
                            // which skips everything below.
                            String history = data.getString("history");
                            JSONObject odds = data.getJSONObject("odds");
                            String similar = odds.getString("similar");
                            // similar arrives as JSON text through getString and Gson maps it onto
                            // SimilarBean. setXiangshi runs before the odds arrays are read, so
                            // the counters still update if a later key is missing.
                            QingbaoInfoBean.DataBean.OddsBean.SimilarBean similarBean = gson.fromJson(similar, QingbaoInfoBean.DataBean.OddsBean.SimilarBean.class);
                            setXiangshi(similarBean);

                            JSONArray asian = odds.getJSONArray("asian");
                            JSONArray europe = odds.getJSONArray("europe");
                            JSONArray bigsmall = odds.getJSONArray("bigsmall");

                            // Concatenating with "" gives the array's compact JSON text; removing
                            // every bracket and splitting on commas flattens it, nested arrays
                            // included. Example: [1.95,"0.5\/1",1.85] yields 1.95, "0.5\/1" and
                            // 1.85 at indexes 0 to 2. A comma inside a string value would add a
                            // field and shift the later indexes.
                            String asianStr = "" + asian;
                            String[] asianOdds = asianStr.replace("[", "").replace("]", "").split(",");

                            String europeStr = "" + europe;
                            String[] europeOdds = europeStr.replace("[", "").replace("]", "").split(",");

                            String bigsmallStr = "" + bigsmall;
                            String[] bigsmallOdds = bigsmallStr.replace("[", "").replace("]", "").split(",");

                            // Each setter catches its own exceptions, so a short array stops
                            // filling that row at the first missing index without affecting the
                            // other rows or the parse below.
                            setYaPan(asianOdds);
                            setOuPan(europeOdds);
                            setDaxiaoqiu(bigsmallOdds);

                            // The info section is read after the odds rows are shown, so a failure
                            // here no longer changes them.
                            JSONObject info = data.getJSONObject("info");
                            JSONObject good = info.getJSONObject("good");
                            JSONArray home = good.getJSONArray("home");
                            JSONArray away = good.getJSONArray("away");
                            JSONArray neutral = info.getJSONArray("neutral");
                            List<String> infoHomeTips = new ArrayList<>();
                            // Each entry is logged under the QbInfo tag by its second comma field
                            // after bracket stripping. For ["x","y"] that field is "y", quotes
                            // included. An entry without a comma has no index 1, and the resulting
                            // exception ends the parse through the outer catch.
                            for (int i = 0; i < home.length(); i++) {
                                infoHomeTips.add(home.getString(i));
                                String substring = home.getString(i).replace("[", "").replace("]", "");
                                String[] fields = substring.split(",");

                                Log.i("QbInfo", "" + fields[1]);
                            }
                            List<String> infoAwayTips = new ArrayList<>();
                            for (int i = 0; i < away.length(); i++) {
                                infoAwayTips.add(away.getString(i));
                                String substring = away.getString(i).replace("[", "").replace("]", "");
                                String[] fields = substring.split(",");

                                Log.i("QbInfo", fields[1]);
                            }
                            List<String> infoNeutralTips = new ArrayList<>();
                            for (int i = 0; i < neutral.length(); i++) {
                                infoNeutralTips.add(neutral.getString(i));
                                String substring = neutral.getString(i).replace("[", "").replace("]", "");
                                String[] fields = substring.split(",");

                                Log.i("QbInfo", fields[1]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Appending "" turns each value into text, which also keeps a numeric value from being taken
     * by setText(int) as a resource id.
     */
    private void setXiangshi(QingbaoInfoBean.DataBean.OddsBean.SimilarBean similarBean) {
        // Gson maps JSON null or empty text to a null bean, which throws on the first getter and
        // is caught here, leaving all seven counters unchanged.
        try {
            tvXsXs.setText(similarBean.getMatch_count() + "");
            tvXsMoxing.setText(similarBean.getModel_count() + "");
            tvXsBinhua.setText(similarBean.getChange_count() + "");
            tvXsLiansai.setText(similarBean.getLeague_count() + "");
            tvXsSheng.setText(similarBean.getWon() + "");
            tvXsPing.setText(similarBean.getDrawn() + "");
            tvXsFu.setText(similarBean.getLost() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setYaPan(String[] strs) {
        try {
            // Numbers are shown as their JSON text, so 1.95 stays 1.95. Only the line at index 2
            // is unescaped; a quoted value at any other index keeps its quotes.
            tvYpZdpl.setText(strs[0]);
            tvYpZdgl.setText(strs[1]);
            // org.json writes '/' as '\/' and a text line in quotes. A line such as 0.5/1 therefore
            // arrives as "0.5\/1", and removing the backslash and the quotes restores it.
            tvYpPankou.setText(strs[2].replace("\\", "").replace("\"", ""));
            tvYpKdpl.setText(strs[3]);
            tvYpKdgl.setText(strs[4]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setOuPan(String[] strs) {
        try {
            // Six cells in pairs from indexes 0–1, 2–3 and 4–5, none unescaped, so any string
            // value appears with its JSON quotes. Fewer than six fields leaves the trailing cells
            // as they were.
            tvOpSheng1.setText(strs[0]);
            tvOpSheng2.setText(strs[1]);
            tvOpPing1.setText(strs[2]);
            tvOpPing2.setText(strs[3]);
            tvOpFu1.setText(strs[4]);
            tvOpFu2.setText(strs[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setDaxiaoqiu(String[] strs) {
        try {
            // Same layout as setYaPan: two cells from indexes 0 and 1, the line at 2, then two
            // cells from 3 and 4.
            tvDxqDq1.setText(strs[0]);
            tvDxqDq2.setText(strs[1]);
            // Same '\/' and quote unescaping as the Asian line.
            tvDxqPankou.setText(strs[2].replace("\\", "").replace("\"", ""));
            tvDxqXq1.setText(strs[3]);
            tvDxqXq2.setText(strs[4]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_qb;
    }
}

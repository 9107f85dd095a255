/*
 * Shows one competition's season data in four switchable panels: standings, player statistics,
 * team statistics and the fixture schedule. Each panel is fetched over HTTP and bound to a list or
 * recycler view. A stored sport flag picks football or basketball endpoints in qiehuan. setParam
 * loads the season list once the fragment is both created and visible, and the first season's id
 * becomes saijiID, which later requests append to their URLs. One bottom dialog is shared: with
 * page 1 it picks a season and reloads the panels, and with page 2 it picks a football schedule
 * round.
 */
package com.pridario.sports.data;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.data.activity.Team_info_Activity;
import com.pridario.sports.data.adapter.DuiYuanAdapter;
import com.pridario.sports.data.adapter.JIFenAdapter;
import com.pridario.sports.data.adapter.LanQiuJifenAdapter;
import com.pridario.sports.data.adapter.MyTextAdapter;
import com.pridario.sports.data.adapter.QiuDuiAdapter;
import com.pridario.sports.data.adapter.SaiChengAdapter;
import com.pridario.sports.entity.DuiYuanRightListEntity;
import com.pridario.sports.entity.DuiyuanListEntity;
import com.pridario.sports.entity.FootballJiFenEntity;
import com.pridario.sports.entity.JifenyearEntity;
import com.pridario.sports.entity.LanqiuJifenEntyty;
import com.pridario.sports.entity.SaiChengEntity;
import com.pridario.sports.entity.SaiChengXialaEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy-loading page for one entry of the id list given to newInstance; the layout is inflated once
 * and kept in view, so later onCreateView calls return the same root.
 */
public class PlaceholderFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in setParam.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SECTION_ID = "section_id";
    private PageViewModel pageViewModel;
    private TabLayout tabLayout;
    private View ll_jf;
    private View ll_qy;
    private View ll_qd;
    private View ll_sc;
    private RecyclerView recyclerView;
    private SpringView springView;
    private TextView tvYear;
    private ImageView imgYear;
    private Dialog dialog;
    private View inflate;
    private ListView lv_year;
    private ListView lvQiuyuanRList;
    private SpringView springviewQiuyuan;
    private RecyclerView rvQiuyuan;
    private RecyclerView rvQiudui;
    private ListView lvQiudui;
    private TextView tvDyDianqiu;
    private SpringView springviewQiudui;
    /**
     * Dialog mode read by the item click handler: onClick sets 1 when the dialog lists seasons and
     * 2 when it lists schedule rounds. A standings refresh also sets it to 1.
     */
    private int page;
    private TextView tvQdDianqiu;
    private LinearLayout layoutSaichengShang;
    private LinearLayout layoutSaichengZhong;
    private LinearLayout layoutSaichengXia;
    private SpringView springviewSaicheng;
    private RecyclerView recyclerviewSaicheng;
    private String jifenyearUrl;
    private String jifenUrl;
    private String qiuyuanYearUrl;
    private String qiuduiYearUrl;
    private String qiuyuqnUrl;
    private String qiuduiUrl;
    private String saichengLunUrl;
    private String saichengUrl;
    private TextView tvSaichengZhong;
    /**
     * Stage id for the football schedule, taken from the first round entry or from a round picked
     * in the dialog; with lunnum it forms the last two URL segments.
     */
    private int lunid;
    /**
     * These three flags gate the one-time load in setParam: isVisible follows setUserVisibleHint,
     * isInit turns true once the layout is inflated, and isLoadOver blocks any second load.
     */
    public boolean isVisible = false;
    public boolean isInit = false;
    public boolean isLoadOver = false;
    /**
     * Season entries from the last successful getYear; their labels and ids are copied into
     * yearstrlist and yearstrlist_id by position.
     */
    private List<JifenyearEntity.DataBean> yearList = new ArrayList<>();// 积分年份筛选
    private String classId;
    /**
     * Ids from the arguments; setParam picks one by the observed page index.
     */
    private List<String> classidList = new ArrayList<>();
    private String tab_id;
    private LinearLayout llZqLayout;
    /**
     * 1-based round number for the football schedule; the previous and next buttons keep it within
     * 1..sclunList.size() by wrapping.
     */
    private int lunnum = 1;
    private LinearLayout llScLunLayout;

    /**
     * index becomes the section number that setParam hands to the view model. id_list must be an
     * ArrayList, because it is cast before it is stored.
     */
    public static PlaceholderFragment newInstance(int index, List<String> id_list) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        bundle.putStringArrayList(ARG_SECTION_ID, (ArrayList<String>) id_list);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the URL fields from the stored sport tab; it must run before any request, which is why
     * initView calls it first.
     */
    public void qiehuan(Context context) {
        tab_id = UserManager.getDataTab(context, StringUtils.DATA_KEY);
        // Only the value "f" selects the football endpoints; any other value selects basketball,
        // which sets no round-list URL because basketball schedules are fetched by season alone.
        if (tab_id.equals("f")) {
            // 足球 积分年份筛选
            jifenyearUrl = "http://203.0.113.10/sportapi/home/football/season/select/";
            //足球 积分
            jifenUrl = "http://203.0.113.10/sportapi/home/football/season/score/";
            //足球 队员 年份筛选
            qiuyuanYearUrl = "http://203.0.113.10/sportapi/home/football/season/player/analysis/select";
            //足球 队员 接口
            qiuyuqnUrl = "http://203.0.113.10/sportapi/home/football/season/player/analysis/data/";
            //足球 球队 年份筛选
            qiuduiYearUrl = "http://203.0.113.10/sportapi/home/football/season/team/analysis/select";
            //足球 球队 接口
            qiuduiUrl = "http://203.0.113.10/sportapi/home/football/season/team/analysis/data/";
            // 足球 赛程 轮次下拉列表
            saichengLunUrl = "http://203.0.113.10/sportapi/home/football/season/stages/";
            // 足球 赛程 轮次列表
            saichengUrl = "http://203.0.113.10/sportapi/home/football/season/game/matchs/";
        } else {
            // 积分年份筛选
            jifenyearUrl = "http://203.0.113.10/sportapi/home/basketball/season/select/";
            //积分
            jifenUrl = "http://203.0.113.10/sportapi/home/basketball/season/score/";
            //队员 年份筛选
            qiuyuanYearUrl = "http://203.0.113.10/sportapi/home/basketball/season/player/analysis/select";
            //队员 接口
            qiuyuqnUrl = "http://203.0.113.10/sportapi/home/basketball/season/player/analysis/data/";
            //球队 年份筛选
            qiuduiYearUrl = "http://203.0.113.10/sportapi/home/basketball/season/team/analysis/select";
            //球队 接口
            qiuduiUrl = "http://203.0.113.10/sportapi/home/basketball/season/team/analysis/data/";
            // 赛程
            saichengUrl = "http://203.0.113.10/sportapi/home/basketball/season/game/matchs/";
        }
    }


    /**
     * Binds the views of all four panels, builds the shared dialog and wires the click handlers.
     * initDialog runs before lv_year is looked up because the list lives inside the inflated popup
     * layout that becomes the dialog content.
     */
    protected void initView(View root) {
        qiehuan(getActivity());
        tabLayout = (TabLayout) root.findViewById(R.id.tab_data);
        ll_jf = root.findViewById(R.id.view_jifen);
        ll_qy = root.findViewById(R.id.view_qiuyuan);
        ll_qd = root.findViewById(R.id.view_qiudui);
        ll_sc = root.findViewById(R.id.view_saicheng);
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_jifen);
        // 积分
        springView = (SpringView) root.findViewById(R.id.springview_jifen);
        tvYear = (TextView) root.findViewById(R.id.tv_year);
        imgYear = (ImageView) root.findViewById(R.id.img_year);
        llZqLayout = (LinearLayout) root.findViewById(R.id.ll_zq_layout);
        tvYear.setOnClickListener(this);
        imgYear.setOnClickListener(this);
        //年份的推出框
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.year_popup, null, false);
        initDialog();
        lv_year = (ListView) inflate.findViewById(R.id.lv_year_list);
        // One handler serves both dialog modes, so the adapter and page set in onClick must match.
        // In season mode position indexes yearstrlist and yearstrlist_id; in round mode it indexes
        // sclunList.
        lv_year.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tab_id.equals("f")) {
                    // Season pick: saijiID is changed first because every loader below appends it.
                    // Example: with yearstrlist_id [31, 30, 29], picking position 2 sets saijiID
                    // 29 and requests jifenUrl + "29".
                    if (page == 1) {
                        saijiID = yearstrlist_id.get(position);
                        tvYear.setText(yearstrlist.get(position));
                        getjifen(jifenUrl + saijiID);
                        getDuiyuanRightList(qiuyuanYearUrl);
                        getQiuDuiLeftlist(qiuduiYearUrl);
                        getSaichengXiaLa(saichengLunUrl);
                    } else {
                        // Round pick. The entry's own stage and round number reach the URL.
                        lunid = sclunList.get(position).getStage_id();
                        lunnum = sclunList.get(position).getRound_num();
                        tvSaichengZhong.setText(sclunList.get(position).getDesc());
                        getSaichengList(saichengUrl + saijiID + "/" + lunid + "/" + lunnum);
                    }
                } else {
                    // Basketball has no round mode, so every pick is a season pick and the
                    // schedule is reloaded by season alone.
                    saijiID = yearstrlist_id.get(position);
                    tvYear.setText(yearstrlist.get(position));
                    getjifen(jifenUrl + saijiID);
                    getDuiyuanRightList(qiuyuanYearUrl);
                    getQiuDuiLeftlist(qiuduiYearUrl);
                    getSaichengList(saichengUrl + saijiID);
                }
                // Dismissing also hides the soft keyboard through the override in initDialog.
                dialog.dismiss();
            }
        });
        //队员年份左侧
        lvQiuyuanRList = (ListView) root.findViewById(R.id.lv_qiuyuan_r_list);
        springviewQiuyuan = (SpringView) root.findViewById(R.id.springview_qiuyuan);
        // 队员右侧
        rvQiuyuan = (RecyclerView) root.findViewById(R.id.rv_qiuyuan);
        tvDyDianqiu = (TextView) root.findViewById(R.id.tv_dy_dianqiu);
        // Tapping a player category reloads the statistics rows for that category's id and passes
        // the same position to both the request and the category adapter.
        lvQiuyuanRList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 gets one column label, and every other position gets the other.
                if (i == 0) {
                    tvDyDianqiu.setText("进球(点球)");
                } else {
                    tvDyDianqiu.setText("总计");
                }
                getDuiYuanList(qiuyuqnUrl, dyListbean.get(i).getId(), i);
                adapter_dy.setPosition(i);
                adapter_dy.notifyDataSetChanged();
            }
        });
        //球队 左侧
        lvQiudui = (ListView) root.findViewById(R.id.lv_qiudui);
        tvQdDianqiu = (TextView) root.findViewById(R.id.tv_qd_dianqiu);
        springviewQiudui = (SpringView) root.findViewById(R.id.springview_qiudui);
        rvQiudui = (RecyclerView) root.findViewById(R.id.rv_qiudui);
        // Same pattern for the team category list, using qdListbean ids and adapter_qd.
        lvQiudui.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    tvQdDianqiu.setText("进球(点球)");
                } else {
                    tvQdDianqiu.setText("总计");
                }
                getQiuDuilist(qiuduiUrl, qdListbean.get(i).getId(), i);
                adapter_qd.setPosition(i);
                adapter_qd.notifyDataSetChanged();
            }
        });

        //赛程
        layoutSaichengShang = (LinearLayout) root.findViewById(R.id.layout_saicheng_shang);
        layoutSaichengZhong = (LinearLayout) root.findViewById(R.id.layout_saicheng_zhong);
        layoutSaichengXia = (LinearLayout) root.findViewById(R.id.layout_saicheng_xia);
        springviewSaicheng = (SpringView) root.findViewById(R.id.springview_saicheng);
        recyclerviewSaicheng = (RecyclerView) root.findViewById(R.id.recyclerview_saicheng);
        tvSaichengZhong = (TextView) root.findViewById(R.id.tv_saicheng_zhong);
        llScLunLayout = (LinearLayout) root.findViewById(R.id.ll_sc_lun_layout);
        layoutSaichengShang.setOnClickListener(this);
        layoutSaichengZhong.setOnClickListener(this);
        layoutSaichengXia.setOnClickListener(this);

        setClick();
    }

    /**
     * The pager can report visibility before or after onCreateView; both paths call setParam,
     * which loads only once both have happened.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisible = isVisibleToUser;
        setParam();
    }

    private void setParam() {
        // Runs at most once per fragment: isLoadOver is set before the work, so later visibility
        // changes do nothing.
        if (isInit && !isLoadOver && isVisible) {
            isLoadOver = true;
            pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
            int index = 1;
            // Without arguments the index stays 1 and classidList keeps its empty initial list.
            if (getArguments() != null) {
                index = getArguments().getInt(ARG_SECTION_NUMBER);
                classidList = getArguments().getStringArrayList(ARG_SECTION_ID);
            }
            pageViewModel.setIndex(index);
            // From onCreateView this runs before initView, but LiveData only delivers once the
            // fragment is started, by which time initView has set tab_id, the URLs and tvYear.
            pageViewModel.getText().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    // The observed text is read as a 1-based number, so "2" selects
                    // classidList.get(1); the chosen id is appended to the season-list URL.
                    classId = classidList.get(Integer.parseInt(s) - 1);
                    Log.i("test", classId);
                    getYear(jifenyearUrl, classId);
                }
            });
        }
    }


    /**
     * Inflates only on the first call. isInit is set before setParam so that an already-visible
     * page starts loading at once; initView must then run before initData, because initData
     * configures the SpringViews that initView binds.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 只在第一次创建时加载布局
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_data_view, null);
            isInit = true;
            setParam();
            initView(view);
            initData();
        }
        return view;
    }

    /**
     * Each tab shows one panel, hides the other three, and re-fetches the shown panel for the
     * current saijiID.
     */
    private void setClick() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        ll_jf.setVisibility(View.VISIBLE);
                        ll_qy.setVisibility(View.GONE);
                        ll_qd.setVisibility(View.GONE);
                        ll_sc.setVisibility(View.GONE);
                        getjifen(jifenUrl + saijiID);
                        break;
                    case 1:
                        ll_jf.setVisibility(View.GONE);
                        ll_qy.setVisibility(View.VISIBLE);
                        ll_qd.setVisibility(View.GONE);
                        ll_sc.setVisibility(View.GONE);
                        getDuiyuanRightList(qiuyuanYearUrl);
                        break;
                    case 2:
                        ll_jf.setVisibility(View.GONE);
                        ll_qy.setVisibility(View.GONE);
                        ll_qd.setVisibility(View.VISIBLE);
                        ll_sc.setVisibility(View.GONE);
                        getQiuDuiLeftlist(qiuduiYearUrl);
                        break;
                    case 3:
                        ll_jf.setVisibility(View.GONE);
                        ll_qy.setVisibility(View.GONE);
                        ll_qd.setVisibility(View.GONE);
                        ll_sc.setVisibility(View.VISIBLE);
                        // A football schedule needs the round list first, which then loads the
                        // first stage; basketball goes straight to the season schedule.
                        if (tab_id.equals("f")) {
                            getSaichengXiaLa(saichengLunUrl);
                        } else {
                            getSaichengList(saichengUrl + saijiID);
                        }
                        break;
                    default:
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sets up pull-to-refresh on each of the four panels; initView must already have bound the
     * SpringView fields.
     */
    protected void initData() {

        initJifenSpringView();

        initDuiyuanSpringView();

        initQiuDuiSpringView();

        initSaiChengSpringView();
    }

    /**
     * Football and basketball standings take separate paths. Football goes through OkGoUtils with
     * typed parsing; basketball fetches the raw body and groups it with StringUtils. The
     * football-only header block is shown or hidden to match.
     */
    private void getjifen(String url) {
        if (tab_id.equals("f")) { // 足球
            llZqLayout.setVisibility(View.VISIBLE);
            OkGoUtils.getInstance().getByOkGo(url, null, null, FootballJiFenEntity.class, new Callback<FootballJiFenEntity>() {
                @Override
                public void onSuccess(FootballJiFenEntity response, int id) {
                    // The list is replaced only for code 0 with a non-empty data list; otherwise
                    // the previous standings stay on screen.
                    if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0) {
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(manager);
                        JIFenAdapter adapter = new JIFenAdapter(getActivity(), response.getData());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                Intent intent = new Intent(getActivity(), Team_info_Activity.class);
                                // The team id is read from the response captured by this callback,
                                // so it matches the rows this adapter shows.
                                intent.putExtra("teamID", response.getData().get(position).getTeam_id());
                                startActivity(intent);
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable e, int id) {

                }
            });
        } else {
            // The request is tagged with this fragment so that it can be found or cancelled by tag
            // through OkGo.
            llZqLayout.setVisibility(View.GONE);
            ((GetRequest) (OkGo.get(url)).tag(this)).execute(new StringCallback() {


                @Override
                public void onSuccess(Response<String> stringResponse) {
                    String lanqiu_str = stringResponse.body();
                    // Stays -1 if the body is not a JSON object with an integer code, so a parse
                    // failure leaves the current list in place.
                    int code = -1;
                    try {
                        code = new JSONObject(lanqiu_str).getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code == 0) {
                        // The grouped result is kept in lanqiuMap and handed to a new adapter.
                        lanqiuMap = StringUtils.GETLANQUYjson(lanqiu_str);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        LanQiuJifenAdapter adapter_lanqiu = new LanQiuJifenAdapter(getActivity(), lanqiuMap);
                        recyclerView.setAdapter(adapter_lanqiu);
                    }
                }
            });
        }
    }

    /**
     * Parallel lists filled by getYear: index k holds one season's label and its id.
     */
    List<String> yearstrlist = new ArrayList<>();
    List<Integer> yearstrlist_id = new ArrayList<>();

    /**
     * Fetches the season list for classId, shows the first season and loads its standings. The
     * other panels pick up the new saijiID when their tab is selected.
     */
    private void getYear(String url_jifenyear, String classId) {
        OkGoUtils.getInstance().getByOkGo(url_jifenyear + classId, null, null, JifenyearEntity.class, new Callback<JifenyearEntity>() {
            @Override
            public void onSuccess(JifenyearEntity yearEntity, int id) {
                if (yearEntity.getCode() == 0) {
                    yearList = yearEntity.getData();
                    yearstrlist.clear();
                    for (int k = 0; k < yearList.size(); k++) {
                        yearstrlist.add(yearList.get(k).getValue());
                        yearstrlist_id.add(yearList.get(k).getId());
                    }
                    // Index 0 becomes both the shown label and the active season id.
                    tvYear.setText(yearstrlist.get(0));
                    saijiID = yearstrlist_id.get(0);
                    getjifen(jifenUrl + saijiID);
                }
            }

            @Override
            public void onError(Throwable e, int id) {
            }
        });
    }

    /**
     * Pull-to-refresh on the standings panel. Only the header is set, and onLoadmore does nothing.
     */
    private void initJifenSpringView() {
        springView.setType(SpringView.Type.OVERLAP);
        // 监听
        springView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // The reload is posted 1000 ms later on a Handler for the calling thread. The
                // spinner is closed right after the request is issued, not when the response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting page to 1 puts the shared dialog back in season mode.
                        page = 1;
                        getjifen(jifenUrl + saijiID);
                        springView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {

            }
        });
        springView.setHeader(new MyHeader(getActivity()));
    }


    // 队员左侧
    List<String> dyList = new ArrayList<>();
    /**
     * Player panel state: dyList holds the category labels, dyListbean the categories with their
     * ids, and dyList2 the statistics rows on screen. Row clicks read dyList2 at click time.
     */
    List<DuiYuanRightListEntity.DataBean> dyListbean = new ArrayList<>();
    List<DuiyuanListEntity.DataBean> dyList2 = new ArrayList<>();
    /**
     * Rebuilt on every getDuiyuanRightList response; the category click handler uses it to mark
     * the tapped position.
     */
    private MyTextAdapter adapter_dy;

    /**
     * Fills the player category list and loads the first category with index 0. The adapter is
     * rebuilt even when code is not 0, from the previous dyList. With no categories no list is
     * loaded.
     */
    private void getDuiyuanRightList(String url) {
        OkGoUtils.getInstance().getByOkGo(url, null, null, DuiYuanRightListEntity.class, new Callback<DuiYuanRightListEntity>() {


            @Override
            public void onSuccess(DuiYuanRightListEntity duiYuanRightListEntity, int id) {
                if (duiYuanRightListEntity.getCode() == 0) {
                    dyListbean = duiYuanRightListEntity.getData();
                    dyList.clear();
                    for (int k = 0; k < dyListbean.size(); k++) {
                        dyList.add(dyListbean.get(k).getValue());
                    }
                }
                adapter_dy = new MyTextAdapter(getActivity(), dyList);
                lvQiuyuanRList.setAdapter(adapter_dy);
                if (duiYuanRightListEntity.getData() != null && duiYuanRightListEntity.getData().size() > 0) {
                    getDuiYuanList(qiuyuqnUrl, duiYuanRightListEntity.getData().get(0).getId(), 0);
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    /**
     * Builds url + season + "/" + category id. For example saijiID 12 and id 3 give
     * ".../data/12/3". categoryIndex is the category's list index, handed to the adapter.
     */
    private void getDuiYuanList(String url, int categoryId, int categoryIndex) {
        OkGoUtils.getInstance().getByOkGo(url + saijiID + "/" + categoryId, null, null, DuiyuanListEntity.class, new Callback<DuiyuanListEntity>() {
            @Override
            public void onSuccess(DuiyuanListEntity listEntity, int id) {
                if (listEntity.getCode() == 0) {
                    dyList2 = listEntity.getData();
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvQiuyuan.setLayoutManager(manager);
                    DuiYuanAdapter adapter = new DuiYuanAdapter(getActivity(), dyList2, categoryIndex);
                    rvQiuyuan.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Opens the player detail for the tapped row, passing the current sport tab
                    // and that row's player id.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            IntentUtils.intentQiuYuanXiangqing(getActivity(), tab_id, dyList2.get(position).getPlayer_id());
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    /**
     * Refreshing the player panel reloads the category list, which in turn reloads category 0.
     */
    private void initDuiyuanSpringView() {
        springviewQiuyuan.setType(SpringView.Type.OVERLAP);
        // 监听
        springviewQiuyuan.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDuiyuanRightList(qiuyuanYearUrl);
                        springviewQiuyuan.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {

            }
        });
        springviewQiuyuan.setHeader(new MyHeader(getActivity()));
    }

    // 球队左侧
    List<String> qdList = new ArrayList<>();
    /**
     * Team panel state, mirroring the player panel: labels, categories with ids, and the rows on
     * screen.
     */
    List<DuiYuanRightListEntity.DataBean> qdListbean = new ArrayList<>();
    List<DuiyuanListEntity.DataBean> qdList2 = new ArrayList<>();
    private MyTextAdapter adapter_qd;

    /**
     * Fills the team category list and loads its first category. Here qdList is replaced with a
     * new list rather than cleared, and the adapter is rebuilt even when code is not 0.
     */
    private void getQiuDuiLeftlist(String url) {
        OkGoUtils.getInstance().getByOkGo(url, null, null, DuiYuanRightListEntity.class, new Callback<DuiYuanRightListEntity>() {
            @Override
            public void onSuccess(DuiYuanRightListEntity qiuduiLeftEntity, int id) {
                if (qiuduiLeftEntity.getCode() == 0) {
                    qdListbean = qiuduiLeftEntity.getData();
                    qdList = new ArrayList<>();
                    for (int k = 0; k < qdListbean.size(); k++) {
                        qdList.add(qdListbean.get(k).getValue());
                    }
                }
                adapter_qd = new MyTextAdapter(getActivity(), qdList);
                lvQiudui.setAdapter(adapter_qd);
                // The first team category, if any, is loaded with index 0.
                if (qiuduiLeftEntity.getData() != null && qiuduiLeftEntity.getData().size() > 0) {
                    getQiuDuilist(qiuduiUrl, qiuduiLeftEntity.getData().get(0).getId(), 0);
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    /**
     * Uses the same URL scheme as getDuiYuanList, url + saijiID + "/" + categoryId, and hands
     * categoryIndex to QiuDuiAdapter.
     */
    private void getQiuDuilist(String url, int categoryId, int categoryIndex) {
        OkGoUtils.getInstance().getByOkGo(url + saijiID + "/" + categoryId, null, null, DuiyuanListEntity.class, new Callback<DuiyuanListEntity>() {
            @Override
            public void onSuccess(DuiyuanListEntity entity_list, int id) {
                if (entity_list.getCode() == 0) {
                    qdList2 = entity_list.getData();
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvQiudui.setLayoutManager(manager);
                    QiuDuiAdapter adapter = new QiuDuiAdapter(getActivity(), qdList2, categoryIndex);
                    rvQiudui.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Opens the team detail for the tapped row, passing the sport tab and
                            // the row's team id.
                            IntentUtils.intentQiuduiXiangqing(getActivity(), tab_id, qdList2.get(position).getTeam_id());
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e, int id) {
            }
        });
    }

    /**
     * Refresh reloads the team category list and, through it, the first category.
     */
    private void initQiuDuiSpringView() {
        springviewQiudui.setType(SpringView.Type.OVERLAP);
        // 监听
        springviewQiudui.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQiuDuiLeftlist(qiuduiYearUrl);
                        springviewQiudui.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {

            }
        });
        springviewQiudui.setHeader(new MyHeader(getActivity()));
    }


    /**
     * Football round entries and their labels: lunList is what the round dialog shows, and
     * sclunList.size() is the wrap limit for lunnum.
     */
    List<SaiChengXialaEntity.DataBean> sclunList = new ArrayList<>();
    List<String> lunList = new ArrayList<>();

    /**
     * Fetches the rounds of the current season, keeps the first stage id, then loads the schedule
     * for that stage and the current lunnum. Example: saijiID 12, first stage 7 and lunnum 3
     * request saichengUrl + "12/7/3".
     */
    private void getSaichengXiaLa(String url) {
        OkGoUtils.getInstance().getByOkGo(url + saijiID, SaiChengXialaEntity.class, new Callback<SaiChengXialaEntity>() {
            @Override
            public void onSuccess(SaiChengXialaEntity saiChengXialaEntity, int id) {
                if (saiChengXialaEntity.getCode() == 0) {
                    sclunList = saiChengXialaEntity.getData();
                    if (lunList != null) {
                        lunList.clear();
                    }
                    for (int k = 0; k < sclunList.size(); k++) {
                        lunList.add(sclunList.get(k).getDesc());
                    }
                    // With no rounds the old stage stays, and the season's schedule comes back empty.
                    if (sclunList.size() > 0) {
                        lunid = sclunList.get(0).getStage_id();
                    }
                    // lunnum is kept rather than reset, so after a season change the same round
                    // number is requested in the new stage.
                    getSaichengList(saichengUrl + saijiID + "/" + lunid + "/" + lunnum);
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }


    /**
     * Matches currently shown in the schedule panel.
     */
    List<SaiChengEntity.DataBean> scList = new ArrayList<>();

    /**
     * Shows the round controls only for football, then replaces the schedule on code 0; other
     * codes and errors keep the previous list.
     */
    private void getSaichengList(String url) {
        if (tab_id.equals("f")) {
            llScLunLayout.setVisibility(View.VISIBLE);
        } else {
            llScLunLayout.setVisibility(View.GONE);
        }
        OkGoUtils.getInstance().getByOkGo(url, SaiChengEntity.class, new Callback<SaiChengEntity>() {
            @Override
            public void onSuccess(SaiChengEntity saiChengEntity, int id) {
                if (saiChengEntity.getCode() == 0) {
                    scList = saiChengEntity.getData();
                    recyclerviewSaicheng.setLayoutManager(new LinearLayoutManager(getActivity()));
                    SaiChengAdapter adapter = new SaiChengAdapter(getActivity(), scList);
                    recyclerviewSaicheng.setAdapter(adapter);
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    /**
     * Refresh follows the same split as tab 3: football goes through the round list, basketball
     * fetches the season schedule directly.
     */
    private void initSaiChengSpringView() {
        springviewSaicheng.setType(SpringView.Type.OVERLAP);
        // 监听
        springviewSaicheng.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tab_id.equals("f")) {
                            getSaichengXiaLa(saichengLunUrl);
                        } else {
                            getSaichengList(saichengUrl + saijiID);
                        }
                        springviewSaicheng.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {

            }
        });
        springviewSaicheng.setHeader(new MyHeader(getActivity()));
    }


    /**
     * The season label and icon open the dialog with seasons. The three schedule controls step to
     * the previous round, open the round picker, or step to the next round.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_year:
                // page and the adapter are set together, so the item handler reads positions from
                // yearstrlist.
                page = 1;
                lv_year.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.year_item, R.id.tv_yearname, yearstrlist));
                dialog.show();
                break;
            case R.id.tv_year:
                page = 1;
                lv_year.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.year_item, R.id.tv_yearname, yearstrlist));
                dialog.show();
                break;
            case R.id.layout_saicheng_shang:
                // The previous button wraps from 1 to the last round: with 38 rounds, lunnum 1
                // becomes 38. lunid is left unchanged.
                if (lunnum > 1) {
                    lunnum -= 1;
                } else {
                    lunnum = sclunList.size();
                }
                // The label is built from lunnum, not taken from lunList.
                tvSaichengZhong.setText("第" + lunnum + "轮");
                getSaichengList(saichengUrl + saijiID + "/" + lunid + "/" + lunnum);
                break;
            case R.id.layout_saicheng_zhong:
                // Round mode: the dialog lists lunList, and a pick sets both lunid and lunnum from
                // the chosen entry.
                page=2;
                lv_year.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.year_item, R.id.tv_yearname, lunList));
                dialog.show();
                break;
            case R.id.layout_saicheng_xia:
                // The next button wraps from the last round to 1: with 38 rounds, lunnum 38
                // becomes 1. lunid is left unchanged.
                if (lunnum == sclunList.size()) {
                    lunnum = 1;
                } else {
                    lunnum += 1;
                }
                tvSaichengZhong.setText("第" + lunnum + "轮");
                getSaichengList(saichengUrl + saijiID + "/" + lunid + "/" + lunnum);

                break;
        }
    }

    /**
     * Builds the bottom dialog around the inflated popup; inflate must be set before this runs.
     */
    private void initDialog() {
        dialog = new Dialog(getActivity(), R.style.StateChangedDialogStyle) {
            @Override
            public void dismiss() {
                super.dismiss();
                // After closing, the host activity's window is set to keep the soft keyboard
                // hidden.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        };
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // Bottom gravity with full width and y = 20 places the dialog across the whole width, 20
        // px above the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.y = 20;
        window.setAttributes(params);
    }

    /**
     * Root view kept across onCreateView calls; null until the first inflation.
     */
    private View view;
    /**
     * Current season id, 0 until getYear succeeds; most request URLs append it.
     */
    private int saijiID;
    private List<LanqiuJifenEntyty.DataBean.QuYuBean> lanqiuList = new ArrayList<>();
    /**
     * Basketball standings as built by StringUtils.GETLANQUYjson, replaced on each successful
     * basketball standings load.
     */
    private Map<String, List<LanqiuJifenEntyty.DataBean.QuYuBean>> lanqiuMap = new HashMap<>();
}

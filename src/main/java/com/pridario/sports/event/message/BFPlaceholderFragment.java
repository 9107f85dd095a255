/*
 * Shows one pager page of match scores, loaded lazily, once, when the view exists and the page is
 * visible. The page's view model value picks today's scores with the week strip hidden, or a
 * six-column strip of days from DataUtils.getWeekDay where a tapped day reloads the list. Each
 * load posts the chosen day to a football or basketball live-data endpoint, picked from the stored
 * data tab. It drops matches whose status id is 0 and binds the rest. Tapping a match opens
 * BiSaiActivity and clears BSPlaceholderFragment.isLoginVideo, and pull-to-refresh repeats the
 * load for the current day.
 */
package com.pridario.sports.event.message;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.BifenBean;
import com.pridario.sports.entity.WeekDay;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.event.adapter.BifenWeekAdapter;
import com.pridario.sports.event.adapter.ZQbiFenAdapter;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.utils.DataUtils;
import com.pridario.sports.utils.StringUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BFPlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SECTION_ID = "section_id";
    private BSPageViewModel pageViewModel;
    private String classId;
    /**
     * Lazy-load gates read by setParam. isVisible comes from setUserVisibleHint, isInit is set
     * once the view is inflated, and isLoadOver keeps the first load from running more than once
     * per instance.
     */
    public boolean isVisible = false;
    public boolean isInit = false;
    public boolean isLoadOver = false;
    private List<String> classidList = new ArrayList<>();
    private View view;
    private SpringView svBs;
    private RecyclerView rvBsList,rvBifenWeek;
    private LinearLayout layoutProgress,layoutNodata;//当前正在加载的视图，暂无数据视图
    /**
     * Request date with its hyphens removed. It is set from today, from the first week day or from
     * a tapped day before each getBifenList call.
     */
    private String dateStr;
    private List<WeekDay> weeklist=new ArrayList<>();
    private List<BifenBean.DataBean> bfList = new ArrayList<>();
    /**
     * Endpoint chosen in initView; getBifenList posts to it, so it must be set before the first
     * load.
     */
    private String url;
    /**
     * The index (position plus one in BFSectionsPagerAdapter) is stored as the section number that
     * setParam hands to the view model; with no arguments setParam uses 1.
     */
    public static BFPlaceholderFragment newInstance(int index) {
        BFPlaceholderFragment fragment = new BFPlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The pager may call this before onCreateView. setParam then waits for isInit, so whichever of
     * the two calls comes last starts the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisible = isVisibleToUser;
        setParam();
    }

    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so it is inflated and wired only the first
        // time and later calls return the same view.
        if (view == null) {
            //Fragment的布局
            view = inflater.inflate(R.layout.fragmnet_bifen_tab, container, false);
            isInit = true;
            initView(view);
            // initView runs first because the load that setParam starts uses the url and the views
            // that initView sets.
            setParam();
        }
        return view;
    }

    private void initView(View view) {
        // The stored data tab chooses the sport: "f" selects the football endpoint and any other
        // value the basketball one.
        if (UserManager.getDataTab(getActivity(), StringUtils.BISAI_BIFEN_KEY).equals("f")) {
            url = "http://203.0.113.10/sportapi/home/football/match/live/data";
        } else {
            url = "http://203.0.113.10/sportapi/home/basketball/match/live/data";
        }
        svBs=view.findViewById(R.id.sv_bf);
        rvBsList=view.findViewById(R.id.rv_bf_list);
        layoutProgress=view.findViewById(R.id.layout_progress);
        layoutNodata=view.findViewById(R.id.layout_nodata);
        rvBifenWeek=view.findViewById(R.id.rv_bifen_week);
        initJifenSpringView();
    }

    /**
     * type is passed to DataUtils.getWeekDay, and setParam uses 0 or 1. The first returned day
     * loads at once. A tapped day becomes the request date, reloads the list, shows the progress
     * view and marks that cell in the adapter.
     */
    private void setWeek(int type) {
        weeklist = DataUtils.getWeekDay(type);
        dateStr=weeklist.get(0).day.replace("-","");
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);
        rvBifenWeek.setLayoutManager(manager);
        rvBifenWeek.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL));//添加分隔线
        BifenWeekAdapter adapter = new BifenWeekAdapter(getActivity(),weeklist);
        rvBifenWeek.setAdapter(adapter);
        getBifenList();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                dateStr=weeklist.get(position).day.replace("-","");
                getBifenList();
                DataUtils.isNoDataView(layoutProgress,layoutNodata,rvBsList,3);//设置进度条可视
                adapter.setPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Pull-to-refresh reloads the day's scores and closes the header after one second. Load-more
     * does nothing.
     */
    private void initJifenSpringView() {
        svBs.setType(SpringView.Type.OVERLAP);
        svBs.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBifenList();
                        svBs.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {

            }
        });
        MyHeader header = new MyHeader(getActivity());
        svBs.setHeader(header);
    }

    private void setParam() {
        // setting isLoadOver before anything else keeps later visibility changes from registering
        // a second observer on the view model.
        if (isInit && !isLoadOver && isVisible) {
            //一定要保证view已经初始化完毕
            isLoadOver = true;
            // The view model is scoped to this fragment, so each page keeps its own index and
            // value.
            pageViewModel = ViewModelProviders.of(this).get(BSPageViewModel.class);
            int pageIndex = 1;
            if (getArguments() != null) {
                pageIndex = getArguments().getInt(ARG_SECTION_NUMBER);
            }
            pageViewModel.setIndex(pageIndex);
            pageViewModel.getText().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    // The value observed after setIndex chooses the mode: "1" loads today with the
                    // week strip hidden, "2" builds the strip with type 0, and anything else
                    // builds it with type 1.
                    if(s.equals("1")){
                        dateStr= DataUtils.getJinTianData().replace("-","");
                        rvBifenWeek.setVisibility(View.GONE);
                        getBifenList();
                    }else if(s.equals("2")){
                        setWeek(0);//本周
                    }else {
                        setWeek(1);//下周
                    }
                }
            });
        }
    }

    /**
     * 获取比分列表
     */
    private void getBifenList(){
        // The body carries the day without hyphens and two fixed flags, and the JSON reply is
        // parsed into BifenBean.
        JsonObject object = new JsonObject();
        object.addProperty("date", dateStr);
        object.addProperty("intelligence", false);
        object.addProperty("show", true);
        OkGoUtils.getInstance().postByOkGoToJson(url,object, BifenBean.class, new Callback<BifenBean>() {
            @Override
            public void onSuccess(BifenBean response, int id) {
                // Only code 0 changes the views; any other code leaves the current views as they
                // are.
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        if (response.getData().size() > 0) {
                            DataUtils.isNoDataView(layoutProgress,layoutNodata,rvBsList,1);
                            rvBsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            bfList = response.getData();
                            // Removing at i and stepping i back keeps the next element from being
                            // skipped. With status ids 0, 0, 2, index 0 is removed twice and only
                            // the match with status 2 stays.
                            for (int i = 0;i<bfList.size();i++){
                                if (bfList.get(i).getStatus_id() == 0){
                                    bfList.remove(i);
                                    i--;
                                }
                            }
                            ZQbiFenAdapter adapter = new ZQbiFenAdapter(getActivity(), bfList,false);
                            rvBsList.setAdapter(adapter);
                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    Intent intent = new Intent(getActivity(), BiSaiActivity.class);
                                    intent.putExtra("bsid",response.getData().get(position).getId());
                                    //比分页不登录直播间，不能带着之前打开的比赛的直播间
                                    BSPlaceholderFragment.isLoginVideo = false;
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Empty data and null data both end loading with state 2, the no-data
                            // view.
                            DataUtils.isNoDataView(layoutProgress,layoutNodata,rvBsList,2);
                        }
                    } else {
                        DataUtils.isNoDataView(layoutProgress,layoutNodata,rvBsList,2);
                    }
                }
            }

            @Override
            public void onError(Throwable e, int id) {
                // A failed day ends its loading view with the no-data view.
                if (layoutProgress.getVisibility() == View.VISIBLE) {
                    DataUtils.isNoDataView(layoutProgress,layoutNodata,rvBsList,2);
                }
            }
        });

    }


}

/*
 * Lists the matches of one category tab, grouped by key, with paging in both directions and a
 * live-room login when a signed-in user taps a match. Loading is lazy: setParam runs once when the
 * view exists and the page is visible, maps the view model's value to a category id from the
 * argument list and requests page 0. getBisaiList merges each page into a map sorted by group key.
 * It keeps the prev and next page numbers for pull-down and pull-up and switches between the
 * progress, list and no-data views. The static isLoginVideo flag records the outcome of the live
 * login that getRoomId and doLiveLogin start.
 */
package com.pridario.sports.event.message;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.entity.ZQbisaiBean;
import com.pridario.sports.event.adapter.BiSaidateAdapter;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.springview.DefaultFooter;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.utils.DataUtils;
import com.pridario.sports.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:比赛
 */
public class BSPlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SECTION_ID = "section_id";
    private BSPageViewModel pageViewModel;
    private String classId;
    public boolean isVisible = false;
    public boolean isInit = false;
    public boolean isLoadOver = false;
    private List<String> classidList = new ArrayList<>();
    private View view;
    private SpringView svBs;
    private RecyclerView rvBsList;
    private TextView tvBsDate;
    private LinearLayout layoutProgress,layoutNodata;//当前正在加载的视图，暂无数据视图
    private BiSaidateAdapter bsadapter;
    /**
     * Page numbers for each direction: dowpage is the reply's prev, used by pull-down, and uppage
     * is its next, used by pull-up. A value of 0 is treated as no page, so the refresh closes
     * without a request.
     */
    private int uppage = 0,dowpage = 0;
    private int isUd = 0;//0 初始化加载,1向下刷新,2向上加载
    int next, prev;
  LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    /**
     * The TreeMap keeps groups sorted by key string and replaces a group when a later page returns
     * the same key, so merging pages never duplicates a group key.
     */
    private Map<String,List<ZQbisaiBean.DataBean.ListBean>> bsList = new TreeMap<>();
    private List<Integer> showTitle = new ArrayList<>();
    private String roomUrl;
    private String url;
    RecyclerView.LayoutManager  linearManager;

    /**
     * Static, so it is shared by every instance. It is true after a successful live login and
     * false after a login exception, or once another match is opened.
     */
    public static  boolean isLoginVideo;

    public BSPlaceholderFragment() {

    }

    /**
     * listid holds the category ids of every tab, and the cast needs it to be an ArrayList.
     * setParam picks one entry by the page's value.
     */
    public static BSPlaceholderFragment newInstance(int index,List<String> listid) {
        BSPlaceholderFragment fragment = new BSPlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        bundle.putStringArrayList(ARG_SECTION_ID,(ArrayList<String>)listid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisible = isVisibleToUser;
        setParam();
    }

    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is kept, so inflation and wiring happen only on the first onCreateView call.
        if (view == null) {
            //Fragment的布局
            view = inflater.inflate(R.layout.fragmnet_bisai_tab, container, false);
            isInit = true;
            setParam();
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        // Same sport switch as the score page: "f" picks the football list and room endpoints,
        // anything else the basketball ones. classId or a match id is appended to these bases.
        if (UserManager.getDataTab(getActivity(),StringUtils.BISAI_BIFEN_KEY).equals("f")){
            url = "http://203.0.113.10/sportapi/home/football/game/matchs/list/";
            roomUrl = "http://203.0.113.10/sportapi/home/football/live/room/";
        }else {
            url = "http://203.0.113.10/sportapi/home/basketball/game/matchs/list/";
            roomUrl = "http://203.0.113.10/sportapi/home/basketball/live/room/";
        }
        svBs = (SpringView) view.findViewById(R.id.sv_bs);
        rvBsList = (RecyclerView) view.findViewById(R.id.rv_bs_list);
        layoutProgress=(LinearLayout)view.findViewById(R.id.layout_progress);
        layoutNodata=(LinearLayout)view.findViewById(R.id.layout_nodata);
        tvBsDate=(TextView)view.findViewById(R.id.tv_bs_date);
        bsadapter = new BiSaidateAdapter(getActivity());
        bsadapter.setOnMatchClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int id) {
                // A signed-in user opening a match logs into its live room, if it has one; no other
                // match's room stays.
                isLoginVideo = false;
                if (UserManager.isLogin(getActivity())) {
                    getRoomId(id + "");
                }
            }
        });
        rvBsList.setAdapter(bsadapter);
        initJifenSpringView();
    }




    private void initJifenSpringView() {
        svBs.setType(SpringView.Type.FOLLOW);
        svBs.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-down asks for the earlier page. dowpage 0 means there is none, so
                        // the header just closes, and isUd tells getBisaiList which page field to
                        // update.
                        if (dowpage == 0) {
                            svBs.onFinishFreshAndLoad();
                            return;
                        }
                        isUd = 1;
                        getBisaiList(dowpage);
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-up asks for uppage in the same way, and closes at once when it is
                        // 0.
                        if (uppage == 0) {
                            svBs.onFinishFreshAndLoad();
                            return;
                        }
                        isUd = 2;
                        getBisaiList(uppage);
                    }
                }, 1000);

            }
        });
        MyHeader header = new MyHeader(getActivity());
        svBs.setHeader(header);
        DefaultFooter footer = new DefaultFooter(getActivity());
        svBs.setFooter(footer);
    }

    /**
     * Requests one page of the current category, with classId appended to url; page 0 is the first
     * request.
     */
    private void getBisaiList(int page) {
        OkGo.<String>get(url+classId).tag(this).params("page", page + "").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // If parsing fails before code is read, code stays -1 and the no-data view is
                // shown.
                int code = -1;
                String json = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.getJSONObject("data");
                    code = jsonObject.getInt("code");
                    prev = data.getInt("prev");
                    next = data.getInt("next");
                    // Each direction advances only its own page field, and the first load sets
                    // both. Example: a first reply with prev 3 and next 5 sets dowpage 3 and
                    // uppage 5, a pull-down then requests page 3, and dowpage takes that reply's
                    // prev.
                    if (isUd == 1) {
                        dowpage = prev;
                    } else if (isUd == 2) {
                        uppage = next;
                    }else {
                        uppage = next;
                        dowpage = prev;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    // On refresh, if a returned group starts with the same id as the stored group,
                    // the page is a repeat, so the newly advanced prev page is requested once, if
                    // there is one. A missing or empty group throws, and the exception is swallowed.
                    if (isUd == 1) {
                        for (String key : StringUtils.GET_Bisai_json(json).keySet()) {
                            System.out.println(key);
                            List<ZQbisaiBean.DataBean.ListBean> firstList = bsList.get(key);
                            List<ZQbisaiBean.DataBean.ListBean> lastList = StringUtils.GET_Bisai_json(json).get(key);
                            try {
                                if (dowpage != 0 && firstList.get(0).getId() == lastList.get(0).getId()) {
                                    getBisaiList(dowpage);
                                    break;
                                }
                            }catch (Exception e){

                            }


                        }
                    }
                        bsList.putAll(StringUtils.GET_Bisai_json(json));
                    // Fewer than four groups after the first load triggers another request,
                    // preferring the next page and then the previous one. isUd stays 0, so each
                    // reply resets both page fields again and this repeats until there are four
                    // groups or no page is left.
                    if (isUd == 0) {
                        if (bsList.size() < 4) {//可能不够一页,就自动上拉再加载
                            if (uppage != 0) {
                                getBisaiList(uppage);
                            } else if (dowpage != 0) {
                                getBisaiList(dowpage);
                            } else {
                                DataUtils.isNoDataView(layoutProgress, layoutNodata, rvBsList, 2);
                            }
                        }
                    }
                    rvBsList.setLayoutManager(linearLayoutManager);
                    bsadapter.setDatas(bsList);
                    // State 2 for an empty map and 1 otherwise, so this replaces the no-data view
                    // set above whenever any group has been loaded.
                    DataUtils.isNoDataView(layoutProgress,layoutNodata,rvBsList,bsList.isEmpty() ? 2 : 1);
                } else {
                    DataUtils.isNoDataView(layoutProgress,layoutNodata,rvBsList,2);
                }
                // Closes the header and footer after any response, successful or not (onError too).
                svBs.onFinishFreshAndLoad();
                if (isUd == 1) {
                    rvBsList.scrollToPosition(3);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request keeps the groups already shown and shows the no-data view only
                // when nothing has loaded.
                if (bsList.isEmpty()) {
                    DataUtils.isNoDataView(layoutProgress,layoutNodata,rvBsList,2);
                }
                svBs.onFinishFreshAndLoad();
            }
        });

    }







    /**
     * 获取直播间id
     *
     * @param gameid
     */
    private void getRoomId(String gameid) {
        // The room id is the response data turned into a string. A failed or non-zero reply starts
        // no login, so isLoginVideo stays false from the click.
        OkGoUtils.getInstance().getByOkGo(roomUrl+gameid, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity response, int id) {
                if (response.getCode() == 0) {
                    doLiveLogin(response.getData()+"");
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    /**
     * 登录直播
     */
    private void doLiveLogin(String room) {
        // Parameters go to the shared DWLive instance before startLogin. The viewer name falls
        // back to a fixed name when the user's nickname is empty.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(room);
        //userID
        loginInfo.setUserId("YOUR_LIVE_USER_ID");
        //昵称
        loginInfo.setViewerName(UserManager.getUserInfo(getActivity()).getNickname().isEmpty()?"球先生":UserManager.getUserInfo(getActivity()).getNickname());
        //验证码
        loginInfo.setViewerToken("YOUR_VIEWER_TOKEN");
        DWLiveLoginListener liveLoginListener = new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // onLogin sets the flag on the UI thread through HttpUtils.runOnUiThread, while
                // onException sets it on whichever thread reports the failure.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginVideo=true;
                    }
                });


            }

            @Override
            public void onException(DWLiveException e) {
               isLoginVideo=false;
            }


        };
        DWLive.getInstance().setDWLiveLoginParams(liveLoginListener, loginInfo);
        DWLive.getInstance().startLogin();
    }

    private void setParam() {
        // The load starts once, and only when the view exists, the page is visible and no earlier
        // load has run.
        if (isInit && !isLoadOver && isVisible) {
            //一定要保证view已经初始化完毕
            isLoadOver = true;
            pageViewModel = ViewModelProviders.of(this).get(BSPageViewModel.class);
            int pageIndex = 1;
            if (getArguments() != null) {
                pageIndex = getArguments().getInt(ARG_SECTION_NUMBER);
                classidList=getArguments().getStringArrayList(ARG_SECTION_ID);
            }

            pageViewModel.setIndex(pageIndex);
            pageViewModel.getText().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    // The value is a one-based tab number, so "2" selects classidList entry 1.
                    // That id becomes classId and page 0 is requested.
                    classId=classidList.get(Integer.parseInt(s)-1);
                    Log.i("test",classId);
                   getBisaiList(0);
                }
            });
        }
    }

    /**
     * Scrolls so that the target item lines up with the start edge on both axes, instead of
     * stopping as soon as it becomes visible.
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }


}

/*
 * Shows the match list for one chosen day and one sport, football or basketball, with a week strip
 * for picking the day and a popup for switching the sport. initView picks the request url from a
 * stored tab value, and initData builds the week strip, which triggers the first request.
 * getBifenList reads two fields, dateStr and url, so day taps, sport choices and pull-to-refresh
 * all work by setting those fields and calling it again. Each successful non-empty answer replaces
 * the list's adapter and shows the list; empty, null and failed answers show the no-data state.
 */
package com.pridario.sports.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.BifenBean;
import com.pridario.sports.entity.WeekDay;
import com.pridario.sports.event.adapter.BifenWeekAdapter;
import com.pridario.sports.event.adapter.ZQbiFenAdapter;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.quiz.activity.QingbaoActivity;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.utils.DataUtils;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class QuizFragment extends BaseFragment implements View.OnClickListener {

    private ImageView img_head;

    private TextView tabQuiz;
    private TextView tv_fball, tv_bball;
    PopupWindow popupWindow;
    private RecyclerView rvQingbaoWeek, rvQingbaoList;
    private SpringView svQingbao;
    private LinearLayout layoutProgress, layoutNodata;
    /**
     * Both fields are read by getBifenList on every request, so they must be set before it is
     * called: url comes from initView or the sport popup, and dateStr comes from setWeek or a day
     * tap.
     */
    private String dateStr, url;
    private List<WeekDay> weeklist = new ArrayList<>();
    /**
     * Rebuilt on each successful non-empty response rather than updated in place.
     */
    ZQbiFenAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_quiz;
    }

    @Override
    protected void initView() {
        img_head = (ImageView) fvbi(R.id.img_home_head);
        tabQuiz = (TextView) fvbi(R.id.tab_quiz);
        rvQingbaoWeek = (RecyclerView) fvbi(R.id.rv_qingbao_week);
        svQingbao = (SpringView) fvbi(R.id.sv_qingbao);
        rvQingbaoList = (RecyclerView) fvbi(R.id.rv_qingbao_list);
        layoutProgress = (LinearLayout) fvbi(R.id.layout_progress);
        layoutNodata = (LinearLayout) fvbi(R.id.layout_nodata);

        initJifenSpringView();

        // Only the stored value "f" selects football; any other value selects basketball. The
        // popup writes the same key, so the choice is kept the next time this view is built.
        if (UserManager.getDataTab(getActivity(), StringUtils.QINGBAO_KEY).equals("f")) {
            url = "http://203.0.113.10/sportapi/home/football/match/live/data";
            tabQuiz.setText("足球");
        } else {
            url = "http://203.0.113.10/sportapi/home/basketball/match/live/data";
            tabQuiz.setText("篮球");
        }

        img_head.setOnClickListener(this);

        tabQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnimation();
            }
        });
    }

    @Override
    protected void initData() {
        setWeek();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so the avatar follows a login or logout done elsewhere; with
        // no user, GlideUtil is given an empty path.
        if (UserManager.getUserInfo(activity) != null) {
            String headImg = UserManager.getUserInfo(activity).getHeadimg();
            GlideUtil.loadImageHead(activity, headImg, img_head);
        } else {
            GlideUtil.loadImageHead(activity, "", img_head);
        }
    }

    //设置星期表
    private void setWeek() {
        // Index 0 is the default day, so the list from DataUtils must not be empty. Hyphens are
        // stripped, so a day string in yyyy-MM-dd form is sent as yyyyMMdd.
        weeklist = DataUtils.getWeekDay(1);// 初始化星期表信息

        dateStr = weeklist.get(0).day.replace("-", "");

        // The week strip lays out six day cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        rvQingbaoWeek.setLayoutManager(gridLayoutManager);
        rvQingbaoWeek.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL));
        // This adapter drives the week strip; the adapter field holds the match list adapter.
        final BifenWeekAdapter weekAdapter = new BifenWeekAdapter(getActivity(), weeklist);
        rvQingbaoWeek.setAdapter(weekAdapter);
        // The first request is sent here, after dateStr is set; it also relies on url having been
        // set in initView.
        getBifenList();

        weekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The shared date is updated first so that the request below uses the tapped day.
                // The views go to state 3 while the answer is pending, and the highlight moves
                // through setPosition and a full rebind.
                dateStr = weeklist.get(position).day.replace("-", "");
                DataUtils.isNoDataView(layoutProgress, layoutNodata, rvQingbaoList, 3);
                getBifenList();

                weekAdapter.setPosition(position);
                weekAdapter.notifyDataSetChanged();
            }
        });
    }

    //请求数据
    private void getBifenList() {
        JsonObject object = new JsonObject();
        object.addProperty("date", dateStr);
        object.addProperty("intelligence", true);
        object.addProperty("show", true);

        OkGoUtils.getInstance().postByOkGoToJson(url, object, BifenBean.class, new Callback<BifenBean>() {
            @Override
            public void onSuccess(final BifenBean response, int id) {
                // Only code 0 changes the list. Any other code leaves the previous list and views
                // as they were, but the refresh header is still closed below.
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        if (response.getData().size() > 0) {
                            // Each success attaches a new layout manager and adapter, replacing
                            // what the previous day or sport showed.
                            rvQingbaoList.setLayoutManager(new LinearLayoutManager(getActivity()));

                            adapter = new ZQbiFenAdapter(getActivity(), response.getData(), true);
                            rvQingbaoList.setAdapter(adapter);
                            rvQingbaoList.setVisibility(View.VISIBLE);
                            DataUtils.isNoDataView(layoutProgress, layoutNodata, rvQingbaoList, 1);

                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    Intent intent = new Intent(getActivity(), QingbaoActivity.class);
                                    // The listener uses this response, so positions match the data
                                    // the adapter was built from.
                                    intent.putExtra("item", response.getData().get(position));
                                    startActivity(intent);
                                }
                            });
                        } else {
                            DataUtils.isNoDataView(layoutProgress, layoutNodata, rvQingbaoList, 2);
                        }
                    } else {
                        // Null data detaches the adapter. An empty list, by contrast, keeps the
                        // old adapter behind the no-data view.
                        rvQingbaoList.setAdapter(null);
                        DataUtils.isNoDataView(layoutProgress, layoutNodata, rvQingbaoList, 2);
                    }
                }
                // Called on every answer, whatever its code, so a pull-to-refresh never stays open
                // after a response.
                svQingbao.onFinishFreshAndLoad();
            }

            @Override
            public void onError(Throwable e, int id) {
                // A failed request shows the no-data view and closes the refresh header, as an
                // answer without data does.
                DataUtils.isNoDataView(layoutProgress, layoutNodata, rvQingbaoList, 2);
                svQingbao.onFinishFreshAndLoad();
            }
        });
    }

    private void initJifenSpringView() {
        svQingbao.setType(SpringView.Type.OVERLAP);//设置阻尼效果
        svQingbao.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1000 ms after the pull. It then uses whatever date and sport
                // are current when it fires, not the ones current when the pull began.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getBifenList();//下拉刷新
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
            }
        });
        svQingbao.setHeader(new MyHeader(getActivity()));
    }

    //popwindow
    private void showAnimation() {
        // A new popup and its views are built on each tap of the tab. The field is replaced each
        // time, and the click handlers below dismiss whichever popup is current.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.top_popup, null, false);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        tv_fball = (TextView) view.findViewById(R.id.tv_top_football);
        tv_bball = (TextView) view.findViewById(R.id.tv_top_backedball);
        tv_fball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the choice under the key initView reads, switches url, then reloads the
                // day that is already selected. Basketball below does the same with "b".
                UserManager.setDataTab(activity, StringUtils.QINGBAO_KEY, "f");
                url = "http://203.0.113.10/sportapi/home/football/match/live/data";
                getBifenList();
                tabQuiz.setText("足球");
                popupWindow.dismiss();
            }
        });
        tv_bball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.setDataTab(activity, StringUtils.QINGBAO_KEY, "b");
                url = "http://203.0.113.10/sportapi/home/basketball/match/live/data";
                getBifenList();
                tabQuiz.setText("篮球");
                popupWindow.dismiss();
            }
        });
        // This must run after popupWindow is assigned, because it registers the dismiss listener
        // on it. It also runs before the popup is shown, so the dimming and the popup appear
        // together.
        addBackground();
        popupWindow.showAsDropDown(tabQuiz);
    }

    //改变背景
    private void addBackground() {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // The whole activity window is dimmed to 0.7 alpha while the popup is open. The dismiss
        // listener restores 1.0 however the popup closes, whether through a choice or otherwise.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the avatar is routed to this handler. The cast means the fragment must be hosted by
        // MainActivity, or the tap fails with a ClassCastException.
        switch (v.getId()) {
            case R.id.img_home_head:
                ((MainActivity) getActivity()).open_closeDrawer();
                break;
        }
    }
}

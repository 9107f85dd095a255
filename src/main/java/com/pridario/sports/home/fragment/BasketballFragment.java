/*
 * Basketball home page with a banner carousel, a row of category tabs and a paged article list
 * that supports pull-to-refresh and load-more. initView binds the views, registers the tab
 * listener and sets up the SpringView; initData then fetches the banners and the category list.
 * Adding the first tab to the empty TabLayout selects it and fires the tab listener, which starts
 * the first article request. Every later list request goes through getHomeList, which relies on
 * the shared page, classId and isUd fields. Each list answer is checked against the current
 * classId, and it either replaces or extends homeList.
 */
package com.pridario.sports.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.FootballHomeEntity;
import com.pridario.sports.entity.HomeArticleEntity;
import com.pridario.sports.entity.HomeBannerEntity;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.home.activity.FootballInfoActivity;
import com.pridario.sports.home.adapter.TypesNewsRecyclerAdapter;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.springview.DefaultFooter;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.utils.DataUtils;
import com.pridario.sports.utils.GlideImageLoader;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.utils.ToastUtil;
import com.lzy.okgo.model.HttpParams;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BasketballFragment extends BaseFragment {

    private Banner banner;
    private SpringView springView;
    private RecyclerView recyclerView;
    private TabLayout tab_football;
    private LinearLayout layoutProgress;
    private LinearLayout layoutNodata;
    private View viewhead;
    /**
     * images and mListTitle are filled in the same loop as bannerList, so index i in each list
     * refers to the same banner.
     */
    List<String> images = new ArrayList<>();
    List<String> mListTitle = new ArrayList<>();
    List<HomeBannerEntity.DataBean> bannerList = new ArrayList<>();

    /**
     * The articles currently shown; a refresh replaces this list and load-more appends to it.
     */
    List<HomeArticleEntity.DataBean.ListBean> homeList = new ArrayList<>();
    private int page = 1;
    /**
     * "-1" is sent as cid for the first tab. Every other tab sends the id taken from classIdList.
     */
    private String classId = "-1";
    private int isUd = 1;//1 刷新  2 加载
    /**
     * Indexed one behind the tab position, because tab 0 is the extra "热门" tab.
     */
    private List<FootballHomeEntity.DataBean> classIdList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_football;
    }

    @Override
    protected void initView() {
        banner = (Banner) fvbi(R.id.home_football_banner);
        springView = (SpringView) fvbi(R.id.springview_football);
        recyclerView = (RecyclerView) fvbi(R.id.rv_home_football);
        tab_football = (TabLayout) fvbi(R.id.tab_football);
        layoutProgress = (LinearLayout) fvbi(R.id.layout_progress);
        layoutNodata = (LinearLayout) fvbi(R.id.layout_nodata);
        viewhead = fvbi(R.id.ll_headview);

        tab_football.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//tab选中监听
                // A tab change always restarts at page 1 in replace mode. For example, selecting
                // tab 2 sends the id of classIdList.get(1). The head view is visible only on tab
                // 0.
                isUd = 1;
                if (tab.getPosition() == 0) {
                    viewhead.setVisibility(View.VISIBLE);
                    classId = "-1";
                } else {
                    viewhead.setVisibility(View.GONE);
                    classId = "" + classIdList.get(tab.getPosition() - 1).getId();
                }
                page = 1;
                // Resets the loading views through DataUtils before the request. The same helper
                // is called with 2 on failure or empty data, and with 1 once a list is shown.
                DataUtils.isNoDataView(layoutProgress, layoutNodata, recyclerView, 3);
                getHomeList(page, classId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//tab未选中监听

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//tab再次选中监听

            }
        });
        setData();
    }

    @Override
    protected void initData() {
        // The two requests run independently. The article list waits for the tab request, since
        // the first added tab is what triggers it.
        getHomeBanner();
        getHometab();
    }

    //设置轮播图样式
    private void bannerSet() {

        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setImageLoader(new GlideImageLoader());
        // Images and titles are handed over before start(). This method runs after each successful
        // banner answer.
        banner.setImages(images);
        banner.setBannerStyle(5);
        banner.setBannerTitles(mListTitle);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerList, and mListTitle holds that banner's title at the
                // same index. Banners with isAv set open their url in a browser; the rest open
                // FootballInfoActivity with aid as tid.
                if (bannerList.get(position).isAv()) {
                    StringUtils.openBrowser(activity,bannerList.get(position).getUrl());
                } else {
                    Intent intent = new Intent(activity, FootballInfoActivity.class);
                    intent.putExtra("tid", "" + bannerList.get(position).getAid());
                    intent.putExtra("title", mListTitle.get(position));
                    startActivity(intent);
                }
            }
        });
        banner.start();
    }

    private void setData() {
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // After a one-second delay the page returns to 1 in replace mode. The spring view
                // is finished right after the request is sent, not when its answer arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        isUd = 1;
                        getHomeList(page, classId);
                        springView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                // After the same delay the page moves forward, for example from 3 to 4, in append
                // mode.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        isUd = 2;
                        getHomeList(page, classId);
                        springView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        //新建头部和底部
        springView.setHeader(new MyHeader(getActivity()));
        springView.setFooter(new DefaultFooter(getActivity()));
    }

    private void getHomeBanner() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/banner/list/2", null, null, HomeBannerEntity.class, new Callback<HomeBannerEntity>() {
            @Override
            public void onError(Throwable e, int code) {

            }

            @Override
            public void onSuccess(HomeBannerEntity entity, int code) {
                //得到结果进行相应的处理
                if (entity.getCode() != 0 || entity.getData() == null) {
                    return;
                }
                // This runs from initData, so the carousel lists are appended to starting from
                // empty.
                bannerList = entity.getData();
                for (int i = 0; i < entity.getData().size(); i++) {
                    images.add(entity.getData().get(i).getCover());
                    mListTitle.add(entity.getData().get(i).getTitle());
                }
                bannerSet();
            }
        });
    }

    private void getHometab() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/basketball/special/nav", null, null, FootballHomeEntity.class, new Callback<FootballHomeEntity>() {
            @Override
            public void onError(Throwable e, int code) {

            }

            @Override
            public void onSuccess(FootballHomeEntity entity, int code) {
                //得到结果进行相应的处理
                if (entity.getCode() != 0 || entity.getData() == null) {
                    return;
                }
                // Stored before any tab is added, because selecting any tab after the first reads
                // this list at the tab position minus one.
                classIdList = entity.getData();
                tab_football.addTab(tab_football.newTab().setText("热门"));
                for (int i = 0; i < classIdList.size(); i++) {
                    tab_football.addTab(tab_football.newTab().setText(entity.getData().get(i).getCname()));
                }
                // With "热门" plus five or more categories (six tabs or more), the strip becomes
                // scrollable; five tabs or fewer keep the default mode.
                if (tab_football.getTabCount() > 5) {
                    tab_football.setTabMode(TabLayout.MODE_SCROLLABLE);//设置tab为可以滑动
                }
            }
        });
    }

    /**
     * The parameters shadow the fields, so the callbacks reach the current selection through
     * BasketballFragment.this. Each request asks for 15 rows of one category.
     */
    private void getHomeList(int page, String classId) {

        HttpParams params = new HttpParams();
        params.put("page", page + "");
        params.put("rows", "15");
        params.put("cid", classId);
        // The answer is read in the mode of this request, not the mode of a later one.
        final int ud = isUd;
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/article/list/2", null, params, HomeArticleEntity.class, new Callback<HomeArticleEntity>() {
            @Override
            public void onError(Throwable e, int code) {
                // Only a failure of the shown category's latest page counts: a failed next page
                // steps the page back, so it is asked again; a failed first page shows no data.
                if (classId.equals(BasketballFragment.this.classId) && page == BasketballFragment.this.page) {
                    if (ud == 2) {
                        // For example, load-more moved page from 2 to 3. If page 3 fails while
                        // still current, page goes back to 2, and the next pull asks for 3 again.
                        BasketballFragment.this.page--;
                    } else {
                        DataUtils.isNoDataView(layoutProgress, layoutNodata, recyclerView, 2);
                    }
                }
            }

            @Override
            public void onSuccess(HomeArticleEntity entity, int code) {
                //得到结果进行相应的处理
                // A late answer for a category that is no longer selected is dropped.
                if (entity.getCode() != 0 || !classId.equals(BasketballFragment.this.classId)) {
                    return;
                }
                // A missing list, or an empty list after a replace, shows the no-data state
                // through DataUtils with 2.
                if (entity.getData().getList() != null) {
                    // Load-more (ud == 2) appends to the list. An empty page in this mode shows
                    // a toast and leaves the list as it is.
                    if (ud == 2) {
                        if (entity.getData().getList().size() == 0) {
                            ToastUtil.showToast("没有数据了", activity);
                            springView.onFinishFreshAndLoad();
                            return;
                        }
                        homeList.addAll(entity.getData().getList());
                    } else {
                        // In replace mode homeList becomes the answer's own list object, and the
                        // earlier list is emptied first.
                        homeList.clear();
                        homeList = entity.getData().getList();
                    }
                    if (homeList.size() != 0) {
                        // Each accepted answer builds a fresh layout manager and adapter over the
                        // whole of homeList.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setNestedScrollingEnabled(false);
                        TypesNewsRecyclerAdapter homeAdapter = new TypesNewsRecyclerAdapter(getActivity(), homeList);
                        recyclerView.setAdapter(homeAdapter);
                        DataUtils.isNoDataView(layoutProgress, layoutNodata, recyclerView, 1);
                        homeAdapter.notifyDataSetChanged();
                        // A tap reports the click through dianji, then opens FootballInfoActivity
                        // with the article id as tid plus its title. homeList is read at tap time,
                        // so the tap uses whatever list is current then.
                        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                dianji(homeList.get(position).getId() + "");
                                Intent intent = new Intent(activity, FootballInfoActivity.class);
                                intent.putExtra("tid", "" + homeList.get(position).getId());
                                intent.putExtra("title", homeList.get(position).getTitle());
                                startActivity(intent);
                            }
                        });
                    } else {
                        DataUtils.isNoDataView(layoutProgress, layoutNodata, recyclerView, 2);
                    }
                } else {
                    DataUtils.isNoDataView(layoutProgress, layoutNodata, recyclerView, 2);
                }
            }
        });
    }

    /**
     * Sends the article id to the click endpoint and ignores both the answer and any error.
     */
    private void dianji(String id) {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/article/click/" + id, null, null, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onError(Throwable e, int code) {

            }

            @Override
            public void onSuccess(MainEntity entity, int code) {

            }
        });
    }

}

/*
 * Football home tab. It loads a banner carousel, a row of category tabs and a paged article list
 * from the sports API, and shows the articles in a RecyclerView inside a pull-to-refresh
 * SpringView. initData starts the banner and tab requests. Selecting a tab, pulling down and
 * pulling up all lead into getHomeList, and they share the page, classId and isUd fields. Each
 * list request keeps its own page, cid and refresh/load flag, so a late response for a category
 * the user has left is dropped, and a failed load-more steps the page back. Tapping a banner or an
 * article opens FootballInfoActivity; an article tap first reports the click.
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

/**
 * @Desc:   足球
 */
public class FootballFragment extends BaseFragment {

    private Banner banner;
    private SpringView springView;
    private RecyclerView recyclerView;
    private TabLayout tab_football;
    private LinearLayout layoutProgress,layoutNodata;
    /**
     * banner数据
     */
    List<String> images = new ArrayList<>();
    /**
     * Titles are kept index-aligned with images and bannerList, so a banner click at a given
     * position reads the title and entry of the same item.
     */
    List<String> mListTitle = new ArrayList<>();
    List<HomeBannerEntity.DataBean> bannerList = new ArrayList<>();
    /**
     * Articles shown for the current tab. A refresh replaces this list and a load-more appends to
     * it, and the item click listener reads it by position.
     */
    List<HomeArticleEntity.DataBean.ListBean> homeList = new ArrayList<>();
    /**
     * 分页
     */
    private int page = 1;
    /**
     * 后台传递代码
     */
    private String classId = "-1";
    /**
     * 1:刷新，2加载
     */
    private int isUd = 1;
    /**
     * 分类
     */
    private List<FootballHomeEntity.DataBean> classIdList = new ArrayList<>();
    /**
     * 头部
     */
    private View viewhead;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_football;
    }

    @Override
    protected void initView() {
        banner = (Banner) fvbi(R.id.home_football_banner);
        springView = (SpringView) fvbi(R.id.springview_football);//上拉下拉
        recyclerView = (RecyclerView) fvbi(R.id.rv_home_football);
        tab_football = (TabLayout) fvbi(R.id.tab_football);
        layoutProgress = (LinearLayout) fvbi(R.id.layout_progress);
        layoutNodata = (LinearLayout) fvbi(R.id.layout_nodata);
        viewhead = fvbi(R.id.ll_headview);
        // Tab 0 is the fixed 热门 tab, added before the fetched categories, so a tab at position p
        // maps to classIdList entry p-1. For example, position 3 reads classIdList.get(2). Only
        // tab 0 shows the banner header and uses classId -1.
        tab_football.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab change always starts again from the first page. isUd is set before
                // getHomeList because the request captures it when it is sent.
                isUd = 1;
                if (tab.getPosition() == 0){
                    viewhead.setVisibility(View.VISIBLE);
                    classId = "-1";
                }else {
                    viewhead.setVisibility(View.GONE);
                    classId = classIdList.get(tab.getPosition() - 1).getId()+"";
                }
                page = 1;
                DataUtils.isNoDataView(layoutProgress,layoutNodata,recyclerView,3);
                getHomeList(page,classId);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        setData();

    }
    @Override
    protected void initData() {
        // The banner and tab requests run independently. The article list is first requested when
        // a tab becomes selected, and the first addTab in getHometab causes that.
        getHomeBanner();
        getHometab();
    }


    /**
     * This must run after images and mListTitle are filled, because both lists are handed to the
     * banner before start().
     */
    private void bannerSet(){
        //指示器样式
        banner.setBannerStyle(1);
        //指示器位置
        banner.setIndicatorGravity(6);
        //自动轮播启用
        banner.isAutoPlay(true);
        //轮播时间
        banner.setDelayTime(5000);
        //设置自定义的图片
        banner.setImageLoader(new GlideImageLoader());
        //图片地址
        banner.setImages(images);
        banner.setBannerStyle(5);
        //标题
        banner.setBannerTitles(mListTitle);

        banner.setOnBannerListener(new OnBannerListener() {//点击
            @Override
            public void OnBannerClick(int position) {
                // Entries flagged isAv open their url in a browser. Other entries open the article
                // screen, passing the entry's aid as tid and the title at the same index.
                if(bannerList.get(position).isAv()) {
                    StringUtils.openBrowser(activity, bannerList.get(position).getUrl());
                }else{
                    Intent intent = new Intent(activity, FootballInfoActivity.class);
                    intent.putExtra("tid", "" + bannerList.get(position).getAid());
                    intent.putExtra("title",mListTitle.get(position));
                    startActivity(intent);
                }
            }
        });
        banner.start();
    }
    /**
     * 上拉下拉
     */
    private void setData() {
        springView.setType(SpringView.Type.FOLLOW);
        // Both handlers wait one second on the main thread and then call onFinishFreshAndLoad
        // right after starting the request, so the spinner ends without waiting for the response.
        springView.setListener(new SpringView.OnFreshListener() {

            @Override //下拉刷新
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        isUd = 1;
                        getHomeList(page,classId);//下拉刷新
                        springView.onFinishFreshAndLoad();//加载结束
                    }
                }, 1000);
            }

            @Override//上拉加载
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances before the request is sent. If the request fails,
                        // onError in getHomeList steps it back.
                        page++;
                        isUd = 2;
                        getHomeList(page,classId);
                        springView.onFinishFreshAndLoad();//结束上拉刷新
                    }
                }, 1000);
            }
        });

        //自定义头部和底部
        springView.setHeader(new MyHeader(getActivity()));
        springView.setFooter(new DefaultFooter(getActivity()));
    }

    /**
     * 获取banner轮播图片
     */
    private void getHomeBanner(){
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/banner/list/1",
                null,null,HomeBannerEntity.class,new Callback<HomeBannerEntity>() {
            @Override
            public void onSuccess(HomeBannerEntity baseEntity, int id) {
                // The banner is filled only when the code is 0 and data is present. Any other
                // reply, or an error, leaves the banner unstarted.
                if (baseEntity.getCode()==0&&baseEntity.getData()!=null){
                    bannerList = baseEntity.getData();
                    // Covers and titles are appended in the same order as bannerList, so index i
                    // of all three lists refers to the same entry.
                    for (int i = 0; i <baseEntity.getData().size() ; i++) {
                        //获取图像
                        images.add(baseEntity.getData().get(i).getCover());
                        mListTitle.add(baseEntity.getData().get(i).getTitle());
                    }
                bannerSet();
                }
            }
            @Override
            public void onError(Throwable throwable, int id) {}
        });
    }

    /**
     * 获取tab的分类
     */
    private void getHometab(){
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/football/special/nav",
                null,null,FootballHomeEntity.class,new Callback<FootballHomeEntity>() {
            @Override
            public void onSuccess(FootballHomeEntity baseEntity, int id) {
                if (baseEntity.getCode()==0&&baseEntity.getData()!=null){
                    classIdList = baseEntity.getData();
                    // The 热门 tab goes first, which is why onTabSelected subtracts one from the
                    // position. Because it is the first tab added, TabLayout selects it, and that
                    // triggers the first list load.
                    tab_football.addTab(tab_football.newTab().setText("热门"));
                    for (int i = 0; i <classIdList.size() ; i++) {
                        tab_football.addTab(tab_football.newTab().setText(baseEntity.getData().get(i).getCname()));
                    }
                    //如果tab的个数大于5设置为可滑动
                    if (tab_football.getTabCount()>5){
                        // With more than five tabs, that is 热门 plus at least five categories, the
                        // bar scrolls instead of squeezing the tabs together.
                        tab_football.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }

                }
            }
            @Override
            public void onError(Throwable throwable, int id) {}
        });
    }

    /**
     * 获取热门数据
     */
    private void getHomeList(int page,String cid){
        // Requests 15 articles of the given page for category cid, where -1 means the hot tab.
        HttpParams params = new HttpParams();
        params.put("page",""+page);
        params.put("rows","15");
        params.put("cid",cid);
        // This is captured now because isUd is a field, and a later pull or tab change can
        // overwrite it before this response arrives.
        final int ud = isUd;//本次请求是刷新还是加载
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/article/list/1",
                null,params,HomeArticleEntity.class,new Callback<HomeArticleEntity>() {
            @Override
            public void onSuccess(HomeArticleEntity baseEntity, int id) {
                // cid holds the value from when the request was sent. For example, if the hot
                // tab's request for -1 returns after the user has picked category 7, classId is
                // "7" and the response is ignored.
                if (!cid.equals(classId)){//已切换到别的分类，旧分类的数据不再显示
                    return;
                }
                if (baseEntity.getCode()==0){
                    // A null list shows the no-data views, whether the request was a refresh or a
                    // load-more.
                    if (baseEntity.getData().getList()==null){
                        DataUtils.isNoDataView(layoutProgress,layoutNodata,recyclerView,2);
                        return;
                    }
                    // An empty load-more page keeps the current list and just ends the spinner
                    // with a toast.
                    if (ud==2){//加载
                        if (baseEntity.getData().getList().size()==0){
                            ToastUtil.showToast("没有数据了",activity);
                            springView.onFinishFreshAndLoad();//结束上拉刷新
                            return;
                        }
                        homeList.addAll(baseEntity.getData().getList());
                    }else{
                        // A refresh drops the old items and takes the response's list itself as
                        // homeList.
                        homeList.clear();
                        homeList = baseEntity.getData().getList();
                    }
                    // A new layout manager and adapter are built on every successful response, so
                    // a load-more also rebinds the whole list rather than inserting items.
                    if (homeList.size()!=0){
                        LinearLayoutManager lm=new LinearLayoutManager(getActivity());
                        //横向滚动还是纵向滚动
                        lm.setOrientation(LinearLayoutManager.VERTICAL);
                        //setLayoutManager
                        recyclerView.setLayoutManager(lm);
                        recyclerView.setNestedScrollingEnabled(false);
                        TypesNewsRecyclerAdapter typesNewsRecyclerAdapter=new TypesNewsRecyclerAdapter(getActivity(), homeList);
                        recyclerView.setAdapter(typesNewsRecyclerAdapter);
                        DataUtils.isNoDataView(layoutProgress,layoutNodata,recyclerView,1);
                        typesNewsRecyclerAdapter.notifyDataSetChanged();
                        typesNewsRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // The click is reported to the API before the article opens; the
                                // result of the report is ignored.
                                dianji(homeList.get(position).getId()+"");
                                Intent intent = new Intent(activity, FootballInfoActivity.class);
                                intent.putExtra("tid",""+homeList.get(position).getId());
                                intent.putExtra("title",homeList.get(position).getTitle());
                                startActivity(intent);
                            }
                        });
                    }else{
                        DataUtils.isNoDataView(layoutProgress,layoutNodata,recyclerView,2);
                    }
                }
            }
            @Override
            public void onError(Throwable throwable, int id) {
                //只处理当前分类当前页的失败：加载失败则页码退回，刷新失败则显示无数据
                if (cid.equals(classId) && page == FootballFragment.this.page){
                    if (ud==2){
                        FootballFragment.this.page--;
                    }else{
                        DataUtils.isNoDataView(layoutProgress,layoutNodata,recyclerView,2);
                    }
                }
            }
        });
    }
    /**
     * 点击统计
     * @param id
     */
    private void dianji(String id) {
        // Both callbacks are empty, so a failed click report has no visible effect.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/article/click/"+id, null, null, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity entity, int id) {

            }

            @Override
            public void onError(Throwable throwable, int id) {

            }
        });
    }

}

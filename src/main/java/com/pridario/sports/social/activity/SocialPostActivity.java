/*
 * Shows one community section, chosen by the "sid" intent extra: a header with its title,
 * synopsis, images and follow state, a list of pinned posts, and a paged post list with
 * pull-to-refresh and load-more. onResume and the refresh button both reset paging and request the
 * header, the pinned list and the post list. Each successful response builds a new layout manager
 * and adapter for its RecyclerView. The fields page and is_op are shared between the SpringView
 * listener and getPostList: when is_op is 2 the next page is appended to tzList, and any other
 * value replaces it. The header response sets isFocus and title, which the follow toggle and the
 * post-detail intents read later.
 */
package com.pridario.sports.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.entity.SocialDetailsEntity;
import com.pridario.sports.entity.SocialPostListEntity;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.adapter.SocialPostListApater;
import com.pridario.sports.social.adapter.SocialPostTopListApater;
import com.pridario.sports.springview.DefaultFooter;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.utils.Flag;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合广场子版块界面
 */
public class SocialPostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Section id read in initViews and appended to every request URL, including the follow and
     * unfollow calls.
     */
    private String sid;
    private TextView tvSocialPostGuazhu;
    private ImageView imgSocialPostBg;
    private ImageView imgSocialPostLogo;
    private TextView tvSocialPostDescribe;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Mirrors the server's follow state. The header response sets it, and only a successful follow
     * or unfollow call flips it. onClick reads it to choose which URL to send.
     */
    private boolean isFocus = false;
    private RecyclerView rvPostList;
    private RecyclerView rvPostList_top;
    private SpringView svTiezhi;
    /**
     * Null until the header request succeeds. It is passed as the "title" extra whenever a post is
     * opened.
     */
    private String title;
    /**
     * Page number sent to the post list endpoint. Load-more increments it, and onResume,
     * pull-to-refresh and the refresh button reset it to 1.
     */
    private int page = 1;
    /**
     * 1下拉刷新 2上拉加载
     */
    private int is_op = 0;
    /**
     * Posts backing the rvPostList adapter. The item click handler indexes into it by adapter
     * position.
     */
    private List<SocialPostListEntity.DataBean.ListBean> tzList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_social_post);
        sid = getIntent().getStringExtra("sid");
        tvSocialPostGuazhu = (TextView) findViewById(R.id.tv_social_post_guazhu);
        imgSocialPostBg = (ImageView) findViewById(R.id.img_social_post_bg);
        imgSocialPostLogo = (ImageView) findViewById(R.id.img_social_post_logo);
        tvSocialPostDescribe = (TextView) findViewById(R.id.tv_social_post_describe);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        rvPostList = (RecyclerView) findViewById(R.id.rv_post_list);
        rvPostList_top = (RecyclerView) findViewById(R.id.rv_post_list_top);
        svTiezhi = (SpringView) findViewById(R.id.sv_tiezhi);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton fatie = (FloatingActionButton) findViewById(R.id.fab_fatie);
        fab.setOnClickListener(this);
        fatie.setOnClickListener(this);
        tvSocialPostGuazhu.setOnClickListener(this);
        // Nested scrolling is turned off on both lists, so their scroll gestures are not
        // dispatched as nested scrolls to the parent layout.
        rvPostList.setNestedScrollingEnabled(false);
        rvPostList_top.setNestedScrollingEnabled(false);
        initSpringView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and again on return from a post or the posting screen, so new posts
        // appear. is_op 0 makes the list response replace tzList rather than append to it.
        page = 1;
        is_op = 0;
        getHeaderData();
        getPostListTop();
        getPostList();
    }

    /**
     * 显示置顶帖子
     */
    private void getPostListTop() {
        // Sends no token and no params. On code 0 it replaces the pinned list's adapter. Failures
        // are ignored and leave whatever was shown before.
        OkGoUtils.getInstance().getByOkGoIsDialog(activity, "http://203.0.113.10/sportapi/community/article/top/best/list/" + sid, null, null, SocialPostListEntity.class, new Callback<SocialPostListEntity>() {
            @Override
            public void onSuccess(SocialPostListEntity response, int id) {
                if (response.getCode() == 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvPostList_top.setLayoutManager(layoutManager);
                    SocialPostTopListApater adapter = new SocialPostTopListApater(activity, response.getData().getList());
                    rvPostList_top.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Tapping a pinned post opens it, as a tap on the post list does.
                            Intent intent = new Intent(SocialPostActivity.this, PostDetailsActivity.class);
                            // Reads the id from this response's list, not from tzList, and appends
                            // "" to send it as a string extra.
                            intent.putExtra("tid", response.getData().getList().get(position).getId() + "");
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable error, int id) {

            }
        });
    }

    /**
     * 帖子列表
     */
    private void getPostList() {
        HttpParams params = new HttpParams();
        // Sends the current page with a fixed page size of "10". For example, after two load-mores
        // this asks for page 3.
        params.put("page", page);
        params.put("rows", "10");
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/community/article/list/" + sid, null, params, SocialPostListEntity.class, new Callback<SocialPostListEntity>() {
            @Override
            public void onSuccess(SocialPostListEntity response, int id) {
                if (response.getCode() == 0 && response.getData().getList() != null) {
                    if (is_op == 2) {
                        // An empty page during load-more shows the toast and returns before the
                        // adapter is rebuilt, so the posts already shown stay in place.
                        if (response.getData().getList().size() == 0) {
                            ToastUtil.showToast("没有数据了", activity);
                            svTiezhi.onFinishFreshAndLoad();
                            return;
                        }
                        tzList.addAll(response.getData().getList());
                    } else {
                        // For is_op 0 or 1 the fetched page becomes the whole list.
                        tzList = response.getData().getList();
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvPostList.setLayoutManager(layoutManager);
                    // A fresh adapter over the whole tzList is set after every successful
                    // response, including appends.
                    SocialPostListApater adapter = new SocialPostListApater(activity, tzList);
                    rvPostList.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            Intent intent = new Intent(SocialPostActivity.this, PostDetailsActivity.class);
                            intent.putExtra("tid", tzList.get(position).getId() + "");
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }
                    });
                }
                // Stops the SpringView header or footer animation whether or not the response was
                // used.
                svTiezhi.onFinishFreshAndLoad();
            }

            @Override
            public void onError(Throwable error, int id) {
                // A failed load-more asks for the same page next time.
                if (is_op == 2) {
                    page--;
                }
                svTiezhi.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * 获取头部数据
     */
    private void getHeaderData() {
        // Sends the access token so the response's isFollow reflects the current user.
        OkGoUtils.getInstance().getByOkGoIsDialog(activity, "http://203.0.113.10/sportapi/community/special/info/" + sid, UserManager.getAccessToken(activity), null, SocialDetailsEntity.class, new Callback<SocialDetailsEntity>() {
            @Override
            public void onSuccess(SocialDetailsEntity response, int id) {
                if (response.getCode() == 0) {
                    isFocus = response.getData().isFollow();
                    if (isFocus) {
                        tvSocialPostGuazhu.setText("已关注");
                    } else {
                        tvSocialPostGuazhu.setText("关注");
                    }
                    title = response.getData().getTitle();
                    collapsingToolbarLayout.setTitle(title);
                    tvSocialPostDescribe.setText(response.getData().getSynopsis());
                    // The logo and background use different placeholder and error drawables.
                    GlideUtil.loadImage(activity, response.getData().getImage(), imgSocialPostLogo, R.drawable.yuan_bg_gray, R.drawable.yuan_bg_gray);
                    GlideUtil.loadImage(activity, response.getData().getBackground(), imgSocialPostBg, R.mipmap.img, R.mipmap.img);
                }
            }

            @Override
            public void onError(Throwable error, int id) {

            }
        });
    }

    /**
     * 关注和取关
     */
    private void operationGuanzhu(String url) {
        // The caller passes the follow or unfollow URL prefix, and sid completes it. Code 0 swaps
        // the label and flips isFocus. Code -2 opens the login screen. Other codes and errors
        // leave both unchanged.
        OkGoUtils.getInstance().getByOkGoIsDialog(activity, url + sid, UserManager.getAccessToken(this), null, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity response, int id) {
                if (response.getCode() == 0) {
                    if (isFocus) {
                        tvSocialPostGuazhu.setText("关注");
                    } else {
                        tvSocialPostGuazhu.setText("已关注");
                    }
                    isFocus = !isFocus;
                } else if (response.getCode() == -2) {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
            }

            @Override
            public void onError(Throwable error, int id) {

            }
        });
    }

    /**
     * 下拉刷新，上拉加载
     */
    private void initSpringView() {
        // Sets the SpringView type to FOLLOW and registers the refresh and load-more handlers. The
        // header and footer views are installed after the listener.
        svTiezhi.setType(SpringView.Type.FOLLOW);
        svTiezhi.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                /**
                 * 下拉刷新
                 */
                new Handler().postDelayed(new Runnable() {
                    // Posted with zero delay, so this runs on a later pass of the main looper. It
                    // empties the shown list before the reload, then requests page 1 with is_op 1
                    // and the pinned posts. The header is not reloaded here.
                    public void run() {
                        if (tzList != null) {
                            tzList.clear();
                        }
                        if (rvPostList.getAdapter() != null) {
                            rvPostList.getAdapter().notifyDataSetChanged();
                        }
                        page = 1;
                        is_op = 1;
                        getPostList();
                        getPostListTop();
                    }
                }, 0);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // is_op is set before the request so its response appends to tzList. For
                        // example, from page 1 this asks for page 2, and onError steps page back
                        // to 1.
                        is_op = 2;
                        page++;
                        getPostList();
                    }
                }, 0);
            }
        });
        svTiezhi.setHeader(new MyHeader(activity));
        svTiezhi.setFooter(new DefaultFooter(activity));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab://刷新
                // Same reset and three requests as onResume, in a different order. Each callback
                // updates only its own views.
                page = 1;
                is_op = 0;
                getPostListTop();
                getPostList();
                getHeaderData();
                break;
            case R.id.fab_fatie://发帖
                // The login screen opens only when isLogin is false and the token is empty.
                // Otherwise the posting screen gets a new Flag and this section's sid.
                if (!UserManager.isLogin(activity) && TextUtils.isEmpty(UserManager.getAccessToken(activity))) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(activity, AddFlagActivity.class);
                intent.putExtra("Flag", new Flag());
                intent.putExtra("sid", sid);
                startActivity(intent);
                break;
            case R.id.tv_social_post_guazhu://关注
                if (isFocus) {//已经关注了，点击就是取关
                    operationGuanzhu("http://203.0.113.10/sportapi/user/cancel/follow/special/");
                } else {//没有关注，点击就是关注
                    operationGuanzhu("http://203.0.113.10/sportapi/user/follow/special/");
                }
                break;
        }
    }
}

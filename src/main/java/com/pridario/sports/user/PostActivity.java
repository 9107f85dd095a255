/*
 * Shows the signed-in user's own posts in a pull-to-refresh, load-more list and lets each post be
 * opened or deleted. getData requests one page of ten rows with the user's access token and
 * appends the result to postList. postList is the one list the adapter is built on, and the
 * item-click and delete handlers index into it. Refresh clears postList and resets page to 1
 * before fetching, while load-more advances page. deletePost removes an entry from postList only
 * after the server reports success.
 */
package com.pridario.sports.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.entity.MyPostEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.activity.PostDetailsActivity;
import com.pridario.sports.springview.DefaultFooter;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.user.adapter.BaseRecyclerViewAdapter;
import com.pridario.sports.user.adapter.InventoryAdapter;
import com.pridario.sports.utils.ToastUtil;
import com.pridario.sports.view.SlideRecyclerView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的贴子
 */
public class PostActivity extends BaseActivity {

    private SlideRecyclerView rvMyFans;
    private SpringView svMyFans;
    private InventoryAdapter adapter;
    private LinearLayout flNodata;
    /**
     * Backing list shared by the adapter and every click handler; adapter positions index straight
     * into it, so each change to it is followed by a notify on the adapter.
     */
    private List<MyPostEntity.DataBean.ListBean> postList = new ArrayList<>();
    /**
     * 1-based page number sent to the server; refresh resets it to 1 and load-more increments it
     * before requesting, so after two load-mores from a fresh list the request asks for page 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_post);
        setTitleBar("我的帖子");
        svMyFans = (SpringView) findViewById(R.id.sv_my_fans);
        rvMyFans = (SlideRecyclerView) findViewById(R.id.rv_my_fans);
        flNodata = (LinearLayout) findViewById(R.id.fl_nodata);

        svMyFans.setType(SpringView.Type.FOLLOW);
        svMyFans.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both handlers wait one second on the main thread before acting. Clearing
                // postList and notifying before refetching keeps old rows from showing, because
                // getData only ever appends.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (postList != null)
                            postList.clear();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        page = 1;
                        getData(page + "");
                        // The spring view's header or footer is dismissed as soon as the request
                        // is issued, not when its response arrives.
                        svMyFans.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Page is advanced before the request; the server response alone decides
                        // whether anything gets appended.
                        page++;
                        getData(page + "");
                        svMyFans.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        svMyFans.setHeader(new MyHeader(activity));
        svMyFans.setFooter(new DefaultFooter(activity));


        flNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state view asks for page 1 directly, without changing the page
                // field.
                getData("1");
            }
        });

    }

    @Override
    protected void initData() {
        getData(page + "");
    }


    /**
     * The page parameter arrives as a string because it goes straight into the query; rows is
     * fixed at 10 per page.
     */
    private void getData(String page) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("rows", 10 + "");
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/myarticle/list?", UserManager.getAccessToken(PostActivity.this), params, MyPostEntity.class, new Callback<MyPostEntity>() {
            @Override
            public void onSuccess(MyPostEntity myPostEntity, int id) {
                // Code 0 means success and -2 means the account was signed in on another device;
                // any other code, like onError, leaves the list and views unchanged.
                if (myPostEntity.getCode() == 0) {
                    if (myPostEntity.getData().getList().size() == 0) {
                        svMyFans.onFinishFreshAndLoad();
                    }
                    postList.addAll(myPostEntity.getData().getList());
                    if (postList != null && postList.size() > 0) {
                        // The layout manager and adapter are set up once, on the first response
                        // that leaves postList non-empty; later pages reuse that adapter, which
                        // holds the same postList instance.
                        if (adapter == null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvMyFans.setLayoutManager(layoutManager);
                            adapter = new InventoryAdapter(activity, postList);
                            rvMyFans.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        // Listeners are reattached on every successful page; they read postList at
                        // click time, so they see its current contents.
                        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                                Intent intent = new Intent(activity, PostDetailsActivity.class);
                                intent.putExtra("tid", postList.get(position).getId() + "");
                                intent.putExtra("title", postList.get(position).getTitle());
                                startActivity(intent);
                            }
                        });

                        adapter.setOnDeleteClickListener(new InventoryAdapter.OnDeleteClickLister() {
                            @Override
                            public void onDeleteClick(View view, int pos) {
                                // pos comes from the adapter and so refers to postList as it is
                                // now; the slide menu is closed right away rather than after the
                                // server answers.
                                deletePost(postList.get(pos).getId() + "", pos);
                                rvMyFans.closeMenu();
                            }
                        });


                        // The empty-state view is hidden only while postList holds at least one
                        // post.
                        flNodata.setVisibility(View.GONE);
                    } else {
                        flNodata.setVisibility(View.VISIBLE);
                    }
                } else if (myPostEntity.getCode() == -2) {
                    showToast("账号在另一台设备登录，请重新登录！");
                    flNodata.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    /**
     * 删除帖子
     */
    private void deletePost(String id, final int position) {
        // The post id is appended to the path, and no query parameters are sent.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/myarticle/del/" + id, UserManager.getAccessToken(activity), null, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity mainEntity, int id) {
                if (mainEntity.getCode() == 0) {
                    // position was captured when delete was tapped; remove(int) shifts later
                    // entries down one, and the full notify lets the adapter rebind them.
                    postList.remove(position);
                    ToastUtil.showToast("删除成功", activity);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mainEntity.getMessage(), activity);
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

}

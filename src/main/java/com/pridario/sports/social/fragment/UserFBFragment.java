/*
 * Shows, inside a UserActivity host, a paged list of posts for the uid that activity supplies,
 * fetching ten rows per request. onAttach reads the uid, initView wires pull-to-refresh and
 * load-more on the SpringView, and initData asks for page 1. Refresh empties postlist and restarts
 * at page 1, load-more moves to the next page, and every successful response is appended to
 * postlist. The adapter shares postlist, so it is built once and afterwards only notified. Tapping
 * a row opens PostDetailsActivity for that post.
 */
package com.pridario.sports.social.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.UserFBEntity;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.activity.PostDetailsActivity;
import com.pridario.sports.social.activity.UserActivity;
import com.pridario.sports.social.adapter.UserFBAdapter;
import com.pridario.sports.springview.DefaultFooter;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class UserFBFragment extends BaseFragment {
    private SpringView springview;
    private RecyclerView rvFbList;
    private LinearLayout flNodata;
    /**
     * Next page to request, one-based: refresh resets it to 1 and each load-more raises it before
     * asking, so the first load-more after startup requests page 2.
     */
    private int page = 1;
    /**
     * Every post loaded since the last refresh, in arrival order; the adapter and the click
     * handler both read this same list.
     */
    private List<UserFBEntity.DataBean.ListBean> postlist = new ArrayList<>();
    private String uid;

    private UserFBAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a UserActivity, otherwise it throws ClassCastException;
        // the uid kept here is later joined into each request URL.
        uid = ((UserActivity) context).getUid();
    }

    @Override
    protected void initView() {
        springview = (SpringView) fvbi(R.id.springview);
        rvFbList = (RecyclerView) fvbi(R.id.rv_fb_list);
        flNodata = (LinearLayout) fvbi(R.id.fl_nodata);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more both run their work one second after the gesture, posted
                // through a Handler on the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and notifying first removes the old rows at once; the page 1
                        // response then refills the same list object.
                        if (postlist != null) {
                            postlist.clear();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        page = 1;
                        getData(page + "");
                        // The header animation ends as soon as the request is issued; the rows
                        // themselves arrive later in onSuccess.
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raising page before the call means a load-more with page at 3 requests
                        // page 4, whatever the earlier pages held.
                        page++;
                        getData(page + "");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });

        springview.setHeader(new MyHeader(activity));
        springview.setFooter(new DefaultFooter(activity));

        flNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view asks for the first page again.
                getData("1");
            }
        });
    }

    @Override
    protected void initData() {
//发帖列表
        getData("1");

    }

    /**
     * 获取发帖列表
     */
    private void getData(String page) {
        // Page and row count go out as request parameters with the row count fixed at 10, so each
        // page adds at most the ten entries the server returns.
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("rows", "10");
        // The user id in the URL is the uid field set in onAttach, this profile's own.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/other/user/myarticle/list/" + uid, null, params, UserFBEntity.class, new Callback<UserFBEntity>() {
            @Override
            public void onSuccess(UserFBEntity entity, int id) {
                // Only a code of 0 with a non-null list is handled; any other response leaves
                // postlist and the views as they were.
                if (entity.getCode() == 0 && entity.getData().getList() != null) {
                    // An empty page still reaches the code below, so after the toast the rows
                    // already loaded stay on screen and the empty view stays hidden.
                    if (entity.getData().getList().size() == 0) {
                        showToast("没有更多了！");
                    }
                    postlist.addAll(entity.getData().getList());
                    if (postlist != null && postlist.size() > 0) {
                        // The first non-empty response builds the layout manager and adapter over
                        // the shared postlist; later ones notify it, so the list keeps its place.
                        if (adapter == null) {
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvFbList.setLayoutManager(manager);
                            adapter = new UserFBAdapter(activity, postlist);
                            rvFbList.setAdapter(adapter);

                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    Intent intent = new Intent(activity, PostDetailsActivity.class);
                                    // The tapped position indexes postlist, the list the adapter
                                    // draws from, and the id is passed on as a string extra.
                                    intent.putExtra("tid", postlist.get(position).getId() + "");
                                    intent.putExtra("title", postlist.get(position).getTitle());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view shows only when postlist is still empty after a response,
                        // for example a first page with no posts.
                        flNodata.setVisibility(View.GONE);

                    } else {
                        flNodata.setVisibility(View.VISIBLE);
                    }

                }
            }


            @Override
            public void onError(Throwable e, int id) {
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_fb;
    }
}

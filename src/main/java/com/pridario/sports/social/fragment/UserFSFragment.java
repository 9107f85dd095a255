/*
 * Shows a paged list of FansEntity entries for the uid taken from a UserActivity host, ten rows
 * per request. initView sets up pull-to-refresh and load-more on the SpringView, and initData
 * loads the first page. Each successful response is appended to fansList, which a MyFansAdapter
 * draws from. An empty page switches the SpringView to OVERLAP with a DdmcFooter, and the next
 * refresh restores FOLLOW with a DefaultFooter. The adapter is not kept in a field; it is read
 * back from the RecyclerView whenever needed.
 */
package com.pridario.sports.social.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.entity.FansEntity;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.activity.UserActivity;
import com.pridario.sports.springview.DdmcFooter;
import com.pridario.sports.springview.DefaultFooter;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.user.adapter.MyFansAdapter;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class UserFSFragment extends BaseFragment {
    private SpringView springview;
    private RecyclerView rvFbList;
    private LinearLayout flNodata;
    /**
     * Next page to request, one-based; refresh resets it to 1 and load-more raises it before the
     * call.
     */
    private int page = 1;
    private String uid;
    /**
     * Every entry loaded since the last refresh; the adapter is built over this same list.
     */
    private List<FansEntity.DataBean.ListBean> fansList = new ArrayList<>();

    @Override
    protected void initView() {
        flNodata = (LinearLayout) fvbi(R.id.fl_nodata);
        springview = (SpringView) fvbi(R.id.springview);
        rvFbList = (RecyclerView) fvbi(R.id.rv_fb_list);

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Restores the type and footer that an empty page may have swapped out, so
                        // load-more behaves normally again after a refresh.
                        springview.setType(SpringView.Type.FOLLOW);
                        springview.setFooter(new DefaultFooter(activity));
                        if (fansList != null) {
                            fansList.clear();
                        }
                        // The RecyclerView has no adapter until the first non-empty page, so this
                        // null check covers a refresh made before any rows arrived.
                        if (rvFbList.getAdapter() != null) {
                            rvFbList.getAdapter().notifyDataSetChanged();
                        }
                        page = 1;
                        getData(page + "");
                        // The header animation ends right after the request is issued, before its
                        // response is handled.
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With page at 2, this asks for page 3; page goes up even if the last page
                        // came back empty.
                        page++;
                        getData(page + "");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });

        springview.setHeader(new MyHeader(activity));
        springview.setFooter(new DefaultFooter(activity));



    }

    @Override
    protected void initData() {
        // page still holds its initial 1 here, so this loads the first page.
        getData(page + "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a UserActivity for this cast to succeed; the uid read here becomes part
        // of the request URL.
        uid = ((UserActivity) context).getUid();
    }

    private void getData(String page) {
        // The uid from onAttach goes into the URL path, while page and the fixed row count of 10
        // are sent as parameters.
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("rows", "10");
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/other/user/myfans/list/" + uid, null, params, FansEntity.class, new Callback<FansEntity>() {
            @Override
            public void onSuccess(FansEntity entity, int id) {
                // Only code 0 is handled; any other code leaves the list and views untouched.
                if (entity.getCode() == 0) {
                    // An empty page marks the end of the list: the SpringView switches to OVERLAP
                    // with a DdmcFooter showing R.drawable.logo until the next refresh resets it.
                    if(entity.getData().getList().size() == 0){
                        springview.setType(SpringView.Type.OVERLAP);
                        springview.setFooter(new DdmcFooter(activity,R.drawable.logo));

                    }
                    fansList.addAll(entity.getData().getList());

                    // fansList holds every page loaded since the last refresh; the adapter built
                    // over it at the first page is notified of each later one. The empty view
                    // appears only when nothing has been loaded.
                    if (fansList != null && fansList.size() > 0) {
                        if (rvFbList.getAdapter() == null) {
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvFbList.setLayoutManager(manager);
                            // The activity is passed for both of the first two arguments, and the
                            // adapter gets fansList, so later pages only need a notify.
                            MyFansAdapter adapter = new MyFansAdapter(activity,activity,fansList);

                            rvFbList.setAdapter(adapter);
                        } else {
                            rvFbList.getAdapter().notifyDataSetChanged();
                        }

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
        return R.layout.fragment_fs;
    }
}

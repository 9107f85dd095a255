/*
 * Shows a paged list of the user's fans with pull-to-refresh and load-more. fansList is the one
 * list that every page is appended to. The adapter is created on the first non-empty page and
 * holds that same list, so each response needs only addAll and notifyDataSetChanged. The page
 * field tracks the last page requested: refresh clears the list and resets it to 1, and load-more
 * increments it. A reply code of -2 shows a toast and the empty view.
 */
package com.pridario.sports.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.entity.FansEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.springview.DefaultFooter;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.user.adapter.MyFansAdapter;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity {

    private SpringView svMyFans;
    private RecyclerView rvMyFans;
    /**
     * Shared with myFansAdapter once that exists; it is cleared and refilled in place and never
     * replaced, so the adapter always sees current data.
     */
    private List<FansEntity.DataBean.ListBean> fansList = new ArrayList<>();
    /**
     * Last page requested, starting at 1.
     */
    private int page = 1;
    private LinearLayout flNodata;
    private MyFansAdapter myFansAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_fans);
        setTitleBar("我的粉丝");
        svMyFans = (SpringView) findViewById(R.id.sv_my_fans);
        rvMyFans = (RecyclerView) findViewById(R.id.rv_my_fans);
        flNodata = (LinearLayout) findViewById(R.id.fl_nodata);

        svMyFans.setType(SpringView.Type.FOLLOW);
        svMyFans.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Runs the refresh after a 1000 ms delay. The list is cleared and the adapter
                // notified before the new request, so old rows disappear at once, and page is
                // reset so the next load-more asks for page 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fansList != null) {
                            fansList.clear();
                        }
                        if (myFansAdapter != null) {
                            myFansAdapter.notifyDataSetChanged();
                        }

                        page = 1;
                        getData(page+"");

                        // Ends the spring view's refresh state right after sending the request,
                        // without waiting for the reply.
                        svMyFans.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after the first page, one load-more sets page to 2 and requests
                        // "2".
                        page++;

                        getData(page+"");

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
                // Requests page 1 directly; the page field and the list are left as they are, so
                // the results are appended to what is already there.
                getData("1");
            }
        });
    }

    @Override
    protected void initData() {

        getData(page+"");
    }

    /**
     * The parameter shadows the page field, and callers pass it as a string; each request asks for
     * 10 rows.
     */
    private  void  getData(String page){
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("rows", "10");
        OkGoUtils.getInstance().getByOkGoIsDialog(activity,"http://203.0.113.10/sportapi/user/myfans/list?",UserManager.getAccessToken(this),params,FansEntity.class, new Callback<FansEntity>() {
            @Override
            public void onSuccess(FansEntity data, int id) {
                if (data.getCode() == 0) {
                    // An empty page ends the refresh or load-more state; earlier pages stay in the
                    // list and stay shown.
                    if(data.getData().getList().size()==0){
                        svMyFans.onFinishFreshAndLoad();
                    }
                    fansList.addAll(data.getData().getList());
                    if (fansList != null&&fansList.size()>0) {
                        // The layout manager and adapter are created once, on the first response
                        // that leaves the list non-empty.
                        if (myFansAdapter == null) {
                            LinearLayoutManager lm = new LinearLayoutManager(activity);
                            lm.setOrientation(LinearLayoutManager.VERTICAL);
                            rvMyFans.setLayoutManager(lm);
                            myFansAdapter = new MyFansAdapter(activity,activity, fansList);
                            rvMyFans.setAdapter(myFansAdapter);
                        }
                        myFansAdapter.notifyDataSetChanged();

                        flNodata.setVisibility(View.GONE);
                    }else {
                        //没数据时显示 flNodata
                        flNodata.setVisibility(View.VISIBLE);
                    }

                }else if (data.getCode() == -2) {
                    showToast("账号在另一台设备登录，请重新登录！");
                    // The empty view is shown, but the list is not cleared.
                    flNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable t, int id) {

            }
        });

    }
}

/*
 * Shows a paged list of the accounts the user follows, 15 rows per page, with pull-to-refresh and
 * load-more on an OVERLAP-type SpringView. Each response is appended to one shared list that the
 * lazily created GuanZhuAdapter also holds. DataUtils.isNoDataView is then called with mode 1 when
 * the list has items and mode 2 when it is empty. The spring view is finished only in the request
 * callbacks, and a failed load-more steps page back so the same page is asked for again.
 */
package com.pridario.sports.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.entity.FansEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.springview.DdmcFooter;
import com.pridario.sports.springview.DefaultFooter;
import com.pridario.sports.springview.MyHeader;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.user.adapter.GuanZhuAdapter;
import com.pridario.sports.utils.DataUtils;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class MyGuanzhuActivity extends BaseActivity {
    private SpringView svGz;
    private LinearLayout layoutProgress;
    private LinearLayout layoutNodata;
    private RecyclerView rvGzList;
    /**
     * Last page requested, starting at 1; onError lowers it again after a failed load-more.
     */
    private int page = 1;
    /**
     * Shared with guanZhuAdapter once that exists; it is cleared and appended to in place and
     * never replaced.
     */
    private List<FansEntity.DataBean.ListBean> list = new ArrayList<>();
    private GuanZhuAdapter guanZhuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_guanzhu);
        svGz = (SpringView) findViewById(R.id.sv_gz);
        layoutProgress = (LinearLayout) findViewById(R.id.layout_progress);
        layoutNodata = (LinearLayout) findViewById(R.id.layout_nodata);
        rvGzList = (RecyclerView) findViewById(R.id.rv_gz_list);

        setTitleBar("我的关注");

        initSpringView();
    }

    @Override
    protected void initData() {

        getData();
    }

    private void initSpringView() {
        svGz.setType(SpringView.Type.OVERLAP);
        svGz.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page is reset and the list emptied before fetching, so the reply
                        // replaces the rows instead of extending them.
                        page = 1;
                        list.clear();
                        if (guanZhuAdapter != null) {
                            guanZhuAdapter.notifyDataSetChanged();
                        }
                        getData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after the first page, one load-more sets page to 2 before the
                        // request.
                        page++;
                        getData();
                    }
                }, 1000);
            }
        });
        svGz.setHeader(new MyHeader(activity));
        svGz.setFooter(new DefaultFooter(activity));
    }

    private void getData() {
        HttpParams params = new HttpParams();
        // Sends the page field as a number and asks for 15 rows per page.
        params.put("page", page);
        params.put("rows", "15");
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/myfollow/list?", UserManager.getAccessToken(activity), params, FansEntity.class, new Callback<FansEntity>() {
            @Override
            public void onSuccess(FansEntity data, int id) {
                if (data.getCode() == 0) {

                    if (data.getData().getList().size() == 0) {
                        // An empty page swaps the footer for a DdmcFooter showing the ic_no
                        // drawable.
                        svGz.setFooter(new DdmcFooter(activity, R.drawable.ic_no));
                    }
                    list.addAll(data.getData().getList());
                    if (list != null && list.size() > 0) {

                        // Mode 1 is used while the list holds items, and mode 2 when it is empty.
                        DataUtils.isNoDataView(layoutProgress, layoutNodata, rvGzList, 1);

                        if (guanZhuAdapter == null) {
                            LinearLayoutManager lm = new LinearLayoutManager(activity);
                            lm.setOrientation(LinearLayoutManager.VERTICAL);
                            rvGzList.setLayoutManager(lm);
                            guanZhuAdapter = new GuanZhuAdapter(activity, activity, list);
                            rvGzList.setAdapter(guanZhuAdapter);
                        }
                        guanZhuAdapter.notifyDataSetChanged();

                    } else {
                        DataUtils.isNoDataView(layoutProgress, layoutNodata, rvGzList, 2);
                    }

                } else if (data.getCode() == -2) {
                    showToast("账号在另一台设备登录，请重新登录！");
                    DataUtils.isNoDataView(layoutProgress, layoutNodata, rvGzList, 2);
                }
                // Called after every successful reply, whatever its code, so the spring view stops
                // in each branch.
                svGz.onFinishFreshAndLoad();
            }

            @Override
            public void onError(Throwable t, int id) {
                // Example: page is 2, load-more raises it to 3 and the request fails; page goes
                // back to 2, so the next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Keeps the list shown if earlier pages loaded, and otherwise shows the empty
                // state.
                DataUtils.isNoDataView(layoutProgress, layoutNodata, rvGzList, list.size() > 0 ? 1 : 2);
                svGz.onFinishFreshAndLoad();
            }
        });

    }
}

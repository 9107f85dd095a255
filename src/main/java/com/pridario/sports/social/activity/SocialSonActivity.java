/*
 * Shows community sections in a four-column grid and opens SocialPostActivity for a tapped
 * section, passing its id as "sid". The "isUser" extra, true when absent, picks the source. In
 * user mode the title comes from "user", the URL from "api", and the access token is sent.
 * Otherwise the title comes from "name" and the URL is built from "uid" with no token. initViews
 * fills url and the views before initData makes the first request, and tapping the no-data view
 * repeats the same request.
 */
package com.pridario.sports.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.MainClassificationEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.adapter.SocialSonAdapter;

/**
 * 集合广场子版块界面
 */
public class SocialSonActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvSocialSon;
    private LinearLayout llNodata;
    private String channelId;
    /**
     * Kept so initData and onClick can reread "isUser" with the same default of true.
     */
    Intent intent;
    private String url;
    private TextView tvTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_social_son);
        intent = getIntent();
        if (intent.getBooleanExtra("isUser", true)) {
            setTitleBar(intent.getStringExtra("user"));
            url = intent.getStringExtra("api");
        } else {
            channelId = intent.getStringExtra("uid");
            setTitleBar(intent.getStringExtra("name"));
            // Without user mode, the section list URL is built from channelId and requested without
            // a token.
            url = "http://203.0.113.10/sportapi/community/special/list/" + channelId;
        }
        rvSocialSon = (RecyclerView) findViewById(R.id.rv_social_son);
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);
        llNodata.setOnClickListener(this);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tvTitleRight.setOnClickListener(this);
        tvTitleRight.setText("");
    }

    @Override
    protected void initData() {
        // With no "isUser" extra the default true applies, so the token is sent and the "api" URL
        // set in initViews is used.
        if (intent.getBooleanExtra("isUser", true)) {
            getSocialSonClass(UserManager.getAccessToken(this));
        } else {
            getSocialSonClass(null);
        }

    }

    /**
     * 集合广场菜单（二级菜单）
     */
    private void getSocialSonClass(String accessToken) {
        // The request uses the url chosen in initViews. A null accessToken means the section list
        // is fetched without a token.
        OkGoUtils.getInstance().getByOkGoIsDialog(activity, url, accessToken
                , null, MainClassificationEntity.class, new Callback<MainClassificationEntity>() {


                    @Override
                    public void onSuccess(final MainClassificationEntity response, int id) {
                        if (response.getCode() == 0) {
                            // An empty list swaps the grid for the no-data view. The adapter is
                            // still set below, over the empty list.
                            if (response.getData().size() == 0) {
                                rvSocialSon.setVisibility(View.GONE);
                                llNodata.setVisibility(View.VISIBLE);
                            }else {
                                rvSocialSon.setVisibility(View.VISIBLE);
                                llNodata.setVisibility(View.GONE);
                            }
                            // Four sections per row.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
                            rvSocialSon.setLayoutManager(gridLayoutManager);
                            SocialSonAdapter adapter = new SocialSonAdapter(activity, response.getData());
                            rvSocialSon.setAdapter(adapter);
                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    // The id is appended to "" so it travels as a string extra,
                                    // the type SocialPostActivity reads for "sid".
                                    startActivity(new Intent(activity, SocialPostActivity.class).putExtra("sid", response.getData().get(position).getId() + ""));
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable error, int id) {
                        // A failed request shows the no-data view, which doubles as the retry
                        // button. A success with a non-zero code changes neither view.
                        rvSocialSon.setVisibility(View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                    }
                });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The no-data view is shown only when the list is empty or its request failed. Tapping
            // it retries with the same token choice as initData.
            case R.id.ll_nodata:
                //无数据时点击重新加载
                if (intent.getBooleanExtra("isUser", true)) {
                    getSocialSonClass(UserManager.getAccessToken(this));
                } else {
                    getSocialSonClass(null);
                }
                break;
        }
    }
}

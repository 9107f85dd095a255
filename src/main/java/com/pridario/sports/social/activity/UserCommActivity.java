/*
 * Shows a single community post and its replies, and lets the user add a reply. The header fields
 * and the first reply list come only from intent extras, with no network call. Posting sends a
 * JSON comment. On success it puts a locally built reply at the top of the shared list and
 * refreshes the adapter, and on network failure it puts the typed text back. getdata loads the
 * post and then calls getPinglunList, which replaces the list's layout manager and adapter with
 * ones built from the fetched data.
 */
package com.pridario.sports.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.entity.CommunityEntity;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.entity.PostDetailsEntity;
import com.pridario.sports.entity.UserInfoEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.adapter.CommunityAdapters;
import com.pridario.sports.social.adapter.CommunityPinglunAdapters;
import com.pridario.sports.utils.DataUtils;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.ToastUtil;
import com.pridario.sports.view.ImageViewPlus;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class UserCommActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * tid is the post id from extra "id" and is used in every post and comment request. uid is the
     * author's id, passed on when the avatar is tapped.
     */
    String tid, uid;
    private LinearLayout llPostZan;
    private Button btnPostSu;
    private EditText etPostDetailsPinlun;
    private RecyclerView rvPostPinglun;
    private CommunityPinglunAdapters adapters;
    /**
     * Deserialized from the "childs" extra. The same instance is given to the adapter and changed
     * in place by setpinglun.
     */
    private List<CommunityEntity.DataBean.ChildsBean> childsBeanList;
    private ImageViewPlus imgPostIco;
    private TextView tvTitle, tvName, tvDate;
    private ImageView imgBack;
    RelativeLayout rl_share_bottom;
    ScrollView scrollView;
    TextView tv_title;
    String TAG = "Share：";
    private boolean istd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_comm);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        tid = intent.getStringExtra("id");
        uid = intent.getStringExtra("uid");
        rl_share_bottom = (RelativeLayout) findViewById(R.id.rl_share_bottom);
        tv_title = (TextView) findViewById(R.id.tv_share_title);
        scrollView = (ScrollView) findViewById(R.id.sv_share);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgBack = findViewById(R.id.img_back);
        imgPostIco = findViewById(R.id.img_post_ico);
        rvPostPinglun = findViewById(R.id.rv_post_pinglun);
        etPostDetailsPinlun = findViewById(R.id.et_post_details_pinlun);
        btnPostSu = findViewById(R.id.btn_post_su);
        llPostZan = findViewById(R.id.ll_post_zan);
        tvName = findViewById(R.id.tv_post_name);
        tvDate = findViewById(R.id.tv_post_date);
        // All header fields come straight from extras: "headico", "text", "name", "date" and,
        // further down, "title".
        GlideUtil.loadImageHead(this, intent.getStringExtra("headico"), imgPostIco);
        tv_title.setText(intent.getStringExtra("text"));
        tvName.setText(intent.getStringExtra("name"));
        tvDate.setText(intent.getStringExtra("date"));
        // Unchecked cast; the "childs" extra must hold a List of ChildsBean.
        childsBeanList = (List<CommunityEntity.DataBean.ChildsBean>) intent.getSerializableExtra("childs");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPostPinglun.setLayoutManager(manager);
        // The adapter gets the same list instance, so setpinglun's insert followed by setData
        // shows the new reply.
        adapters = new CommunityPinglunAdapters(childsBeanList, this);
        rvPostPinglun.setAdapter(adapters);
        btnPostSu.setOnClickListener(this);

        tvTitle.setText(intent.getStringExtra("title"));
        // Turned off so the enclosing ScrollView handles the scrolling, not the RecyclerView.
        rvPostPinglun.setNestedScrollingEnabled(false);
        llPostZan.setOnClickListener(this);
        imgPostIco.setOnClickListener(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the post without a token. Only a code-0 reply goes on to load the comment list.
     */
    private void getdata() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/community/article/info/" + tid, null,
                null, PostDetailsEntity.class, new Callback<PostDetailsEntity>() {

                    @Override
                    public void onSuccess(PostDetailsEntity entity, int id) {
                        if (entity.getCode() == 0) {
                            getPinglunList();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, int id) {

                    }
                });
    }

    /**
     * Posts a reply as JSON, for example {"aid":"42","content":"nice","root":false}, and sends the
     * stored access token with it.
     */
    private void setpinglun(String aid, String content, boolean root) {
        final JsonObject json = new JsonObject();
        json.addProperty("aid", aid);
        json.addProperty("content", content);
        json.addProperty("root", root);
        OkGoUtils.getInstance().postByOkGoToJson(this, UserManager.getAccessToken(this),
                "http://203.0.113.10/sportapi/user/comment/article", json, MainEntity.class, new Callback<MainEntity>() {
                    @Override
                    public void onSuccess(MainEntity entity, int id) {
                        if (entity.getCode() == 0) {
                            // The new entry is built locally from the stored profile and the
                            // current time, so the list updates without fetching it again.
                            UserInfoEntity.DataBean dataBean = UserManager.getUserInfo(UserCommActivity.this);
                            CommunityEntity.DataBean.ChildsBean childsBean = new CommunityEntity.DataBean.ChildsBean(dataBean.getId(),
                                    dataBean.getNickname(), dataBean.getHeadimg(), content, DataUtils.getCurTime());

                            // Index 0 puts the newest reply at the top.
                            childsBeanList.add(0, childsBean);
                            adapters.setData(childsBeanList);

                            Toasty.success(UserCommActivity.this, "评论成功").show();
                        } else {
                            Toasty.error(UserCommActivity.this, entity.getMessage()).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, int id) {
                        // onClick clears the box as soon as it sends, so this puts the text back
                        // after a network failure. A nonzero code shows the error but leaves the
                        // box empty.
                        etPostDetailsPinlun.setText(content);
                    }
                });
    }

    /**
     * On code 0 with data, installs a fresh layout manager and a CommunityAdapters over the
     * fetched data. The local adapters hides the field of that name, so the field still points to
     * the CommunityPinglunAdapters built in init.
     */
    private void getPinglunList() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/community/article/comment/list/" + tid, null,
                null, CommunityEntity.class, new Callback<CommunityEntity>() {
                    @Override
                    public void onSuccess(CommunityEntity entity, int id) {
                        if (entity.getCode() == 0) {
                            if (entity.getData() != null) {
                                LinearLayoutManager manager = new LinearLayoutManager(UserCommActivity.this);
                                manager.setOrientation(LinearLayoutManager.VERTICAL);
                                rvPostPinglun.setLayoutManager(manager);
                                CommunityAdapters adapters = new CommunityAdapters(entity.getData(), UserCommActivity.this);
                                rvPostPinglun.setAdapter(adapters);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, int id) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The avatar opens UserActivity with "uid", which UserActivity reads in initViews.
        switch (view.getId()) {
            case R.id.img_post_ico:
                Intent intent = new Intent(UserCommActivity.this, UserActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.btn_post_su:
                // TextUtils.isEmpty only rejects null or zero-length text, so a reply of only
                // spaces still goes through.
                if (TextUtils.isEmpty(etPostDetailsPinlun.getText().toString())) {
                    ToastUtil.showToast_err(UserCommActivity.this, "回复不能为空");
                    return;
                }
                // If the user is not logged in, nothing is sent and the typed text stays.
                // Otherwise the text is sent and the box is cleared at once.
                if (IntentUtils.isLogin(UserCommActivity.this)) {
                    setpinglun(tid, etPostDetailsPinlun.getText().toString(), false);
                    etPostDetailsPinlun.setText("");
                }
                break;

        }
    }
}

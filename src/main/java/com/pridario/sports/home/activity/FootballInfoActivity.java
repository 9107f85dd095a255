/*
 * Shows one article, chosen by the "tid" intent extra, with its author, rich-text body, like
 * count, optional video and comment list. init binds the views and calls getdata, whose success
 * callback fills the header and body, stores the like count in zan and the author id in uid, and
 * then loads comments. The comment list is also fetched on every onResume and after each
 * successful post, and each fetch replaces the adapter. Posting a comment and toggling a like both
 * send the user's access token. Video playback is released in onPause and RichText resources in
 * onDestroy.
 */
package com.pridario.sports.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.CommunityEntity;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.entity.PostDetailsEntity;
import com.pridario.sports.entity.ZanEntity;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.activity.UserActivity;
import com.pridario.sports.social.activity.UserCommActivity;
import com.pridario.sports.social.adapter.CommunityAdapters;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.utils.ToastUtil;
import com.pridario.sports.view.ImageViewPlus;
import com.google.gson.JsonObject;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FootballInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private JzvdStd playerListVideo;
    private RecyclerView rvPostPinglun;
    private EditText etPostDetailsPinlun;
    private Button btnPostSu;
    private TextView tvPostHuitieNum, tvPostDate, tvPostName, tvTitle;
    private ImageView imgBack;
    private LinearLayout llPostZan, llVideo;
    private ImageViewPlus imgPostIco;
    private TextView tvPostZan, tvLayout;
    RelativeLayout rl_share_head, rl_share_bottom;
    TextView tvShareTitle;
    NestedScrollView scrollView;
    /**
     * Read from the intent in init and appended to the detail, comment-list and like request
     * paths; if the extra is absent, string concatenation puts "null" into those paths.
     */
    String tid;
    private String tContent;
    /**
     * Local like count: seeded from the detail response and then moved up or down by one per like
     * toggle, without refetching.
     */
    private int zan;
    private List<String> imglist = new ArrayList<>();
    /**
     * uid stays "" until the detail request succeeds, so tapping the avatar before then opens
     * UserActivity with an empty uid.
     */
    String content, uid = "";

    private boolean istd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_football_info);
        init();
    }

    private void init() {
        // Must run before RichText.from in initTitleAndContent, which renders the article body.
        RichText.initCacheDir(this);//初始化富文本缓存文件夹
        tid = getIntent().getStringExtra("tid");
        rl_share_bottom = findViewById(R.id.rl_share_bottom);
        tvShareTitle = findViewById(R.id.tv_share_title);
        scrollView = findViewById(R.id.sv_share);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgPostIco = (ImageViewPlus) findViewById(R.id.img_post_ico);
        tvPostName = (TextView) findViewById(R.id.tv_post_name);

        tvPostDate = (TextView) findViewById(R.id.tv_post_date);
        rvPostPinglun = (RecyclerView) findViewById(R.id.rv_post_pinglun);
        etPostDetailsPinlun = (EditText) findViewById(R.id.et_post_details_pinlun);
        btnPostSu = (Button) findViewById(R.id.btn_post_su);
        tvPostZan = (TextView) findViewById(R.id.tv_post_zan);
        tvPostHuitieNum = (TextView) findViewById(R.id.tv_post_huitie_num);
        playerListVideo = (JzvdStd) findViewById(R.id.player_list_video);
        llVideo = (LinearLayout) findViewById(R.id.ll_video);
        llPostZan = (LinearLayout) findViewById(R.id.ll_post_zan);
        tvLayout = (TextView) findViewById(R.id.tv_layout);
        btnPostSu.setOnClickListener(this);
        tvTitle.setText("详情");
        // Lets the comment list scroll together with the surrounding NestedScrollView instead of
        // scrolling on its own.
        rvPostPinglun.setNestedScrollingEnabled(false);
        tvPostZan.setOnClickListener(this);
        llPostZan.setOnClickListener(this);
        imgPostIco.setOnClickListener(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called only after every view is bound, because the response callbacks write straight
        // into those views.
        getdata();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the list is fetched here and
        // again after the details load; later calls refresh it when returning from a comment
        // thread.
        getPinglunList();
    }

    //获取资讯详情
    private void getdata() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/article/info/" + tid, null, null, PostDetailsEntity.class, new Callback<PostDetailsEntity>() {
            @Override
            public void onError(Throwable e, int id) {
            }

            @Override
            public void onSuccess(PostDetailsEntity response, int id) {
                // Only code 0 is handled; other codes and the empty onError leave the layout's
                // placeholder views unchanged.
                if (response.getCode() == 0) {
                    initTitleAndContent(response);
                    // A count of 0 shows the "no likes yet" text; any other count is shown as a
                    // number, e.g. 12 becomes "12".
                    if (response.getData().getLikecount() == 0) {
                        tvPostZan.setText("还没有人点赞");
                    } else
                        tvPostZan.setText(response.getData().getLikecount() + "");
                    // The video row is made visible only when a video URL is present; otherwise it
                    // keeps the visibility set in the layout.
                    if (!TextUtils.isEmpty(response.getData().getVideo())) {
                        setVideoData(response.getData().getVideo());
                        llVideo.setVisibility(View.VISIBLE);
                    }
                    zan = response.getData().getLikecount();
                    uid = response.getData().getUid() + "";
                    getPinglunList();
                }
            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * 返回键先交给Jzvd处理（如退出全屏）
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 对Video的初始化
     */
    private void setVideoData(String url) {
        // Configures the player with the article's video URL, an empty title and screen mode 0.
        playerListVideo.setUp(url, "", 0);
        Glide.with(this)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(1000000)
                                .centerCrop()
                )
                .load(url)
                .into(playerListVideo.thumbImageView); //显示网络图
    }

    //评论接口
    private void setpinglun(String aid, String content, boolean root) {
        tContent = etPostDetailsPinlun.getText().toString();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("aid", aid);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("root", root);
        // Sent with the stored access token; on code 0 a toast is shown and the comment list is
        // reloaded so the new comment appears.
        OkGoUtils.getInstance().postByOkGoToJson(this, UserManager.getAccessToken(this), "http://203.0.113.10/sportapi/user/comment/article", jsonObject, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onError(Throwable e, int id) {
                // The click handler clears the input right after calling this method, so on
                // failure the sent text is written back into the field.
                etPostDetailsPinlun.setText(content);//发送失败，放回输入的评论
            }

            @Override
            public void onSuccess(MainEntity response, int id) {
                if (response.getCode() == 0) {
                    Toasty.success(FootballInfoActivity.this, "评论成功").show();
                    getPinglunList();
                } else {
                    Toasty.error(FootballInfoActivity.this, response.getMessage()).show();
                    etPostDetailsPinlun.setText(content);
                }
            }
        });
    }

//    获取评论列表
    private void getPinglunList() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/community/article/comment/list/" + tid, null, null, CommunityEntity.class, new Callback<CommunityEntity>() {
            @Override
            public void onError(Throwable e, int id) {

            }

            @Override
            public void onSuccess(final CommunityEntity response, int id) {
                // A null data list or a non-zero code leaves the previous list and count on
                // screen.
                if (response.getCode() == 0 && response.getData() != null) {
                    try {
                        // For example, 3 comments show as "回帖（3）".
                        tvPostHuitieNum.setText("回帖（" + response.getData().size() + "）");
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvPostHuitieNum.setText("0");
                    }

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FootballInfoActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    // A new layout manager and adapter are set on every fetch, so each response
                    // fully replaces the shown list.
                    rvPostPinglun.setLayoutManager(linearLayoutManager);
                    CommunityAdapters communityAdapters = new CommunityAdapters(response.getData(), FootballInfoActivity.this);
                    rvPostPinglun.setAdapter(communityAdapters);
                    communityAdapters.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Opens the tapped comment's thread, passing its replies and its
                            // fields as strings; the + "" turns a null field into "null".
                            Intent intent = new Intent(FootballInfoActivity.this, UserCommActivity.class);
                            intent.putExtra("childs", (Serializable) response.getData().get(position).getChilds());
                            intent.putExtra("id", response.getData().get(position).getId() + "");
                            intent.putExtra("uid", response.getData().get(position).getUid() + "");
                            intent.putExtra("headico", response.getData().get(position).getHeadimg() + "");
                            intent.putExtra("name", response.getData().get(position).getNickname() + "");
                            intent.putExtra("date", response.getData().get(position).getCreatetime() + "");
                            intent.putExtra("text", response.getData().get(position).getContent() + "");
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    //点赞接口
    private void zan(String url, String articleId) {
        // The same request toggles the like; the response's data flag says whether the article is
        // now liked.
        OkGoUtils.getInstance().getByOkGo(url + articleId, UserManager.getAccessToken(this), null, ZanEntity.class, new Callback<ZanEntity>() {
            @Override
            public void onError(Throwable e, int id) {

            }

            @Override
            public void onSuccess(final ZanEntity response, int id) {
                if (response.getCode() == 0) {
                    if (response.isData()) {
                        // For example, zan 5 becomes 6 when liked and 4 when unliked; either way,
                        // the "no likes yet" text is replaced by the number.
                        tvPostZan.setText((zan = zan + 1) + "");
                    } else {
                        tvPostZan.setText((zan = zan - 1) + "");
                    }
                }
            }
        });
    }

    /**
     * 初始化标题和内容
     */
    private void initTitleAndContent(PostDetailsEntity entity) {
        tvShareTitle.setText(entity.getData().getTitle());

        // The app logo serves as both the placeholder and the error image for the author avatar.
        GlideUtil.loadImage(FootballInfoActivity.this, entity.getData().getHeadimg(), imgPostIco, R.drawable.logo,
                R.drawable.logo);
        tvPostName.setText(entity.getData().getNickname());
        tvPostDate.setText(entity.getData().getCreatetime());

        entity.getData().getImages();

        content = StringUtils.ClearBracket(entity.getData().getContent());
        // Renders the raw content instead of the bracket-cleared copy stored in content; tapping
        // an image opens the photo viewer with all of the body's image URLs at the tapped
        // position.
        RichText.from(entity.getData().getContent()).bind(this)
                .showBorder(false)//显示图片的边框,默认false(true:当图片加载是显示,加载完毕会自动隐藏,自定义的图片不会显示边框)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .imageClick(new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int position) {
                        IntentUtils.intentPhotoActivity(FootballInfoActivity.this, imageUrls, position);
                    }
                })
                .into(tvLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_post_su://评论按钮
                if (IntentUtils.isLogin(this)) {
                    // Only a completely empty field is rejected; whitespace-only text is still
                    // sent.
                    if (TextUtils.isEmpty(etPostDetailsPinlun.getText().toString())) {
                        ToastUtil.showToast("内容不能为空", this);
                    } else {
                        // This is the only call site of setpinglun, and it always passes true for
                        // root.
                        setpinglun(tid, etPostDetailsPinlun.getText().toString(), true);
                        // Cleared at once for feedback; setpinglun's callbacks put the text back
                        // if sending fails.
                        etPostDetailsPinlun.setText("");
                    }
                }
                break;
            case R.id.ll_post_zan://点赞布局
                // A like is sent when the user is logged in or an access token is stored;
                // otherwise the login screen opens.
                if (UserManager.isLogin(this) || !TextUtils.isEmpty(UserManager.getAccessToken(this))) {
                    zan("http://203.0.113.10/sportapi/user/like/article/", tid);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.img_post_ico://用户头像
                Intent intent = new Intent(this, UserActivity.class);
                // Passes the author id saved by the detail response, or "" if the details have not
                // loaded yet.
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what RichText bound to this activity through bind(this) in initTitleAndContent.
        RichText.clear(this);
    }
}

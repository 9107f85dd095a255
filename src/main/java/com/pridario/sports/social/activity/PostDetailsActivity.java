/*
 * Shows one community post and lets the user comment on it and like it. On creation it reads the
 * "tid" extra and fetches the post by that id. From the reply it builds the title, author row,
 * like count, an optional video, and a body of text and images in turn, then loads the comments.
 * The comment list is fetched again on every onResume and after each accepted comment. Commenting
 * and liking send the user's access token. A like changes the count held in zan from the reply's
 * flag instead of fetching the post again.
 */
package com.pridario.sports.social.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.pridario.sports.social.adapter.CommunityAdapters;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.utils.ToastUtil;
import com.pridario.sports.utils.Utils;
import com.pridario.sports.view.ImageViewPlus;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One click handler serves the submit button, the avatar, the like row and the like text, and
 * tells them apart by view id. The back arrow has its own listener.
 */
public class PostDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvPostName;
    private TextView tvPostDate;
    private RecyclerView rvPostPinglun;
    private EditText etPostDetailsPinlun;
    private Button btnPostSu;
    /**
     * Post id from the "tid" extra. It is appended to every request URL and sent as "aid" for
     * comments and likes.
     */
    String tid;

    private TextView tvPostZan;
    private TextView tvPostHuitieNum;
    /**
     * Like count from the last post load, changed by one on each successful like reply.
     */
    private int zan;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_post_su:
                // The comment is sent only when IntentUtils.isLogin returns true and the input is
                // not empty.
                if (IntentUtils.isLogin(PostDetailsActivity.this)) {
                    if (TextUtils.isEmpty(etPostDetailsPinlun.getText().toString())) {
                        ToastUtil.showToast("内容不能为空", PostDetailsActivity.this);
                        return;
                    }
                    // The field is cleared right after the request starts. setpinglun has already
                    // copied the text into tContent, so a network error can put it back.
                    setpinglun(tid, etPostDetailsPinlun.getText().toString(), true);
                    etPostDetailsPinlun.setText("");
                }

                break;
            case R.id.img_post_ico:
                Intent intent = new Intent(PostDetailsActivity.this, UserActivity.class);
                // uid is filled only when the post has loaded, so before that this extra is null.
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.ll_post_zan:
                //点赞
                //判断有没有登录
                if (!UserManager.isLogin(PostDetailsActivity.this) && TextUtils.isEmpty(UserManager.getAccessToken(PostDetailsActivity.this))) {
                    startActivity(new Intent(PostDetailsActivity.this, LoginActivity.class));
                } else {
                    zan("http://203.0.113.10/sportapi/user/like/article/", tid);
                }
                break;
        }
    }

    private LinearLayout llContent;
    private ImageViewPlus imgPostIco;
    String uid;

    private JzvdStd playerListVideo;
    private LinearLayout llVideo;
    private LinearLayout llPostZan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(R.layout.activity_share);
        init();
    }

    String TAG = "Share：";
    TextView tv_title;

    private void init() {
        Intent intent = getIntent();
        // If the extra is missing, tid is null and string concatenation puts "null" at the end of
        // each request URL.
        tid = intent.getStringExtra("tid");
        rl_share_bottom = findViewById(R.id.rl_share_bottom);
        tv_title = findViewById(R.id.tv_share_title);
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
        btnPostSu.setOnClickListener(this);
        llContent = (LinearLayout) findViewById(R.id.ll_layout);


        tvTitle.setText(intent.getStringExtra("title"));

        //禁止评论列表嵌套滑动
        rvPostPinglun.setNestedScrollingEnabled(false);

        tvPostZan.setOnClickListener(this);
        llPostZan.setOnClickListener(this);

        imgPostIco.setOnClickListener(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Loads the post. On success, getdata calls getPinglunList in turn.
        getdata();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so on first launch the comment list is requested here
        // and again once the post arrives. Returning from another screen reloads the comments.
        getPinglunList();
    }

    private void getdata() {
        // The reply is treated as valid only when getCode() is 0. Errors are ignored, which leaves
        // the screen as the layout built it.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/community/article/info/" + tid
                , null, null, PostDetailsEntity.class, new Callback<PostDetailsEntity>() {
                    @Override
                    public void onSuccess(PostDetailsEntity response, int id) {

                        if (response.getCode() == 0) {
                            initTitleAndContent(response);
                            // A count of zero shows a placeholder message instead of the number.
                            if (response.getData().getLikecount() == 0) {
                                tvPostZan.setText("还没有人点赞");
                            } else {
                                tvPostZan.setText("" + response.getData().getLikecount());
                            }
                            // The video area is made visible only when the post has a non-empty
                            // video URL.
                            if (!TextUtils.isEmpty(response.getData().getVideo())) {

                                setVideoData(response.getData().getVideo());
                                llVideo.setVisibility(View.VISIBLE);
                            }
                            // The count is stored here so later like replies can change it from
                            // this value.
                            zan = response.getData().getLikecount();
                            uid = response.getData().getUid() + "";
                            getPinglunList();


                        }


                    }

                    @Override
                    public void onError(Throwable e, int id) {

                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player when the screen leaves the foreground.
        Jzvd.releaseAllVideos();


    }


    //全屏播放时先退出全屏
    @Override
    public void onBackPressed() {
        // Back closes the activity only when the player did not handle the press itself.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    private void setVideoData(String url) {

        // Sets up the player with the post's URL, an empty title and screen mode 0.
        playerListVideo.setUp(url, "", 0);

        // Glide's frame option takes microseconds, so 1000000 picks the frame at one second as the
        // video thumbnail, cropped to fill the view.
        Glide.with(this).setDefaultRequestOptions(new RequestOptions().frame(1000000).
                centerCrop()).
                load(url).into(playerListVideo.thumbImageView);

    }

    /**
     * Copy of the comment text taken before the input is cleared, used to restore it after a
     * failed request.
     */
    private String tContent;

    private void setpinglun(String aid, String content, boolean root) {

        // Read from the field instead of the content argument because onClick clears the field
        // right after this call.
        tContent = etPostDetailsPinlun.getText().toString();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("aid", aid);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("root", root);
        OkGoUtils.getInstance().postByOkGoToJson(this, UserManager.getAccessToken(this), "http://203.0.113.10/sportapi/user/comment/article",
                jsonObject, MainEntity.class, new Callback<MainEntity>() {
                    @Override
                    public void onSuccess(MainEntity response, int id) {
                        // A server-side rejection shows its message but does not restore the text.
                        // Only onError puts tContent back.
                        if (response.getCode() == 0) {
                            Toasty.success(PostDetailsActivity.this, "评论成功").show();
                            getPinglunList();
                        } else {
                            Toasty.error(PostDetailsActivity.this, response.getMessage()).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e, int id) {
                        etPostDetailsPinlun.setText(tContent);
                    }
                });
    }


    private void getPinglunList() {

        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/community/article/comment/list/" + tid, null, null,
                CommunityEntity.class, new Callback<CommunityEntity>() {
                    @Override
                    public void onSuccess(CommunityEntity response, int id) {
                        // Nothing is rebuilt when the code is not 0 or the list is null, so the
                        // previous list stays on screen.
                        if (response.getCode() == 0 && response.getData() != null) {
                            try {
                                // The header shows the list size, so three comments give "回帖（3）".
                                tvPostHuitieNum.setText("回帖（" + response.getData().size() + "）");
                            } catch (Exception e) {
                                e.printStackTrace();
                                tvPostHuitieNum.setText("0");
                            }


                            // Each refresh makes a new layout manager and adapter, which replace
                            // the previous list as a whole.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PostDetailsActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvPostPinglun.setLayoutManager(linearLayoutManager);
                            CommunityAdapters communityAdapters = new CommunityAdapters(response.getData(), PostDetailsActivity.this);
                            rvPostPinglun.setAdapter(communityAdapters);
                            communityAdapters.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    Intent intent = new Intent(PostDetailsActivity.this, UserCommActivity.class);
                                    // The click reads the response captured by this callback, so a
                                    // position always indexes the list that built the adapter. The
                                    // childs list is cast to Serializable to travel in the intent.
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

                    @Override
                    public void onError(Throwable e, int id) {

                    }
                });

    }

    private void zan(String url, String aid) {
        // The request URL is the given base followed by aid, sent with the access token.
        OkGoUtils.getInstance().getByOkGo(url + aid, UserManager.getAccessToken(PostDetailsActivity.this), null, ZanEntity.class, new Callback<ZanEntity>() {
            @Override
            public void onSuccess(ZanEntity response, int id) {
                if (response.getCode() == 0) {
                    // The data flag says whether the post is now liked. If zan is 4, a true reply
                    // shows 5 and a later false reply shows 4. Prefix increment and decrement keep
                    // the stored value and the displayed text equal.
                    if (response.isData()) {
                        tvPostZan.setText("" + (++zan));
                    } else {
                        tvPostZan.setText("" + (--zan));
                    }
                } else {
                    ToastUtil.showToast(response.getMessage(), PostDetailsActivity.this);
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });

    }

    /**
     * Every image URL of the post in order, handed to the photo viewer together with the index
     * that was tapped.
     */
    private List<String> imglist = new ArrayList<>();
    private TextView tvTitle;
    NestedScrollView scrollView;
    private boolean istd = false;
    RelativeLayout rl_share_head;
    RelativeLayout rl_share_bottom;
    String content;

    /**
     * Splits the content on commas into text segments and the images field on commas into URLs. It
     * then adds views to llContent in this order: segment 0, then for each URL i an image followed
     * by segment i+1. With content "a,b" and images "u1,u2" the result is "a", u1, "b", u2, then
     * an empty text view, because the missing segment 2 is caught.
     */
    private void initTitleAndContent(PostDetailsEntity response) {
        tv_title.setText(response.getData().getTitle());
        GlideUtil.loadImageHead(PostDetailsActivity.this, response.getData().getHeadimg(), imgPostIco);//头像
        tvPostName.setText(response.getData().getNickname());//昵称
        tvPostDate.setText(response.getData().getCreatetime());//时间

        final String images = response.getData().getImages();//图片
        content =
                StringUtils.ClearBracket(response.getData().getContent());//全部内容
        Log.i("okgo", content);

        String[] strings = content.split(",");//拆分文字

        // Defaults to an empty array, so if images is null the split throws NullPointerException,
        // which is caught, and no image views are added.
        String[] urls = {};

        try {
            urls = images.split(",");//拆分图片
        } catch (Exception e) {
            e.printStackTrace();

        }

//先写第一段文字
        TextView tv = new TextView(this);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setLineSpacing(10, 1.0f);
        llContent.addView(tv);
        // The first text block gets 10dp of vertical padding. Each later block gets 5dp.
        tv.setPadding(0, Utils.dp2px(this, 10), 0, Utils.dp2px(this, 10));


        try {
            // Guarded because an index error here would otherwise abort the whole layout.
            tv.setText(strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < urls.length; i++) {
            imglist.add(urls[i]);
            //创建图片
            ImageView imageView = new ImageView(this);


//写文字
            TextView tv2 = new TextView(this);

            tv2.setTextSize(16);
            tv2.setTextColor(Color.parseColor("#000000"));
            tv2.setLineSpacing(10, 1.0f);


            llContent.addView(imageView);
            llContent.addView(tv2);
            tv2.setPadding(0, Utils.dp2px(this, 5), 0, Utils.dp2px(this, 5));

            try {
                // When there are fewer text segments than images plus one, the index error is
                // caught and the text view stays empty.
                tv2.setText(strings[i + 1]);
            } catch (Exception e) {
                e.printStackTrace();

            }


            // trim drops spaces around each URL, so "u1, u2" still loads "u2".
            Glide.with(this).load(urls[i].trim()).
                    into(imageView);


            // A final copy of the loop index, so each listener keeps the position of its own
            // image.
            final int j = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the photo viewer on the full image list, starting at the tapped image.
                    IntentUtils.intentPhotoActivity(PostDetailsActivity.this, imglist, j);
                }
            });


        }
    }

}

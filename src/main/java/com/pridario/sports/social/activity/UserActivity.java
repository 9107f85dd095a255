/*
 * Shows another user's profile: a collapsing-toolbar header filled from one user-info request,
 * three counter rows with underline indicators, and a ViewPager of three fragments that stays in
 * step with those rows. initData reads uid and uses the pager, both set in initViews, so initViews
 * must run first. The follow button keeps the follow state only in its own label text. onClick and
 * gzUser read that label back to choose the endpoint, and gzUser flips it. Header taps and page
 * swipes both go through selectTab, which moves the pager and recolors the rows.
 */
package com.pridario.sports.social.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.adapter.MyFragmentPagerAdapter;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.entity.UserInfo1Enttiy;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.fragment.UserFBFragment;
import com.pridario.sports.social.fragment.UserFSFragment;
import com.pridario.sports.social.fragment.UserGZFragment;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.view.ImageViewPlus;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabUser;
    private ViewPager vpUser;
    /**
     * Pager pages in a fixed order: index 0, 1 and 2 match the header rows and the positions
     * selectTab handles.
     */
    private List<Fragment> listfragment = new ArrayList<>();
    private UserFBFragment fbFragment;
    private UserGZFragment gzFragment;
    private UserFSFragment fsFragment;
    private LinearLayout llUserFb, llUserGz, llUserFs;
    private TextView tvUserFb, tvUserGz, tvUserFs, tvUserGexing, tvUserGuanzhu;
    private ImageViewPlus imgUserIco;
    private View viewXianFb, viewXianGz, viewXianFs;
    private ImageView imgUserBg;
    /**
     * Avatar URL from the user-info response. It stays null until that response arrives, so an
     * earlier avatar tap passes null on.
     */
    private String imgUrl;
    private TextView tvFb, tvGz, tvFs;
    private TextView txt_title, tv_num;
    private CollapsingToolbarLayout toolbarLayout;

    /**
     * Profiled user's id from the "uid" intent extra. It is appended to every request URL, and a
     * missing extra turns into the text "null" there.
     */
    private String uid;

    /**
     * Returns the id read in initViews, or null before initViews has run.
     */
    public String getUid() {
        return uid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon just closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Read here so it is set before initData builds the request URLs.
        uid = getIntent().getStringExtra("uid");
        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // Both the expanded and the collapsed title are bold white, so the nickname keeps the same
        // style as the header collapses.
        toolbarLayout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        toolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        toolbarLayout.setExpandedTitleColor(Color.parseColor("#ffffff"));
        toolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#ffffff"));
        imgUserBg = (ImageView) findViewById(R.id.img_user_bg);
        imgUserIco = (ImageViewPlus) findViewById(R.id.img_user_ico);
        tvUserGexing = (TextView) findViewById(R.id.tv_user_gexing);
        tvUserGuanzhu = (TextView) findViewById(R.id.tv_user_guanzhu);
        llUserFb = (LinearLayout) findViewById(R.id.ll_user_fb);
        tvUserFb = (TextView) findViewById(R.id.tv_user_fb);
        viewXianFb = findViewById(R.id.view_xian_fb);
        llUserGz = (LinearLayout) findViewById(R.id.ll_user_gz);
        tvUserGz = (TextView) findViewById(R.id.tv_user_gz);
        viewXianGz = findViewById(R.id.view_xian_gz);
        llUserFs = (LinearLayout) findViewById(R.id.ll_user_fs);
        tvUserFs = (TextView) findViewById(R.id.tv_user_fs);
        viewXianFs = findViewById(R.id.view_xian_fs);
        tvFb = (TextView) findViewById(R.id.tv_fb);
        tvGz = (TextView) findViewById(R.id.tv_gz);
        tvFs = (TextView) findViewById(R.id.tv_fs);
        vpUser = (ViewPager) findViewById(R.id.vp_user);
        // All five views share this activity as listener; onClick tells them apart by view id.
        llUserFb.setOnClickListener(this);
        llUserGz.setOnClickListener(this);
        llUserFs.setOnClickListener(this);
        tvUserGuanzhu.setOnClickListener(this);
        imgUserIco.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The response handler touches only header views, so it does not depend on the pager that
        // addFragment builds next.
        getUserInfo();
        addFragment();
    }

    /**
     * Builds the three pages in tab order, attaches them through MyFragmentPagerAdapter and hooks
     * page changes to selectTab, so swipes update the header.
     */
    private void addFragment() {
        fbFragment = new UserFBFragment();
        gzFragment = new UserGZFragment();
        fsFragment = new UserFSFragment();
        listfragment.add(fbFragment);
        listfragment.add(gzFragment);
        listfragment.add(fsFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fragmentManager, listfragment);
        vpUser.setAdapter(adapter);
        // The listener is added after this call, so selectTab does not run for the first page.
        vpUser.setCurrentItem(0);
        vpUser.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes recolor the header. selectTab also calls setCurrentItem, but on the page
                // that is already current ViewPager does not call onPageSelected again, so this
                // does not loop.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void getUserInfo() {
        // A logged-out user has no token, so "0" is sent in its place and the profile still loads.
        String token = UserManager.getAccessToken(activity);
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/other/user/info/" + uid,
                token == null ? "0" : token,
                null, UserInfo1Enttiy.class, new Callback<UserInfo1Enttiy>() {
                    @Override
                    public void onSuccess(UserInfo1Enttiy entity, int id) {
                        // Only code 0 with non-null data fills the header. Any other reply leaves
                        // the views as the layout set them.
                        if (entity.getCode() == 0) {
                            if (entity.getData() != null) {
                                UserInfo1Enttiy.DataBean data = entity.getData();
                                toolbarLayout.setTitle(data.getNickname());
                                // Joining with "" turns each count into a String, so setText shows
                                // it as text and does not take any int overload.
                                tvUserFb.setText(data.getArticle() + "");
                                tvUserGz.setText(data.getFollow() + "");
                                tvUserFs.setText(data.getFans() + "");
                                tvUserGexing.setText(data.getCity());
                                // The label text is the only copy of the follow state. onClick and
                                // gzUser compare it with "关注" exactly.
                                if (entity.getData().isFollowed()) {
                                    tvUserGuanzhu.setText("已关注");
                                } else {
                                    tvUserGuanzhu.setText("关注");
                                }
                                // Stored for the full-size photo view that opens on an avatar tap.
                                imgUrl = data.getHeadimg();
                                GlideUtil.loadImageHead(activity, imgUrl, imgUserIco);
                            }
                        }
                    }

                    // Failures are ignored, and the header keeps its layout defaults.
                    @Override
                    public void onError(Throwable throwable, int id) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The three counter rows jump to pages 0 to 2. The follow button toggles the follow state,
        // and the avatar opens the photo view.
        switch (view.getId()) {
            case R.id.ll_user_fb:
                selectTab(0);
                break;
            case R.id.ll_user_gz:
                selectTab(1);
                break;
            case R.id.ll_user_fs:
                selectTab(2);
                break;
            case R.id.tv_user_guanzhu:
                // Only a logged-in user sends a request. Otherwise nothing here changes the label.
                if (IntentUtils.isLogin(this)) {
                    // The label picks the request. For example, "关注" sends the follow URL, while
                    // "已关注" or any other text sends the cancel URL.
                    if (tvUserGuanzhu.getText().toString().equals("关注")) {
                        gzUser("http://203.0.113.10/sportapi/user/fans/follow/");
                    } else {
                        gzUser("http://203.0.113.10/sportapi/user/cancel/fans/follow/");
                    }
                }
                break;
            case R.id.img_user_ico:
                IntentUtils.intentPhotoActivity(activity,imgUrl);
                break;
        }
    }

    /**
     * Sends the follow or cancel request for uid with the stored token. Unlike getUserInfo, it
     * passes the token as is, with no "0" fallback.
     */
    private void gzUser(String url) {
        OkGoUtils.getInstance().getByOkGo(url + uid, UserManager.getAccessToken(this),
                null, MainEntity.class, new Callback<MainEntity>() {
                    @Override
                    public void onSuccess(MainEntity entity, int id) {
                        if (entity.getCode() == 0) {
                            // The label is checked again when the reply arrives and flipped only
                            // on code 0. For example, "关注" becomes "已关注" after a follow succeeds.
                            if (tvUserGuanzhu.getText().toString().equals("关注")) {
                                tvUserGuanzhu.setText("已关注");
                            } else {
                                tvUserGuanzhu.setText("关注");
                                showToast("取消关注");
                            }
                        } else {
                            // A nonzero code shows the server's message and leaves the label
                            // unchanged. Network errors change nothing.
                            showToast_err(entity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, int id) {

                    }
                });
    }

    /**
     * Moves the pager and gives the chosen row's count and caption colorPrimaryDark with a visible
     * underline. The other two rows get gray_a3 and an invisible underline. Any position other
     * than 0 or 1 is treated as 2.
     */
    private void selectTab(int position) {
        vpUser.setCurrentItem(position);
        if (position == 0) {
            tvUserFb.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            tvFb.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            viewXianFb.setVisibility(View.VISIBLE);

            tvUserGz.setTextColor(getResources().getColor(R.color.gray_a3));
            tvGz.setTextColor(getResources().getColor(R.color.gray_a3));
            viewXianGz.setVisibility(View.INVISIBLE);

            tvUserFs.setTextColor(getResources().getColor(R.color.gray_a3));
            tvFs.setTextColor(getResources().getColor(R.color.gray_a3));
            viewXianFs.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tvUserFb.setTextColor(getResources().getColor(R.color.gray_a3));
            tvFb.setTextColor(getResources().getColor(R.color.gray_a3));
            viewXianFb.setVisibility(View.INVISIBLE);
            tvUserGz.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            tvGz.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            viewXianGz.setVisibility(View.VISIBLE);
            tvUserFs.setTextColor(getResources().getColor(R.color.gray_a3));
            tvFs.setTextColor(getResources().getColor(R.color.gray_a3));
            viewXianFs.setVisibility(View.INVISIBLE);
        } else {
            tvUserFb.setTextColor(getResources().getColor(R.color.gray_a3));
            tvFb.setTextColor(getResources().getColor(R.color.gray_a3));
            viewXianFb.setVisibility(View.INVISIBLE);

            tvUserGz.setTextColor(getResources().getColor(R.color.gray_a3));
            tvGz.setTextColor(getResources().getColor(R.color.gray_a3));
            viewXianGz.setVisibility(View.INVISIBLE);

            tvUserFs.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            tvFs.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            viewXianFs.setVisibility(View.VISIBLE);
        }
    }
}

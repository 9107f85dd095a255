/*
 * Main screen: five tab fragments sit in a pager that cannot be swiped, and a bottom navigation
 * bar drives it, with a side drawer showing the user's profile and links. Drawer entries open
 * account screens through intentActivity's login check. Tapping the avatar opens a camera/gallery
 * chooser, or the login screen when nobody is logged in. A chosen image passes through
 * onActivityResult to a square UCrop crop, then the cropped file is uploaded and the returned
 * address is saved as the new head image. onResume rereads name and avatar from UserManager each
 * time the screen returns.
 */
package com.pridario.sports;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.adapter.MyFragmentPagerAdapter;
import com.pridario.sports.data.DataFragment;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.event.EventFragment;
import com.pridario.sports.home.HomeFragment;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.quiz.QuizFragment;
import com.pridario.sports.social.SocialFragment;
import com.pridario.sports.user.BasicActivity;
import com.pridario.sports.user.FansActivity;
import com.pridario.sports.user.MessageActivity;
import com.pridario.sports.user.MyGuanzhuActivity;
import com.pridario.sports.user.PostActivity;
import com.pridario.sports.user.SystemActivity;
import com.pridario.sports.user.VipActivity;
import com.pridario.sports.utils.AnnotateUtils;
import com.pridario.sports.utils.CameraUtils;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.PhotoUtils;
import com.pridario.sports.utils.Utils;
import com.pridario.sports.utils.ViewById;
import com.pridario.sports.view.ImageViewPlus;
import com.pridario.sports.view.NoScrollViewPager;
import com.lzy.okgo.model.HttpParams;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private BottomNavigationView navView;
    private SocialFragment socialFragment;
    private DataFragment dataFragment;
    private HomeFragment homeFragment;
    private EventFragment eventFragment;
    private QuizFragment quizFragment;
    @ViewById(R.id.vp_main)
    private NoScrollViewPager vp_main;
    /**
     * The order of this list fixes the page indices 0–4 used by the navigation switch and by
     * onPageSelected.
     */
    private List<Fragment> listfragment = new ArrayList<>();
    /**
     * Crop output always goes to the same cache file, so each new crop replaces the previous one.
     */
    private Uri mDestinationUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets no layout here because getLayoutId returns 0; initViews sets it,
        // and it runs before the base class checks the network.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        // Must come before injectViews and findViewById, since both look up views in this layout.
        setContentView(R.layout.activity_main);
        AnnotateUtils.injectViews(this);
        navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
        addFragment();
        setOnClick();
        // With swiping turned off, pages change only through the bottom navigation bar.
        vp_main.setNoScroll(true);
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar's highlight on the shown page; menu item n must match page n in
                // listfragment.
                navView.setSelectedItemId(navView.getMenu().getItem(position).getItemId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a stored token the name slot shows a fixed prompt instead of a nickname.
        if (TextUtils.isEmpty(UserManager.getAccessToken(activity))) {
            tvUserName.setText("\u767b\u5f55/\u6ce8\u518c");
        } else {
            // Assumes user info is stored whenever a token is present.
            tvUserName.setText(UserManager.getUserInfo(activity).getNickname());
        }
        if (UserManager.getUserInfo(activity) != null) {
            // A head address saved by upHeadIco after an upload wins over the one in the stored
            // user info.
            String headimg = TextUtils.isEmpty(UserManager.getHeadUri(activity)) ? UserManager.getUserInfo(activity).getHeadimg() : UserManager.getHeadUri(activity);
            GlideUtil.loadImageHead(activity, headimg, imgUserHead);
        } else {
            // With no user info an empty address is passed in place of a picture.
            GlideUtil.loadImageHead(activity, "", imgUserHead);
        }

    }

    private void setOnClick() {
        // All drawer entries and the avatar share this activity's onClick, which tells them apart
        // by view id.
        llBasic.setOnClickListener(this);
        llFans.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        llPost.setOnClickListener(this);
        llUser.setOnClickListener(this);
        llVip.setOnClickListener(this);
        llSystem.setOnClickListener(this);
        imgUserHead.setOnClickListener(this);
    }

    /***
     * 添加fragment，并关联到viewpager
     */
    private void addFragment() {
        dataFragment = new DataFragment();
        socialFragment = new SocialFragment();
        homeFragment = new HomeFragment();
        eventFragment = new EventFragment();
        quizFragment = new QuizFragment();
        listfragment.add(dataFragment);
        listfragment.add(socialFragment);
        listfragment.add(homeFragment);
        listfragment.add(eventFragment);
        listfragment.add(quizFragment);
        FragmentManager fm = getSupportFragmentManager();
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(fm, listfragment);
        vp_main.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count (5) keeps every tab fragment alive, so switching tabs
        // does not rebuild their views.
        vp_main.setOffscreenPageLimit(listfragment.size());
        vp_main.setCurrentItem(0);
        vp_main.setScrollAnim(false);
    }

    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Maps each menu id to its page index; an unknown id returns false, so that
                    // item is not shown as selected.
                    switch (item.getItemId()) {
                        case R.id.navigation_data:
                            vp_main.setCurrentItem(0);

                            return true;
                        case R.id.navigation_social:
                            vp_main.setCurrentItem(1);

                            return true;
                        case R.id.navigation_home:
                            vp_main.setCurrentItem(2);

                            return true;
                        case R.id.navigation_event:
                            vp_main.setCurrentItem(3);

                            return true;
                        case R.id.navigation_quiz:
                            vp_main.setCurrentItem(4);

                            return true;

                    }
                    return false;
                }

            };
    @ViewById(R.id.img_user_head)
    private ImageViewPlus imgUserHead;
    @ViewById(R.id.tv_user_name)
    private TextView tvUserName;
    @ViewById(R.id.tv_user_qm)
    private TextView tvUserQm;
    @ViewById(R.id.tv_user_post)
    private TextView tvUserPost;
    @ViewById(R.id.tv_user_focus)
    private TextView tvUserFocus;
    @ViewById(R.id.tv_user_fans)
    private TextView tvUserFans;
    @ViewById(R.id.ll_vip)
    private LinearLayout llVip;
    @ViewById(R.id.ll_post)
    private LinearLayout llPost;
    @ViewById(R.id.ll_message)
    private LinearLayout llMessage;
    @ViewById(R.id.ll_basic)
    private LinearLayout llBasic;
    @ViewById(R.id.ll_focus)
    private LinearLayout llFocus;
    @ViewById(R.id.ll_fans)
    private LinearLayout llFans;
    @ViewById(R.id.ll_user)
    private LinearLayout llUser;
    @ViewById(R.id.ll_system)
    private LinearLayout llSystem;

    @Override
    public void onClick(View v) {
        // Also receives clicks from the chooser dialog's three buttons, because choose_head_ico
        // registers this activity as their listener.
        switch (v.getId()) {
            case R.id.img_user_head:
                // Same login test as intentActivity; the chooser opens only for a logged-in user.
                if (UserManager.isLogin(activity) || !TextUtils.isEmpty(UserManager.getAccessToken(activity))) {
                    choose_head_ico();
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.ll_basic:
                intentActivity(BasicActivity.class);
                break;
            case R.id.ll_fans:
                intentActivity(FansActivity.class);
                break;
            case R.id.ll_focus:
                intentActivity(MyGuanzhuActivity.class);
                break;
            case R.id.ll_message:
                intentActivity(MessageActivity.class);
                break;
            case R.id.ll_post:

                intentActivity(PostActivity.class);
                break;
            case R.id.ll_system:
                // The system screen opens with no login check.
                startActivity(new Intent(activity, SystemActivity.class));
                break;
            case R.id.ll_user:
                intentActivity(BasicActivity.class);
                break;
            case R.id.ll_vip:
                intentActivity(VipActivity.class);
                break;
//弹出对话框
            case R.id.tv_cpd_camera:
                takePhoto();
                dialog.dismiss();
                break;
            case R.id.tv_cpd_photo:
                openPhoto();
                dialog.dismiss();
                break;
            case R.id.tv_cpd_cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Built on the first avatar tap and reused after that; later taps only show it again.
     */
    AlertDialog dialog = null;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void choose_head_ico() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).create();
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.choose_picture_dialog_layout, null);
            TextView tv_cpd_camera = dialogView.findViewById(R.id.tv_cpd_camera);
            TextView tv_cpd_photo = dialogView.findViewById(R.id.tv_cpd_photo);
            TextView tv_cpd_cancel = dialogView.findViewById(R.id.tv_cpd_cancel);
            tv_cpd_camera.setOnClickListener(this);
            tv_cpd_photo.setOnClickListener(this);
            tv_cpd_cancel.setOnClickListener(this);
            // The dialog is shown before its window is sized and given content, so the 350dp width
            // and the custom view apply to the live window.
            dialog.show();
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(Utils.dp2px(activity, 350), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(dialogView);
        } else {
            dialog.show();
        }
    }

    /**
     * The path, with its timestamp, is fixed when the activity is created, so every camera shot in
     * this activity instance writes the same file.
     */
    private File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");//打开相机后拍摄的照片在SD卡中的存储路径

    private void takePhoto() {//拍照
        // Request code 1 is matched in onActivityResult for a camera result.
        CameraUtils.autoObtainCameraPermission(this, imageFile, 1);
    }

    private void openPhoto() {//打开相册
        // Request code 2 is matched in onActivityResult for a gallery pick.
        CameraUtils.autoObtainStoragePermission(activity, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//拍照
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showToast(imageFile.toString());
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String.valueOf(imageFile);
                } else {
                    CameraUtils.imageUrinew.getEncodedPath();
                }
                // The captured file is turned into a Uri and sent to cropping; any exception shows
                // an error toast.
                Uri uri = PhotoUtils.getUriByFile(activity, imageFile);
                startCropActivity(uri);
            } catch (Exception e) {
                showToast_err("\u56fe\u7247\u63d2\u5165\u5931\u8d25");
            }
        }
//打开相册
        if (requestCode == 2 && resultCode == RESULT_OK) {
            showToast(data.getData().toString() + "");
            getContentResolver();
            try {
                // The gallery result carries the picked image's Uri in getData, which goes
                // straight to cropping.
                startCropActivity(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
                showToast_err("\u56fe\u7247\u63d2\u5165\u5931\u8d25");
            }
        }
//裁剪的照片
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
//            将resulturi转换成file
            File file = PhotoUtils.getFileByUri(UCrop.getOutput(data), activity);
            // The crop result Uri is turned back into a File before upload.
            uploadFiles(file);
        }

    }

    private void uploadFiles(File file) {
        OkGoUtils.getInstance().upFile("http://203.0.113.10/sportapi/cos/upload/file", "file", file, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity response, int id) {
                // Code 0 means the upload succeeded; the data field holds the stored file's
                // address, which is then set as the head image. A failure only leaves the avatar
                // as it was, with no message.
                if (response.getCode() == 0) {
                    upHeadIco(response.getData());
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    private void upHeadIco(final String headImgUrl) {
        HttpParams params = new HttpParams();
        params.put("headimg", headImgUrl);
        // Sends the uploaded address under "headimg" together with the user's access token.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/update/headimg?", UserManager.getAccessToken(activity), params, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity response, int id) {
                if (response.getCode() == 0) {
                    // Saved locally so that onResume shows this address in place of the one in the
                    // stored user info.
                    UserManager.setHeadico(activity, headImgUrl);
                    showToast_success(response.getMessage());
                    GlideUtil.loadImageHead(activity, headImgUrl, imgUserHead);
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    /**
     * Toggles the left drawer: closes it when open, opens it otherwise.
     */
    public void open_closeDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }

    public void startCropActivity(Uri uri) {
        // Crops to a 1:1 square of at most 300×300 pixels into mDestinationUri; the result comes
        // back with UCrop.REQUEST_CROP.
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)
                .start(this);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only with the drawer closed does it leave the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initData() {

    }
}

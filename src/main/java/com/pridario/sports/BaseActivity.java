/*
 * Gives each screen a shared setup: onCreate locks portrait, sets the layout from getLayoutId when
 * it is non-zero, hides the action bar, then calls the subclass hooks initViews and initData in
 * that order. After that it samples the network state and shows a toast when neither Wi-Fi nor
 * mobile data is reported. Subclasses reuse its toast, logging, login-gated navigation and
 * title-bar helpers, which expect tv_title and img_back in the current layout. Touch dispatch
 * hides the soft keyboard when a press lands outside the focused EditText, and onDestroy clears
 * Glide's memory cache.
 */
package com.pridario.sports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.util.Util;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.GlideApp;
import com.pridario.sports.utils.NetUtil;
import com.pridario.sports.utils.ToastUtil;

import es.dmoral.toasty.Toasty;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate before the hooks run, so initViews and initData can already use it.
     */
    protected Activity activity;
    private String tag = "";
    /**
     * Network type last stored by inspectNet; isNetConnect only reads it, so its answer is as
     * fresh as the last inspectNet call.
     */
    private int netState;

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // With the default getLayoutId of 0 nothing is set here, and a subclass must call
        // setContentView itself, for example inside initViews.
        setContentViewById(getLayoutId());
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Builds a per-class label, e.g. "Testi: MainActivity".
        tag = "Testi: " + getClass().getSimpleName();
        initViews();
        initData();
        // Must run before isNetConnect on the next line, because that method only reads the
        // netState stored here.
        inspectNet();
        if (!isNetConnect()) {
            showToast("\u65e0\u7f51\u7edc\u8fde\u63a5");
        }
    }

    /**
     * Override to return a layout resource; 0 means the subclass sets its own content view.
     */
    public int getLayoutId() {
        return 0;
    }

    protected void setContentViewById(int id) {
        if (0 != id) {
            //布局不为0
            setContentView(id);
        }
    }

    //展示toast
    public void showToast(String str) {
        ToastUtil.showToast(str, activity);
    }

    public void showToast_err(String str) {
        Toasty.error(this, str, Toast.LENGTH_SHORT, true).show();
    }

    public void showToast_success(String str) {
        Toasty.success(this, str, Toast.LENGTH_SHORT, true).show();
    }

    public void showToast_diy(Context con, String str, int icon, int color, int time, boolean white, boolean boo) {
        Toasty.custom(con, str, icon, color, time, true, true).show();
    }

    //  日志输出
    public void log(String str) {
        Log.i("test", str);
    }

    public void intentActivity(Class clazz) {
        // Opens the target when either the login flag is set or an access token is stored;
        // otherwise the login screen opens in its place.
        if (UserManager.isLogin(activity) || !TextUtils.isEmpty(UserManager.getAccessToken(activity))) {
            startActivity(new Intent(activity, clazz));
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
        }

    }

    /**
     * Unlike intentActivity, starts the target with no login check.
     */
    public void go(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * The current layout must contain tv_title and img_back; the back icon finishes this activity.
     */
    public void setTitleBar(String title) {
        TextView tvTitle = activity.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        ImageView img_back = activity.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Same as the one-argument version, and also fills tv_title_right, which must then exist in
     * the layout.
     */
    public void setTitleBar(String title, String title_right) {
        TextView tvTitle = activity.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tv_title_right = activity.findViewById(R.id.tv_title_right);
        tv_title_right.setText(title_right);
        ImageView img_back = activity.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    //  检查网络状态
    public boolean inspectNet() {
        this.netState = NetUtil.getNetWorkState(BaseActivity.this);
        return isNetConnect();
    }

    //  判断网络状态
    public boolean isNetConnect() {
        // Only the Wi-Fi and mobile states count as connected; every other value NetUtil returns
        // means offline.
        if (netState == NetUtil.NETWORK_WIFI) {
            return true;
        } else if (netState == NetUtil.NETWORK_MOBILE) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide's clearMemory must be called on the main thread, so it is skipped otherwise.
        if (Util.isOnMainThread()) {
            GlideApp.get(this).clearMemory();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard hiding is checked only on the first touch of a gesture; the event still goes
        // through the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true when v is an EditText and the touch falls outside its on-window box; the
     * comparisons are strict, so a touch exactly on an edge also counts as outside. Example: a
     * field at (100,200) sized 300×50 spans x 100–400 and y 200–250; a touch at (50,220) returns
     * true, a touch at (150,220) returns false. A null or non-EditText focus always returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + (v).getHeight();
            int right = left + (v).getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
}

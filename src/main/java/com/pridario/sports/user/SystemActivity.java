/*
 * Lets the user view and change notification settings, show a cache-cleared message, and sign out.
 * Four checkboxes each copy their state into a boolean field through a change listener. getData
 * fills those fields from the server and then sets the boxes. Nothing is sent until the check icon
 * in the title bar is tapped, when updata posts all four flags as JSON. The exit button clears
 * UserManager after a confirm dialog.
 */
package com.pridario.sports.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.entity.RegisteredEntity;
import com.pridario.sports.entity.SystemEnttiy;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.JsonObject;

/**
 * 系统设置
 */
public class SystemActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox cbTuisongaAll, cbTuisongBasketball, cbTuisongFootball, cbTuisongTixing;
    private TextView tvClearCache;
    private ImageView imgTitleRight;
    private ConstraintLayout viewSystemClear;
    private Button btnSystemExit;

    /**
     * Current state of the four switches, matching the checkboxes in order: all push, basketball,
     * football, reminder. They start false until getData overwrites them, and they are exactly
     * what updata sends.
     */
    boolean push = false;
    boolean basketball = false;
    boolean football = false;
    boolean msg = false;

    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_system);
        setTitleBar("系统设置");
        //获取存储设置对象
        editor = getSharedPreferences("user_system", MODE_PRIVATE).edit();


        cbTuisongaAll = (CheckBox) findViewById(R.id.cb_tuisonga_all);
        cbTuisongBasketball = (CheckBox) findViewById(R.id.cb_tuisong_basketball);
        cbTuisongFootball = (CheckBox) findViewById(R.id.cb_tuisong_football);
        cbTuisongTixing = (CheckBox) findViewById(R.id.cb_tuisong_tixing);
        tvClearCache = (TextView) findViewById(R.id.tv_clear_cache);
        imgTitleRight = (ImageView) findViewById(R.id.img_title_right);
        // The title bar's right icon becomes a check mark that acts as the save button, handled in
        // onClick.
        imgTitleRight.setImageResource(R.drawable.ic_check_white_24dp);
        viewSystemClear = (ConstraintLayout) findViewById(R.id.view_system_clear);
        btnSystemExit = (Button) findViewById(R.id.btn_system_exit);

        viewSystemClear.setOnClickListener(this);
        btnSystemExit.setOnClickListener(this);
        imgTitleRight.setOnClickListener(this);
        // Each listener only copies the new state into its field; saving happens separately in
        // updata.
        cbTuisongaAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push = isChecked;
            }
        });
        cbTuisongBasketball.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                basketball = isChecked;
            }
        });
        cbTuisongFootball.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                football = isChecked;
            }
        });
        cbTuisongTixing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                msg = isChecked;
            }
        });

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/cfg/info?", UserManager.getAccessToken(activity), null, SystemEnttiy.class, new Callback<SystemEnttiy>() {
            @Override
            public void onSuccess(SystemEnttiy systemEnttiy, int id) {
                // A non-zero code or a network error leaves the boxes unchecked and the fields
                // false.
                if (systemEnttiy.getCode() == 0) {
                    // Fields are assigned before setChecked, so when setChecked fires the change
                    // listeners they write back the same values.
                    push = systemEnttiy.getData().isPush();
                    basketball = systemEnttiy.getData().isBasketball();
                    football = systemEnttiy.getData().isFootball();
                    msg = systemEnttiy.getData().isMsg();
                    cbTuisongaAll.setChecked(push);
                    cbTuisongFootball.setChecked(football);
                    cbTuisongBasketball.setChecked(basketball);
                    cbTuisongTixing.setChecked(msg);
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    private void updata() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("push", push);
        jsonObject.addProperty("basketball", basketball);
        jsonObject.addProperty("football", football);
        jsonObject.addProperty("msg", msg);
        // canclecache is always sent as true, independent of any checkbox.
        jsonObject.addProperty("canclecache", true);
        OkGoUtils.getInstance().postByOkGoToJson(activity, UserManager.getAccessToken(activity), "http://203.0.113.10/sportapi/user/cfg/update", jsonObject, RegisteredEntity.class, new Callback<RegisteredEntity>() {
            @Override
            public void onSuccess(RegisteredEntity registeredEntity, int id) {
                // The server's message is shown either way, as a success toast for code 0 and as
                // an error toast otherwise.
                if (registeredEntity.getCode() == 0) {
                    showToast_success(registeredEntity.getMessage());

                } else {
                    showToast_err(registeredEntity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_right:
                updata();
                break;
            case R.id.view_system_clear:
                // Clearing the cache only shows a confirmation toast; no request or file work
                // happens here.
                showToast_success("已清理");
                break;
            case R.id.btn_system_exit:
                SYSDiaLogUtils.showConfirmDialog(SystemActivity.this, true, SYSDiaLogUtils.SYSConfirmType.Tip, "提示", "确定要退出吗？", new SYSDiaLogUtils.ConfirmDialogListener() {
                    @Override
                    public void onClickButton(boolean isLeftButton, boolean isYesButton) {
                        // Only the right-hand button with a yes result signs out; the left button
                        // leaves the session as it is, and the screen stays open either way.
                        if (!isLeftButton && isYesButton) {
                            UserManager.clear();
                            showToast("已退出账号!");
                        }
                    }
                });
                break;
        }
    }
}

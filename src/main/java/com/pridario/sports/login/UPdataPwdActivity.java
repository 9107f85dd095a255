/*
 * Runs a change-password screen for a logged-in user. The submit button calls UPPWD, which
 * requires each of the three password fields to hold at least six characters, then posts old
 * password, new password and confirmation together with the stored access token. A reply code of 0
 * shows success and closes the screen; any other code shows the server's message. The back image
 * just finishes the activity.
 */
package com.pridario.sports.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.entity.RegisteredEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.StatusBarUtil;
import com.lzy.okgo.model.HttpParams;

public class UPdataPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgRegisBack;
    private TextView imgRegisTitleRight;
    private EditText etUppwdJiu;
    private EditText etUppwdNew;
    private EditText etUppwdNew2;
    private Button btnUppwdRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(activity);
    }

    @Override
    protected void initViews() {
        // The layout is set first so the findViewById calls below can find these views.
        setContentView(R.layout.activity_updata_pwd);
        imgRegisBack = (ImageView) findViewById(R.id.img_regis_back);
        imgRegisTitleRight = (TextView) findViewById(R.id.img_regis_title_right);
        etUppwdJiu = (EditText) findViewById(R.id.et_uppwd_jiu);
        etUppwdNew = (EditText) findViewById(R.id.et_uppwd_new);
        etUppwdNew2 = (EditText) findViewById(R.id.et_uppwd_new2);
        btnUppwdRegistered = (Button) findViewById(R.id.btn_uppwd_registered);
        // Only the back image and the submit button get this activity as click listener.
        imgRegisBack.setOnClickListener(this);
        btnUppwdRegistered.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 个人修改密码
     */
    private void UPPWD() {
        // The three checks run in order and share one message; for example an old password "12345"
        // stops here before the new fields are looked at. The two new values are not compared with
        // each other here; both go to the server.
        if (etUppwdJiu.getText().toString().length()<6){
            showToast_err("密码不能小于6位");
            return;
        }
        if (etUppwdNew.getText().toString().length()<6){
            showToast_err("密码不能小于6位");
            return;
        }
        if (etUppwdNew2.getText().toString().length()<6){
            showToast_err("密码不能小于6位");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("oldpwd",etUppwdJiu.getText().toString());//旧密码
        httpParams.put("pwd",etUppwdNew2.getText().toString());//新密码
        httpParams.put("confirm",etUppwdNew.getText().toString());//确认新密码
        // The token comes from UserManager and is an empty string when none has been saved.
        OkGoUtils.getInstance().postByOkGo("http://203.0.113.10/sportapi/user/resetPassword",UserManager.getAccessToken(activity), httpParams,RegisteredEntity.class, new Callback<RegisteredEntity>() {
            @Override
            public void onSuccess(RegisteredEntity result, int what) {
                // Code 0 counts as success; only then does the screen close.
                if (result.getCode() ==0){
                    showToast_success("修改成功");
                    finish();
                }else {
                    showToast_err(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, int what) {

            }
        });


    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id to finish or UPPWD.
        switch (view.getId()){
            case R.id.img_regis_back:
                finish();
                break;
            case R.id.btn_uppwd_registered:
                UPPWD();
                break;
            default:
        }
    }
}

/*
 * Login screen. It sends the phone and password, and on success uses the returned token to fetch
 * the user profile before storing both and closing. Login counts as complete only after the second
 * request succeeds, so the token is stored together with a profile. The screen also links to
 * password reset and registration, and the back arrow closes it.
 */
package com.pridario.sports.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.entity.RegisteredEntity;
import com.pridario.sports.entity.UserInfoEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.lzy.okgo.model.HttpParams;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private EditText etPhone;
    private EditText etPwd;
    private TextView tvForgetPwd;
    private Button btnLogin;
    private TextView tvRegistered;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
        tvForgetPwd = findViewById(R.id.tv_forget_pwd);
        btnLogin = findViewById(R.id.btn_login);
        tvRegistered = findViewById(R.id.tv_registered);
        img_back = findViewById(R.id.img_back);
        // setClick must come after the lookups because it uses the views found above.
        setClick();
    }

    @Override
    protected void initData() {

    }

    /**
     * 登录
     */
    private void login() {
        // The credentials go out as request parameters with no local validation. A non-zero reply
        // code shows the server's message.
        HttpParams params = new HttpParams();
        params.put("username",etPhone.getText().toString());
        params.put("pwd",etPwd.getText().toString());
        OkGoUtils.getInstance().getByOkGoIsDialog(activity, "http://203.0.113.10/sportapi/login/login?",
                null, params, RegisteredEntity.class, new Callback<RegisteredEntity>() {
                    @Override
                    public void onSuccess(RegisteredEntity baseEntity, int id) {
                        if (baseEntity.getCode() == 0) {
                            // For this call, data holds the token string. It is passed on here
                            // rather than stored.
                            getUserInfo(baseEntity.getData());//设置Token
                        }else{
                            showToast_err(baseEntity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, int id) {
                    }
                });
    }

    /**
     * 点击事件
     */
    private void setClick() {
        tvForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegistered.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }
    /**
     * 获取个人信息
     */
    private void getUserInfo(String token){
        // The token goes in the argument that the other calls leave null. It is saved only after
        // the profile comes back with code 0.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/info",
                token,null, UserInfoEntity.class, new Callback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity baseEntity, int id) {
                        if (baseEntity.getCode()==0) {
                            // The profile is set before the token, and the screen closes only
                            // after both are stored. On a non-zero code neither is stored.
                            UserManager.setLoginEntity(baseEntity.getData());
                            UserManager.setAccessToken(activity, token);
                            showToast_success("登录成功");
                            finish();
                        }else{
                            showToast_err(baseEntity.getMessage());
                        }
                    }
                    @Override
                    public void onError(Throwable throwable, int id) {
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_forget_pwd:
                //修改密码
                go(ForgetPwdActivity.class);
                break;
            case R.id.tv_registered:
                //注册
                startActivity(new Intent(activity,RegisteredActivity.class));
                break;
        }
    }
}

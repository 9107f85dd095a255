/*
 * Password reset screen: the user enters a phone number, requests an SMS code, then submits the
 * new password twice along with the code. sendSms and resetPwd each check the phone number locally
 * before any request is sent. A sent code starts a 60-second countdown that disables the code
 * button, and a successful reset closes the screen. Server rejections are shown as toasts using
 * the reply's message, while network errors are ignored.
 */
package com.pridario.sports.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.entity.RegisteredEntity;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.RegexUtils;
import com.pridario.sports.utils.StatusBarUtil;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;

/**
 * @Desc: 修改密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgRegisBack;//返回键
    private TextView imgRegisTitleRight;
    private EditText etRegisPhone;//手机号
    private EditText etRegisSms;//验证码
    private EditText etRegisPwd;//密码
    private TextView tvRegisForgetSms;//获取验证码
    private Button btnRegisRegistered;//确认修改
    private EditText etForgetPwd;//确认密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏
        StatusBarUtil.setStatusBarLightMode(activity);
        //设置状态栏颜色
        StatusBarUtil.setWindowStatusBarColor(activity, R.color.transparent);
    }

    @Override
    protected void initViews() {
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_forgetpwd);
        imgRegisBack = (ImageView) findViewById(R.id.img_regis_back);
        imgRegisTitleRight = (TextView) findViewById(R.id.img_regis_title_right);
        etRegisPhone = (EditText) findViewById(R.id.et_regis_phone);
        etRegisSms = (EditText) findViewById(R.id.et_regis_sms);
        etRegisPwd = (EditText) findViewById(R.id.et_regis_pwd);
        tvRegisForgetSms = (TextView) findViewById(R.id.tv_regis_forget_sms);
        btnRegisRegistered = (Button) findViewById(R.id.btn_regis_registered);
        etForgetPwd = (EditText) findViewById(R.id.et_forget_pwd);

        // All clickable views share this activity's onClick, which dispatches on the view id.
        imgRegisBack.setOnClickListener(this);
        tvRegisForgetSms.setOnClickListener(this);
        btnRegisRegistered.setOnClickListener(this);
        imgRegisTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 验证码
     */
    private void sendSms(){
        // Validated first, so a number that fails the check is never sent to the API.
        if (!RegexUtils.isMobileSimple(etRegisPhone.getText().toString())) {
            showToast_err("请输入正确的手机号");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("type", "3");
        params.put("phone",etRegisPhone.getText().toString());
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/sms/sendVerifyCode?",
                null,params,RegisteredEntity.class,new Callback<RegisteredEntity>() {
                    @Override
                    public void onSuccess(RegisteredEntity baseEntity, int id) {
                        if (baseEntity.getCode()==0){
                            showToast_success("验证码已发送至手机！");
                            // The countdown starts only after the server accepts the send, so a
                            // rejected request leaves the button enabled for an immediate retry.
                            timer();
                        }else{
                            showToast_err(baseEntity.getMessage());
                        }
                    }
                    @Override
                    public void onError(Throwable throwable, int id) {}
                });
    }
    /**
     * 重置密码
     */
    private void resetPwd(){
        if (!RegexUtils.isMobileSimple(etRegisPhone.getText().toString())) {
            showToast_err("请输入正确的手机号");
            return;
        }

        // Checks run in order: phone, length, then match. The first failure shows its toast and
        // stops. For example, a 5-character password fails here even if both fields match. The SMS
        // code field is not checked locally and is sent as typed.
        if (etRegisPwd.getText().toString().length() < 6) {
            showToast_err("密码不能小于6位");
            return;
        }

        if (!etRegisPwd.getText().toString().equals(etForgetPwd.getText().toString())) {
            showToast_err("两次密码不一样");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone",etRegisPhone.getText().toString());//手机号
        jsonObject.addProperty("pwd",etRegisPwd.getText().toString());//密码
        // Both password fields are sent, so the server also receives the confirmation value.
        jsonObject.addProperty("confirm",etForgetPwd.getText().toString());//确认密码
        jsonObject.addProperty("verifyCode",etRegisSms.getText().toString());//验证码
        OkGoUtils.getInstance().postByOkGoToJsonIsDialog(activity,"http://203.0.113.10/sportapi/login/reset/pwd",
                jsonObject, RegisteredEntity.class, new Callback<RegisteredEntity>() {
                    @Override
                    public void onSuccess(RegisteredEntity baseEntity, int id) {
                        if (baseEntity.getCode()==0){
                            showToast_success("修改成功！请使用新密码登录！");
                            // The screen closes only when the reply code is 0. Otherwise it stays
                            // open with the user's input intact.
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
    /**
     * 按钮倒计时函数
     */
    private void timer() {
        // Runs 60000 ms in total with a tick every 1000 ms. Each tick shows the whole seconds
        // left, so 42500 ms remaining displays (42). On finish the button is re-enabled and
        // relabelled.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button off for the whole countdown.
                tvRegisForgetSms.setEnabled(false);
                tvRegisForgetSms.setText("(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tvRegisForgetSms.setEnabled(true);
                tvRegisForgetSms.setText("重新获取");
            }
        }.start();
    }
    @Override
    public void onClick(View v) {
        // Only the confirm button, the code button and the back arrow have cases here.
        switch (v.getId()) {
            case R.id.btn_regis_registered:
                resetPwd();
                break;
            case R.id.tv_regis_forget_sms:
                sendSms();
                break;
            case R.id.img_regis_back:
                finish();
                break;
        }
    }
}

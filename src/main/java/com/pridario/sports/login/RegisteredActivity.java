/*
 * Drives a sign-up screen where onClick sends the back image to finish, the SMS text to sendSms
 * and the register button to registered. sendSms checks the phone number, asks the server for a
 * type-1 verification code and, when the reply code is 0, starts a 60-second countdown that locks
 * the SMS text. registered checks phone, password length and nickname, posts them with the typed
 * code as a JSON body, and closes the screen when the reply code is 0. Any other reply code shows
 * the server's message as an error toast.
 */
package com.pridario.sports.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
 * Each view field is assigned once in initViews and then read by the click handlers and the
 * countdown callbacks.
 */
public class RegisteredActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgRegisBack;
    private TextView imgRegisTitleRight;
    private EditText etRegisPhone;
    private EditText etRegisSms;
    private EditText etRegisPwd;
    private TextView tvRegisForgetSms;
    private Button btnRegisRegistered;
    private EditText etRegisName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(activity);
        StatusBarUtil.setWindowStatusBarColor(activity, R.color.transparent);
    }

    @Override
    protected void initViews() {
        // The layout must be set before the findViewById calls, or they would find no views.
        setContentView(R.layout.activity_registered);
        imgRegisBack = (ImageView) findViewById(R.id.img_regis_back);
        imgRegisTitleRight = (TextView) findViewById(R.id.img_regis_title_right);
        etRegisPhone = (EditText) findViewById(R.id.et_regis_phone);
        etRegisSms = (EditText) findViewById(R.id.et_regis_sms);
        etRegisPwd = (EditText) findViewById(R.id.et_regis_pwd);
        tvRegisForgetSms = (TextView) findViewById(R.id.tv_regis_forget_sms);
        btnRegisRegistered = (Button) findViewById(R.id.btn_regis_registered);
        etRegisName = (EditText) findViewById(R.id.et_regis_name);
        // All four views share this activity as listener and onClick tells them apart by id; the
        // title-right view has no case there, so its clicks reach the default branch.
        imgRegisBack.setOnClickListener(this);
        tvRegisForgetSms.setOnClickListener(this);
        btnRegisRegistered.setOnClickListener(this);
        imgRegisTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 获取验证码
     */
    private void sendSms() {

        // The phone is read from the field at click time, so an invalid number stops here before
        // any request is built.
        if (!RegexUtils.isMobileSimple(etRegisPhone.getText().toString())){
            showToast_err("请输入正确的手机号");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("type","1");//短信类型，1为注册
        httpParams.put("phone",etRegisPhone.getText().toString());
        // The second argument is null here, while the password screen passes the stored access
        // token in the same position.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/sms/sendVerifyCode?",null, httpParams, RegisteredEntity.class, new Callback<RegisteredEntity>() {
            @Override
            public void onSuccess(RegisteredEntity result, int what) {
                // The countdown starts only on code 0, so a failed send leaves the SMS text
                // clickable for another try.
                if (result.getCode() ==0){
                    showToast_success("验证码已发送至手机！");
                    timer();
                }else {
                    showToast_err(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, int what) {

            }
        });
    }

    /**
     * 注册
     */
    private void registered() {

        // Checks run in order and the first failure stops the method; for example a 5-character
        // password such as "abc12" fails the length check, and the nickname is only checked after
        // that.
        if (!RegexUtils.isMobileSimple(etRegisPhone.getText().toString())){
            showToast_err("请输入正确的手机号");
            return;
        }
        if (etRegisPwd.getText().toString().length()<6){
            showToast_err("密码不能小于6位");
            return;
        }
        if (TextUtils.isEmpty(etRegisName.getText().toString())){
            showToast_err("昵称不能为空");
            return;
        }
        // The four values go as properties of one JSON object rather than as form parameters as in
        // sendSms.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone",etRegisPhone.getText().toString());//手机号
        jsonObject.addProperty("pwd",etRegisPwd.getText().toString());//密码
        jsonObject.addProperty("username",etRegisName.getText().toString());//用户昵称
        jsonObject.addProperty("verifyCode",etRegisSms.getText().toString());//验证码
        OkGoUtils.getInstance().postByOkGoToJsonIsDialog(activity, "http://203.0.113.10/sportapi/login/register" ,jsonObject, RegisteredEntity.class, new Callback<RegisteredEntity>() {
            @Override
            public void onSuccess(RegisteredEntity result, int what) {
                if (result.getCode() ==0){
                    showToast_success("成功注册！");
                    // The screen closes only after a success reply, so on an error the typed
                    // values stay for correction.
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

    /**
     * 定时器
     */
    private void timer() {
        // 总时长60秒，间隔时间是1秒
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            /**
             * 倒计时过程的回调方法
             * @param millisUntilFinished 剩余毫秒数
             */
            @Override
            public void onTick(long millisUntilFinished) {
              // Disabling on every tick keeps the SMS text from firing onClick, and so sendSms,
              // while the countdown runs.
              tvRegisForgetSms.setEnabled(false);
                // Integer division drops the fraction: 45300 ms left gives 45300 / 1000 = 45 and
                // shows "(45)".
                tvRegisForgetSms.setText("(" + millisUntilFinished / 1000 + ")");
            }

            /**
             * 倒计时结束的回调方法
             */
            @Override
            public void onFinish() {
                // Re-enabling lets the next click call sendSms again for a new code.
                tvRegisForgetSms.setEnabled(true);
                tvRegisForgetSms.setText("重新获取");
            }
        }.start();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_regis_back:
                finish();
                break;
            case R.id.tv_regis_forget_sms:
                sendSms();
                break;
            case R.id.btn_regis_registered:
                registered();
                break;
            default:
        }
    }
}

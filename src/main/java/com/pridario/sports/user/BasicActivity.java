/*
 * Shows the signed-in user's nickname, gender and city and lets each be edited in place. initData
 * fetches the profile, stores it through UserManager and fills the three labels in setdata.
 * Tapping a row opens a text dialog, a gender picker or an address picker. Each choice updates its
 * label at once and sends the new value, with the stored access token, to its own update endpoint,
 * which shows a success toast only when the reply's code is 0. The password row opens
 * UPdataPwdActivity.
 */
package com.pridario.sports.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.entity.RegisteredEntity;
import com.pridario.sports.entity.UserInfoEntity;
import com.pridario.sports.login.UPdataPwdActivity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.pickers.common.LineConfig;
import com.pridario.sports.pickers.entity.City;
import com.pridario.sports.pickers.entity.County;
import com.pridario.sports.pickers.entity.Province;
import com.pridario.sports.pickers.listeners.OnItemPickListener;
import com.pridario.sports.pickers.picker.SinglePicker;
import com.pridario.sports.pickers.util.AddressPickTask;
import com.lzy.okgo.model.HttpParams;

import java.util.Locale;

public class BasicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each view... field is a tappable row container routed to onClick; the matching tv... field
     * shows that row's current value.
     */
    private ConstraintLayout viewBasicName;
    private TextView tvBasicName;
    private ConstraintLayout viewBasicSex;
    private TextView tvBasicSex;
    private ConstraintLayout viewBasicAddmss;
    private TextView tvBasicAddmss;
    private ConstraintLayout viewBasicUppwd;
    private ConstraintLayout viewBasicUpbandPwd;
    private ConstraintLayout viewBasicWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_basic);
        setTitleBar("基本设置");
        viewBasicName = (ConstraintLayout) findViewById(R.id.view_basic_name);
        tvBasicName = (TextView) findViewById(R.id.tv_basic_name);
        viewBasicSex = (ConstraintLayout) findViewById(R.id.view_basic_sex);
        tvBasicSex = (TextView) findViewById(R.id.tv_basic_sex);
        viewBasicAddmss = (ConstraintLayout) findViewById(R.id.view_basic_addmss);
        tvBasicAddmss = (TextView) findViewById(R.id.tv_basic_addmss);
        viewBasicUppwd = (ConstraintLayout) findViewById(R.id.view_basic_uppwd);
        viewBasicUpbandPwd = (ConstraintLayout) findViewById(R.id.view_basic_upband_pwd);
        viewBasicWx = (ConstraintLayout) findViewById(R.id.view_basic_wx);

        // All six rows share this activity as listener, and onClick tells them apart by view id.
        viewBasicName.setOnClickListener(this);
        viewBasicSex.setOnClickListener(this);
        viewBasicAddmss.setOnClickListener(this);
        viewBasicUppwd.setOnClickListener(this);
        viewBasicUpbandPwd.setOnClickListener(this);
        viewBasicWx.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts the profile request; the labels are filled only in its callback, not here.
        getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Held in a field so the cancel and confirm listeners created in updata can dismiss the dialog
     * that builder.show() returned.
     */
    private AlertDialog dialog;

    /**
     * Opens a custom nickname dialog prefilled with the label's current text.
     */
    private void updata() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.et_one_dialog, null);
        final TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        final EditText messageEt = (EditText) view.findViewById(R.id.message_et);
        final TextView cancelTv = (TextView) view.findViewById(R.id.cancel);
        final TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        titleTv.setText("修改昵称");
        // Prefilled from the shown nickname, so confirming without edits resends the same value.
        messageEt.setText(tvBasicName.getText().toString());
        builder.setView(view);
        dialog = builder.show();
        // Makes the dialog window's own background transparent so only the inflated layout is
        // drawn.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes before the server answers, and upname's callback never touches
                // it, so it keeps the typed text whatever the reply.
                tvBasicName.setText(messageEt.getText().toString());
                upname(messageEt.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows a two-item picker whose labels depend on the default locale; the picked label is
     * turned into a gender code for upsex.
     */
    public void onGenderPicker() {
        // Chinese labels are used only when the default locale's language display name contains
        // the Chinese word for Chinese; every other locale gets the English labels.
        String language = Locale.getDefault().getDisplayLanguage();
        boolean isChinese = language.contains("中文");
        String male = isChinese ? "男" : "man";
        String female = isChinese ? "女" : "wman";
        SinglePicker<String> picker = new SinglePicker<>(this, new String[]{
                male, female,
        });
        picker.setCanLoop(false);//禁用循环
        picker.setTopBackgroundColor(getResources().getColor(R.color.white));
        picker.setTopHeight(50);
        picker.setTopLineColor(getResources().getColor(R.color.colorPrimaryDark));
        picker.setTopLineHeight(1);
        picker.setTitleText(isChinese ? "请选择" : "Please pick");
        picker.setTitleTextColor(getResources().getColor(R.color.lightslategray));
        picker.setTitleTextSize(12);
        picker.setCancelTextColor(getResources().getColor(R.color.colorPrimaryDark));
        picker.setCancelTextSize(13);
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimaryDark));
        picker.setSubmitTextSize(13);
        picker.setSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setWheelModeEnable(false);
        LineConfig config = new LineConfig();
        config.setColor(getResources().getColor(R.color.lightgray));//线颜色
        config.setAlpha(120);//线透明度
        picker.setLineConfig(config);
        picker.setItemWidth(200);
        picker.setBackgroundColor(getResources().getColor(R.color.bg_color));
        picker.setSelectedIndex(7);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {

                // Decides by label, not index: the male label sends "1" and anything else sends
                // "0", matching setdata, which treats gender 1 as male and every other value as
                // female. Example: in a Chinese locale, picking the first item sends "1".
                if (item.equals(male)) {
                    upsex("1");
                } else {
                    upsex("0");
                }

                tvBasicSex.setText(item);
            }
        });
        picker.show();
    }


    //选择城市地点
    public void onAddressPicker() {
        // Loads the area data asynchronously; on failure only a toast appears and nothing is sent.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {

                // The three area names are joined with single spaces, so A, B and C become "A B
                // C"; the same string is sent as the city parameter and shown in the label.
                upaddmss(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                tvBasicAddmss.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());

            }
        });
        task.execute("", "", "");
    }


    /**
     * Sends the nickname as a query parameter to the nickname update endpoint with the stored
     * access token. A success toast appears only for code 0; other codes and errors show nothing.
     */
    private void upname(String nickname) {
        HttpParams params = new HttpParams();
        params.put("nickname", nickname);
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/update/nickname?", UserManager.getAccessToken(activity), params, RegisteredEntity.class, new Callback<RegisteredEntity>() {
            @Override
            public void onSuccess(RegisteredEntity data, int id) {
                if (data.getCode() == 0) {

                    showToast_success("修改成功");
                }
            }

            @Override
            public void onError(Throwable t, int id) {

            }
        });

    }

    /**
     * Same request pattern as upname, with the joined address in the city parameter.
     */
    private void upaddmss(String city) {
        HttpParams params = new HttpParams();
        params.put("city", city);
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/update/city?", UserManager.getAccessToken(activity), params, RegisteredEntity.class, new Callback<RegisteredEntity>() {
            @Override
            public void onSuccess(RegisteredEntity data, int id) {
                if (data.getCode() == 0) {

                    showToast_success("修改成功");
                }
            }

            @Override
            public void onError(Throwable t, int id) {

            }
        });

    }

    /**
     * Same request pattern as upname; gender is "1" or "0" as chosen in onGenderPicker.
     */
    private void upsex(String gender) {
        HttpParams params = new HttpParams();
        params.put("gender", gender);
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/update/gender?", UserManager.getAccessToken(activity), params, RegisteredEntity.class, new Callback<RegisteredEntity>() {
            @Override
            public void onSuccess(RegisteredEntity data, int id) {
                if (data.getCode() == 0) {

                    showToast_success("修改成功");
                }
            }

            @Override
            public void onError(Throwable t, int id) {

            }
        });

    }


    /**
     * Fetches the profile with no extra parameters. On code 0 the returned data replaces the
     * stored login entity; any other code shows the server's message as an error toast. setdata
     * runs after every reply and after a network error too, so the labels show whatever
     * UserManager holds.
     */
    private void getUserInfo() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/info", UserManager.getAccessToken(activity), null, UserInfoEntity.class, new Callback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data, int id) {
                if (data.getCode() == 0) {

                    UserManager.setLoginEntity(data.getData());
                } else {
                    showToast_err(data.getMessage());
                }
                setdata();
            }

            @Override
            public void onError(Throwable t, int id) {
                setdata();
            }
        });
    }

    /**
     * Fills the three labels from UserManager's stored user info. Gender 1 shows the male label,
     * and any other value, including 0, shows the female one. These labels are in Chinese whatever
     * the locale.
     */
    private void setdata() {
        tvBasicName.setText(UserManager.getUserInfo(activity).getNickname());
        if (UserManager.getUserInfo(activity).getGender() == 1) {
            tvBasicSex.setText("男");
        } else {
            tvBasicSex.setText("女");
        }

        tvBasicAddmss.setText(UserManager.getUserInfo(activity).getCity());


    }


    @Override
    public void onClick(View v) {
        // Sends each tap, by view id, to the matching editor or screen.
        switch (v.getId()) {
            case R.id.view_basic_name:
                updata();
                break;
            case R.id.view_basic_sex:
                onGenderPicker();
                break;
            case R.id.view_basic_addmss:
                onAddressPicker();
                break;
            case R.id.view_basic_uppwd:
                startActivity(new Intent(activity, UPdataPwdActivity.class));
                break;
            case R.id.view_basic_upband_pwd:
                break;
            case R.id.view_basic_wx:
                break;

        }
    }
}

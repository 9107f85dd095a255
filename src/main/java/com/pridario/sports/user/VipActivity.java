/*
 * Shows the points center screen and loads the signed-in user's avatar into the head image.
 */
package com.pridario.sports.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.springview.SpringView;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.ViewById;
import com.pridario.sports.view.ImageViewPlus;

public class VipActivity extends BaseActivity {

    @ViewById(R.id.rv_vip)
    private RecyclerView rvVip;
    @ViewById(R.id.spring_vip)
    private SpringView springVip;
    @ViewById(R.id.img_vip_head)
    private ImageViewPlus imgVipHead;
    @ViewById(R.id.tv_vip_integral)
    private TextView tvVipIntegral;
    @ViewById(R.id.btn_vip_to_receive_integral)
    private Button btnVipToReceiveIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_vip);
        setTitleBar("积分中心");
        // imgVipHead is also looked up directly here, so the avatar view is assigned before
        // initData uses it.
        imgVipHead = (ImageViewPlus) findViewById(R.id.img_vip_head);
    }
     @Override
    protected void initData() {
        if (UserManager.getUserInfo(activity) != null) {
            // A locally stored head URI takes priority; when it is empty, the avatar URL from the
            // saved user info is used instead.
            String headImgUrl = TextUtils.isEmpty(UserManager.getHeadUri(activity)) ? UserManager.getUserInfo(activity).getHeadimg() : UserManager.getHeadUri(activity);
            GlideUtil.loadImageHead(activity, headImgUrl, imgVipHead);
        } else {
            // With no saved user, the loader is still called, with an empty URL.
            GlideUtil.loadImageHead(activity, "", imgVipHead);
        }

     }


}

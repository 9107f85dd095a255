/*
 * Opens screens with the extras they expect. It covers login gating, an image viewer for one or
 * many urls, and player or team detail pages chosen by sport tab.
 */
package com.pridario.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridario.sports.activity.PhotoActivity;
import com.pridario.sports.data.activity.LQPlayer_info_Activity;
import com.pridario.sports.data.activity.LQTeam_info_Activity;
import com.pridario.sports.data.activity.Player_info_Activity;
import com.pridario.sports.data.activity.Team_info_Activity;
import com.pridario.sports.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class IntentUtils {

    /**
     * 未登录时跳转登录页面并返回false
     */
    public static boolean isLogin(Activity activity) {
        // Either the logged-in flag or a non-empty access token counts as logged in.
        if (UserManager.isLogin(activity) || !TextUtils.isEmpty(UserManager.getAccessToken(activity))) {
            return true;
        }
        // The login screen has already been started when false comes back, so callers must stop
        // their action.
        UserManager.intentLogin(activity);
        return false;
    }

    //查看单张图片
    public static void intentPhotoActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        // "isimage" tells the viewer which form "imglist" takes: "1" for a single url string, "0"
        // for a string list.
        intent.putExtra("isimage", "1");
        intent.putExtra("imglist", url);
        activity.startActivity(intent);
    }

    //查看多张图片，从第index张开始
    public static void intentPhotoActivity(Activity activity, List<String> urls, int index) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("isimage", "0");
        // putStringArrayListExtra needs an ArrayList, so any List is copied into one.
        intent.putStringArrayListExtra("imglist", new ArrayList<>(urls));
        intent.putExtra("item", index);
        activity.startActivity(intent);
    }

    /**
     * 球员详情，tab为"f"时是足球，否则是篮球
     */
    public static void intentQiuYuanXiangqing(Context context, String tab, int playerId) {
        Intent intent;
        // "f".equals is null-safe, so a null or any other tab opens the basketball screen.
        if ("f".equals(tab)) {
            intent = new Intent(context, Player_info_Activity.class);
        } else {
            intent = new Intent(context, LQPlayer_info_Activity.class);
        }
        intent.putExtra("playerId", playerId);
        context.startActivity(intent);
    }

    /**
     * 球队详情，tab为"f"时是足球，否则是篮球
     */
    public static void intentQiuduiXiangqing(Context context, String tab, int teamId) {
        Intent intent;
        if ("f".equals(tab)) {
            intent = new Intent(context, Team_info_Activity.class);
        } else {
            intent = new Intent(context, LQTeam_info_Activity.class);
        }
        // The key here is "teamID", spelled differently from "playerId" above.
        intent.putExtra("teamID", teamId);
        context.startActivity(intent);
    }
}

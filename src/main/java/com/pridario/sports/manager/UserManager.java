/*
 * Keeps the logged-in user's data in one private SharedPreferences file named by USER_INFO and
 * mirrors the current user in static fields. The static methods that take an Activity or Context
 * reopen that file and store it in the shared mSharedPreferences field. saveLoginPwd,
 * saveLoginAccount, logout, setLoginEntity and clear use that field without reopening it, so one
 * of the reopening methods, such as isLogin, must run first. The user is saved as a JSON array
 * with one element, and isLogin and getUserInfo read it back and treat a missing value as logged
 * out.
 */
package com.pridario.sports.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pridario.sports.entity.UserInfoEntity;
import com.pridario.sports.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserManager {
    private static UserManager instance;
    /**
     * Rebuilt on each setLoginEntity call, so it only ever holds the one user being saved.
     */
    private static List<UserInfoEntity.DataBean> list;
    private static UserInfoEntity.DataBean mUser;
    /**
     * Null until a reopening method runs; afterwards every method shares this one handle.
     */
    private static SharedPreferences mSharedPreferences;
    private static final String GUIDE_ACCOUNT = "user_account";
    private static final String GUIDE_PWD = "user_pwd";
    private static final String USER_INFO = "user_info";
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String HEAD_URI = "headUri";
    private static final String DATA_TAB = "tab_data";


    /**
     * Logged in means only that a stored user string exists and parses.
     */
    public  static boolean isLogin(Activity activity) {
        mSharedPreferences = activity.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
         mUser = getUserInfo(activity);
         return mUser !=null;
    }

    /**
     * Returns the user cached by the last isLogin, getUserInfo or setLoginEntity, or null after
     * logout.
     */
    public UserInfoEntity.DataBean loginUser() {
         return mUser;
    }
    public void saveLoginPwd(String password) {
        mSharedPreferences.edit().putString(GUIDE_PWD, password).apply();
    }
    public void saveLoginAccount(String account) {
        mSharedPreferences.edit().putString(GUIDE_ACCOUNT, account).apply();
    }

    public static void setLoginEntity(UserInfoEntity.DataBean user) {
        mUser = user;
        list = new ArrayList<UserInfoEntity.DataBean>();
        list.clear();
        list.add(user);
        Gson gson = new Gson();
         // One user serializes as a one-element array such as "[{...}]", the shape getUserInfo
         // parses back.
         String json = gson.toJson(list);
         mSharedPreferences.edit().putString(USER_INFO, json).apply();
    }
    public static UserInfoEntity.DataBean getUserInfo(Activity activity) {
        Gson gson = new Gson();
        mSharedPreferences = activity.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        // With no saved value the default null reaches Gson, whose fromJson returns null for a
        // null string, so the method returns null.
        String json = mSharedPreferences.getString(USER_INFO, null);
        Type type = new TypeToken<List<UserInfoEntity.DataBean>>() {
        }.getType();
        List<UserInfoEntity.DataBean> users = gson.fromJson(json, type);
        if (users == null) {
            return null;
        }
        // Only the first element is used, matching the one-element list written by setLoginEntity.
        mUser = users.get(0);
        return mUser;
    }

    public void logout() {
        mUser = null;
        // The token is blanked, then clear empties the whole file, removing account, password,
        // user, head URI and tab entries too.
        mSharedPreferences.edit().putString(ACCESS_TOKEN,"").apply();
        clear();
    }

    public static void clear() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        // commit writes synchronously, unlike the apply calls elsewhere in this class.
        editor.commit();
    }
    //设置用户个人信息token
    public static void setAccessToken(Activity activity,String accessToken) {
        mSharedPreferences = activity.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }
    //保存头像地址
    public static void setHeadico(Activity activity,String headUri) {
        mSharedPreferences = activity.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(HEAD_URI, headUri).apply();
    }
    //获取用户个人信息token
    public static String getAccessToken(Activity activity) {
        mSharedPreferences = activity.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        // An empty string means no token has been saved.
        return mSharedPreferences.getString(ACCESS_TOKEN, "");
    }
    //获取头像地址
    public static String getHeadUri(Activity activity) {
        mSharedPreferences = activity.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(HEAD_URI, "");
    }
   //按key保存标签数据
    public static void setDataTab(Activity activity,String key ,String tab) {
        mSharedPreferences = activity.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        // Tab entries live in the same file as the user data, so a key equal to one of the
        // constants above overwrites that entry.
        mSharedPreferences.edit().putString(key, tab).apply();
    }
    //按key获取标签数据，默认"f"
    public static String getDataTab(Context context,String key) {
        mSharedPreferences = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        // Returns "f" when the key has never been set.
        return mSharedPreferences.getString(key, "f");
    }
    //跳转登录页面
    public static void intentLogin(Activity activity){
        // Starts LoginActivity on top of the caller without finishing it.
        Intent intent = new Intent(activity,LoginActivity.class);
        activity.startActivity(intent);
    }



}

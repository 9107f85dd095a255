/*
 * Static helpers for the sports screens, with no shared state. Two bracket strippers remove
 * balanced {...} or <...> blocks from text. Lookup methods turn football and basketball codes into
 * Chinese labels, and they differ on unknown codes: some return "", some null, one a fixed
 * default. Three JSON parsers turn an object of named arrays into a map of Gson-built lists.
 * openBrowser hands a URL to any app that can view it.
 */
package com.pridario.sports.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pridario.sports.entity.LanqiuJifenEntyty;
import com.pridario.sports.entity.RongyuBean;
import com.pridario.sports.entity.ZQbisaiBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    /**
     * BISAI_BIFEN_KEY is passed to UserManager.getDataTab when a player marker in ImageLayoutAway
     * is clicked.
     */
    public static String DATA_KEY = "data";
    public static String BISAI_BIFEN_KEY = "bisaifen";
    public static String QINGBAO_KEY = "qingbao";

    /**
     * Replaces each balanced {...} block, nested braces included, with a comma. Example:
     * "a{b{c}}d{e}" finds '{' at 1 and depth returns to 0 at index 6, giving "a,d{e}". It then
     * finds '{' at 3 and closes it at 5, giving "a,d,".
     */
    public static String ClearBracket(String partstr) {
        int count = 1;
        int last = partstr.indexOf('{');
        // With no '{' at all the input comes back unchanged.
        if (last == -1) return partstr;
        // The loop has no upper bound, so every '{' needs a matching '}' later in the string;
        // otherwise charAt runs past the end and throws StringIndexOutOfBoundsException.
        for (int i = last + 1; ; i++) {
            if (partstr.charAt(i) == '{') count++;
            else if (partstr.charAt(i) == '}') count--;
            if (count == 0) {
                // String.replace swaps every copy of this exact block, so identical blocks
                // elsewhere become commas in the same pass.
                partstr = partstr.replace(partstr.substring(last, i + 1), ",");
                last = partstr.indexOf('{');
                // 循环自增后从 last + 1 继续
                i = last;
                // The next scan starts just inside a fresh opening brace, so depth restarts at
                // one.
                count = 1;
            }
            // The check comes after the replacement, so the loop ends right after the last block
            // is removed.
            if (last == -1) break;
        }
        return partstr;
    }

    /**
     * Works like ClearBracket on <...> blocks but inserts "{{p}}"; "a<b>c<d<e>>" becomes
     * "a{{p}}c{{p}}". The replacement holds no '<', so it never starts a new match, and an
     * unclosed '<' throws the same way.
     */
    public static String ClearBracketStr(String partstr) {
        int count = 1;
        int last = partstr.indexOf('<');
        if (last == -1) return partstr;
        for (int i = last + 1; ; i++) {
            if (partstr.charAt(i) == '<') count++;
            else if (partstr.charAt(i) == '>') count--;
            if (count == 0) {
                partstr = partstr.replace(partstr.substring(last, i + 1), "{{p}}");
                last = partstr.indexOf('<');
                // 循环自增后从 last + 1 继续
                i = last;
                count = 1;
            }
            if (last == -1) break;
        }
        return partstr;
    }


    /**
     * 获取球员位置 方法
     *
     * @param str_weizhi
     * @return
     */
    public static String getWeizhi(String str_weizhi) {
        String str = "";
        // Only the four uppercase letters are matched; any other code gives "", and a null
        // argument throws NullPointerException because equals is called on it.
        if (str_weizhi.equals("F")) {
            str = "前锋";
        } else if (str_weizhi.equals("M")) {
            str = "中场";
        } else if (str_weizhi.equals("D")) {
            str = "后卫";
        } else if (str_weizhi.equals("G")) {
            str = "门将";
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 获取篮球球员位置
     *
     * @param str
     * @return
     */
    public static String getLQWeizhi(String str) {
        // Unlisted codes leave locate null rather than "", so callers must handle null.
        String locate = null;
        if (str.equals("C")) {
            locate = "中锋";
        } else if (str.equals("SF")) {
            locate = "小前锋";
        } else if (str.equals("PF")) {
            locate = "大前锋";
        } else if (str.equals("SG")) {
            locate = "得分后卫";
        } else if (str.equals("PG")) {
            locate = "组织后卫";
        } else if (str.equals("F")) {
            locate = "前锋";
        } else if (str.equals("G")) {
            locate = "后卫";
        }
        return locate;
    }

    /**
     * Codes 1 to 5 have their own labels; every other value, including 0 and negatives, falls to
     * the else branch and gets the free-throw percentage label.
     */
    public static String getLQsaikuangZT(int type) {
        String str = null;
        if (type == 1) {
            str = "3分球得分数";
        } else if (type == 2) {
            str = "2分球得分数";
        } else if (type == 3) {
            str = "罚球得分";
        } else if (type == 4) {
            str = "暂停";
        } else if (type == 5) {
            str = "犯规数";
        } else {
            str = "罚球命中率";
        }
        return str;
    }


    /**
     * 获取足球比赛状态
     *
     * @param type
     * @return
     */
    public static String getZQtype(int type) {
        String str = "";
        // Codes 0 to 13 each have a label, with 0 meaning an abnormal match; values outside that
        // range give "".
        switch (type) {
            case 1:
                str = "VS";
                break;
            case 2:
                str = "上半场";
                break;
            case 3:
                str = "中场";
                break;
            case 4:
                str = "下半场";
                break;
            case 5:
                str = "加时赛";
                break;
            case 6:
                str = "加时赛（弃用）";
                break;
            case 7:
                str = "点球决战";
                break;
            case 8:
                str = "完场";
                break;
            case 9:
                str = "推迟";
                break;
            case 10:
                str = "中断";
                break;
            case 11:
                str = "腰斩";
                break;
            case 12:
                str = "取消";
                break;
            case 13:
                str = "待定";
                break;
            case 0:
                str = "比赛异常";
                break;
            default:
                str = "";
        }

        return str;
    }

    /**
     * 获取比赛事件
     *
     * @param type
     * @return
     */
    public static String getSaikuang(int type) {
        String str = null;
        // Codes 14, 18, 20 and anything below 1 or above 27 have no case, so str stays null.
        switch (type) {
            case 1:
                str = "进球";
                break;
            case 2:
                str = "角球";
                break;
            case 3:
                str = "黄牌";
                break;
            case 4:
                str = "红牌";
                break;
            case 5:
                str = "界外球";
                break;
            case 6:
                str = "任意球";
                break;
            case 7:
                str = "球门球";
                break;
            case 8:
                str = "点球";
                break;
            case 9:
                str = "换人";
                break;
            case 10:
                str = "比赛开始";
                break;
            case 11:
                str = "中场";
                break;
            case 12:
                str = "结束";
                break;
            case 13:
                str = "半场比分";
                break;
            case 15:
                str = "两黄变红";
                break;
            case 16:
                str = "点球未进";
                break;
            case 17:
                str = "乌龙球";
                break;
            case 19:
                str = "伤停补时";
                break;
            case 21:
                str = "射正";
                break;
            case 22:
                str = "射偏";
                break;
            case 23:
                str = "进攻";
                break;
            case 24:
                str = "危险进攻";
                break;
            case 25:
                str = "控球率";
                break;
            case 26:
                str = "加时赛结束";
                break;
            case 27:
                str = "点球大战结束";
                break;
        }
        return str;
    }


    /**
     * Expects a root object whose "data" member is an object of arrays. Each key becomes a map
     * entry whose list holds that array's items as Gson-parsed RongyunEntity objects, in array
     * order. The HashMap keeps no key order.
     */
    public static Map<String, List<RongyuBean.DataBean.RongyunEntity>> GETjson(String data) {
        Map<String, List<RongyuBean.DataBean.RongyunEntity>> map = new HashMap<>();
        try {
            JSONObject json_data = new JSONObject(data);
            JSONObject json_payload = json_data.getJSONObject("data");
            //得到key
            Iterator<String> it = json_payload.keys();
            Gson gson = new Gson();
            while (it.hasNext()) {
                String _key = it.next();
                List<RongyuBean.DataBean.RongyunEntity> list = new ArrayList<>();
                // getJSONArray throws JSONException when a value is not an array; the catch then
                // returns only the keys finished before it.
                JSONArray objects = json_payload.getJSONArray(_key);
                for (int j = 0; j < objects.length(); j++) {
                    // Concatenation turns each element back into JSON text so Gson can parse it
                    // into the entity class.
                    RongyuBean.DataBean.RongyunEntity entity = gson.fromJson("" + objects.get(j), RongyuBean.DataBean.RongyunEntity.class);
                    list.add(entity);
                }
                map.put(_key, list);
            }


        } catch (JSONException e) {
            // Only JSONException is handled, so a missing or malformed "data" member gives an
            // empty map; exceptions thrown by Gson itself are not caught here.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same parse as GETjson, but into basketball QuYuBean lists, and then every key is logged with
     * its list.
     */
    public static Map<String, List<LanqiuJifenEntyty.DataBean.QuYuBean>> GETLANQUYjson(String data) {
        Map<String, List<LanqiuJifenEntyty.DataBean.QuYuBean>> map = new HashMap<>();
        try {
            JSONObject json_data = new JSONObject(data);
            JSONObject json_payload = json_data.getJSONObject("data");
            //得到key
            Iterator<String> it = json_payload.keys();
            Gson gson = new Gson();
            while (it.hasNext()) {
                String _key = it.next();
                List<LanqiuJifenEntyty.DataBean.QuYuBean> list = new ArrayList<>();
                JSONArray objects = json_payload.getJSONArray(_key);
                for (int j = 0; j < objects.length(); j++) {
                    LanqiuJifenEntyty.DataBean.QuYuBean entity = gson.fromJson("" + objects.get(j), LanqiuJifenEntyty.DataBean.QuYuBean.class);

                    list.add(entity);
                }
                map.put(_key, list);
            }
            // Entries are logged in HashMap order, not in the order of the JSON keys.
            for (Map.Entry<String, List<LanqiuJifenEntyty.DataBean.QuYuBean>> entry : map.entrySet()) {
                Log.i("lhp123", "key = " + entry.getKey() + ", value = " + entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 浏览器打开
     *
     * @param context
     * @param url
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // resolveActivity returns null when no installed app can handle the URL, and then only a
        // toast is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Log.d("lhp", "suyan = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            // The chooser makes the user pick an app even when a default one exists.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtil.showToast("链接错误或无浏览器", context);
        }
    }

    /**
     * 解析赛事列表数据
     *
     * @param json_data
     * @return
     */
    public static Map<String, List<ZQbisaiBean.DataBean.ListBean>> GET_Bisai_json(String json_data) {
        //处理json数据
        Map<String, List<ZQbisaiBean.DataBean.ListBean>> map = new TreeMap<>();
        // The TreeMap declared above keeps groups in ascending key-string order, unlike the other
        // parsers; on a JSONException the groups parsed so far are kept.
        try {
            JSONObject json_root = new JSONObject(json_data);
            JSONObject json_payload = json_root.getJSONObject("data");
            // Arrays are read from data.map, one level deeper than in the other parsers.
            JSONObject json_map = json_payload.getJSONObject("map");
            //得到key
            Iterator<String> it = json_map.keys();
            Gson gson = new Gson();
            while (it.hasNext()) {
                String _key = it.next();
                List<ZQbisaiBean.DataBean.ListBean> list = new ArrayList<>();
                JSONArray objects = json_map.getJSONArray(_key);
                for (int j = 0; j < objects.length(); j++) {
                    ZQbisaiBean.DataBean.ListBean entity = gson.fromJson("" + objects.get(j), ZQbisaiBean.DataBean.ListBean.class);
                    list.add(entity);
                }
                map.put(_key, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 0 未知  1 左脚 2 右脚 3 左右脚
     *
     * @param foot
     * @return
     */
    public static String getGuanyong(int foot) {
        // Codes outside 0 to 3 return null, not the 未知 label used for 0.
        if (foot == 0) {
            return "未知";
        } else if (foot == 1) {
            return "左脚";
        } else if (foot == 2) {
            return "右脚";
        } else if (foot == 3) {
            return "左右脚";
        }
        return null;
    }

    /**
     * 足球数据类型返回对应的中文
     *
     * @param status
     * @return
     */
    public static String getTypezt(int status) {
        String str = null;
        // Status groups: 1 is not started, 2 to 7 is in progress, 8 is finished and 9 to 13 is
        // delayed. The last branch takes 0 and everything from 14 up as abnormal, so only negative
        // codes return null. For example 5 gives 进行中 and 20 gives 比赛异常.
        if (status == 1) {
            str = "未开赛";
        } else if (status >= 2 && status <= 7) {
            str = "进行中";
        } else if (status == 8) {
            str = "已结束";
        } else if (status >= 9 && status <= 13) {
            str = "延迟";
        } else if (status >= 0) {
            str = "比赛异常";
        }
        return str;
    }
}

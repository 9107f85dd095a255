/*
 * Small helpers for list state, number parsing and date text, including a week table built from
 * the current date.
 */
package com.pridario.sports.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pridario.sports.entity.WeekDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataUtils {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 切换列表状态：1 显示列表，2 显示暂无数据，3 显示进度条
     */
    public static void isNoDataView(LinearLayout layoutProgress, LinearLayout layoutNodata, RecyclerView recyclerView, int type) {
        // Any type other than 1, 2 or 3 hides all three views.
        layoutProgress.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        layoutNodata.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /** A squad position's sort number, or -1 when it is no number (missing, empty or unknown). */
    public static float positionOrder(String position) {
        try {
            // For example "3" gives 3.0. Null throws NullPointerException and "" throws
            // NumberFormatException; both are caught below.
            return Float.valueOf(position);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    //当前时间，格式同服务器的createtime
    public static String getCurTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    //秒级时间戳转为指定格式的时间
    public static String timeStamp2Date(String seconds, String format) {
        // Seconds are multiplied by 1000 for Date's milliseconds, so "86400" is one day after the
        // epoch. A non-numeric string throws NumberFormatException.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * 星期表，从周一到周日：type 0 本周，1 下周
     */
    public static List<WeekDay> getWeekDay(int type) {
        List<WeekDay> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); step back to this week's Monday.
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Example on a Wednesday, where sinceMonday is 2: type 0 moves back 2 days to Monday, and
        // type 1 moves forward 5 to next Monday.
        calendar.add(Calendar.DAY_OF_MONTH, type * 7 - sinceMonday);
        for (int i = 0; i < 7; i++) {
            // WEEK_NAMES starts at Sunday, matching DAY_OF_WEEK minus one.
            list.add(new WeekDay(WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1], format.format(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    //今天的日期
    public static String getJinTianData() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}

/*
 * Reads screen width and converts dp to pixels, rounding to nearest: 3 dp at density 1.5 gives 4.5
 * + 0.5, so 5.
 */
package com.pridario.sports.utils;

import android.content.Context;

public class ScreenUtil {

    //屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

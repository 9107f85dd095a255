/*
 * Converts dp to pixels, rounding to nearest the same way as ScreenUtil.dp2px.
 */
package com.pridario.sports.utils;

import android.content.Context;

public class Utils {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

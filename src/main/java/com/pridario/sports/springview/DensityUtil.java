/*
 * Converts dp to pixels with the system density, rounding to the nearest pixel; 10 dp at 1.5 gives
 * 15.
 */
package com.pridario.sports.springview;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

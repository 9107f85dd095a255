/*
 * Shows short toasts: plain ones through one shared Toast, and styled error, success or custom
 * ones through Toasty, which builds a new toast on each call.
 */
package com.pridario.sports.utils;

import android.content.Context;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ToastUtil {

    /**
     * Built with the context of the first call only; later calls change the text and show it
     * again, ignoring their context, so messages replace each other in one toast.
     */
    private static Toast mToast;

    /**
     * 显示Toast
     *
     * @param message 要显示的文字
     */
    public static void showToast(String message, Context context) {
        if (mToast == null) {
            mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    public static void showToast_err(Context context,String text) {
        Toasty.error(context , text, Toast.LENGTH_SHORT, true).show();
    }

    public static void showToast_success(Context context,String text) {
        Toasty.success(context , text, Toast.LENGTH_SHORT, true).show();
    }

    public static void showToast_diy(Context context, String text, int icon_res, int bg_color,
                                     int duration, boolean show_icon, boolean should_tint) {
        Toasty.custom(context, text, icon_res, bg_color, duration, show_icon, should_tint).show();
    }

}

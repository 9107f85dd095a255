/*
 * Gates image loading on a Context's lifecycle: contexts that are not Activities always pass, and
 * an Activity passes only while it is alive.
 */
package com.pridario.sports.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class AndroidLifecycleUtils {

    /**
     * Activity正在关闭或已销毁时不再加载图片
     */
    public static boolean canLoadImage(Context context) {
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        // isDestroyed exists only from API 17, so on older devices destroyed stays false and
        // isFinishing alone decides.
        boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        return !destroyed && !activity.isFinishing();
    }
}

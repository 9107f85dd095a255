/*
 * Fills an activity's @ViewById fields by reflection, each with the view whose id the annotation
 * holds.
 */
package com.pridario.sports.utils;

import android.app.Activity;

import java.lang.reflect.Field;

public class AnnotateUtils {

    /**
     * 给带@ViewById注解的字段赋值为findViewById的结果
     */
    public static void injectViews(Activity activity) {
        // Only fields declared on the activity's own class are seen, not inherited ones. The call
        // must follow setContentView, or the lookups give null.
        for (Field field : activity.getClass().getDeclaredFields()) {
            ViewById viewById = field.getAnnotation(ViewById.class);
            if (viewById == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                field.set(activity, activity.findViewById(viewById.value()));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}

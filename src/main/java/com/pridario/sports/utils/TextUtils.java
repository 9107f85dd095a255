/*
 * Null-safe checks: a list counts as empty when it is null or has no elements, and an object
 * counts as missing only when it is null.
 */
package com.pridario.sports.utils;

import java.util.List;

public class TextUtils {
    /**
     * 判断集合是否为空
     *
     * @param list
     * @return
     */
    public static <T> boolean isNULL_LIST(List<T> list) {
        if (list == null) {
            return true;
        }
        if (list.size() == 0) {
            return true;
        }
        return false;
    }

    public static <T> boolean isNULLEntity(T t) {
        if (t == null) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Checks that the whole string is 1 followed by ten digits; null input throws.
 */
package com.pridario.sports.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    //简单手机号：1开头的11位数字
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";

    public static boolean isMobileSimple(String input) {
        return Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }
}

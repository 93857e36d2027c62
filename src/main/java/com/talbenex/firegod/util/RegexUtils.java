/*
 * Checks text against three fixed patterns for mobile numbers and email addresses; null or empty
 * input returns false.
 */
package com.talbenex.firegod.util;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱格式校验
 */
public class RegexUtils {

    /**
     * 简单校验:1 开头的 11 位数字
     */
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    /**
     * 精确校验:号段 13x、14[5-9]、15x(除 154)、16[2567]、17[0-8]、18x、19x(除 194)
     */
    private static final String REGEX_MOBILE_EXACT = "^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$";
    /**
     * Local part and domain are word characters joined by single -, + or . separators, with a dot
     * before the last domain part, so a.b@c-d.com matches.
     */
    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isEmail(CharSequence input) {
        return isMatch(REGEX_EMAIL, input);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches compiles the regex on each call and requires the whole input to match.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}

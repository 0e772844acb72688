/*
 * Regular-expression checks for user input. Each check is one Pattern.matches call, so the regex
 * must cover the whole text. A null argument throws instead of returning false, and "\d" matches
 * only ASCII digits.
 */
package com.welvatia.stuliving.utils;

import java.util.regex.Pattern;

/**
 * The input rules behind FormCheckUtils. Each pattern must match the whole text.
 */
public class RegularUtils {

    /**
     * Chinese (simplified or traditional), digits, letters, underscore and minus, 1 to 16.
     */
    private static final String NAME = "[\\u4e00-\\u9fff\\u3400-\\u4dbf\\uf900-\\ufaffA-Za-z0-9_-]{1,16}";
    /**
     * Digits, letters and underscore, 6 to 16.
     */
    private static final String PASSWORD = "[0-9A-Za-z_]{6,16}";
    private static final String MAIL = "[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}";
    /**
     * The codes sent by SMS or mail are digits, 4 to 6.
     */
    private static final String VERIFY_CODE = "\\d{4,6}";
    /**
     * Digits, letters, underscore and minus, 6 to 20.
     */
    private static final String WE_CHAT = "[A-Za-z0-9_-]{6,20}";
    /**
     * Digits, 1 to 14.
     */
    private static final String QQ = "\\d{1,14}";

    public static boolean isName(String name) {
        return Pattern.matches(NAME, name);
    }

    public static boolean isPassword(String pwd) {
        return Pattern.matches(PASSWORD, pwd);
    }

    public static boolean isMail(String mail) {
        return Pattern.matches(MAIL, mail);
    }

    public static boolean isVerifyCode(String code) {
        return Pattern.matches(VERIFY_CODE, code);
    }

    public static boolean isWeChat(String weChat) {
        return Pattern.matches(WE_CHAT, weChat);
    }

    public static boolean isQQ(String qq) {
        return Pattern.matches(QQ, qq);
    }

    /**
     * True when the text holds a space anywhere.
     */
    public static boolean containsSpace(String content) {
        // Only the plain space character counts; tabs and line breaks pass this check.
        return content.contains(" ");
    }
}

/*
 * Checks user input against fixed regular expressions for phone number, password, email and
 * nickname. Each check returns false for null or empty text before the pattern runs. Otherwise the
 * whole string must match, because matches() and the ^...$ anchors cover the entire input.
 */
package com.lorranor.intelligence.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * @description: 输入校验：手机号、密码、邮箱、昵称
 **/
public class ValidationUtils {

    /* 大陆手机号：1开头，第二位3-9，共11位数字 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /* 密码：6-16位，只含字母和数字，且字母、数字都要有 */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}$");
    /* 邮箱：名字@域名.后缀 */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /* 昵称：1-20位中文、字母、数字或下划线，不含空格 */
    private static final Pattern NICK_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{1,20}$");

    /**
     * For example, "13812345678" passes, while "12812345678" fails because its second digit is
     * below 3.
     */
    public static boolean phoneValidation(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * For example, "abc123" passes, "abcdefg" fails because it has no digit, and "ab12" fails
     * because it is shorter than 6.
     */
    public static boolean passwordValidation(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    public static boolean emailValidation(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /**
     * A space or any punctuation other than the underscore makes the nickname fail.
     */
    public static boolean nickNameValidation(String nickName) {
        return !TextUtils.isEmpty(nickName) && NICK_NAME.matcher(nickName).matches();
    }
}

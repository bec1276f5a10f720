/*
 * Gives its subclasses the shared signing inputs: a static key chosen by setKey, a version string,
 * a random digit string and the saved language.
 */
package com.lorranor.intelligence.net.model;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.utils.SpUtils;

public class BaseModel {

    public static String key_zs = "YOUR_KEY_ZS";  //基准key值ZS
    public static String key_cs = "YOUR_KEY_CS";  //基准key值CS
    public static String key = "YOUR_KEY_ZS";  //基准key值

    private static String language;

    public String secversion = "1";  //算法版本

    /**
     * Only "zs" or "cs" changes key, and the change applies to all models at once; any other
     * value, null included, keeps the current key.
     */
    public static void setKey(String type){
        if ("zs".equals(type)){
            key = key_zs;
        } else if ("cs".equals(type)){
            key = key_cs;
        }
    }

    public String getRandom() {
        String randomStr = "";
        int num;
        // i runs from 1 to 19, so the result is always 19 digits, and it can start with zero.
        for (int i = 1; i < 20; i++) {
            num = (int) (Math.random() * 10);
            randomStr += String.valueOf(num);
        }
        return randomStr;
    }

    public static String getLanguage() {
        language = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getStringValue(MyApplication.USER_LANGUAGE_HEAD , null);
        return language;
    }
}

/*
 * Wraps one SharedPreferences file and its single Editor, both held in static fields and shared by
 * every caller. getSpUtils must run before any other method, because it opens the file. The
 * context and file name of the first call fix which file is used, and later arguments are ignored.
 * Writes go through putValue and removeValue, which commit synchronously; reads go through the
 * typed getters.
 */
package com.lorranor.intelligence.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SpUtils spUtils;

    private static SharedPreferences sharedPreferences;

    private static SharedPreferences.Editor edit;

    public static SpUtils getSpUtils(Context context,String spFileName) {
        synchronized (String.class) {
            if (null == spUtils) {
                synchronized (String.class) {
                    spUtils = new SpUtils();
                    SpUtils.initSharedPreferences(context,spFileName);
                }
            }

            return spUtils;
        }
    }

    private static void initSharedPreferences(Context context,String spFileName) {

        synchronized (String.class) {
            if (sharedPreferences == null) {
                synchronized (String.class) {
                    sharedPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
                    edit = sharedPreferences.edit();
                }
            }
        }

    }

    /**
     * Stores only String, Boolean, Integer and Long values. Any other type, or null, writes
     * nothing, yet commit still runs and its result (true on success) is returned.
     */
    public boolean putValue(String key, Object value) {
        if (value instanceof String) edit.putString(key, (String) value);
        if (value instanceof Boolean) edit.putBoolean(key, (Boolean) value);
        if (value instanceof Integer) edit.putInt(key, (Integer) value);
        if (value instanceof Long) edit.putLong(key, (Long) value);
        return edit.commit();
    }


    /**
     * A null key yields null here, false in both boolean getters and 0 in getIntValue, ignoring
     * defValue in each case.
     */
    public Long getLongValue(String key, long defValue) {
        if (key == null) {
            return null;
        }
        return sharedPreferences.getLong(key, defValue);
    }


    public String getStringValue(String key, String defValue) {

        if(key == null) {
            return null;
        }
        return sharedPreferences.getString(key, defValue);
    }

    public Boolean getBooleanValue(String key) {

        if(key == null) {
            return false;
        }

        return sharedPreferences.getBoolean(key, false);
    }

    public Boolean getBooleanValue(String key, boolean defValue) {

        if(key == null) {
            return false;
        }

        return sharedPreferences.getBoolean(key, defValue);
    }

    public Integer getIntValue(String key, int defValue) {
        if (key == null) {
            return 0;
        }
        return sharedPreferences.getInt(key, defValue);
    }


    /**
     * commit writes synchronously, and its result is not passed back to the caller.
     */
    public void removeValue(String key) {
        edit.remove(key);
        edit.commit();
    }
}

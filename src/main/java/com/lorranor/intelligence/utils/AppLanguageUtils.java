package com.lorranor.intelligence.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.lorranor.intelligence.entity.languages.LanguageEntity;

import java.util.Locale;

/**
 * @description: 切换应用语言。The language names are the values kept under
 * MyApplication.USER_LANGUAGE: "chinese" or "english" (LanguageEntity).
 **/
public class AppLanguageUtils {

    /**
     * Sets the locale of the context's resources, so strings resolved through that context come in
     * the chosen language. An unknown name keeps the system language.
     */
    public static void changeAppLanguage(Context context, String language) {
        if (context == null) {
            return;
        }
        Locale locale = getLocaleByLanguage(language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Locale getLocaleByLanguage(String language) {
        if (LanguageEntity.CHINESE.equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (LanguageEntity.ENGLISH.equals(language)) {
            return Locale.US;
        }
        return Locale.getDefault();
    }
}

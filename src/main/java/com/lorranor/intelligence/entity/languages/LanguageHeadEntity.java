/*
 * Two string constants holding Chinese and English as language-region tags.
 */
package com.lorranor.intelligence.entity.languages;

public class LanguageHeadEntity {

    public static final String CHINESE = "zh-CN";
    public static final String ENGLISH = "en-US";
}

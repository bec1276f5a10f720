/*
 * Two string constants naming Chinese and English as lowercase words.
 */
package com.lorranor.intelligence.entity.languages;

public class LanguageEntity {

    public static final String CHINESE = "chinese";
    public static final String ENGLISH = "english";
}

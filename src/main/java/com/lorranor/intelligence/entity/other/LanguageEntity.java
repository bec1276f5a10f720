/*
 * Two lowercase language-name constants, with the same values as the languages-package class.
 */
package com.lorranor.intelligence.entity.other;

public class LanguageEntity {

    public static final String CHINESE = "chinese";
    public static final String ENGLISH = "english";
}

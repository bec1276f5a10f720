package com.q360.middle.viper.ui.callback;

/**
 * Fragment 处理返回键；返回 true 表示已处理
 */
public interface BackPressHandler {
    boolean handleBackPressed();
}

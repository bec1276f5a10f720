package com.q360.middle.viper.ui.fragment;

import android.content.Intent;

/**
 * 宿主 Activity 收到 onNewIntent 时转给实现了它的 Fragment
 */
public interface NewIntentListener {
    void onNewIntent(Intent intent);
}

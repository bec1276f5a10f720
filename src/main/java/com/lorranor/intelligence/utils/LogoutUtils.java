/*
 * Logs the user out when a message carrying the current Activity in msg.obj is posted to
 * logOutHandler: it deletes the push alias, removes the auth token, Qli token, JPush id and user
 * name keys from the ACCOUNT_NAME store, opens LoginActivity and finishes the sending activity.
 */
package com.lorranor.intelligence.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.view.activity.account.LoginActivity;

public class LogoutUtils {

    /**
     * This Handler binds to the looper of the thread that first loads the class, and handleMessage
     * runs there; any exception, such as msg.obj not being an Activity, is swallowed and the
     * remaining steps are skipped.
     */
    public static Handler logOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Activity activity = (Activity) msg.obj;
                JPushInterface.deleteAlias(activity, 1);//清空别名标签
                SpUtils.getSpUtils(MyApplication.getContext(),MyApplication.ACCOUNT_NAME).removeValue(MyApplication.getSpAuthToken());
                SpUtils.getSpUtils(MyApplication.getContext(),MyApplication.ACCOUNT_NAME).removeValue(MyApplication.getSpQliToken());
                SpUtils.getSpUtils(MyApplication.getContext(),MyApplication.ACCOUNT_NAME).removeValue(MyApplication.getSpJPushId());
                SpUtils.getSpUtils(MyApplication.getContext(),MyApplication.ACCOUNT_NAME).removeValue(MyApplication.USER_NAME);
                activity.startActivity(new Intent(activity, LoginActivity.class));
                if (null != activity){
                    activity.finish();
                }
            } catch (Exception e) {
            }
        }
    };
}

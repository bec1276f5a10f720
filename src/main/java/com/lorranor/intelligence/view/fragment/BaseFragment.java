/*
 * Provides shared helpers for the app's fragments: building message query parameters, dimming the
 * host window, reading screen size and orientation, and showing short toasts. Subclasses inherit a
 * Gson instance that exists only after onCreate has run. The screen helpers need the fragment to
 * be attached, because they go through getActivity() or getResources(). The toast helpers catch
 * and ignore every failure.
 */
package com.lorranor.intelligence.view.fragment;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.qihoo.qiotlink.model.MessageParameter;

import java.lang.reflect.Method;

/**
 * 基类，方便使用
 **/
public class BaseFragment extends Fragment {

    public final String TAG = "FRAGMENT_TAG";

    /**
     * Distinct request codes, so a permission result can be matched to the request it answers.
     */
    public final int READ_PERMISSIONS = 257;
    public final int WRITER_PERMISSIONS = 258;
    public final int AUDIO_PERMISSIONS = 259;
    public final int PHOTO_PERMISSIONS = 260;

    public Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than at the field, so gson is still null if a subclass uses it
        // before onCreate.
        gson = new Gson();
    }

    public MessageParameter getMessageParameter(String productKey, String deviceName, String limit,
                                                String date, String nexId) {
        MessageParameter parameter = new MessageParameter();
        parameter.setProduct_key(productKey);
        parameter.setDevice_name(deviceName);
        parameter.setLimit(limit);
        // Rollover is always sent as "0"; callers cannot change it through this helper.
        parameter.setIs_rollover("0");
        // Null or empty date and nexId leave those fields unset instead of sending empty values.
        if (!TextUtils.isEmpty(date)) {
            parameter.setDate(date);
        }
        if (!TextUtils.isEmpty(nexId)) {
            parameter.setNextid(nexId);
        }
        return parameter;
    }

    /**
     * 设置背景透明度
     */
    public void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window opacity, normally 0 to 1; for example 0.5 makes the whole host window half
        // transparent, and 1 restores it.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 获取屏幕的真实高度（像素）
     */
    @SuppressLint("PrivateApi")
    public int getScreenHeight() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int screenHeight = 0;
        try {
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.view.Display");
            // getRealMetrics is looked up by reflection and fills the full display size, system
            // bars included.
            @SuppressLint("DiscouragedPrivateApi") Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 if the reflective call fails, so callers must treat 0 as unknown.
        return screenHeight;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the area available to the app, so this width may leave out system
        // decorations, unlike getScreenHeight.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕方向，垂直方向为true,否则为false
     */
    public boolean isLongitudinal() {
        int orientation = getResources().getConfiguration().orientation;
        // Only portrait counts; landscape or an undefined orientation returns false.
        return orientation == ORIENTATION_PORTRAIT;
    }

    public void toast(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                // The application context is used, so the toast does not depend on this fragment's
                // own context.
                Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    public void toast(int res) {
        try {
            // getString needs an attached fragment; when detached it throws, and the catch below
            // drops the toast.
            String text = getString(res);
            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

}

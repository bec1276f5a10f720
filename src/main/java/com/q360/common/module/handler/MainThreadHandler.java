/*
 * A process-wide singleton that routes SDK work onto the main thread. Listeners are kept in a
 * ListenerRegistry by event type, and sendMessage dispatches through it either inline or via a
 * main-looper Handler, which also runs delayed tasks. The other methods forward host actions to
 * FcApi, ConfigNavigator, DefaultUserService, FCNetFetchConfigure and the swappable
 * GlobalModuleOptions. Replacing those options therefore changes what this class does.
 */
package com.q360.common.module.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.q360.common.module.api.ITaskCallback;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.FCDeviceConResInfo;
import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.StyleFormat;
import com.q360.common.module.api.bean.TokenInfo;
import com.q360.common.module.event.ConsumableListener;
import com.q360.common.module.event.EventListener;
import com.q360.common.module.event.ListenerRegistry;
import com.q360.common.module.options.GlobalModuleOptions;
import com.q360.common.module.sender.bean.FCSendNetInfo;
import com.q360.common.module.services.IBindPage;
import com.q360.fastconnect.api.ConfigNavigator;
import com.q360.fastconnect.api.FcApi;
import com.q360.fastconnect.api.logic.DefaultUserService;
import com.q360.fastconnect.api.model.SdkFetchModelImpl;
import com.q360.fastconnect.api.utils.FCNetFetchConfigure;
import com.q360.voice.base.mvp.model.MvpModel;
import com.q360.voice.base.retrofit.api.Error;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * SDK 各模块共用的主线程入口：
 * 事件总线（register/sendMessage，事件在主线程分发）、延时任务，
 * 以及交给宿主/云端的动作（配网完成、绑定页结束、样式、产品配置、移动网络设备的配网码和状态）
 */
public class MainThreadHandler {
    public static final MainThreadHandler INSTANCE = new MainThreadHandler();
    /**
     * A second name for the same object; both fields and getInstance return one instance.
     */
    public static final MainThreadHandler instance = INSTANCE;

    /**
     * Bound to the main looper whatever thread builds the singleton, so every post runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ListenerRegistry registry = new ListenerRegistry();
    private final DefaultUserService userService = new DefaultUserService();
    /**
     * Held weakly so the singleton doesn't keep a finished Activity alive; it starts empty, so
     * getActivity returns null before setActivity.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    private MainThreadHandler() {
    }

    public static MainThreadHandler getInstance() {
        return INSTANCE;
    }

    // ---------- 事件总线 ----------

    public void register(int type, EventListener listener) {
        registry.addListener(type, listener);
    }

    public void unregister(int type, EventListener listener) {
        registry.removeListener(type, listener);
    }

    /**
     * Uses the same registry as register; only the narrower parameter type differs.
     */
    public void addListener(int type, ConsumableListener listener) {
        registry.addListener(type, listener);
    }

    public void removeListener(int type, ConsumableListener listener) {
        registry.removeListener(type, listener);
    }

    /**
     * 在主线程分发；已在主线程时立即分发
     */
    public void sendMessage(final int type, final Object object) {
        // On the main thread, listeners run before sendMessage returns. From any other thread the
        // call returns at once, and dispatch happens later in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            registry.dispatch(type, object);
        } else {
            handler.post(() -> registry.dispatch(type, object));
        }
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        // Runs on the main thread; the same Runnable instance must be passed to removeCallbacks to
        // cancel it.
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    // ---------- 宿主 ----------

    public void setActivity(Activity activity) {
        // Passing null clears the reference.
        activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public StyleFormat getStyleFormat() {
        return FcApi.getInstance().getStyleFormat();
    }

    /**
     * H5 或列表里选了一个动作（连接/激活设备等）：进入配网路由
     */
    public void handleAction(Activity activity, H5ActionInfo info) {
        ConfigNavigator.openConfigPage(activity, info, null);
    }

    public void deviceConnectDone(TokenInfo tokenInfo, IBindPage bindPage) {
        userService.deviceConnectDone(tokenInfo, bindPage);
    }

    public void bindPageFinished(int reason) {
        userService.bindPageFinished(reason);
    }

    public void closeBindPage(Activity activity) {
        // Null and already-finishing activities are skipped, so a repeated close does nothing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public DeviceConfInfo2 getDeviceConfig(String pk) {
        return FCNetFetchConfigure.getInstance().findDeviceConfInfo2FromCache(pk);
    }

    public FCSendNetInfo buildSendNetInfo(String ssid, String pwd, String code) {
        // Whichever Manager is installed in GlobalModuleOptions builds the directive; the default
        // also fills region, ports, time zone and timestamp.
        return GlobalModuleOptions.getManager().getConnectDirective(ssid, pwd, code);
    }

    // ---------- 移动网络设备 ----------

    /**
     * 向云端要一个配网码
     */
    public void requestMobileNet(ITaskCallback<String> callback) {
        // Goes through the installed ModuleFCProvider, so a host-supplied provider replaces the
        // default cloud call.
        GlobalModuleOptions.getModuleFCProvider().requestToken(callback);
    }

    /**
     * 查配网码对应设备的上线状态
     */
    public void queryDeviceConfig(String code, ITaskCallback<FCDeviceConResInfo> callback) {
        GlobalModuleOptions.getModuleFCProvider().fetchConnectInfo(code, callback);
    }

    /**
     * 经云端把数据透传给设备（pk/sn 指定设备）
     */
    public void submitDeviceInfo(String pk, String sn, String data, final ITaskCallback<Integer> callback) {
        // The target id is pk and sn joined by an underscore, e.g. "p1_s9", and each call sends a
        // fresh random UUID string.
        SdkFetchModelImpl.newInstance().passthroughToDevice(pk + "_" + sn, UUID.randomUUID().toString(), data,
                new MvpModel.Callback2<Integer>() {
                    @Override
                    public void success(Integer result) {
                        callback.success(result);
                    }

                    @Override
                    public void failure(Error error) {
                        // The Error's code and message fields are unpacked into the task callback.
                        callback.failure(error.error, error.msg);
                    }
                });
    }
}

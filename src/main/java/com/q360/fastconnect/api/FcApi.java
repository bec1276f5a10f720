/*
 * Singleton entry point the host uses to register bind listeners, host services and styling, and
 * to start or stop a device scan for a product. Each scan builds a new PkScanController and stores
 * it as the single current controller. Starting a scan stops the previous one and clears the
 * shared ScanDeviceCollection. The permission-dialog confirmation and stopScanTask both act on
 * that stored controller.
 */
package com.q360.fastconnect.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.StyleFormat;
import com.q360.common.module.services.IDeviceBindListener;
import com.q360.common.module.services.IUserService;
import com.q360.fastconnect.api.bean.ScanDeviceCollection;
import com.q360.fastconnect.api.filter.ScanFilter;
import com.q360.fastconnect.api.interfaces.FcScanDeviceCallBack;
import com.q360.fastconnect.api.interfaces.IScanDeviceApi;
import com.q360.fastconnect.api.permission.PermissionManager;
import com.q360.fastconnect.api.scan.PkScanController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 快连 SDK 对宿主的入口：登记绑定结果监听、宿主服务和样式；按产品扫描设备
 */
public class FcApi implements IScanDeviceApi {
    private static final FcApi INSTANCE = new FcApi();

    /**
     * Copy-on-write so listeners can be iterated while others are added or removed.
     */
    private final List<IDeviceBindListener> bindListeners = new CopyOnWriteArrayList<>();
    /**
     * Scan names the user chose to ignore; guarded by this object's lock and kept only in memory.
     */
    private final Set<String> ignoredDevices = new HashSet<>();
    private IUserService userService;
    private StyleFormat styleFormat;
    private PkScanController scanController;

    public static FcApi getInstance() {
        return INSTANCE;
    }

    /**
     * 扫描权限结果：grant 蓝牙/定位权限是否都有，locationSwitch 定位开关是否打开
     */
    public interface ScanPermissionCallback {
        void onPermissionResult(boolean grant, boolean locationSwitch);
    }

    public void addDeviceBindListener(IDeviceBindListener listener) {
        // Null and already registered listeners are skipped, so each listener is held once.
        if (listener != null && !bindListeners.contains(listener)) {
            bindListeners.add(listener);
        }
    }

    public void removeDeviceBindListener(IDeviceBindListener listener) {
        bindListeners.remove(listener);
    }

    public List<IDeviceBindListener> getDeviceBindListeners() {
        // Returns a snapshot copy; changing it does not affect the registered listeners.
        return new ArrayList<>(bindListeners);
    }

    public void setUserService(IUserService service) {
        userService = service;
    }

    public IUserService getUserService() {
        return userService;
    }

    public void setStyleFormat(StyleFormat format) {
        styleFormat = format;
    }

    public StyleFormat getStyleFormat() {
        return styleFormat;
    }

    public boolean hasLocationPermission(Activity activity) {
        return PermissionManager.hasLocationPermission(activity);
    }

    public void requestLocationPermission(FragmentActivity activity, PermissionManager.PermissionListener listener) {
        PermissionManager.requestLocation(activity, listener);
    }

    /**
     * 用户忽略的设备（按扫描名），本进程内不再提示
     */
    public synchronized void ignoreDevice(long time, String scanName) {
        // A null name is never stored, so isIgnored(null) returns false.
        if (scanName != null) {
            ignoredDevices.add(scanName);
        }
    }

    public synchronized boolean isIgnored(String scanName) {
        return ignoredDevices.contains(scanName);
    }

    /**
     * 权限说明弹窗点了确定（请求码 17）：继续申请扫描权限
     */
    public void onPermissionDialogConfirmed() {
        PkScanController controller = scanController;
        // Does nothing when no scan is running or it was stopped.
        if (controller != null) {
            controller.requestScanPermission();
        }
    }

    @Override
    public void scanDeviceByPk(FragmentActivity activity, String pk, String sn, SupportMode mode, boolean autoScan, FcScanDeviceCallBack callBack) {
        // Any earlier scan is stopped before the new controller replaces it.
        stopScanTask();
        ScanFilter filter = new ScanFilter();
        PkScanController controller = new PkScanController(activity, pk, sn, filter, callBack);
        if (mode != null) {
            controller.setSupportMode(mode);
        }
        // Stored before init and startScan so the permission-dialog path can reach this controller
        // while it is starting.
        scanController = controller;
        // Devices found by an earlier scan are dropped so results reflect only this one.
        ScanDeviceCollection.getInstance().clear();
        controller.init();
        controller.startScan();
    }

    /**
     * 按扫描名找一个设备：产品 key 取扫描名里的产品段，序列号用扫描名的尾段
     */
    @Override
    public void scanDeviceOfCustomScanName(FragmentActivity activity, String scanName, SupportMode mode, FcScanDeviceCallBack callBack) {
        String[] segments = com.q360.fastconnect.api.logic.connect.ConnectHelper.splitScanDeviceName(scanName);
        // With segments ["x", "pk1", "sn9"] the product key is pk1 and the serial is sn9; a single
        // segment gives a null key and uses that segment as the serial.
        String pk = segments != null && segments.length > 1 ? segments[1] : null;
        String sn = segments != null ? segments[segments.length - 1] : null;
        // Scanning by name always passes false for autoScan.
        scanDeviceByPk(activity, pk, sn, mode, false, callBack);
    }

    @Override
    public void stopScanTask() {
        PkScanController controller = scanController;
        // The field is cleared before stopping so a second call finds nothing to stop.
        scanController = null;
        if (controller != null) {
            controller.stopScan();
        }
    }
}

/*
 * Runs Bluetooth and Wi-Fi hotspot scans for nearby devices whose names pass
 * ConnectHelper.isMatcher, and turns each new hit into a ScanDeviceInfo stored in the shared
 * ScanDeviceCollection singleton. startScan stops the previous scanners and builds fresh ones
 * before starting listeners for the chosen SupportMode. The listeners skip names already in the
 * collection and attach any local DeviceConfInfo2 found by scan name. They then hand a snapshot of
 * the whole collection to the subclass through onDevicesFound. The permission helpers chain a BLE
 * permission request into a location check, and subclasses turn scan status into their own
 * notifications through notifyScanResult.
 */
package com.q360.fastconnect.api.scan;

import android.content.Context;
import android.net.wifi.ScanResult;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.ScanApInfo;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.R;
import com.q360.fastconnect.ap.ApScanner;
import com.q360.fastconnect.ap.wifi.callback.ApScanCallback;
import com.q360.fastconnect.api.FcApi;
import com.q360.fastconnect.api.bean.ScanDeviceCollection;
import com.q360.fastconnect.api.logic.connect.ConnectHelper;
import com.q360.fastconnect.api.utils.FCNetFetchConfigure;
import com.q360.fastconnect.api.utils.LocalDirUtils;
import com.q360.fastconnect.dialog.FcPerDialogFragment;
import com.q360.fastconnect.dialog.FcPerRefuseDialogFragment;
import com.q360.fastconnect.scan.BleScanner;
import com.q360.fastconnect.scan.callback.BleScanCallback;
import com.q360.voice.base.common.PreferenceUtils;
import com.q360.voice.base.common.utils.AppUtils;
import com.q360.voice.base.common.utils.VersionUtils;
import com.qihoo.ble.scan.BlePermissionHelper;
import com.qihoo.ble.scan.data.BleDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseScanController implements ScanController {

    /**
     * Held weakly so the controller does not keep a finished activity alive, which means
     * getActivity can return null once the activity has been collected and callers must be ready
     * for that.
     */
    private WeakReference<FragmentActivity> activityRef;

    /**
     * Both scanners stay null until the first startScan, and every startScan replaces them with
     * new instances, which is why the stop and isScanning helpers guard against null.
     */
    private BleScanner bleScanner;
    private ApScanner apScanner;

    public BaseScanController(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Replaces the weak reference, so the same controller can go on working with a recreated
     * activity.
     */
    public void setActivity(FragmentActivity activity) {
        activityRef = new WeakReference<FragmentActivity>(activity);
    }

    protected FragmentActivity getActivity() {
        return activityRef.get();
    }

    protected void fetchConfiguration() {
        FCNetFetchConfigure.getInstance().fetchSdkConfiguration(false);
    }

    protected Fragment findFragmentByTag(FragmentActivity activity, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        return fm.findFragmentByTag(tag);
    }

    /**
     * Requests BLE permissions first and then checks location, whatever the BLE result was. The
     * callback gets the location result as its first argument and the BLE result as its second. A
     * null activity returns without ever calling the callback.
     */
    public void requestScanPermissions(FragmentActivity activity, FcApi.ScanPermissionCallback permissionCallback) {
        if (activity == null) {
            return;
        }
        requestPermissions(activity, new BlePermissionHelper.PermissionCallback() {
            @Override
            public void onResult(final boolean granted) {
                checkLocationPermission(activity, new BlePermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(boolean locationGranted) {
                        if (permissionCallback != null) {
                            permissionCallback.onPermissionResult(locationGranted, granted);
                        }
                    }
                });
            }
        });
    }

    public void checkLocationPermission(FragmentActivity activity, final BlePermissionHelper.PermissionCallback callback) {
        BlePermissionHelper.getInstance().checkLocation(activity, new BlePermissionHelper.PermissionCallback() {
            @Override
            public void onResult(final boolean grant) {
                if (callback != null) {
                    callback.onResult(grant);
                }
            }
        });
    }

    /**
     * Before Android 6.0 there are no runtime permissions, so the callback is told true without
     * asking anything.
     */
    public void requestPermissions(FragmentActivity activity, final BlePermissionHelper.PermissionCallback callback) {
        if (VersionUtils.hasMarshmallow()) {
            BlePermissionHelper.getInstance().requestBlePermissions(activity, new BlePermissionHelper.PermissionCallback() {
                @Override
                public void onResult(final boolean grant) {
                    if (callback != null) {
                        callback.onResult(grant);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    /**
     * A null activity returns without showing anything; otherwise the dialog fragment is shown
     * under the tag fcPermissionDialog.
     */
    public void showPermissionDialog(FragmentActivity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        FcPerDialogFragment.show(activity, requestCode, "fcPermissionDialog");
    }

    public void showPermissionRefuseDialog(FragmentActivity activity, String permission, int requestCode) {
        // The app name and message come from the activity passed in, which also shows the dialog.
        String appName = AppUtils.getAppName(activity);
        FcPerRefuseDialogFragment.show(activity, requestCode, permission,
                activity.getString(R.string.fc_dialog_permission_refuse_msg, appName),
                "fcPermissionRefuseDialog");
    }

    /**
     * Reads the first_auto_scan flag, defaulting to true, and writes false the first time it sees
     * true, so this returns true only until that flag has been stored and false on every later
     * call.
     */
    protected boolean isFirstAutoScan(Context context) {
        Boolean firstAuto = (Boolean) PreferenceUtils.get(context, "first_auto_scan", true);
        if (firstAuto) {
            PreferenceUtils.put(context, "first_auto_scan", false);
        }
        return firstAuto;
    }

    private void initScanners() {
        bleScanner = new BleScanner();
        apScanner = new ApScanner();
    }

    /**
     * Synchronized with stopScanTask on this controller. The stop must come before initScanners,
     * because the old scanners are replaced and stopScanTask could no longer reach them
     * afterwards.
     */
    protected synchronized void startScan(SupportMode mode) {

        stopScanTask();

        initScanners();

        startScanByMode(mode);
    }

    protected synchronized void stopScanTask() {

        // Stops the hotspot scanner, then the BLE scanner; either may still be null if no scan has
        // been started yet.
        stopApScan();

        stopBleScan();
    }

    /**
     * A null mode only logs an error and starts nothing, and so does any mode not listed. For
     * BLE_AP the hotspot scanner starts before the BLE scanner, each with its own fresh listener.
     */
    private void startScanByMode(SupportMode mode) {
        if (mode == null) {
            LogPrinter.e("innerStartScan supportMode null!! scan failed");
            return;
        }
        switch (mode) {
            case BLE:
                if (bleScanner != null) {
                    bleScanner.startScan(new BleScanListener());
                }
                break;
            case AP:
                if (apScanner != null) {
                    apScanner.startScan(new ApScanListener());
                }
                break;
            case BLE_AP:
                if (apScanner != null && bleScanner != null) {
                    apScanner.startScan(new ApScanListener());
                    bleScanner.startScan(new BleScanListener());
                }
                break;
            default:
                break;
        }
    }

    private void stopApScan() {
        if (apScanner != null) {
            apScanner.stopScan();
        }
    }

    private void stopBleScan() {
        if (bleScanner != null) {
            bleScanner.stopScan();
        }
    }

    protected boolean isApScanning() {
        return apScanner != null && apScanner.isScanning();
    }

    protected boolean isBleScanning() {
        return bleScanner != null && bleScanner.isScanning();
    }

    /**
     * Every result from both listeners goes through this name test, and rejected names are dropped
     * before any lookup in the collection.
     */
    public boolean isMatcher(String ssid) {
        return ConnectHelper.isMatcher(ssid);
    }

    protected abstract void notifyScanResult(int code, String message);

    protected abstract void onDevicesFound(List<ScanDeviceInfo> list);

    /**
     * Handles one BLE device at a time and keys it by advertised name, so a second device with the
     * same name counts as already found and is not reported.
     */
    class BleScanListener implements BleScanCallback {
        @Override
        public void onDeviceFound(BleDevice device) {
            if (device == null) {
                return;
            }
            String bleName = device.getName();
            if (!isMatcher(bleName)) {
                return;
            }

            boolean hasDevice = ScanDeviceCollection.getInstance().isHasBleScanDevice(device.getName());
            LogPrinter.i("ScanDeviceTag", "BLE scanDeviceExecute--------scanName:" + device.getName() + " hasDevice:" + hasDevice);
            // Only a name not yet in the collection adds an entry and triggers onDevicesFound;
            // repeated sightings of the same device stop at this check.
            if (!hasDevice) {
                ScanDeviceInfo scanDeviceInfo = new ScanDeviceInfo();
                // Scan type 1 marks a Bluetooth entry, while the hotspot listener uses 0.
                scanDeviceInfo.setScanType(1);
                scanDeviceInfo.setBleDevice(device);
                scanDeviceInfo.setProductScanName(device.getName());
                // 按扫描名查找设备配置
                DeviceConfInfo2 deviceConfInfo = LocalDirUtils.getDeviceConfInfo(device.getName());
                // A device with no matching local configuration is still added and reported, just
                // without device info attached.
                if(deviceConfInfo != null) {
                    scanDeviceInfo.setDeviceInfo(deviceConfInfo);
                }else{
                    LogPrinter.e("ScanDeviceTag", String.format("未匹配到配置文件 扫描到的ssid:%s", device.getName()));
                }

                ScanDeviceCollection.getInstance().addScanDeviceInfo(scanDeviceInfo);
                // The subclass gets a copy of the whole collection, including devices found
                // earlier and those from the hotspot scan, not only the new one.
                List<ScanDeviceInfo> list = new ArrayList<>();
                list.addAll(ScanDeviceCollection.getInstance().getScanDeviceList());
                onDevicesFound(list);
            }
        }

        @Override
        public void onScanFailed(int code) {
            // The numeric code doubles as the message, so code 3 is reported as (3, "3").
            notifyScanResult(code, String.valueOf(code));
        }

        @Override
        public void onScanSuccess() {
            notifyScanResult(0, "success");
        }
    }

    /**
     * Handles a whole batch of Wi-Fi results at once and notifies the subclass at most once per
     * batch.
     */
    class ApScanListener implements ApScanCallback<ScanResult> {
        @Override
        public void onScanResults(List<ScanResult> results) {
            LogPrinter.i("ScanDeviceTag", "MyOnAPListener onScanResults----start");
            // Becomes true once any SSID in this batch is newly added to the collection; it gates
            // the single onDevicesFound call after the loop.
            boolean isNeedStopScan = false;
            for (ScanResult scanResult : results) {
                String ssid = scanResult.SSID;
                if (!isMatcher(ssid)) {
                    continue;
                }
                boolean hasDevice = ScanDeviceCollection.getInstance().isHasAPScanDevice(ssid);
                LogPrinter.i("ScanDeviceTag", "AP scanDeviceExecute--------scanName:" + scanResult.SSID + " hasDevice:" + hasDevice);
                if (!hasDevice) {

                    // The capabilities string of the result is what gets stored in
                    // ScanApInfo.capabilities, next to the SSID.
                    String scanBssid = scanResult.capabilities;

                    isNeedStopScan = true;
                    ScanDeviceInfo scanDeviceInfo = new ScanDeviceInfo();
                    ScanApInfo scanApInfo = new ScanApInfo();
                    scanApInfo.SSID = ssid;
                    scanApInfo.capabilities = scanBssid;
                    scanDeviceInfo.setScanType(0);
                    scanDeviceInfo.setScanApInfo(scanApInfo);
                    scanDeviceInfo.setProductScanName(ssid);
                    // 按扫描名查找设备配置
                    DeviceConfInfo2 deviceConfInfo = LocalDirUtils.getDeviceConfInfo(ssid);
                    if(deviceConfInfo != null) {
                        scanDeviceInfo.setDeviceInfo(deviceConfInfo);
                    }else{
                        LogPrinter.e("ScanDeviceTag", String.format("未匹配到配置文件 扫描到的ssid:%s", ssid));
                    }
                    ScanDeviceCollection.getInstance().addScanDeviceInfo(scanDeviceInfo);
                }
            }
            // A batch whose matching SSIDs were all known already, or that had none, causes no
            // callback. For example, two new SSIDs in one batch give a single call that lists both
            // of them along with everything found before.
            if (isNeedStopScan) {
                List<ScanDeviceInfo> list = new ArrayList<>();
                list.addAll(ScanDeviceCollection.getInstance().getScanDeviceList());
                onDevicesFound(list);
                LogPrinter.i("ScanDeviceTag", "MyOnAPListener onScanResults----end");
            }
        }

        /**
         * Reports success with code 0 and message "success", the same as the BLE listener does.
         */
        @Override
        public void onScanSuccess() {
            notifyScanResult(0, "success");
        }
    }
}

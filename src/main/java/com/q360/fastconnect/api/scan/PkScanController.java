/*
 * Scans for devices and narrows the results to those a ScanFilter matches for a given pk and sn,
 * using BLE unless setSupportMode picks another mode. init must run first: it fetches the SDK
 * configuration and installs the filter listener. That listener reports a single matched device
 * and then stops all scanning through FcApi. startScan checks location permission, Bluetooth and
 * GPS, then requests scan permissions and starts the base scan. Every snapshot the base class
 * reports is filtered before it reaches the callback.
 */
package com.q360.fastconnect.api.scan;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.FcApi;
import com.q360.fastconnect.api.filter.ScanFilter;
import com.q360.fastconnect.api.filter.listener.ScanResultListener;
import com.q360.fastconnect.api.interfaces.FcScanDeviceCallBack;
import com.q360.fastconnect.api.permission.PermissionManager;
import com.q360.voice.base.common.utils.CollectionUtils;
import com.q360.voice.base.common.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据pk扫描到符合条件的设备
 */
@Deprecated
public class PkScanController extends BaseScanController {

    /**
     * Passed to the filter in init; nothing else in this class reads them.
     */
    private String pk;
    private String sn;
    /**
     * Receives result lists and finish events. stopScan sets it to null, and after that both are
     * dropped without notice.
     */
    private FcScanDeviceCallBack callback;
    private ScanFilter scanFilter;
    private SupportMode supportMode = SupportMode.BLE;

    public PkScanController(FragmentActivity activity, String pk, String sn, ScanFilter filter, FcScanDeviceCallBack callback) {
        super(activity);
        this.pk = pk;
        this.sn = sn;
        this.scanFilter = filter;
        this.callback = callback;
    }

    /**
     * 扫描方式（蓝牙 / 设备热点），默认蓝牙
     */
    public void setSupportMode(SupportMode mode) {
        this.supportMode = mode;
    }

    @Override
    public void init() {
        fetchConfiguration();
        startScanByPk(pk, sn);
    }

    /**
     * scanFilter is used here without a null check, so it must be non-null when init runs, even
     * though filterDevices tolerates null.
     */
    private void startScanByPk(String pk, String sn) {
        scanFilter.setSn(sn);
        scanFilter.setPk(pk);
        scanFilter.setListener(new ScanResultListener() {
            @Override
            public void onScanResult(String newPk, String newSn, ScanDeviceInfo scanDeviceInfo) {
                // A report missing either id or the device is ignored, so nothing is delivered and
                // scanning goes on.
                if (TextUtils.isEmpty(newPk) || TextUtils.isEmpty(newSn) || scanDeviceInfo == null) {
                    return;
                }
                List<ScanDeviceInfo> deviceList = new ArrayList<>();
                deviceList.add(scanDeviceInfo);
                if (callback != null) {
                    callback.onScanResultList(deviceList);
                }
                notifyScanResult(0, "success");
                // 找到目标设备后停止扫描
                FcApi.getInstance().stopScanTask();
            }
        });
    }

    /**
     * Ready means the activity is still alive, location permission is held, Bluetooth is on and
     * GPS is enabled; all four must hold.
     */
    public boolean isScanReady() {

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        return FcApi.getInstance().hasLocationPermission(activity)
               && com.qihoo.ble.scan.BleStateHelper.getInstance().isBluetoothEnabled()
               && LocationUtils.isGpsEnable(activity);
    }

    @Override
    protected void notifyScanResult(int code, String message) {

        if (callback != null) {
            callback.onScanFinish(code, message);
        }
    }

    /**
     * Asks for location permission through FcApi, then runs the BLE and location chain whether it
     * was granted or denied. A denial also shows the refusal dialog with request code 0.
     */
    @Override
    public void requestScanPermission() {
        FcApi.getInstance().requestLocationPermission(getActivity(), new PermissionManager.PermissionListener() {
            @Override
            public void onPermissionGranted() {
                if(getActivity()==null){
                    return;
                }
                requestScanPermissions(getActivity(), new FcApi.ScanPermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean grant, boolean locationSwitch) {
                        PkScanController.this.onPermissionResult(grant, locationSwitch);
                    }
                });
            }

            @Override
            public void onPermissionDenied(boolean hasDoNotAskAgain) {
                if(getActivity()==null){
                    return;
                }
                requestScanPermissions(getActivity(), new FcApi.ScanPermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean grant, boolean locationSwitch) {
                        PkScanController.this.onPermissionResult(grant, locationSwitch);
                    }
                });
                showPermissionRefuseDialog(getActivity(), getActivity().getString(R.string.fc_location_permission_text),0);
            }
        });
    }

    /**
     * Marks a pk scan as active first, even when the readiness check fails and only the permission
     * dialog with request code 17 is shown.
     */
    @Override
    public void startScan() {
        ScanState.pkScanActive = true;
        if (isScanReady()) {
            requestScanPermissions(getActivity(), new FcApi.ScanPermissionCallback() {
                @Override
                public void onPermissionResult(boolean grant, final boolean locationSwitch) {
                    PkScanController.this.onPermissionResult(grant, locationSwitch);
                }
            });
        } else {
            showPermissionDialog(getActivity(), 17);
        }

    }

    /**
     * Receives the location result as grant and the BLE permission result as locationSwitch, in
     * the order that requestScanPermissions passes them.
     */
    private void onPermissionResult(boolean grant, boolean locationSwitch) {
        // Either permission being granted is enough to start the scan.
        if(grant || locationSwitch){
            startScan(supportMode);
        }
    }

    /**
     * Clears the active flag and the callback before stopping the scanners, so results that arrive
     * during the stop are not delivered.
     */
    @Override
    public void stopScan() {
        ScanState.pkScanActive = false;
        callback = null;
        stopScanTask();
    }

    @Override
    public void onDevicesFound(List<ScanDeviceInfo> list) {
        filterDevices(list);
    }

    /**
     * Tests every device in the snapshot, not only the new one, so a device that matched earlier
     * is reported again with each later notification. When nothing matches, no call is made.
     */
    private void filterDevices(List<ScanDeviceInfo> devices) {
        List<ScanDeviceInfo> scanDeviceInfos = new ArrayList<>();
        for (ScanDeviceInfo scanDeviceInfo : devices) {

            LogPrinter.i("BleByPKScan", "handlerScanResult 过滤前 device:" + scanDeviceInfo.toString());

            if (scanFilter != null && scanFilter.isMatch(scanDeviceInfo)) {
                scanDeviceInfos.add(scanDeviceInfo);
            }
        }

        if (!CollectionUtils.isNullOrEmpty(scanDeviceInfos) && callback != null) {
            callback.onScanResultList(scanDeviceInfos);
        }
    }
}

/*
 * Searches for devices of one product as soon as the view exists and shows at most one dialog per
 * search round. That is the device list on the first non-empty result, or the empty-result dialog
 * when the scan finishes with nothing found. Results from every callback of a round collect in
 * found without repeats, and dialogShown blocks further dialogs until startSearch resets both. The
 * host screen must pass dialog button clicks to the three public handlers, and onDestroy stops the
 * scan.
 */
package com.q360.fastconnect.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.dialog.EmptyDeviceScanDialog;
import com.q360.fastconnect.api.FcApi;
import com.q360.fastconnect.api.interfaces.FcScanDeviceCallBack;
import com.q360.fastconnect.dialog.FcDeviceScanDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 找设备页：按产品（"extra_scan_pk"，可带 "extra_scan_sn"）扫描，扫到时弹出设备列表，
 * 扫描结束仍没有设备时弹出"没找到"。弹窗的按钮由宿主界面转回这里：
 * 确定/重试 重新扫描，取消 关闭页面，中性按钮（换配网方式）关闭页面
 */
public class FCSearchDeviceFragment extends Fragment implements FcScanDeviceCallBack {
    /**
     * Request codes tagging the two dialogs; only the positive handler tells them apart, acting on
     * REQUEST_EMPTY alone.
     */
    static final int REQUEST_SCAN_RESULT = 100;
    static final int REQUEST_EMPTY = 101;

    private final ArrayList<ScanDeviceInfo> found = new ArrayList<>();
    private boolean dialogShown;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty container; all visible UI comes from the dialogs.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startSearch();
    }

    private void startSearch() {
        found.clear();
        dialogShown = false;
        // Missing arguments give a null pk and sn instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        FcApi.getInstance().scanDeviceByPk(requireActivity(), args.getString("extra_scan_pk"),
                args.getString("extra_scan_sn"), null, true, this);
    }

    @Override
    public void onScanResultList(List<ScanDeviceInfo> deviceList) {
        for (ScanDeviceInfo info : deviceList) {
            // Repeats are detected with ScanDeviceInfo's equals, and found grows across all
            // callbacks of one search.
            if (!found.contains(info)) {
                found.add(info);
            }
        }
        FragmentActivity activity = getActivity();
        // Example: a first callback with two devices shows the list; a later callback with a third
        // device adds it to found but shows nothing new, because dialogShown is already set.
        if (activity == null || dialogShown || found.isEmpty()) {
            return;
        }
        dialogShown = true;
        // The dialog gets a copy of found, so devices added later do not reach it.
        FcDeviceScanDialog.newBuilder(activity, requireFragmentManager())
                .setDevices(new ArrayList<>(found))
                .setAutoScan(false)
                .setRequestCode(REQUEST_SCAN_RESULT)
                .showAllowingStateLoss("fc_device_scan_dialog");
    }

    @Override
    public void onScanFinish(int code, String message) {
        FragmentActivity activity = getActivity();
        // A finish that comes after devices were found, or after any dialog was shown, is ignored.
        if (activity == null || !found.isEmpty() || dialogShown) {
            return;
        }
        dialogShown = true;
        EmptyDeviceScanDialog.newBuilder(activity, requireFragmentManager())
                .setRequestCode(REQUEST_EMPTY)
                .showAllowingStateLoss("fc_empty_device_dialog");
    }

    public void onPositiveButtonClicked(int requestCode, Object extras) {
        // Only retry on the empty-result dialog searches again; confirming the device list does
        // nothing here.
        if (requestCode == REQUEST_EMPTY) {
            startSearch();
        }
    }

    /**
     * The negative button of either dialog closes the screen.
     */
    public void onNegativeButtonClicked(int requestCode, Object extras) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onNeutralButtonClicked(int requestCode) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the scan so it does not keep running once the fragment is destroyed.
        FcApi.getInstance().stopScanTask();
        super.onDestroy();
    }
}

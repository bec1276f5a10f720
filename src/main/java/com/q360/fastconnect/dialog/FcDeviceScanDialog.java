/*
 * Shows a dialog listing BLE-scanned devices, where the user picks one and either connects or taps
 * a tip link. The list comes from the "extra_device" argument or from saved state in onCreate,
 * feeds the adapter in build, and can be replaced later through setDevices. The "extra_auto_scan"
 * argument, true by default, sets the mode. In auto-scan mode the dialog can be cancelled,
 * connecting goes straight to activation or binding, and onDestroy reports or ignores devices. In
 * manual mode the dialog can't be cancelled, the back key is swallowed, and connect passes the
 * chosen device to positive listeners. Button and tip texts also act as state that onClick
 * compares against.
 */
package com.q360.fastconnect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.image.ImageLoader;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.dialog.FcBaseSlideDialogFragment;
import com.q360.common.module.ui.recycleradapter.adapter.BaseRecyclerAdapter;
import com.q360.common.module.ui.recycleradapter.base.RecyclerViewHolder;
import com.q360.common.module.ui.recycleradapter.iface.ItemClickListener;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.BindDeviceLauncher;
import com.q360.fastconnect.api.FcApi;
import com.q360.fastconnect.api.logic.FcLogic;
import com.q360.fastconnect.api.utils.LogDirUtils;
import com.q360.fastconnect.ui.fragment.FcActiveStatusFragment;
import com.q360.voice.base.AppContextHolder;
import com.q360.voice.base.common.utils.CollectionUtils;
import com.qihoo.local.libdialog.core.BaseDialogBuilder;
import com.qihoo.local.libdialog.core.BaseDialogFragment;
import com.qihoo.local.libdialog.iface.INegativeDialogListener;
import com.qihoo.local.libdialog.iface.IPositiveDialogListener;
import com.qihoo.local.utils.FastTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * device connect list dialog
 */
public class FcDeviceScanDialog extends FcBaseSlideDialogFragment implements View.OnClickListener {

    private FcDeviceListAdapter deviceAdapter;
    private TextView tipsText;
    private Button connectButton;
    private List<ScanDeviceInfo> devices;
    private boolean connectRequested;
    private TextView tvListSize;
    private View lineView;
    private View multipleDeviceLayout, onlyDeviceLayout;
    private TextView onlyDeviceNameText;
    private ImageView onlyDeviceIcon;

    public static FcDeviceScanDialogBuilder newBuilder(Context context, FragmentManager fm) {
        return new FcDeviceScanDialogBuilder(context, fm, FcDeviceScanDialog.class);
    }

    @Override
    protected int createDialogStyle() {
        return R.style.module_home_bind_dialog_style;
    }

    /**
     * Saved state takes priority over the arguments. onSaveInstanceState writes the list only when
     * it is non-empty, so a restored dialog can end up with a null list. A fresh start copies the
     * arguments into a new list, so missing or empty arguments give an empty list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            devices = savedInstanceState.getParcelableArrayList("ble_device_list");
        } else {
            devices = new ArrayList<>();
            ArrayList<ScanDeviceInfo> ds = getExtraDevices();
            if (!CollectionUtils.isNullOrEmpty(ds)) {
                devices.addAll(ds);
            }
        }
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                LogPrinter.i("ScanDialog", "onCreate show device " + devices.get(i).getProductScanName());
            }
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Cancel and outside-touch dismissal are allowed only in auto-scan mode, matching the
        // back-key rule below.
        dialog.setCancelable(isAutoScan());
        dialog.setCanceledOnTouchOutside(isAutoScan());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning false in auto-scan mode lets the default back handling cancel the
                    // dialog; in manual mode the event is consumed and the dialog stays.
                    return isAutoScan() ? false : true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    /**
     * Walks the adapter's current data rather than the onCreate list, so devices passed later
     * through setDevices are the ones ignored.
     */
    private void ignoreAllDevices() {
        if (deviceAdapter == null || deviceAdapter.getData() == null) {
            return;
        }
        ArrayList<ScanDeviceInfo> deviceInfos = (ArrayList) deviceAdapter.getData();
        for (int i = 0; i < deviceInfos.size(); i++) {
            ignoreDevice(deviceInfos.get(i));
        }
    }

    /**
     * Each non-null device is passed to FcApi.ignoreDevice by its scan name, together with -1L;
     * null entries are skipped.
     */
    private void ignoreDevice(ScanDeviceInfo device) {
        if (device != null) {
            LogPrinter.d("FcDeviceScanDialog ignore device " + device.toString());
            FcApi.getInstance().ignoreDevice(-1L, device.getProductScanName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty list is not saved, which is why onCreate can restore null.
        if (deviceAdapter != null && deviceAdapter.getDataSize() > 0) {
            outState.putParcelableArrayList("ble_device_list", (ArrayList) deviceAdapter.getData());
        }
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        View view = builder.getLayoutInflater().inflate(R.layout.module_fc_dialog_scan, null, false);

        lineView = view.findViewById(R.id.line);
        multipleDeviceLayout = view.findViewById(R.id.fc_module_multiple_device_layout);
        onlyDeviceLayout = view.findViewById(R.id.fc_module_only_device_layout);
        tvListSize = view.findViewById(R.id.tv_list_size);
        onlyDeviceNameText = view.findViewById(R.id.tv_fc_module_only_device_name);
        onlyDeviceIcon = view.findViewById(R.id.iv_fc_module_only_device_icon);
        RecyclerView rlvDevices = view.findViewById(R.id.list_device);
        rlvDevices.setNestedScrollingEnabled(false);

        rlvDevices.setLayoutManager(new LinearLayoutManager(getActivity()));
        tipsText = view.findViewById(R.id.tv_tips);
        // The adapter starts with the list prepared in onCreate; selection and connecting later
        // read from the adapter, not from the devices field.
        deviceAdapter = new FcDeviceListAdapter(getContext(), devices, false);
        deviceAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, Object data, int position) {
                selectDevice(holder, (ScanDeviceInfo) data, position);
            }

            public void selectDevice(RecyclerViewHolder holder, ScanDeviceInfo device, int position) {
                // A tap only records the index and redraws the rows. Nothing connects until the
                // connect button is pressed. selectedIndex starts at 0, so the first row is
                // preselected.
                deviceAdapter.setSelectedIndex(position);
            }
        });
        deviceAdapter.setEmptyLayoutId(R.layout.fc_not_found_device_empty);
        rlvDevices.setAdapter(deviceAdapter);
        connectButton = view.findViewById(R.id.btn_device_connect_wifi);
        connectButton.setOnClickListener(this);
        tipsText.setOnClickListener(this);

        builder.setCustomView(view);
        tipsText.setVisibility(View.VISIBLE);

        // For an empty list, updateDeviceView returns at once, so the tip and button keep their
        // layout texts and the connect check in onClick will not match.
        updateDeviceView(devices);
        return builder;
    }

    /**
     * Sets the connect button text that onClick requires before it will connect. It sets the tip
     * text by mode, which onClick maps to payload 1 or 2. For 3 devices it shows the count layout
     * with 3; for 1 device it shows the single-device layout with that device's name and icon.
     * Null or empty data changes nothing.
     */
    private void updateDeviceView(List<ScanDeviceInfo> data) {
        if (CollectionUtils.isNullOrEmpty(data)) return;
        tvListSize.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        setConnectButtonText(getString(R.string.fc_dialog_btn_connect_title));
        if (isAutoScan()) {
            showIgnoreDevicesTip();
        } else {
            showNotFoundTip();
        }
        int count = data.size();
        boolean isSingle = count == 1 ? true : false;
        if (isSingle) {
            showSingleDevice(data);
        } else {
            showDeviceCount(count);
        }
    }

    private void showDeviceCount(int count) {
        tvListSize.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        multipleDeviceLayout.setVisibility(View.VISIBLE);
        onlyDeviceLayout.setVisibility(View.GONE);
        tvListSize.setText(getString(R.string.fc_dialog_dis_device, count));
    }

    private void showSingleDevice(List<ScanDeviceInfo> data) {
        multipleDeviceLayout.setVisibility(View.GONE);
        onlyDeviceLayout.setVisibility(View.VISIBLE);
        // The first element may itself be null. The name is then left as it is, and the icon
        // string stays empty.
        ScanDeviceInfo firstDevice = data.get(0);
        if (firstDevice != null) {
            String productName = LogDirUtils.getDisplayName(firstDevice, false);
            String text = getString(R.string.fc_module_scan_only_device_name, productName);
            onlyDeviceNameText.setText(text);
        }
        String icon = "";
        if (firstDevice != null && firstDevice.getDeviceInfo() != null) {
            icon = firstDevice.getDeviceInfo().getIcon();
        }

        ImageLoader.loadImage(AppContextHolder.getApplication(), onlyDeviceIcon, icon, R.drawable.pic_shebeiquesheng);
    }

    private void showIgnoreDevicesTip() {
        tipsText.setText(getString(R.string.fc_dialog_btn_ignore_devices));
    }

    private void showNotFoundTip() {
        tipsText.setText(getString(R.string.fc_home_bind_not_found_box_title));
    }

    private void notifyNegativeButtonClicked(Object data) {
        for (INegativeDialogListener listener : getNegativeButtonDialogListeners()) {
            listener.onNegativeButtonClicked(mRequestCode, data);
        }
    }

    /**
     * Returns null when there is no adapter or the index is past the end, for example index 2 with
     * two devices. onDestroy can therefore report null to negative listeners.
     */
    private ScanDeviceInfo getSelectedDevice() {
        if (deviceAdapter == null) {
            return null;
        }
        int index = deviceAdapter.getSelectedIndex();
        if (deviceAdapter.getData().size() <= index) {
            return null;
        }
        return (ScanDeviceInfo) deviceAdapter.getItem(index);
    }

    /**
     * Returns without action when FastTimeUtils.isFastTime() is true or nothing is selected. In
     * auto-scan mode this dialog connects directly; otherwise positive listeners get the device
     * and decide.
     */
    private void connectSelectedDevice() {
        if (FastTimeUtils.isFastTime()) {
            return;
        }
        ScanDeviceInfo device = getSelectedDevice();
        if (device == null) {
            return;
        }
        if (isAutoScan()) {
            connectDevice(device);
        } else {
            notifyPositiveButtonClicked(device);
        }
    }

    /**
     * A device with no device info is dropped. If the product key is not activated, the activation
     * status screen opens. If it is activated, the connect-by-user flag is set before binding
     * starts, so the flag is already in place when binding begins; binding uses argument 0.
     */
    protected void connectDevice(ScanDeviceInfo device) {
        if (device == null || device.getDeviceInfo() == null) {
            return;
        }
        boolean isActive = LogDirUtils.isProductActivated(device.getDeviceInfo().getProduct_key());
        if (!isActive) {
            showActiveStatus(device);
        } else {
            FcLogic.setConnectByUser(true);
            startDeviceBind(device);
        }
    }

    private void notifyPositiveButtonClicked(ScanDeviceInfo data) {
        for (IPositiveDialogListener listener : getPositiveButtonDialogListeners()) {
            listener.onPositiveButtonClicked(mRequestCode, data);
        }
    }

    private void startDeviceBind(ScanDeviceInfo latest) {
        BindDeviceLauncher.startBind(getActivity(), latest, 0);
    }

    /**
     * 显示设备信息
     */
    private void showActiveStatus(ScanDeviceInfo device) {
        FcActiveStatusFragment.show(getActivity(), device);
    }

    /**
     * Because onClick connects only when this text equals the connect title, setting any other
     * text turns the connect action off without hiding the button.
     */
    public void setConnectButtonText(String name) {
        connectButton.setText(name);
    }

    /**
     * Uses the views and adapter directly, so call it only after build has created them. The
     * multiple-device layout is forced visible first. If the new list is empty, updateDeviceView
     * returns early and that layout stays visible with the adapter emptied.
     */
    public void setDevices(List<ScanDeviceInfo> list) {
        multipleDeviceLayout.setVisibility(View.VISIBLE);
        deviceAdapter.setData(list);
        setConnectButtonText(getString(R.string.fc_dialog_btn_connect_title));
        updateDeviceView(list);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LogPrinter.i("ScanDialog", "setDevices show device " + list.get(i).getProductScanName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_device_connect_wifi) {
            if (connectButton.getText().equals(getString(R.string.fc_dialog_btn_connect_title))) {
                // The flag is set even if connectSelectedDevice then returns early. onDestroy will
                // then report the selection, which may be null, instead of ignoring every device.
                connectRequested = true;
                connectSelectedDevice();
            }
        } else if (v.getId() == R.id.tv_tips) {
            // negative payload: 1 = not found tip clicked, 2 = ignore devices clicked
            if (TextUtils.equals(getString(R.string.fc_home_bind_not_found_box_title), tipsText.getText())) {
                notifyNegativeButtonClicked(1);
            } else if (TextUtils.equals(getString(R.string.fc_dialog_btn_ignore_devices), tipsText.getText())) {
                notifyNegativeButtonClicked(2);
            }
        }
        // Every click on the button or the tip dismisses the dialog, including a connect tap whose
        // text did not match, so in auto-scan mode the onDestroy reporting follows.
        dismiss();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs whenever the fragment is destroyed, not only after a click. In auto-scan mode,
        // a tapped connect reports the selected device, possibly null, to negative listeners. Any
        // other close, including back, an outside touch or the tip, ignores every listed device.
        // A destroy for recreation, such as a rotation, is not a close and reports nothing.
        if (isAutoScan() && !(getActivity() != null && getActivity().isChangingConfigurations())) {
            if (connectRequested) {
                notifyNegativeButtonClicked(getSelectedDevice());
            } else {
                ignoreAllDevices();
            }
        }
    }

    protected List<IPositiveDialogListener> getPositiveButtonDialogListeners() {
        return getDialogListeners(IPositiveDialogListener.class);
    }

    protected List<INegativeDialogListener> getNegativeButtonDialogListeners() {
        return getDialogListeners(INegativeDialogListener.class);
    }

    /**
     * Relies on the arguments bundle set by the builder; without arguments both getters would fail
     * on null. A missing "extra_device" key gives null, which onCreate treats as empty.
     */
    private ArrayList<ScanDeviceInfo> getExtraDevices() {
        return getArguments().getParcelableArrayList("extra_device");
    }

    private boolean isAutoScan() {
        // When the key is absent, the default is true, so auto-scan mode applies.
        return getArguments().getBoolean("extra_auto_scan", true);
    }

    /**
     * Packs its fields into the argument keys the dialog reads; auto-scan defaults to true here
     * too.
     */
    public static class FcDeviceScanDialogBuilder extends BaseDialogBuilder {

        private ArrayList<ScanDeviceInfo> devices;
        private boolean autoScan = true;
        private String tips;

        @Override
        protected BaseDialogBuilder self() {
            return thisBuilder();
        }

        public FcDeviceScanDialogBuilder(Context context, FragmentManager fm, Class clz) {
            super(context, fm, clz);
        }


        public FcDeviceScanDialogBuilder setDevices(ArrayList<ScanDeviceInfo> result) {
            devices = result;
            return this;
        }

        public FcDeviceScanDialogBuilder setAutoScan(boolean autoScan) {
            this.autoScan = autoScan;
            return this;
        }


        @Override
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            // A null device list is left out, so the dialog then starts with an empty list. The
            // tips value is written even though it has no setter, so it stays null.
            if (devices != null) {
                bundle.putParcelableArrayList("extra_device", devices);
            }
            bundle.putString("extra_tips", tips);
            bundle.putBoolean("extra_auto_scan", autoScan);
            return bundle;
        }

        protected FcDeviceScanDialogBuilder thisBuilder() {
            return this;
        }
    }

    /**
     * An inner class, so it can be created only inside the dialog. It keeps the selected row
     * index, which the dialog reads back in getSelectedDevice.
     */
    class FcDeviceListAdapter extends BaseRecyclerAdapter {

        private int selectedIndex;

        public FcDeviceListAdapter(Context context, List<ScanDeviceInfo> list, boolean isAddMore) {
            super(context, list, isAddMore);
        }

        @Override
        protected void onBindItemView(RecyclerViewHolder viewHolder, Object data, int position) {
            bindItem(viewHolder, (ScanDeviceInfo) data, position);
        }

        /**
         * notifyDataSetChanged rebinds every row, so the old row's selected image is replaced
         * along with the new one.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Each row gets its icon from the device info, or an empty string when there is none. The
         * name is shown with display flag true, unlike the single-device view, which passes false.
         * The selected or normal image is chosen by comparing the row position with selectedIndex.
         */
        protected void bindItem(RecyclerViewHolder holder, ScanDeviceInfo device, int position) {
            ImageView icon = (ImageView) holder.getView(R.id.icon);
            TextView name = (TextView) holder.getView(R.id.name);
            ImageView img = (ImageView) holder.getView(R.id.img);

            String iconName = "";
            if (device.getDeviceInfo() != null) {
                iconName = device.getDeviceInfo().getIcon();
            }
            ImageLoader.loadImage(AppContextHolder.getApplication(), icon, iconName, R.drawable.pic_shebeiquesheng);
            name.setText(LogDirUtils.getDisplayName(device, true));
            if (selectedIndex == position) {
                img.setImageResource(R.drawable.ic_bind_device_sel);
            } else {
                img.setImageResource(R.drawable.ic_bind_device_nor);
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.module_fc_device_item;
        }


    }

}

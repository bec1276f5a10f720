/*
 * Shows a non-dismissable slide-up dialog listing LAN device sessions found by a scan, so the user
 * can pick one to connect. Sessions arrive through the Builder's arguments, or from the saved
 * state after recreation, and feed the inner adapter. The layout switches between a single-device
 * card and a counted list depending on how many sessions there are. The connect button hands the
 * selected session to positive listeners. The tips text sends negative listeners code 1 or 2,
 * depending on the string it shows, and every click then dismisses the dialog. updateDeviceList
 * and setConnectButtonText use views assigned in build, so they only work after build has run.
 */
package com.qihoo.lan.dialog;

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
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.dialog.FcBaseSlideDialogFragment;
import com.q360.common.module.image.ImageLoader;
import com.q360.common.module.ui.recycleradapter.adapter.BaseRecyclerAdapter;
import com.q360.common.module.ui.recycleradapter.base.RecyclerViewHolder;
import com.q360.common.module.ui.recycleradapter.iface.ItemClickListener;
import com.q360.fastconnect.R;
import com.qihoo.lan.model.bean.LanGetDev;
import com.qihoo.lan.session.LanSession;
import com.qihoo.local.libdialog.core.BaseDialogBuilder;
import com.qihoo.local.libdialog.core.BaseDialogFragment;
import com.qihoo.local.libdialog.iface.INegativeDialogListener;
import com.qihoo.local.libdialog.iface.IPositiveDialogListener;
import com.qihoo.local.utils.CollectionUtils;
import com.qihoo.local.utils.FastTimeUtils;
import com.qihoo.udpscan.ScanResult2;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接局域网设备
 */
public class LanDeviceScanDialog extends FcBaseSlideDialogFragment implements View.OnClickListener {

    private TextView listSizeText;
    private TextView onlyDeviceNameText;
    private ImageView onlyDeviceIcon;
    private View multipleDeviceLayout;
    private View onlyDeviceLayout;
    private View lineView;
    private Button connectWifiButton;
    private DeviceAdapter2 adapter;
    private TextView tipsText;

    /**
     * Backing list given to the adapter in build; later additions go through updateDeviceList and
     * the adapter, not this field.
     */
    private List<LanSession> deviceList;

    /**
     * Fluent entry point; the devices and tips set on the returned Builder come back here through
     * getExtraDevices and getExtraTips.
     */
    public static LanDeviceScanDialog.Builder builder(Context context, FragmentManager fm) {
        return new Builder(context, fm, LanDeviceScanDialog.class);
    }

    @Override
    protected int createDialogStyle() {
        return R.style.module_home_bind_dialog_style;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the list saved by onSaveInstanceState under the same key is used
        // instead of the arguments.
        if (savedInstanceState != null) {
            deviceList = (List<LanSession>) savedInstanceState.getSerializable("ble_device_list");
        } else {
            deviceList = new ArrayList<>();
            // The argument is absent when the Builder had no devices, and isNullOrEmpty covers
            // that null.
            ArrayList<LanSession> sessions = getExtraDevices();
            if (!CollectionUtils.isNullOrEmpty(sessions)) {
                deviceList.addAll(sessions);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with the key listener below, this keeps the dialog open until one of its own
        // views is clicked.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes the back key so the dialog ignores it; all other keys
                // fall through with false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 点击返回按钮,页面不动
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when the adapter is empty, so an empty dialog does not store an empty
        // list.
        if (adapter != null && adapter.getDataSize() > 0) {
            outState.putSerializable("ble_device_list", (ArrayList<LanSession>) adapter.getData());
        }
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        // Inflates the custom view and keeps references to its widgets; the later update methods
        // depend on these fields.
        View customView = builder.getLayoutInflater().inflate(R.layout.module_fc_dialog_scan, null, false);

        lineView = customView.findViewById(R.id.line);
        multipleDeviceLayout = customView.findViewById(R.id.fc_module_multiple_device_layout);
        onlyDeviceLayout = customView.findViewById(R.id.fc_module_only_device_layout);
        listSizeText = customView.findViewById(R.id.tv_list_size);
        onlyDeviceNameText = customView.findViewById(R.id.tv_fc_module_only_device_name);
        onlyDeviceIcon = customView.findViewById(R.id.iv_fc_module_only_device_icon);

        RecyclerView lstSearchResult = customView.findViewById(R.id.list_device);
        lstSearchResult.setNestedScrollingEnabled(false);
        lstSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));

        tipsText = customView.findViewById(R.id.tv_tips);
        // Tips text doubles as a button: onClick decides what to report by comparing this text
        // against two string resources.
        tipsText.setText(getExtraTips());

        adapter = new DeviceAdapter2(getContext(), deviceList, false);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, Object item, int position) {
                selectDevice(holder, (LanSession) item, position);
            }

            public void selectDevice(RecyclerViewHolder holder, LanSession session, int position) {
                // Selecting only moves the highlight; the session is read later by
                // getSelectedDevice when connect is pressed.
                adapter.setSelectedPosition(position);
            }
        });
        // The adapter shows this layout when it has no items, which covers a scan that found
        // nothing.
        adapter.setEmptyLayoutId(R.layout.fc_not_found_device_empty);
        lstSearchResult.setAdapter(adapter);

        connectWifiButton = customView.findViewById(R.id.btn_device_connect_wifi);
        connectWifiButton.setOnClickListener(this);
        tipsText.setOnClickListener(this);
        builder.setCustomView(customView);

        tipsText.setVisibility(View.VISIBLE);
        // Applies the initial list; an empty list returns early and leaves the views as inflated.
        updateDeviceState(deviceList);
        return builder;
    }

    private void updateDeviceState(List<LanSession> list) {
        // Empty input changes nothing, so the visibility and button text from an earlier call stay
        // as they were.
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        listSizeText.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        // The button text also works as a state flag: onClick starts a connect only while it
        // equals this connect title.
        setConnectButtonText(getString(R.string.fc_dialog_btn_connect_title));
        int size = list.size();
        // For example, one session shows the single-device card, while three show the list with
        // the count 3 formatted into the size text.
        boolean showSingle = size == 1;
        if (showSingle) {
            showSingleDevice(list);
        } else {
            showMultipleDevices(size);
        }
    }

    private void showMultipleDevices(int size) {
        listSizeText.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        multipleDeviceLayout.setVisibility(View.VISIBLE);
        onlyDeviceLayout.setVisibility(View.GONE);
        listSizeText.setText(getString(R.string.fc_dialog_dis_device, size));
    }

    private void showSingleDevice(List<LanSession> list) {
        multipleDeviceLayout.setVisibility(View.GONE);
        onlyDeviceLayout.setVisibility(View.VISIBLE);

        // Only the first session is shown; its name label is set only when the device info, the
        // scan result and its data are all present.
        LanSession session = list.get(0);
        ScanResult2<LanGetDev> result = session.getCallback();
        DeviceConfInfo2 info = session.getDeviceInfo();

        if (info != null && result != null && result.getData() != null) {
            String productName = info.getProduct_name();
            String deviceNameLabel = getString(R.string.fc_module_scan_only_device_name, productName);
            onlyDeviceNameText.setText(deviceNameLabel);
        }

        // A missing device info gives an empty URL, so the loader falls back to the placeholder
        // drawable.
        String iconUrl = info != null ? info.getIcon() : "";
        ImageLoader.loadImage(getContext(), onlyDeviceIcon, iconUrl, R.drawable.pic_shebeiquesheng);
    }

    private String formatDeviceName(ScanResult2<LanGetDev> result, DeviceConfInfo2 deviceConfInfo) {

        // Keeps at most the last four characters of the dn, e.g. product "P" with dn "ABCDEF12"
        // (length 8) gives substring(4) = "EF12" and the label "P-EF12"; a dn of four characters
        // or fewer is kept whole. result, its data, the dn and deviceConfInfo must all be
        // non-null.
        int length = result.getData().getDn().length();
        String dnSub = result.getData().getDn();
        if (length > 4) {
            dnSub = dnSub.substring(length - 4);
        }

        return String.format("%s-%s", deviceConfInfo.getProduct_name(), dnSub);
    }

    private void notifyNegativeListeners(Object result) {
        // Passes this dialog's request code with the integer reason, so receivers can tell which
        // dialog and which tips state produced the call.
        for (INegativeDialogListener negativeButtonDialogListener : getNegativeButtonDialogListeners()) {
            negativeButtonDialogListener.onNegativeButtonClicked(mRequestCode, result);
        }
    }

    protected List<IPositiveDialogListener> getPositiveButtonDialogListeners() {
        return getDialogListeners(IPositiveDialogListener.class);
    }

    protected List<INegativeDialogListener> getNegativeButtonDialogListeners() {
        return getDialogListeners(INegativeDialogListener.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_device_connect_wifi) {
            // The connect action runs only while the button shows the connect title that
            // updateDeviceState sets.
            boolean equals = connectWifiButton.getText().equals(getString(R.string.fc_dialog_btn_connect_title));
            if (equals) {
                onConnectClicked();
            }
        } else if (v.getId() == R.id.tv_tips) {
            // Code 1 is sent for the not-found-box text and code 2 for the ignore-devices text;
            // any other tips text notifies no one.
            if (TextUtils.equals(getString(R.string.fc_home_bind_not_found_box_title), tipsText.getText())) {
                notifyNegativeListeners(1);
            } else if (TextUtils.equals(getString(R.string.fc_dialog_btn_ignore_devices), tipsText.getText())) {
                notifyNegativeListeners(2);
            }
        }
        // Runs after every click, so the dialog closes even when connect was skipped for a fast
        // tap, no selection or a different button text.
        dismiss();
    }

    class DeviceAdapter2 extends BaseRecyclerAdapter {
        /**
         * Defaults to 0, so the first row is highlighted and used for connect until the user taps
         * another row.
         */
        private int selectedPosition;

        public DeviceAdapter2(Context context, List<LanSession> list, boolean isLoadMore) {
            super(context, list, isLoadMore);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // A full rebind is needed so that the old row loses the selected icon and the new one
            // gains it.
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        protected void onBindItemView(RecyclerViewHolder holder, Object t, int position) {
            bindDeviceView(holder, (LanSession) t, position);
        }

        protected void bindDeviceView(RecyclerViewHolder holder, LanSession session, int position) {
            // Unlike showSingleDevice, this assumes every session has device info and scan data,
            // because formatDeviceName dereferences them.
            DeviceConfInfo2 info = session.getDeviceInfo();
            ImageView icon = (ImageView) holder.getView(R.id.icon);
            TextView name = (TextView) holder.getView(R.id.name);
            ImageView img = (ImageView) holder.getView(R.id.img);
            String iconUrl = info.getIcon();
            ImageLoader.loadImage(LanDeviceScanDialog.this.getContext(), icon, iconUrl, R.drawable.pic_shebeiquesheng);
            ScanResult2<LanGetDev> scanResult = session.getCallback();
            name.setText(formatDeviceName(scanResult, info));

            if (selectedPosition == position) {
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

    private LanSession getSelectedDevice() {
        if (adapter == null) {
            return null;
        }
        int position = adapter.getSelectedPosition();
        // Guards against a selection past the end of the data, e.g. the default 0 when the list is
        // empty, returning null instead of failing.
        if (adapter.getData().size() <= position) {
            return null;
        }

        return (LanSession) adapter.getItem(position);
    }

    private void onConnectClicked() {
        // Taps that FastTimeUtils.isFastTime reports as too quick are ignored, so one press does
        // not notify listeners twice.
        if (FastTimeUtils.isFastTime()) {
            return;
        }

        LanSession device = getSelectedDevice();
        if (device == null) {
            return;
        }

        // Positive listeners receive the chosen LanSession itself, together with the request code.
        notifyPositiveListeners(device);
    }

    private void notifyPositiveListeners(LanSession result) {
        for (IPositiveDialogListener positiveButtonDialogListener : getPositiveButtonDialogListeners()) {
            positiveButtonDialogListener.onPositiveButtonClicked(mRequestCode, result);
        }
    }

    /**
     * Collects devices and tips and packs them into the fragment arguments under the keys read by
     * getExtraDevices and getExtraTips.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        /**
         * 设备列表
         */
        private ArrayList<LanSession> devices;

        /**
         * tips
         */
        private String tips;

        @Override
        protected Builder self() {
            return selfBuilder();
        }

        public Builder(Context context, FragmentManager fragmentManager, Class dialogFragmentClass) {
            super(context, fragmentManager, dialogFragmentClass);
        }

        public Builder setDevices(ArrayList<LanSession> devices) {
            this.devices = devices;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle arguments = new Bundle();
            // The device key is left out when no list was set, while tips is always written, even
            // when it is null.
            if (devices != null) {
                arguments.putSerializable("extra_device", devices);
            }
            arguments.putString("extra_tips", tips);
            return arguments;
        }

        /**
         * Returns this builder so the chained setters inherited from BaseDialogBuilder keep the
         * Builder type.
         */
        protected Builder selfBuilder() {
            return this;
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
     */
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
    }

    public void setConnectButtonText(String text) {
        connectWifiButton.setText(text);
    }

    /**
     * Appends the new sessions to the adapter, then recomputes the layout from all of the
     * adapter's data; if the combined size is 1, the single-device card replaces the list made
     * visible here.
     */
    public void updateDeviceList(List<LanSession> list) {
        multipleDeviceLayout.setVisibility(View.VISIBLE);
        adapter.addData(list);
        LogPrinter.d("LanActiveDevice", "showDialog adapter size:" + adapter.getItemCount());
        setConnectButtonText(getString(R.string.fc_dialog_btn_connect_title));
        updateDeviceState(adapter.getData());
    }

    private ArrayList<LanSession> getExtraDevices() {
        // Reads the bundle filled by Builder.prepareArguments; the cast matches the ArrayList
        // stored there.
        return (ArrayList<LanSession>) getArguments().getSerializable("extra_device");
    }

    private String getExtraTips() {
        return getArguments().getString("extra_tips");
    }

}

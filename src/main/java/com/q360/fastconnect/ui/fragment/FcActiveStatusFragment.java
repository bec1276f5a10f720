/*
 * Shows a dialog for a device that is already activated, with a success line and the device's
 * display name, instead of starting network setup. The static show method puts the device into the
 * fragment arguments, and onCreateView reads it back from them, so the fragment has to be created
 * through show.
 */
package com.q360.fastconnect.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.utils.LogDirUtils;

/**
 * 已激活过的设备：显示设备信息（名字、已绑定），不再进入配网
 */
public class FcActiveStatusFragment extends DialogFragment {
    private static final String ARG_DEVICE = "extra_device";
    /**
     * Also used as the fragment manager tag, which show looks up so that a second call adds
     * nothing while the dialog is still there.
     */
    private static final String TAG = "FcActiveStatusFragment";

    public static void show(FragmentActivity activity, ScanDeviceInfo device) {
        if (activity == null || activity.getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        FcActiveStatusFragment fragment = new FcActiveStatusFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEVICE, device);
        fragment.setArguments(args);
        // Adding with a tag and no container lets the DialogFragment show itself as a dialog;
        // commitAllowingStateLoss does not throw when called after the activity has saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_fc_device_item, container, false);
        // requireArguments throws if no arguments were set; show always sets them.
        ScanDeviceInfo device = requireArguments().getParcelable(ARG_DEVICE);
        ((android.widget.TextView) view.findViewById(R.id.name)).setText(
                getString(R.string.fc_device_connected_success) + " " + LogDirUtils.getDisplayName(device, true));
        ((android.widget.ImageView) view.findViewById(R.id.img)).setImageResource(R.drawable.ic_bind_device_sel);
        return view;
    }
}

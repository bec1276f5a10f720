/*
 * Offers a single-choice dialog listing the network modes supported by a device configuration,
 * with the current mode preselected. Nothing is shown when the configuration is null, when no mode
 * list comes back, or when it holds fewer than two modes, because items then stays null. The
 * dialog cannot be cancelled and is targeted at the given fragment with request code 9000, under
 * the tag change_distribution_net_dialog.
 */
package com.q360.fastconnect.dialog;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.dialog.CustomSingleChoiceDialog;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.model.SupportModeUtils;
import com.q360.voice.base.common.utils.AppUtils;

public class NetModeDialogHelper {
    public static void showChangeNetModeDialog(Fragment fragment, DeviceConfInfo2 deviceConfInfo, SupportMode currentNetMode) {
        if (deviceConfInfo == null) {
            return;
        }
        SupportMode[] supportModes = SupportModeUtils.getSupportModes(deviceConfInfo);
        String[] items = null;
        // Defaults to the first row when the current mode is not in the list. For example, with
        // supported modes [A, B, C] and current B, the loop sets selectItem to 1.
        int selectItem = 0;
        // A single supported mode gives nothing to switch to, so at least two are required before
        // any items are built.
        if (supportModes != null && supportModes.length > 1) {
            items = new String[supportModes.length];
            for (int i = 0; i < supportModes.length; i++) {
                SupportMode mode = supportModes[i];
                String txt = AppUtils.getModeName(fragment.getContext(), mode);
                items[i] = txt;
                // Compared with ==, so the preselection depends on the same mode value appearing
                // in the supported array.
                if (currentNetMode == mode) {
                    selectItem = i;
                }
            }
        }
        if (items == null) {
            return;
        }

        CustomSingleChoiceDialog.
                createBuilder(fragment.getContext(), fragment.getFragmentManager(), CustomSingleChoiceDialog.class).
                setCancelable(false).
                setCancelableOnTouchOutside(false).
                setTargetFragment(fragment, 9000).
                setItemLayoutId(R.layout.fc_list_item_singlechoice).
                setTitle(R.string.change_other_net_mode).
                setItems(items).
                setChoiceMode(ListView.CHOICE_MODE_SINGLE).
                setSelectedItem(selectItem).
                setConfirmButtonText(R.string.fc_confirm).
                setCancelButtonText(R.string.fc_cancel).
                showAllowingStateLoss("change_distribution_net_dialog");
    }
}

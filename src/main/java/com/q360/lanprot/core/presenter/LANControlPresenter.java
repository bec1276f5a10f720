/*
 * Presenter for the device-control screen. It builds one clickable row for each entry in the view
 * model's text table and sends a connection action when a row is clicked. setConnectInfo stores
 * the values that each click packs into a NetConfParams. addControlItems inflates the rows into
 * the activity binding's itemLayout, so that binding must already exist when it runs. Clicks go
 * through MainThreadHandler with an H5ActionInfo whose action depends on the row's position.
 */
package com.q360.lanprot.core.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.q360.common.module.handler.MainThreadHandler;
import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.fastconnect.R;
import com.q360.lanprot.core.viewmodel.LANControlViewModel;
import com.q360.lanprot.databinding.FcActivityDeviceControlBinding;
import com.q360.lanprot.databinding.FcLayoutControlItemBinding;
import com.q360.middle.utils.DensityUtils;
import com.q360.middle.viper.core.presenter.BasePresenter;
import com.q360.middle.viper.core.viewmodel.ViewModel;

@Deprecated
public class LANControlPresenter extends BasePresenter {


    /**
     * Set by setConnectInfo and read only when a row is clicked, so a later call changes what rows
     * that are already built will send.
     */
    private String pk;
    private String sn;
    private SupportMode supportMode;

    @Override
    public ViewModel createViewModel() {
        return newViewModel();
    }

    public LANControlViewModel newViewModel() {
        return new LANControlViewModel();
    }

    public void setConnectInfo(String pk, String sn, SupportMode supportMode) {
        this.pk = pk;
        this.sn = sn;
        this.supportMode = supportMode;
    }

    /**
     * 动态添加控制项
     */
    public void addControlItems() {
        // The text table sets the row count; the icon array is indexed with the same i, so it
        // needs at least as many entries.
        int itemCount = ((LANControlViewModel) getViewModel()).getControlItemTexts().length;
        for (int i = 0; i < itemCount; i++) {
            // With attachToRoot set to true, each row is added to itemLayout as it is inflated, so
            // rows and spacers appear in loop order.
            FcLayoutControlItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fc_layout_control_item, ((FcActivityDeviceControlBinding) getBinding()).itemLayout, true);
            binding.title.setText(((LANControlViewModel) getViewModel()).getControlItemTexts()[i][0]);
            binding.subTitle.setText(((LANControlViewModel) getViewModel()).getControlItemTexts()[i][1]);
            binding.image.setImageResource((((LANControlViewModel) getViewModel()).getControlItemIcons()[i]));
            // Example with four items: spacers follow the second and fourth rows (i = 1 and 3).
            // With an even count, the last row is also followed by a spacer.
            if ((i + 1) % 2 == 0) {//每2个加一个间隔
                ((FcActivityDeviceControlBinding) getBinding()).itemLayout.addView(createSpacerView());
            }
            // The click listener reads the row index back from this tag.
            binding.itemLayout.setTag(i);
            binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    //控制项点击跳转
                    String action = index == 0 ? "action_connect_device" : "action_p_2_p_control";
                    H5ActionInfo info = new H5ActionInfo();
                    info.userSelConnectionMode = action;
                    // pk, sn and supportMode are read when the click happens, not when the row is
                    // built.
                    info.data = new NetConfParams(pk, sn, supportMode);
                    MainThreadHandler.getInstance().handleAction(getActivity(), info);
                }
            });
        }

    }

    private View createSpacerView() {
        View spacer = new View(getContext());
        // The spacer is full width and 15 dp tall, converted to pixels for the current screen
        // density.
        spacer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 15.0F)));
        return spacer;
    }
}

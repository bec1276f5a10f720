/*
 * Fragment for entering a Wi-Fi password. It takes a ScanResult from its arguments and hands it to
 * a SettingPasswordPresenter. It also makes the right-hand icon of the password field switch the
 * text between masked and plain. Each tap swaps the transformation method and the icon together,
 * then puts the cursor back at the end of the text.
 */
package com.q360.lanprot.activity.fragment;

import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;

import com.q360.commonlib.widget.CustomOTEditText;
import com.q360.fastconnect.R;
import com.q360.lanprot.core.presenter.SettingPasswordPresenter;
import com.q360.lanprot.databinding.FcFragmentSettingPasswordBinding;
import com.q360.middle.viper.core.presenter.BasePresenter;
import com.q360.middle.viper.ui.BasePresenterFragment;

public class SettingPasswordFragment extends BasePresenterFragment {

    /**
     * Filled from the "extra_scan_result" argument in onViewCreated; it is null if that argument
     * is absent.
     */
    private ScanResult scanResult;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public SettingPasswordPresenter newPresenter() {

        return new SettingPasswordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fc_fragment_setting_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here, or this line throws a NullPointerException.
        scanResult =getArguments().getParcelable("extra_scan_result");
        ((SettingPasswordPresenter) getPresenter()).setScanResult(scanResult);

        ((FcFragmentSettingPasswordBinding) getBinding()).passwordEdit.setDrawableClickListener(new CustomOTEditText.OnDrawableClickListener() {
            @Override
            public void onDrawableClick(CustomOTEditText.OnDrawableClickListener.DrawablePosition target) {
                // Only taps on the right drawable switch visibility; taps on any other drawable do
                // nothing.
                if (target == CustomOTEditText.OnDrawableClickListener.DrawablePosition.RIGHT) {
                    if (target == CustomOTEditText.OnDrawableClickListener.DrawablePosition.RIGHT) {
                        // Both branches below overwrite this default.
                        int resId = R.drawable.ic_hidekey_gray;
                        TransformationMethod method = null;
                        // Example: if the field shows plain text (HideReturns), it switches to
                        // masking with the hide icon. Any other state, including a field with no
                        // transformation method, switches to plain text with the show icon.
                        if (((FcFragmentSettingPasswordBinding) getBinding()).passwordEdit.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                            resId = R.drawable.ic_hidekey_gray;
                            method = PasswordTransformationMethod.getInstance();
                        } else {
                            resId = R.drawable.ic_showkey_gray;
                            method = HideReturnsTransformationMethod.getInstance();
                        }
                        ((FcFragmentSettingPasswordBinding) getBinding()).passwordEdit.setTransformationMethod(method);
                        Drawable eyeOpen = getResources().getDrawable(resId);
                        // setCompoundDrawables draws a drawable at its bounds, so they are set
                        // here or the icon would have zero size. The next line keeps the left
                        // drawable by passing back index 0.
                        eyeOpen.setBounds(0, 0, eyeOpen.getMinimumWidth(), eyeOpen.getMinimumHeight());
                        ((FcFragmentSettingPasswordBinding) getBinding()).passwordEdit.setCompoundDrawables(((FcFragmentSettingPasswordBinding) getBinding()).passwordEdit.getCompoundDrawables()[0], null, eyeOpen, null);
                        ((FcFragmentSettingPasswordBinding) getBinding()).passwordEdit.setSelection(((FcFragmentSettingPasswordBinding) getBinding()).passwordEdit.getText().length());

                    }
                }
            }
        });



    }


}

/*
 * Shows the about screen: a two-entry agreement list, the app version and a support phone number.
 * Tapping an entry opens AgreementActivity with that entry, and tapping the number opens the
 * dialer with the number filled in. A bottom-anchored call dialog, built from callBinding in
 * initData, either places the call through callPhone or is cancelled. checkMyPermission asks for
 * call permissions under request code 260, and onRequestPermissionsResult then decides the same
 * way as its granted path: exactly two active subscriptions call at once, and any other count
 * shows the dialog.
 */
package com.lorranor.intelligence.view.fragment.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.DialogCallBinding;
import com.lorranor.intelligence.databinding.FragmentAboutBinding;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.utils.AppCheckUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.activity.user.AgreementActivity;
import com.lorranor.intelligence.view.adapter.AgreementAdapter;
import com.lorranor.intelligence.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends BaseFragment implements MyInterface.ItemOnClickListener, View.OnClickListener {

    private FragmentAboutBinding binding;
    private AgreementAdapter agreementAdapter;
    private List<AgreementEntity> agreementList;
    /**
     * Created once in initData with callBinding's root as its content; it is null before that,
     * which is why each show and dismiss checks it first.
     */
    private Dialog callDialog;
    private DialogCallBinding callBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAboutBinding.inflate(inflater, container, false);
        // The dialog layout is inflated without being attached (false), so initData can hand its
        // root to the Dialog; it must exist before initData and initListener use its views.
        callBinding = DialogCallBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData runs before initListener; both depend on the bindings from onCreateView, which
        // runs earlier in the lifecycle.
        initData();

        initListener();
    }

    @Override
    public void onDestroyView() {
        // Dismissing a dialog that is still showing keeps its window from outliving the fragment's
        // view.
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void initListener() {
        binding.tvPhone.setOnClickListener(this);
        callBinding.tvCall.setOnClickListener(this);
        callBinding.tvCancel.setOnClickListener(this);
    }

    private void initData() {
        // Insertion order fixes the positions: index 0 is the service agreement and index 1 the
        // privacy agreement, and onItemClick reads them back by adapter position.
        agreementList = new ArrayList<>();
        agreementList.add(new AgreementEntity(getString(com.lorranor.intelligence.R.string.agreement_service), AgreementsEntity.getInstance().getServiceAgreement()));
        agreementList.add(new AgreementEntity(getString(com.lorranor.intelligence.R.string.agreement_private), AgreementsEntity.getInstance().getPrivateAgreement()));
        // The adapter reports taps to onItemClick through setListener.
        agreementAdapter = new AgreementAdapter(getContext(), agreementList);
        agreementAdapter.setListener(this);
        binding.recyclerView.setAdapter(agreementAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        callDialog = new Dialog(getContext());
        callDialog.setContentView(callBinding.getRoot());
        setAttributes(callDialog);

        // Any exception while walking the version-check chain, such as a null at any step, falls
        // back to the fixed name from getVersionName.
        try {
            String currentVersion = AppCheckUtils.getAppCheckUtils().getAppCheckEntity().getData().getCurrentVersion();
            binding.tvVersion.setText(currentVersion);
        } catch (Exception e) {
            binding.tvVersion.setText("" + getVersionName());
        }
    }

    /**
     * Makes the dialog span the screen width, fit its height to the content and sit at the bottom;
     * the window is read after setContentView in initData.
     */
    private void setAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.lorranor.intelligence.R.id.tv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so this path needs
                // no call permission, unlike callPhone.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(com.lorranor.intelligence.R.string.about_phone)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case com.lorranor.intelligence.R.id.tv_call:
                // Calls first, then closes the dialog; any exception while dismissing is ignored.
                callPhone();
                try {
                    if (callDialog != null) {
                        callDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                break;
            case com.lorranor.intelligence.R.id.tv_cancel:
                try {
                    if (callDialog != null) {
                        callDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    public void checkMyPermission() {
        try {
            // Does nothing below API 23; the whole check is wrapped so that any exception,
            // including one from the subscription query, is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
                    // Both permissions are requested together, although only the CALL_PHONE state
                    // chooses this branch; 260 must match the check in onRequestPermissionsResult.
                    requestPermissions(permissions, 260);
                } else {
                    int activeSubscriptionInfoCount = SubscriptionManager.from(getContext()).getActiveSubscriptionInfoCount();
                    LogUtils.d("HuaMu", "activeSubscriptionInfoCount:" + activeSubscriptionInfoCount);
                    // With exactly two active subscriptions the call goes straight out; with 0, 1
                    // or 3 the dialog is shown instead.
                    if (activeSubscriptionInfoCount == 2) {
                        callPhone();
                    } else {
                        if (callDialog != null) {
                            callDialog.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 260) {
            // Only the first result is read, which is CALL_PHONE as ordered in the request; an
            // empty array takes the toast branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int activeSubscriptionInfoCount = SubscriptionManager.from(getContext()).getActiveSubscriptionInfoCount();
                LogUtils.d("HuaMu", "activeSubscriptionInfoCount:" + activeSubscriptionInfoCount);
                if (activeSubscriptionInfoCount == 2) {
                    callPhone();
                } else {
                    if (callDialog != null) {
                        callDialog.show();
                    }
                }
            } else {
                toast(com.lorranor.intelligence.R.string.toast_open_phone);
            }
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // ACTION_CALL dials at once and needs CALL_PHONE granted; the number comes from the same
        // string resource as the dial path.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + getString(com.lorranor.intelligence.R.string.about_phone)));
        startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        try {
            // position indexes agreementList; only a NullPointerException is turned into the retry
            // toast, so an out-of-range position is not caught here.
            AgreementEntity agreement = agreementList.get(position);
            Intent intent = new Intent(getContext(), AgreementActivity.class);
            // The entry is sent as an object extra, so AgreementEntity has to be Serializable or
            // Parcelable for this overload to apply.
            intent.putExtra("agreement", agreement);
            startActivity(intent);
        } catch (NullPointerException e) {
            toast(com.lorranor.intelligence.R.string.toast_again);
        }
    }

    /**
     * Fixed version string shown when the version-check data cannot be read.
     */
    public static String getVersionName(){
        return "1.0.0";
    }
}

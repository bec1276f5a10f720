/*
 * Hosts the device search fragment in a single container and passes on to it the dialog button
 * clicks and activity results that reach the activity. The fragment is looked up by its class
 * name, which is also its tag. onCreate adds the fragment once, with the launching intent's extras
 * as its arguments. A refusal from the permission dialog that carries the reject tag closes the
 * activity.
 */
package com.q360.fastconnect.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.q360.common.module.FragmentUtils;
import com.q360.common.module.LogPrinter;
import com.q360.fastconnect.R;
import com.q360.fastconnect.dialog.FcPerRefuseDialogFragment;
import com.q360.fastconnect.ui.fragment.FCSearchDeviceFragment;
import com.q360.middle.viper.ui.BaseActivity;
import com.qihoo.local.libdialog.iface.INegativeDialogListener;
import com.qihoo.local.libdialog.iface.INeutralButtonDialogListener;
import com.qihoo.local.libdialog.iface.IPositiveDialogListener;

public class FCSearchDeviceActivity extends BaseActivity implements FcPerRefuseDialogFragment.FcPerRefuseListener, INegativeDialogListener, INeutralButtonDialogListener, IPositiveDialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fc_activity_common);
        addFragment(getIntent().getExtras(), FCSearchDeviceFragment.class.getName());
    }

    /**
     * 添加Fragment
     */
    private void addFragment(Bundle extras, String fragmentClass) {
        // A fragment already found for this class name is kept, so no second copy is added on top
        // of it.
        Fragment f = FragmentUtils.findFragment(this, fragmentClass);
        if (f == null) {
            // extras is null when the intent carries none, and the fragment is then created
            // without arguments.
            Fragment fragment = Fragment.instantiate(this, fragmentClass,
                    extras);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            // The class name doubles as the tag that the button and result callbacks below search
            // for, so changing one requires changing the other.
            transaction.add(R.id.fragment_content, fragment, fragmentClass);
            // commitAllowingStateLoss lets the add go through instead of throwing if the
            // activity's state has already been saved. The add may then be missing when that state
            // is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onNegativeButtonClicked(int requestCode, Object extras) {
        LogPrinter.d("onNegativeButtonClicked requestCode " + requestCode);
        // Each of the three button callbacks finds the search fragment by tag and passes the same
        // request code and extras on to it. Nothing happens if the fragment is absent.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FCSearchDeviceFragment.class.getName());
        if (fragment != null && fragment instanceof FCSearchDeviceFragment) {
            ((FCSearchDeviceFragment) fragment).onNegativeButtonClicked(requestCode, extras);
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode, Object extras) {
        LogPrinter.d("onPositiveButtonClicked requestCode " + requestCode);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FCSearchDeviceFragment.class.getName());
        if (fragment != null && fragment instanceof FCSearchDeviceFragment) {
            ((FCSearchDeviceFragment) fragment).onPositiveButtonClicked(requestCode, extras);
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
        LogPrinter.d("onNeutralButtonClicked requestCode " + requestCode);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FCSearchDeviceFragment.class.getName());
        if (fragment != null && fragment instanceof FCSearchDeviceFragment) {
            ((FCSearchDeviceFragment) fragment).onNeutralButtonClicked(requestCode);
        }
    }

    @Override
    public void onRefuse(String tag, int cancelCode) {
        // Only a tag equal to the fc_reject string closes the activity. Any other tag is ignored,
        // and the cancel code is not used.
        if (tag.equals(getString(R.string.fc_reject))) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, after the base class has handled
        // it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FCSearchDeviceFragment.class.getName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

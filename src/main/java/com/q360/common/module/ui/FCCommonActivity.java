/*
 * Hosts a single fragment whose class name comes from the extra_fragment_name intent extra,
 * passing the full extras bundle to it as arguments, and relays activity events to the fragments
 * it holds. onCreate adds that fragment only on a fresh start, then installs key and back
 * interceptors that offer each event to fragments from the end of the list backwards until one
 * consumes it. New intents and activity results go to fragments without any one of them being able
 * to stop the rest, and showFragment stacks further fragments on the back stack.
 */
package com.q360.common.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.q360.common.module.FragmentUtils;
import com.q360.fastconnect.R;
import com.q360.middle.viper.ui.BaseActivity;
import com.q360.middle.viper.ui.fragment.NewIntentListener;
import com.q360.voice.base.common.utils.CollectionUtils;

import java.util.List;

/**
 * 容纳fragment，使用extra_fragment_name作为需要显示的fragment，其他extra传递给显示的fragment
 */

public class FCCommonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_activity_common);
        // The same extras bundle supplies the fragment name and becomes the fragment's arguments,
        // so every other extra reaches the fragment unchanged.
        Bundle data = getIntent().getExtras();
        String fragmentName = data.getString("extra_fragment_name");
        // With no name there is nothing to host, so the activity closes and returns before any
        // interceptor is registered.
        if (TextUtils.isEmpty(fragmentName)) {
            finish();
            return;
        }
        // After recreation the fragment manager re-attaches saved fragments itself; adding only
        // when savedInstanceState is null keeps a second copy from being stacked on the restored
        // one.
        if (savedInstanceState != null) {
            restoreFragments();
        } else {
            addFragment(data, fragmentName);
        }

        setKeyInterceptor(new KeyInterceptor() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                // Walking backwards offers the key to the last listed fragment first; the first
                // one returning true consumes it, and false is returned when none does.
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof KeyInterceptor && ((KeyInterceptor) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
                return false;
            }
        });
        setBackPressInterceptor(new BackPressInterceptor() {
            @Override
            public boolean onBackIntercepted() {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                // Same order as key handling: the last listed fragment that claims the back press
                // stops it from going further.
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BackPressInterceptor && ((BackPressInterceptor) fragment).onBackIntercepted()) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!CollectionUtils.isNullOrEmpty(fragments)) {
            // Every fragment implementing NewIntentListener is told, in list order, and none can
            // prevent the others from receiving it.
            for (Fragment fragment : fragments) {
                if (fragment instanceof NewIntentListener) {
                    ((NewIntentListener) fragment).onNewIntent(intent);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!CollectionUtils.isNullOrEmpty(fragments)) {
            // All fragments receive every result regardless of which one started the request, so
            // each must filter on requestCode itself.
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void addFragment(Bundle data, String fragmentName) {
        // Adding is skipped when FragmentUtils.findFragment already returns a fragment for this
        // name.
        Fragment attachHost = FragmentUtils.findFragment(FCCommonActivity.this, fragmentName);
        if (attachHost == null) {
            Fragment fragment = Fragment.instantiate(this, fragmentName, data);
            fragment.setRetainInstance(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The class name doubles as the tag, so later lookups by that name can locate it.
            transaction.add(R.id.fragment_content, fragment, fragmentName);
            // commitAllowingStateLoss goes ahead even after state has been saved, where commit
            // would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    private void restoreFragments() {

    }

    /**
     * Adds the fragment over the current content, tagged with its simple class name, and puts the
     * transaction on the back stack so a back press removes it; null is ignored. Plain commit
     * throws if called after the activity state is saved.
     */
    public void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        fragment.setRetainInstance(true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
    }

}

/*
 * Base activity for the Viper screens. onCreate clears the fragment back stack after a restore,
 * then hands the activity to ViperInjector together with whether ViperSettings lists its class.
 * Three optional hooks shape closing: a key interceptor that sees the back key first, a back-press
 * interceptor that can cancel the default back handling, and a finish listener told before each
 * finish. The toolbar helper is built lazily from the R.id.toolbar view, and permission results
 * are passed on to PermissionManager.
 */
package com.q360.middle.viper.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.q360.fastconnect.R;
import com.q360.fastconnect.api.permission.PermissionManager;
import com.q360.middle.support.ViperInjector;
import com.q360.middle.support.ViperSettings;
import com.q360.middle.toolbar.CustomToolbar;
import com.q360.middle.toolbar.ToolbarHelper;

/**
 * Viper 抽象Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity  {
    /**
     * Holds the simple name of the runtime subclass, not of BaseActivity.
     */
    public final String TAG = this.getClass().getSimpleName();
    private   BackPressInterceptor backPressInterceptor;
    private   KeyInterceptor keyInterceptor;
    private   FinishListener finishListener;
    private boolean enabled = true;
    protected ToolbarHelper toolbarHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // With a null name and the inclusive flag, every back-stack entry is popped, so a
            // recreated activity starts with an empty fragment back stack.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // True when ViperSettings does not contain this activity's class; configure receives it as
        // its second argument.
        boolean notListed = !ViperSettings.getInstance().contains(getClass());
        ViperInjector.attach(this);
        ViperInjector.configure(this, notListed);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initToolbar() {
        if (toolbarHelper == null) {
            // The lookup needs the content view in place, and the view with this id must be a
            // CustomToolbar or the cast throws. A layout without it gives the helper null.
            toolbarHelper = new ToolbarHelper((CustomToolbar) findViewById(R.id.toolbar));

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // A true return from the key interceptor consumes the back key before onBackPressed
            // runs. Otherwise onBackPressed runs and the event still goes on to the superclass
            // handler.
            if (keyInterceptor != null && keyInterceptor.onKeyDown(keyCode, event)) {
                return true;
            }
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * =====接口start======
     */
    public void setBackPressInterceptor(BackPressInterceptor backPressInterceptor) {
        this.backPressInterceptor = backPressInterceptor;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setKeyInterceptor(KeyInterceptor keyInterceptor) {
        this.keyInterceptor = keyInterceptor;
    }

    @Override
    public void onBackPressed() {
        // A true return cancels the default back handling. The finish listener hears only
        // through finish(), when the default handling closes the activity.
        if (backPressInterceptor != null && backPressInterceptor.onBackIntercepted()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The listener runs on every finish call and before the superclass starts finishing the
        // activity.
        if (finishListener != null) {
            finishListener.onFinish();
        }
        super.finish();
    }

    public interface BackPressInterceptor {
        boolean onBackIntercepted();
    }

    public interface KeyInterceptor {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    public interface FinishListener {
        void onFinish();
    }

    /**
     * =====接口end======
     */
    protected ToolbarHelper getToolbarHelper(){
        // Only the first call builds the helper; later calls return the same one.
        initToolbar();
        return toolbarHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework handling runs first, then PermissionManager receives the same request code
        // and arrays.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

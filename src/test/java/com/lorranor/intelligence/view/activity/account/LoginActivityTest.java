package com.lorranor.intelligence.view.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;
import android.widget.EditText;

import com.lorranor.intelligence.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login form's own checks run before any request is sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void emptyPhoneIsRefusedWithToast() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals(activity.getString(R.string.toast_input_phone), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void uncheckedAgreementIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_username)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(false);
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals(activity.getString(R.string.toast_selected_agreement), ShadowToast.getTextOfLatestToast());
        // No progress dialog: the login request was never started.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

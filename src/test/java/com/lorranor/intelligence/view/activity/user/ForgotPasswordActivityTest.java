/*
 * Resets a password through ForgotPasswordActivity. The first test reaches that screen by the
 * login screen's link, requests an SMS code and enters the code the backend recorded for the phone
 * along with a new password. It then checks two logins: the old password is refused and the new
 * one opens MainActivity. The second test asks for a code for an unregistered phone, expects the
 * not-registered toast, and checks that the request button is left enabled.
 */
package com.lorranor.intelligence.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorranor.intelligence.JobTests;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, from the login screen's link: SMS code, new password; the old one stops working. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Test
    public void resetWithTheSmsCodeReplacesThePassword() {
        String phone = JobTests.newPhone();
        JobTests.register(phone, "abc12345");
        // The screen is built from the intent the forgot-password link started, as the app would
        // open it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forgot_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.et_forgot_phone)).setText(phone);
        screen.findViewById(R.id.bt_forgot_get_sms).performClick();
        String sent = screen.getString(R.string.toast_sms_success);
        // The code is read from the backend only after the success toast, because before that no
        // code has been recorded for the phone.
        JobTests.waitFor("the SMS code", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_forgot_sms)).setText(JobTests.backend().smsCodeSentTo(phone));
        ((EditText) screen.findViewById(R.id.et_forgot_password)).setText("xyz67890");
        ((EditText) screen.findViewById(R.id.et_forgot_password_confirm)).setText("xyz67890");
        screen.findViewById(R.id.bt_forgot_confirm).performClick();
        // The screen finishing is the sign that the reset was accepted.
        JobTests.waitFor("the reset", screen::isFinishing);

        // Clearing the toasts keeps the earlier SMS toast from satisfying the refusal wait below.
        ShadowToast.reset();
        LoginActivity old = JobTests.submitLogin(phone, "abc12345");
        JobTests.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // No started activity after the toast means the login with the old password did not go
        // through.
        assertNull(shadowOf(old).getNextStartedActivity());

        LoginActivity renewed = JobTests.submitLogin(phone, "xyz67890");
        // peek leaves the intent in place, so the assert on the next line reads the same
        // MainActivity intent.
        JobTests.waitFor("MainActivity", () -> shadowOf(renewed).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(renewed).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownPhoneGetsNoCode() {
        JobTests.backend();
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_forgot_phone)).setText(JobTests.newPhone());
        screen.findViewById(R.id.bt_forgot_get_sms).performClick();
        String unknown = screen.getString(R.string.register_exist_not);
        JobTests.waitFor("the exists check", () -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        // The request button staying enabled shows that no countdown began for a phone that has no
        // account.
        assertTrue(screen.findViewById(R.id.bt_forgot_get_sms).isEnabled());
    }
}

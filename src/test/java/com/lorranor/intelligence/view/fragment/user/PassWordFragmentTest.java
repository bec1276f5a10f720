/*
 * Covers the change-password page. The main test fills matching passwords, asks for an SMS code,
 * types the code the backend recorded for the phone, submits, and expects the page, profile and
 * main screens to finish with LoginActivity started; it then shows the old password is refused and
 * that startLoggedInAs works with the new one. Two more tests build the page directly with type
 * "change_password" and a phone number in the "date" extra: mismatched passwords are refused when
 * the SMS code is requested, and a reset reply holding only a message is shown as a toast.
 */
package com.lorranor.intelligence.view.fragment.user;

import static com.lorranor.intelligence.JobTests.backend;
import static com.lorranor.intelligence.JobTests.startLoggedInAs;
import static com.lorranor.intelligence.JobTests.submitLogin;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.account.ResetPasswordEntity;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.account.LoginActivity;
import com.lorranor.intelligence.view.activity.user.ChangeInformationActivity;
import com.lorranor.intelligence.view.activity.user.Profile;
import com.lorranor.intelligence.view.activity.user.UserInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J11: a new password with the SMS code, then a forced re-login; the old password no longer works. */
@RunWith(RobolectricTestRunner.class)
public class PassWordFragmentTest {

    @Test
    public void aNewPasswordForcesReLoginAndTheOldOneFails() {
        Profile p = new Profile();
        UserInformationActivity profile = p.openProfile().get();
        ChangeInformationActivity page = Profile.openRow(profile, R.id.ll_change_password).get();
        ((EditText) page.findViewById(R.id.et_password)).setText("xyz98765");
        ((EditText) page.findViewById(R.id.et_password_confirm)).setText("xyz98765");
        page.findViewById(R.id.bt_register_get_sms).performClick();
        // The code is sent asynchronously, so the test waits until the backend has recorded one
        // for this phone before reading it into the field.
        waitFor("the SMS code", () -> backend().smsCodeSentTo(p.phone) != null);
        ((EditText) page.findViewById(R.id.et_register_sms)).setText(backend().smsCodeSentTo(p.phone));
        page.findViewById(R.id.bt_connect).performClick();

        waitFor("the forced logout", page::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
        assertTrue(p.main.get().isFinishing());

        Profile.forgetStartedScreens(page);
        // Resetting makes the wait below depend only on the toast from logging in with the old
        // password.
        ShadowToast.reset();
        LoginActivity old = submitLogin(p.phone, Profile.PASSWORD);
        waitFor("the refused login", () -> ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(old).getNextStartedActivity());
        // Logging in with xyz98765 closes the loop: the server now holds the new password for this
        // phone.
        startLoggedInAs(p.phone, "xyz98765", MainActivity.class);
    }

    @Test
    public void mismatchedPasswordsAreRefused() {
        ChangeInformationActivity page = Robolectric.buildActivity(ChangeInformationActivity.class,
                new Intent().putExtra("type", "change_password").putExtra("date", "13900000000")).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.et_password)).setText("xyz98765");
        ((EditText) page.findViewById(R.id.et_password_confirm)).setText("xyz98766");
        page.findViewById(R.id.bt_register_get_sms).performClick();
        // The only passwords differ in their last digit, 98765 against 98766, and that alone must
        // trigger the consistency toast.
        assertEquals(page.getString(R.string.toast_input_password_consistent), ShadowToast.getTextOfLatestToast());
        // The SMS button staying enabled is the test's sign that the request step was not reached.
        assertTrue(page.findViewById(R.id.bt_register_get_sms).isEnabled());
    }

    @Test
    public void aReplyWithAMessageButNoCodeIsShown() {
        ChangeInformationActivity page = Robolectric.buildActivity(ChangeInformationActivity.class,
                new Intent().putExtra("type", "change_password").putExtra("date", "13900000000")).setup().get();
        ShadowLooper.idleMainLooper();
        // The reply is built by hand and passed straight to the fragment's success callback, so no
        // network call takes part; its message must reach a toast although no code is set.
        ResetPasswordEntity reply = new ResetPasswordEntity();
        reply.setMsg("try again later");
        ((PassWordFragment) page.getSupportFragmentManager().findFragmentById(R.id.frame_change)).loadResetPasswordSuccess(reply);
        assertEquals("try again later", ShadowToast.getTextOfLatestToast());
    }
}

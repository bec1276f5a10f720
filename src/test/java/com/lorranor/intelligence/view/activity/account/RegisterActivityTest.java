/*
 * Drives RegisterActivity as it is reached from LoginActivity's register link, using a new phone
 * number in each test. requestCode types the phone, asks for a code, waits for the sent toast, and
 * then reads the code from the backend's record. submit fills in the code, both password fields
 * and the agreement box, then waits for whatever toast the attempt produces. The tests check that
 * a good code registers an account that can log in, that a wrong code leaves the real one usable,
 * and that empty or taken numbers get no code.
 */
package com.lorranor.intelligence.view.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorranor.intelligence.JobTests;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen: exists check, SMS code from the stand-in, register, log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** Opens the register screen from the login screen's link. */
    private static RegisterActivity openFromLogin() {
        // Makes sure the backend is up before the login screen is built.
        JobTests.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // The register screen is built from the Intent that the link started, not created on its
        // own.
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Asks for a code for phone and returns the one the stand-in sent. */
    private static String requestCode(RegisterActivity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_register_phone)).setText(phone);
        screen.findViewById(R.id.bt_register_get_sms).performClick();
        String sent = screen.getString(R.string.toast_sms_success);
        // The request is answered asynchronously, so the test waits for the success toast before
        // it reads the code.
        JobTests.waitFor("the SMS code", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // The get-code button stays disabled once a code is sent, while the refused case below
        // finds it still enabled.
        assertFalse(screen.findViewById(R.id.bt_register_get_sms).isEnabled());
        // The code comes from the object that JobTests.backend() returns, which records the code
        // sent to each phone.
        return JobTests.backend().smsCodeSentTo(phone);
    }

    private static void submit(RegisterActivity screen, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_register_sms)).setText(code);
        ((EditText) screen.findViewById(R.id.et_register_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_register_password_confirm)).setText(password);
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        // Clears the last toast, so the wait below stops on this attempt's toast and not on the
        // one left over from requestCode.
        ShadowToast.reset();
        screen.findViewById(R.id.bt_register_confirm).performClick();
        JobTests.waitFor("the registration", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void registerThenLogIn() {
        String phone = JobTests.newPhone();
        RegisterActivity screen = openFromLogin();
        // A valid code with matching passwords registers the phone and shows the success toast.
        submit(screen, requestCode(screen, phone), "abc12345");
        assertEquals(screen.getString(R.string.toast_register_success), ShadowToast.getTextOfLatestToast());
        // After a successful registration the register screen closes itself.
        assertTrue(screen.isFinishing());

        LoginActivity login = JobTests.submitLogin(phone, "abc12345");
        JobTests.waitFor("MainActivity", () -> {
            // peekNextStartedActivity leaves the Intent queued, so each poll looks at the same
            // first Intent and compares its class.
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aWrongCodeRegistersNobody() {
        String phone = JobTests.newPhone();
        RegisterActivity screen = openFromLogin();
        String code = requestCode(screen, phone);
        // Picks a code different from the real one, using 111111 when the real code happens to be
        // 000000.
        submit(screen, code.equals("000000") ? "111111" : "000000", "abc12345");
        // The server's message (in the server's default language: no language chosen yet).
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the screen open for another try.
        assertFalse(screen.isFinishing());

        // The code is still good, and nobody holds the phone yet.
        submit(screen, code, "abc12345");
        assertEquals(screen.getString(R.string.toast_register_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRegisteredOrEmptyPhoneGetsNoCode() {
        String phone = JobTests.newPhone();
        JobTests.register(phone, "abc12345");
        RegisterActivity screen = openFromLogin();
        // Clicked before any phone is typed, so the empty-phone toast is expected.
        screen.findViewById(R.id.bt_register_get_sms).performClick();
        String enter = screen.getString(R.string.toast_input_phone);
        JobTests.waitFor("the empty-phone check", () -> enter.equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_register_phone)).setText(phone);
        screen.findViewById(R.id.bt_register_get_sms).performClick();
        String exists = screen.getString(R.string.register_exist);
        // A phone that is already registered gets the exists toast instead of a code.
        JobTests.waitFor("the exists check", () -> exists.equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the button stays enabled, unlike after a code has been sent.
        assertTrue(screen.findViewById(R.id.bt_register_get_sms).isEnabled());
    }
}

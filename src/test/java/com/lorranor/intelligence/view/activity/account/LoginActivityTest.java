/*
 * Covers LoginActivity's local refusals, logging in against the backend, and the language picker.
 * The tests that reach the server register a fresh phone through JobTests, submit the form with
 * submitLogin, and poll for the result, because the answer arrives asynchronously. The local
 * checks build the screen, click the login button, and read the toast and dialog state right away.
 * The language test changes the stored language and the locale, and backToEnglish undoes both
 * after every test so that later tests see English strings.
 */
package com.lorranor.intelligence.view.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorranor.intelligence.JobTests;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.utils.AppLanguageUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.MainActivity;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen: its own checks, logging in against the backend stand-in, the language choice. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static SpUtils prefs() {
        return SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME);
    }

    @Test
    public void loginStoresTheTokensAndOpensMain() {
        String phone = JobTests.newPhone();
        // The account is registered first, so the login below has a user to match.
        JobTests.register(phone, "abc12345");
        LoginActivity login = JobTests.submitLogin(phone, "abc12345");
        AtomicReference<Intent> next = new AtomicReference<>();
        // Polls until the login answer has started a screen, keeping the first Intent because
        // getNextStartedActivity removes it from the queue.
        JobTests.waitFor("MainActivity", () -> {
            next.compareAndSet(null, shadowOf(login).getNextStartedActivity());
            return next.get() != null;
        });

        assertEquals(MainActivity.class.getName(), next.get().getComponent().getClassName());
        // The token held in memory by MyApplication and the token saved in the preferences must be
        // the same value.
        assertNotNull(MyApplication.getAuthToken());
        assertEquals(MyApplication.getAuthToken(), prefs().getStringValue(MyApplication.getSpAuthToken(), null));
        assertNotNull(prefs().getStringValue(MyApplication.getSpQliToken(), null));
        // The push id key is stored as the phone number used to log in.
        assertEquals(phone, prefs().getStringValue(MyApplication.getSpJPushId(), null));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        String phone = JobTests.newPhone();
        JobTests.register(phone, "abc12345");
        // Same phone as registered, but a different password.
        LoginActivity login = JobTests.submitLogin(phone, "abc99999");
        JobTests.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's message as sent, not a string resource.
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefusedWithToast() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.bt_login).performClick();
        // An empty phone field is refused before anything else is checked.
        assertEquals(activity.getString(R.string.toast_input_phone), ShadowToast.getTextOfLatestToast());
        // No dialog of any kind was shown, so the refusal came before any progress dialog or
        // request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void uncheckedAgreementIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_username)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(false);
        // The phone and password are valid here, so only the unchecked agreement box can cause the
        // refusal.
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals(activity.getString(R.string.toast_selected_agreement), ShadowToast.getTextOfLatestToast());
        // No progress dialog: the login request was never started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theChosenLanguageIsStoredAndShown() {
        JobTests.backend();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The label is English before any choice is made, which relies on backToEnglish having
        // reset everything after earlier tests.
        assertEquals("Log in", ((TextView) activity.findViewById(R.id.bt_login)).getText().toString());
        activity.findViewById(R.id.tv_language).performClick();
        JobTests.waitFor("the language list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The list has two entries with Chinese first, and clicking position 0 selects it.
        assertEquals(2, list.getCount());
        assertEquals("中文", list.getItemAtPosition(0));
        list.performItemClick(list.getChildAt(0), 0, 0);

        // The choice is saved under two keys: a language name and a locale tag.
        assertEquals("chinese", prefs().getStringValue(MyApplication.USER_LANGUAGE, null));
        assertEquals("zh-CN", prefs().getStringValue(MyApplication.USER_LANGUAGE_HEAD, null));
        // A newly built screen follows the stored choice: the button label is translated, and
        // tv_language names the chosen language.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", ((TextView) next.findViewById(R.id.bt_login)).getText().toString());
        assertEquals("中文", ((TextView) next.findViewById(R.id.tv_language)).getText().toString());
    }

    /** The language choice outlives the test in the shared prefs and the JVM's locale: undo it. */
    @After
    public void backToEnglish() {
        // Both stored keys are removed, so later screens find no saved language choice.
        prefs().removeValue(MyApplication.USER_LANGUAGE);
        prefs().removeValue(MyApplication.USER_LANGUAGE_HEAD);
        // The JVM default is reset first, and then the app's resources are switched back to
        // english, which restores the strings other tests compare against.
        Locale.setDefault(Locale.US);
        AppLanguageUtils.changeAppLanguage(MyApplication.getContext(), "english");
    }
}

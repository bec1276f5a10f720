package com.lorranor.intelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorranor.intelligence.entity.account.RegisterEntity;
import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
import com.lorranor.intelligence.net.presenter.account.RegisterPresenter;
import com.lorranor.intelligence.net.presenter.sms.SmsPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.view.activity.account.LoginActivity;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/**
 * Shared by the job tests: the backend stand-in (one per test JVM), fresh accounts on it, logging in
 * through the app's own login screen, and waiting for the app's callbacks on the main looper.
 */
public final class JobTests {

    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private JobTests() {
    }

    public static BackendServer backend() {
        try {
            return BackendServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A phone number no other test of this run has used. */
    public static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet() % 100_000_000);
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Registers phone/password through the app's SMS and register presenters. */
    public static void register(String phone, String password) {
        backend();
        AtomicReference<Object> result = new AtomicReference<>();
        new SmsPresenter(new IView.SmsView() {
            public void loadSmsSuccess(SmsCodeEntity entity) { result.set(entity); }
            public void loadSmsFail(String fail) { result.set(fail); }
        }).startLoadSms(phone, "SC_USER_REGISTER");
        waitFor("the SMS code", () -> result.get() != null);
        String code = backend().smsCodeSentTo(phone);
        result.set(null);
        new RegisterPresenter(new IView.RegisterView() {
            public void loadRegisterSuccess(RegisterEntity entity) { result.set(entity); }
            public void loadRegisterFail(String fail) { result.set(fail); }
        }).startLoadRegister("", password, code, phone);
        waitFor("the registration", () -> result.get() != null);
        assertEquals(0, ((RegisterEntity) result.get()).getCode().intValue());
    }

    /** Fills in and submits the login screen; returns it once it has started the next screen (or not). */
    public static LoginActivity submitLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /** A new account, logged in through the login screen; returns the screen it opened (MainActivity). */
    public static <T extends Activity> ActivityController<T> startLoggedIn(Class<T> expected) {
        String phone = newPhone();
        register(phone, "abc12345");
        LoginActivity login = submitLogin(phone, "abc12345");
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor("the screen after login", () -> {
            Intent intent = shadowOf(login).getNextStartedActivity();
            if (intent != null) next.set(intent);
            return next.get() != null;
        });
        assertEquals(expected.getName(), next.get().getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next.get()).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }
}

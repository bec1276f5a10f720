package com.lorranor.intelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorranor.intelligence.entity.account.RegisterEntity;
import com.lorranor.intelligence.entity.device.BindBodyEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.PostBodyPresenter;
import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
import com.lorranor.intelligence.net.presenter.account.RegisterPresenter;
import com.lorranor.intelligence.net.presenter.sms.SmsPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.view.activity.account.LoginActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import stubs.backend.BackendServer;
import stubs.iot.IotServer;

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

    /** Runs the main looper until done holds, for at most 30 s (a busy 2-core machine is slow). */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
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

    /**
     * Like waitFor, but also moves the main looper's clock on 100 ms a turn, so the screens' delayed
     * messages (polls, timers) run; at most 30 s of real time.
     */
    public static void waitTicking(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(2);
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

    /** Logs in through the login screen as an account already registered; returns the screen it opened. */
    public static <T extends Activity> ActivityController<T> startLoggedInAs(String phone, String password, Class<T> expected) {
        LoginActivity login = submitLogin(phone, password);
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

    /** The IoT cloud stand-in (one per test JVM), with the app pointed at it. */
    public static IotServer iot() {
        try {
            return IotServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A camera of model QC_C1 (serial sn) comes online and registers with the backend stand-in, as a
     * camera does after it has joined the Wi-Fi: under bindToken when not null.
     */
    public static void registerCamera(String sn, String bindToken) {
        backend();
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("intelligence.api.url")
                    + "stub/device/register").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("{\"sn\":\"" + sn + "\",\"tp\":\"QC_C1\""
                        + (bindToken == null ? "" : ",\"bindToken\":\"" + bindToken + "\"") + "}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, http.getResponseCode());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A camera of model QC_C1 (serial sn, online or offline) comes online on the backend stand-in
     * and is bound to the logged-in account through the app's bind request, as BindActivity sends
     * it. Its IoT identity is product key "QC_C1", device name sn.
     */
    public static void bindDevice(String sn, String onlineState) {
        iot();
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("intelligence.api.url")
                    + "stub/device/register").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("{\"sn\":\"" + sn + "\",\"tp\":\"QC_C1\",\"onlineState\":\"" + onlineState + "\"}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, http.getResponseCode());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AtomicReference<String> result = new AtomicReference<>();
        HashMap<String, String> query = new HashMap<>();
        query.put("sn", sn);
        query.put("tp", "QC_C1");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                new com.google.gson.Gson().toJson(new BindBodyEntity(sn, "QC_C1")));
        new PostBodyPresenter(new IView.PostBodyView() {
            public void loadPostBodySuccess(String json, String type) { result.set(json); }
            public void loadPostBodyFail(String fail, String type) { result.set(fail); }
        }).startLoadLogin(UrlsEntity.deviceBind, MyApplication.getAuthToken(), body, query, UrlsTypeEntity.deviceBind);
        waitFor("the bind", () -> result.get() != null);
        assertTrue(result.get(), result.get().contains("\"code\":0"));
    }

    /** Adds the account registered as phone to the logged-in account's friends, through the app's add presenter. */
    public static void addFriend(String phone, String alias) {
        AtomicReference<Object> result = new AtomicReference<>();
        new com.lorranor.intelligence.net.presenter.user.FriendAddPresenter(new IView.FriendAddView() {
            public void loadFriendAddSuccess(com.lorranor.intelligence.entity.user.FriendAddEntity entity) { result.set(entity); }
            public void loadFriendAddFail(String fail) { result.set(fail); }
        }).startLoadFriendAdd(MyApplication.getAuthToken(), alias, phone);
        waitFor("the friend added", () -> result.get() != null);
        assertEquals(0, ((com.lorranor.intelligence.entity.user.FriendAddEntity) result.get()).getCode().intValue());
    }
}

package com.lorranor.intelligence.net.presenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.entity.account.LoginEntity;
import com.lorranor.intelligence.entity.account.RegisterEntity;
import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
import com.lorranor.intelligence.net.presenter.sms.SmsPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.SpUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/** Register with an SMS code from the backend stand-in, then log in and get the Auth-Token. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    private final AtomicReference<Object> result = new AtomicReference<>();

    private final IView.SmsView smsView = new IView.SmsView() {
        public void loadSmsSuccess(SmsCodeEntity entity) { result.set(entity); }
        public void loadSmsFail(String fail) { result.set("fail: " + fail); }
    };
    private final IView.RegisterView registerView = new IView.RegisterView() {
        public void loadRegisterSuccess(RegisterEntity entity) { result.set(entity); }
        public void loadRegisterFail(String fail) { result.set("fail: " + fail); }
    };
    private final IView.LoginView loginView = new IView.LoginView() {
        public void loadLoginSuccess(LoginEntity entity) { result.set(entity); }
        public void loadLoginFail(String fail) { result.set("fail: " + fail); }
    };

    /** Runs the main looper until the presenter has called back, and returns what it passed. */
    @SuppressWarnings("unchecked")
    private <T> T await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Object value = result.getAndSet(null);
        assertNotNull("no answer from the backend", value);
        return (T) value;
    }

    private String requestCode(BackendServer backend, String phone) throws InterruptedException {
        new SmsPresenter(smsView).startLoadSms(phone, "SC_USER_REGISTER");
        SmsCodeEntity sms = await();
        assertEquals("0", sms.getCode());
        return backend.smsCodeSentTo(phone);
    }

    private LoginEntity logIn(String phone, String password) throws InterruptedException {
        new LoginPresenter(loginView).startLoadLogin("02:00:00:00:00:00", phone, password, "zh-CN");
        return await();
    }

    @Test
    public void registerWithTheSmsCodeThenLogInGetsTheToken() throws Exception {
        BackendServer backend = BackendServer.shared();
        String phone = "13900000001";
        String code = requestCode(backend, phone);

        new RegisterPresenter(registerView).startLoadRegister("", "secret1", code, phone);
        RegisterEntity registered = await();
        assertEquals(0, registered.getCode().intValue());

        LoginEntity login = logIn(phone, "secret1");
        assertEquals(0, login.getCode().intValue());
        String token = MyApplication.getAuthToken();
        assertNotNull(token);
        assertEquals(token, SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME)
                .getStringValue(MyApplication.getSpAuthToken(), null));
    }

    @Test
    public void aWrongSmsCodeRegistersNobody() throws Exception {
        BackendServer backend = BackendServer.shared();
        String phone = "13900000002";
        String code = requestCode(backend, phone);
        String wrong = code.equals("000000") ? "111111" : "000000";

        new RegisterPresenter(registerView).startLoadRegister("", "secret1", wrong, phone);
        RegisterEntity refused = await();
        assertNotEquals(0, refused.getCode().intValue());
        assertTrue(refused.getMsg().length() > 0);

        LoginEntity login = logIn(phone, "secret1");
        assertNotEquals(0, login.getCode().intValue());
        assertNull(MyApplication.getAuthToken());
    }
}

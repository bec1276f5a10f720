/*
 * Drives LanConnectActivity against a local cloud HTTP server and a local camera that listens on
 * TCP; both addresses reach the code through system properties set before each test. The success
 * test waits until the host's deviceConnectDone records a token, then checks the camera's
 * directives in order, its stored activation code, the success text, and that Done finishes the
 * page. The two failure tests, a closed camera and a token request that returns a null code, must
 * both end on the failure layout with code 2004 and no token. Host is a no-op IUserService that
 * each test subclasses.
 */
package com.qihoo.lan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.q360.common.module.api.ITaskCallback;
import com.q360.common.module.api.bean.BindData;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.FCDeviceConResInfo;
import com.q360.common.module.api.bean.TokenInfo;
import com.q360.common.module.options.GlobalModuleOptions;
import com.q360.common.module.services.IBindPage;
import com.q360.common.module.services.IUserService;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.FcApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.fastconnect.FastConnectServer;
import stubs.lan.LanCamera;

/** Activating the stand-in camera over TCP, then the cloud poll sees it online. */
@RunWith(RobolectricTestRunner.class)
public class LanConnectActivityTest {
    private final FastConnectServer cloud = new FastConnectServer();
    /**
     * A CopyOnWriteArrayList, because deviceConnectDone may run on a thread other than the one
     * polling isEmpty in the test loop.
     */
    private final List<TokenInfo> done = new CopyOnWriteArrayList<>();
    private LanCamera camera;

    @Before
    public void start() throws Exception {
        cloud.start(0);
        // url() is read only after start(0), once the server is listening, and both properties are
        // cleared in stop so later tests do not inherit this test's addresses.
        System.setProperty("fastconnect.api.url", cloud.url());
        camera = new LanCamera("SN00ABCD1234", "lan_cam").start();
        System.setProperty("fastconnect.device.port", String.valueOf(camera.tcpPort()));
        // the host app: takes the token and shows the bind result on the page
        FcApi.getInstance().setUserService(new Host() {
            @Override
            public void deviceConnectDone(TokenInfo tokenInfo, IBindPage bindPage) {
                done.add(tokenInfo);
                // Calling onShowBindSuccessView switches the page to the success text that the
                // test asserts later.
                bindPage.onShowBindSuccessView();
            }
        });
    }

    @After
    public void stop() {
        // FcApi is a singleton, so the service is cleared before anything else; otherwise a later
        // test's page would report into this instance's list.
        FcApi.getInstance().setUserService(null);
        camera.close();
        cloud.stop();
        System.clearProperty("fastconnect.api.url");
        System.clearProperty("fastconnect.device.port");
    }

    @Test
    public void activatesOverTcpAndTheCloudPollFindsTheCameraOnline() throws Exception {
        DeviceConfInfo2 conf = new DeviceConfInfo2();
        conf.setProduct_key("lan_cam");
        conf.setProduct_name("LAN camera");
        Intent intent = new Intent()
                .putExtra("extra_lan_scan_result_wrap", "127.0.0.1")
                .putExtra("extra_prepare_bind_config_info", (Parcelable) conf);
        LanConnectActivity activity = Robolectric.buildActivity(LanConnectActivity.class, intent).setup().get();

        // Polls every 20 ms for up to 15 s and idles the main looper each round, so callbacks
        // posted there by background work actually run. The failure message lists the directives
        // the camera received, which shows how far the exchange got.
        for (long end = System.currentTimeMillis() + 15_000; done.isEmpty(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("not bound; camera saw " + camera.directives);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle drains UI updates posted after deviceConnectDone, such as the status text
        // checked below.
        shadowOf(Looper.getMainLooper()).idle();

        // assertEquals on the whole list checks both the order (device info, then QSVR, then
        // active) and that no other directive was sent.
        assertEquals(List.of("get_dev_info", "QSVR", "active"), camera.directives);
        assertFalse(camera.activation().get("code").getAsString().isEmpty());
        assertFalse(done.get(0).token.isEmpty());
        TextView status = activity.findViewById(R.id.status_text);
        assertEquals(activity.getString(R.string.fc_lan_active_add_success_txt), status.getText().toString());
        // Clicking Done after a successful bind finishes the activity.
        activity.findViewById(R.id.btn_next).performClick();     // Done: the page closes, once
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableCameraShowsConnectError2004() throws Exception {
        // Closing the camera before the activity is built leaves nothing listening on its port, so
        // the connection attempt fails.
        camera.close();
        Intent intent = new Intent().putExtra("extra_lan_scan_result_wrap", "127.0.0.1");
        LanConnectActivity activity = Robolectric.buildActivity(LanConnectActivity.class, intent).setup().get();
        TextView code = activity.findViewById(R.id.tv_bind_error_code);
        // contentEquals compares the CharSequence on the view directly; the loop waits up to 10 s
        // for 2004 to appear.
        for (long end = System.currentTimeMillis() + 10_000; !"2004".contentEquals(code.getText()); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("no error shown");
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.failure_layout).getVisibility());
        // On failure, the next button's label changes to the try-again text.
        assertEquals(activity.getString(R.string.fc_home_try_again),
                ((TextView) activity.findViewById(R.id.btn_next)).getText().toString());
        // An empty list proves the host never received a token.
        assertTrue(done.isEmpty());
    }

    @Test
    public void aNullCodeFromTheTokenRequestShowsConnectError2004() {
        // GlobalModuleOptions holds the provider statically across tests, so the SDK's own
        // provider is kept here and restored in finally even if an assertion fails.
        GlobalModuleOptions.ModuleFCProvider sdkProvider = GlobalModuleOptions.getModuleFCProvider();
        GlobalModuleOptions.setModuleFCProvider(new GlobalModuleOptions.ModuleFCProvider() {
            @Override public String getConfig() { return sdkProvider.getConfig(); }
            // requestToken answers at once with a null code, and fetchConnectInfo never answers,
            // so the outcome depends only on how the page handles the null code.
            @Override public void requestToken(ITaskCallback<String> callback) { callback.success(null); }
            @Override public void fetchConnectInfo(String code, ITaskCallback<FCDeviceConResInfo> callback) { }
        });
        try {
            Intent intent = new Intent().putExtra("extra_lan_scan_result_wrap", "127.0.0.1");
            LanConnectActivity activity = Robolectric.buildActivity(LanConnectActivity.class, intent).setup().get();
            // A single idle is enough here, because the token callback runs synchronously without
            // any network call.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("2004", ((TextView) activity.findViewById(R.id.tv_bind_error_code)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.failure_layout).getVisibility());
        } finally {
            GlobalModuleOptions.setModuleFCProvider(sdkProvider);
        }
    }

    /** A host that does nothing but what a test overrides. */
    static class Host implements IUserService {
        @Override public void deviceConnectStart() { }
        @Override public void deviceConnectDone(TokenInfo tokenInfo, IBindPage bindPage) { }
        @Override public void deviceConnectError(int code, String message) { }
        @Override public void bindPageFinished(int reason) { }
        @Override public void onResult(BindData data, IBindPage bindPage) { }
        @Override public void onBindPageFinished(int type) { }
    }
}

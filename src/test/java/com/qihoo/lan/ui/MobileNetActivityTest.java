/*
 * Runs MobileNetActivity for the product key and serial of a camera registered on a local cloud
 * server, and waits for the host to receive a token. The SDK's token provider is wrapped rather
 * than replaced: each call is forwarded, and every code it hands out is recorded so the test can
 * confirm that the cloud passed that same code on to the camera. start installs the wrapper and a
 * recording host, and stop restores the provider, clears the host and shuts down the server.
 */
package com.qihoo.lan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.q360.common.module.api.ITaskCallback;
import com.q360.common.module.api.bean.FCDeviceConResInfo;
import com.q360.common.module.api.bean.TokenInfo;
import com.q360.common.module.options.GlobalModuleOptions;
import com.q360.common.module.services.IBindPage;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.FcApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.fastconnect.FastConnectServer;
import stubs.fastconnect.MobileNetCamera;

/** A mobile-network camera is activated through the cloud: code, pass-through, then the online poll. */
@RunWith(RobolectricTestRunner.class)
public class MobileNetActivityTest {
    private final FastConnectServer cloud = new FastConnectServer();
    private final List<TokenInfo> done = new CopyOnWriteArrayList<>();
    /**
     * Codes in the order the provider issued them; the first one is compared with the camera's
     * first message.
     */
    private final List<String> codes = new CopyOnWriteArrayList<>();
    private GlobalModuleOptions.ModuleFCProvider sdkProvider;

    @Before
    public void start() throws Exception {
        cloud.start(0);
        System.setProperty("fastconnect.api.url", cloud.url());
        FcApi.getInstance().setUserService(new LanConnectActivityTest.Host() {
            @Override
            public void deviceConnectDone(TokenInfo tokenInfo, IBindPage bindPage) {
                done.add(tokenInfo);
                bindPage.onShowBindSuccessView();
            }
        });
        // the SDK's own provider, watched for the code it hands out
        sdkProvider = GlobalModuleOptions.getModuleFCProvider();
        GlobalModuleOptions.setModuleFCProvider(new GlobalModuleOptions.ModuleFCProvider() {
            @Override
            public String getConfig() {
                return sdkProvider.getConfig();
            }

            @Override
            public void requestToken(ITaskCallback<String> callback) {
                sdkProvider.requestToken(new ITaskCallback<String>() {
                    @Override
                    public void success(String code) {
                        // The code is recorded before it is passed on, so it is already in the
                        // list when the connect flow continues with it.
                        codes.add(code);
                        callback.success(code);
                    }

                    @Override
                    public void failure(int errcode, String errmsg) {
                        // Failures pass straight through and are not recorded.
                        callback.failure(errcode, errmsg);
                    }
                });
            }

            @Override
            public void fetchConnectInfo(String code, ITaskCallback<FCDeviceConResInfo> callback) {
                sdkProvider.fetchConnectInfo(code, callback);
            }
        });
    }

    @After
    public void stop() {
        // The provider is restored first, because the next test's start would otherwise capture
        // this wrapper as the SDK provider and wrap it a second time.
        GlobalModuleOptions.setModuleFCProvider(sdkProvider);
        FcApi.getInstance().setUserService(null);
        cloud.stop();
        System.clearProperty("fastconnect.api.url");
    }

    @Test
    public void theCloudPassesTheCodeToTheCameraWhichGoesOnlineAndBinds() throws Exception {
        // The camera is registered on the server under this product key and serial, and the same
        // values go into the intent below.
        MobileNetCamera camera = cloud.addMobileCamera("cell_cam", "SN4G0001");
        Intent intent = new Intent()
                .putExtra("extra_prepare_bind_pk", "cell_cam")
                .putExtra("extra_prepare_bind_sn", "SN4G0001");
        MobileNetActivity activity = Robolectric.buildActivity(MobileNetActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 10_000; done.isEmpty(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("not bound; the camera got " + camera.received);
            // idleFor advances the main looper's clock by 5 s on each round, so posts delayed by
            // up to that long run now instead of after real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The camera's first message must contain the first code the provider issued.
        assertTrue(camera.received.get(0).contains(codes.get(0)));
        assertNotNull(done.get(0).token);
        // A bind leaves only the success container showing; the connecting container must be gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_connect_success).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container_connect_ing).getVisibility());
    }
}

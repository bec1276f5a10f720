/*
 * Sends a small firmware image to a SoftApDevice through OtaUpgradeHandler and checks the stored
 * bytes, the progress messages and the final file state. The device's port and loopback host are
 * published as system properties before each test and cleared after. The test makes Robolectric
 * report the hotspot SSID as the current Wi-Fi, wraps an ApConnectModelImpl in the handler, sets
 * scan info, binds the activity and fires the registered network callbacks. It waits for message
 * 2100 before startUpgrade and for message 10003 after it.
 */
package com.q360.fastconnect.api.logic.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.bean.ScanApInfo;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.upload.step.FileState;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.logic.ble.ApConnectModelImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.fastconnect.SoftApDevice;

/** Offline OTA: a firmware file sent in packets over the camera's soft-AP, with progress. */
@RunWith(RobolectricTestRunner.class)
public class OtaUpgradeHandlerTest {
    private static final String SSID = "QH_standin_02_00_0001";
    private SoftApDevice camera;

    @Before
    public void start() throws Exception {
        camera = new SoftApDevice("sn0001", "standin");
        System.setProperty("fastconnect.device.port", String.valueOf(camera.start()));
        System.setProperty("fastconnect.device.host", "127.0.0.1");
    }

    @After
    public void stop() throws Exception {
        camera.close();
        System.clearProperty("fastconnect.device.port");
        System.clearProperty("fastconnect.device.host");
    }

    /**
     * Unlike the log test's helper, this one checks the failure ids (-1, 10002, 10005) only while
     * the wanted id is still missing, so a failure recorded alongside it does not fail the test.
     * It polls every 10 ms for at most 10 s.
     */
    private static void await(List<ModelMsg> msgs, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (msgs.stream().noneMatch(m -> m.id == id)) {
            for (ModelMsg m : msgs) {
                if (m.id == -1 || m.id == 10002 || m.id == 10005) fail("failed: " + m.id + " " + m.data);
            }
            if (System.currentTimeMillis() > end) fail("no message " + id);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendsTheFirmwareInPacketsWithProgress() throws Exception {
        byte[] image = new byte[40];
        // Each byte holds its own index, so a packet written at the wrong offset changes the
        // stored image.
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        File file = File.createTempFile("firmware", ".bin");
        Files.write(file.toPath(), image);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"" + SSID + "\"");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        List<ModelMsg> msgs = new CopyOnWriteArrayList<>();
        OtaUpgradeHandler ota = new OtaUpgradeHandler(new ApConnectModelImpl());
        ota.observe(activity, o -> msgs.add((ModelMsg) o));
        ScanDeviceInfo device = new ScanDeviceInfo();
        ScanApInfo ap = new ScanApInfo();
        ap.SSID = SSID;
        device.setScanApInfo(ap);
        device.setProductScanName(SSID);
        ota.setScanInfo(device);

        ota.bindActivity(activity);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only callbacks registered by bindActivity exist here; onAvailable with network id 100
        // simulates joining the hotspot.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(100));
        }
        // The upload starts only after message 2100 has been seen.
        await(msgs, 2100);

        ota.startUpgrade(Collections.singletonList(new UpdateFileInfo("main", file.getPath())));
        await(msgs, 10003);

        // The device keys the received firmware by the name given in UpdateFileInfo.
        assertArrayEquals(image, camera.firmware.get("main"));
        // 40 bytes in 16-byte packets: 0%, then 40, 80 and 100
        assertTrue(msgs.stream().anyMatch(m -> m.id == 10000 && Integer.valueOf(80).equals(m.data)));
        // reduce keeps the last 10006 message, so earlier states do not matter; get() throws if no
        // such message was posted.
        assertEquals(FileState.SUCCESS, msgs.stream().filter(m -> m.id == 10006).reduce((a, b) -> b).get().data);
        ota.destroy();
    }
}

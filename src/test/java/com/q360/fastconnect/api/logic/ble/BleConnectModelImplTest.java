/*
 * Drives BleConnectModelImpl through connect, version request, public key request and Wi-Fi config
 * send against a BlePeripheral installed on StandInRadio, and records the id of each ModelMsg the
 * model posts. StandInRadio holds its peripheral statically, so sendWifi resets it before
 * installing the camera, and resetRadio resets it again after every test. After each call the main
 * looper gets 200 ms so the call's posted work runs before the next call. The tests then check the
 * recorded ids and what the peripheral stored.
 */
package com.q360.fastconnect.api.logic.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.qihoo.ble.scan.StandInRadio;
import com.qihoo.ble.scan.data.BleDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.fastconnect.BlePeripheral;

/** Wi-Fi credentials to a camera over BLE GATT, against the stand-in radio and the camera's BLE side. */
@RunWith(RobolectricTestRunner.class)
public class BleConnectModelImplTest {

    @After
    public void resetRadio() {
        // Without this reset, the peripheral installed by one test would still be on the radio
        // when the next test runs.
        StandInRadio.reset();
    }

    private static void idle() {
        // Advances the paused main looper's clock by 200 ms and runs every task that falls due in
        // that span; work the model delays for longer is still pending when the next step starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Message ids in order; an error (-1) is recorded as minus its code. */
    private static List<Integer> sendWifi(BlePeripheral camera, String password) {
        StandInRadio.reset();
        StandInRadio.setPeripheral(camera);
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Integer> ids = new ArrayList<>();
        BleConnectModelImpl model = new BleConnectModelImpl();
        model.observe(owner, o -> {
            ModelMsg msg = (ModelMsg) o;
            // Errors go into the same list as negative numbers: a message with id -1 and data 1002
            // is recorded as -1002, and any other message is recorded as its id.
            ids.add(msg.id == -1 ? -(Integer) msg.data : msg.id);
        });
        ScanDeviceInfo info = new ScanDeviceInfo();
        info.setProductScanName("QH_standin_01_00_0001");
        info.setBleDevice(new BleDevice("QH_standin_01_00_0001", "02:00:00:00:00:01", -50));
        model.setScanInfo(info);

        model.connect();
        idle();
        model.requestVersion();
        idle();
        model.requestPublicKey("");
        idle();
        model.sendWifiConfig("home-wifi", password, "code-1234", 1_700_000_000);
        idle();
        return ids;
    }

    @Test
    public void sendsTheWifiConfigAndEndsInConfigSentAndDone() {
        BlePeripheral camera = new BlePeripheral();
        List<Integer> ids = sendWifi(camera, "secret-pass");
        // containsAll checks presence only, not order or count; on failure the message shows the
        // whole id list.
        assertTrue(ids.toString(), ids.containsAll(java.util.Arrays.asList(1, 3, 4, 5, 6)));
        assertNotNull(camera.config);
        assertEquals("home-wifi", camera.config.get("wifi_ssid").getAsString());
        assertEquals("secret-pass", camera.config.get("wifi_psk").getAsString());
        assertEquals("code-1234", camera.config.get("code").getAsString());
    }

    @Test
    public void aRefusedPasswordEndsInError() {
        BlePeripheral camera = new BlePeripheral();
        // Only "right-pass" is accepted, so sending "wrong-pass" must record -1002 and must never
        // reach id 6.
        camera.wrongPasswordUnless = "right-pass";
        List<Integer> ids = sendWifi(camera, "wrong-pass");
        assertTrue(ids.toString(), ids.contains(-1002));
        assertTrue(ids.toString(), !ids.contains(6));
    }

    @Test
    public void anErrorReplyToTheKeyExchangeEndsInError() {
        BlePeripheral camera = new BlePeripheral() {
            @Override
            public String onWrite(byte cmdId, byte[] data) {
                // Only command 4 gets the error reply; every other command falls through to the
                // default peripheral, so the run breaks at exactly that exchange.
                return cmdId == 4 ? "{\"errcode\":-2}" : super.onWrite(cmdId, data);
            }
        };
        List<Integer> ids = sendWifi(camera, "secret-pass");
        assertTrue(ids.toString(), ids.contains(-1004));
        assertTrue(ids.toString(), !ids.contains(4));
    }
}

/*
 * Sends Wi-Fi credentials to a device over a TCP service on localhost through ApConnectModelImpl.
 * Before each test a SoftApDevice with serial sn0001 and product standin is started and its host
 * and port are published as system properties, which teardown clears. The main test makes the
 * phone appear connected to the hotspot SSID, observes the model's ModelMsg stream, answers its
 * network request, then walks it through hotspot change, version fetch and activation, awaiting
 * message ids 2100, 5 and 6 in that order, and checks what the device received. The second test
 * gives the model an error reply in place of the key and expects nothing sent.
 */
package com.q360.fastconnect.api.logic.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.q360.fastconnect.api.bean.ModelMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.fastconnect.SoftApDevice;

/** Wi-Fi credentials to a camera over its soft-AP TCP service (the stand-in device on this machine). */
@RunWith(RobolectricTestRunner.class)
public class ApConnectModelImplTest {
    /**
     * The same name is used as the connected SSID and as the scanned device's AP SSID and scan
     * name, so the model finds itself already on that hotspot.
     */
    private static final String SSID = "QH_standin_02_00_0001";
    private SoftApDevice camera;

    @Before
    public void startCamera() throws Exception {
        camera = new SoftApDevice("sn0001", "standin");
        int port = camera.start();
        System.setProperty("fastconnect.device.host", "127.0.0.1");
        System.setProperty("fastconnect.device.port", String.valueOf(port));
    }

    @After
    public void stopCamera() throws Exception {
        camera.close();
        System.clearProperty("fastconnect.device.host");
        System.clearProperty("fastconnect.device.port");
    }

    /**
     * Scans the messages received so far for the given id and returns the first match; a message
     * with id -1 met before it fails the test with its data. Each round waits 10 ms and drains the
     * main looper so posted messages reach the observer, and after 10 seconds the test fails,
     * naming how many messages did arrive.
     */
    private static ModelMsg await(List<ModelMsg> msgs, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            for (ModelMsg m : msgs) {
                if (m.id == id) return m;
                if (m.id == -1) fail("error " + m.data);
            }
            if (System.currentTimeMillis() > end) fail("no message " + id + " in " + msgs.size());
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendsTheActivationOverTheHotspotAndEndsInConfigSent() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // WifiInfo reports SSIDs wrapped in double quotes, so the shadow is given the quoted form
        // of SSID.
        shadowOf(wifi).setSSID("\"" + SSID + "\"");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        List<ModelMsg> msgs = new CopyOnWriteArrayList<>();
        ApConnectModelImpl model = modelForTheCameraHotspot();
        model.observe(activity, o -> msgs.add((ModelMsg) o));
        model.saveWifiCredentials("home-wifi", "home-pass");

        // already on the camera's hotspot: the model asks for the Wi-Fi network and opens its socket
        model.startChangeHotspot(activity);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered network callback is told a network with id 100 is available, as the
        // system would do on granting the request startChangeHotspot made.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(100));
        }
        // Each later step needs the one before it, so the messages are awaited strictly in
        // sequence.
        await(msgs, 2100);

        model.startFetchVersion();
        // Message 5 carries the device's answer to the key request as data, which is passed
        // unchanged as sendActiveMessage's first argument.
        ModelMsg key = await(msgs, 5);
        assertNotNull(key.data);
        model.sendActiveMessage((String) key.data, "code-1234", "aes-key", "home-wifi", 0);
        await(msgs, 6);

        // The device keeps the activation it received; its code and ap fields must equal the
        // values given to sendActiveMessage.
        assertNotNull(camera.activation);
        assertEquals("code-1234", camera.activation.get("code").getAsString());
        assertEquals("home-wifi", camera.activation.get("ap").getAsString());
        // The serial the device was started with must come back as the model's dn.
        assertEquals("sn0001", model.getDeviceInfo().getDn());
        model.destroy();
    }

    @Test
    public void anErrorReplyToTheKeyRequestSendsNoActivation() {
        ApConnectModelImpl model = modelForTheCameraHotspot();
        // The first argument is an error object rather than a key reply; the model must send
        // nothing, so the device's activation stays null.
        model.sendActiveMessage("{\"errcode\":1,\"errmsg\":\"busy\"}", "code-1234", "aes-key", "home-wifi", 0);
        assertNull(camera.activation);
        model.destroy();
    }

    /** A model that is to add the camera whose hotspot is SSID. */
    private static ApConnectModelImpl modelForTheCameraHotspot() {
        ApConnectModelImpl model = new ApConnectModelImpl();
        ScanDeviceInfo device = new ScanDeviceInfo();
        ScanApInfo ap = new ScanApInfo();
        ap.SSID = SSID;
        device.setScanApInfo(ap);
        device.setProductScanName(SSID);
        model.setScanDeviceInfo(device);
        return model;
    }
}

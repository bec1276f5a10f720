/*
 * Starts a SoftApDevice on a local port and a FastConnectServer, publishes their addresses as
 * system properties before each test and clears them after. The first test encrypts a known text
 * with AES/ECB under the manager's log key, makes Robolectric report the camera's SSID as the
 * current Wi-Fi, and fires the network callbacks that bindActivity registered. It then calls
 * fetchLogs and loadAndDecryptLog in turn, waiting for a given message id between the steps, and
 * checks that the server received the plain text. The second test uses LogFileSender directly to
 * show that a shorter write replaces the file's content.
 */
package com.q360.fastconnect.api.logic.ble;

import static org.junit.Assert.assertEquals;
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
import com.q360.fastconnect.api.logic.manager.FastConnectManger;
import com.q360.fastconnect.api.logic.transfer.LogFileSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.fastconnect.FastConnectServer;
import stubs.fastconnect.SoftApDevice;

/** A camera's log fetched over its soft-AP and uploaded to the cloud log stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadPresenterTest {
    private static final String SSID = "QH_standin_02_00_0001";
    private SoftApDevice camera;
    private FastConnectServer cloud;

    @Before
    public void start() throws Exception {
        camera = new SoftApDevice("sn0001", "standin");
        // camera.start() returns the port the device listens on; that port and the loopback host
        // are published before any presenter is created.
        System.setProperty("fastconnect.device.port", String.valueOf(camera.start()));
        System.setProperty("fastconnect.device.host", "127.0.0.1");
        cloud = new FastConnectServer();
        // Port 0 lets the system pick any free port; url() then gives the base address that the
        // upload path is appended to.
        cloud.start(0);
        System.setProperty("cloud.logger.url", cloud.url() + "stub/cloudlog/upload");
    }

    @After
    public void stop() throws Exception {
        camera.close();
        cloud.stop();
        System.clearProperty("fastconnect.device.port");
        System.clearProperty("fastconnect.device.host");
        // Clearing the properties keeps one test's ports and URLs from reaching other tests in the
        // same JVM.
        System.clearProperty("cloud.logger.url");
    }

    /**
     * Polls every 10 ms for up to 10 s and idles the main looper each round so posted messages
     * reach the list. Within one pass messages are checked in arrival order, so a wanted id
     * recorded before a failure id (-1, 1002 or 2002) is returned and the test does not fail.
     */
    private static ModelMsg await(List<ModelMsg> msgs, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            for (ModelMsg m : msgs) {
                if (m.id == id) return m;
                if (m.id == -1 || m.id == 1002 || m.id == 2002) fail("failed: " + m.id + " " + m.data);
            }
            if (System.currentTimeMillis() > end) fail("no message " + id);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fetchesTheEncryptedLogAndUploadsItDecrypted() throws Exception {
        byte[] text = "camera log: boot ok\nwifi joined\n".getBytes(StandardCharsets.UTF_8);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Arrays.copyOf fits the key's UTF-8 bytes to exactly 16 for AES-128: a 10-byte key gets
        // six zero bytes appended, and a 20-byte key loses its last four.
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(
                FastConnectManger.getInstance().getLogKey().getBytes(StandardCharsets.UTF_8), 16), "AES"));
        camera.log = aes.doFinal(text);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // Quoted the way WifiInfo.getSSID reports a UTF-8 network name.
        shadowOf(wifi).setSSID("\"" + SSID + "\"");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        List<ModelMsg> msgs = new CopyOnWriteArrayList<>();
        LogUploadPresenter presenter = new LogUploadPresenter();
        presenter.observe(activity, o -> msgs.add((ModelMsg) o));
        ScanDeviceInfo device = new ScanDeviceInfo();
        ScanApInfo ap = new ScanApInfo();
        ap.SSID = SSID;
        device.setScanApInfo(ap);
        device.setProductScanName(SSID);
        presenter.setScanDeviceInfo(device);

        presenter.bindActivity(activity);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This reaches only callbacks already registered by bindActivity, so it must come after
        // that call; onAvailable with a network of id 100 simulates joining the hotspot.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(100));
        }
        await(msgs, 2100);

        presenter.fetchLogs();
        // Message 1001 carries the downloaded log file as its data.
        File log = (File) await(msgs, 1001).data;
        presenter.loadAndDecryptLog(log, 1);
        await(msgs, 2000);

        assertEquals(1, cloud.uploadedLogs.size());
        // Exactly one upload whose bytes equal the plain text shows that the log was decrypted
        // before it was sent.
        assertEquals(new String(text, StandardCharsets.UTF_8), new String(cloud.uploadedLogs.get(0), StandardCharsets.UTF_8));
        presenter.destroy();
    }

    @Test
    public void aShorterLogReplacesAnEarlierLongerOneWhole() throws Exception {
        File target = File.createTempFile("device", ".log");
        // The old content is 28 bytes and the new one is 8; if the file were not truncated, the
        // read-back would continue with the old bytes from offset 8 on.
        Files.write(target.toPath(), "an earlier, much longer log\n".getBytes(StandardCharsets.UTF_8));
        LogFileSender sender = new LogFileSender();
        sender.startTransfer(target, null);
        sender.writeData(0, "new log\n".getBytes(StandardCharsets.UTF_8));
        sender.finishTransfer();
        assertEquals("new log\n", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }
}

/*
 * Searches for a product's device over Bluetooth against a local FastConnectServer. Class setup
 * registers product "standin" in BLE support mode, starts the server and points the SDK at it
 * through the fastconnect.api.url system property; teardown stops it, clears the property and
 * resets StandInRadio. The test reloads the SDK's product configuration, grants location and
 * Bluetooth permissions, enables GPS, starts scanDeviceByPk, pumps the main looper until the
 * product's config is cached and then for half a second more, and finally checks what the
 * callbacks collected.
 */
package com.q360.fastconnect.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.api.interfaces.FcScanDeviceCallBack;
import com.q360.fastconnect.api.utils.FCNetFetchConfigure;
import com.qihoo.ble.scan.StandInRadio;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.fastconnect.FastConnectServer;

/** Searching devices of a product over Bluetooth: the stand-in radio's camera is found and matched to its product. */
@RunWith(RobolectricTestRunner.class)
public class FcApiScanTest {
    private static FastConnectServer cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = new FastConnectServer();
        cloud.addProduct("standin", "Stand-in camera", "ble", SupportMode.BLE.getMode());
        cloud.start(0);
        // The address is taken from the running server rather than fixed, and must be set before
        // the SDK reads it.
        System.setProperty("fastconnect.api.url", cloud.url());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
        System.clearProperty("fastconnect.api.url");
        StandInRadio.reset();
    }

    @Test
    public void findsTheProductsDeviceByBluetooth() throws Exception {
        // the product configs cached by earlier tests don't hold this product: read them again
        FCNetFetchConfigure.getInstance().fetchSdkConfiguration(true);
        // Permissions and the enabled GPS provider are put in place before scanDeviceByPk is
        // called.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Copy-on-write lists let the test read while the callbacks append.
        List<ScanDeviceInfo> found = new CopyOnWriteArrayList<>();
        List<Integer> finished = new CopyOnWriteArrayList<>();
        FcApi.getInstance().scanDeviceByPk(activity, "standin", "SN-0001", SupportMode.BLE, false, new FcScanDeviceCallBack() {
            @Override
            public void onScanResultList(List<ScanDeviceInfo> deviceList) {
                found.addAll(deviceList);
            }

            @Override
            public void onScanFinish(int code, String message) {
                finished.add(code);
            }
        });
        // Polls for up to 10_000 ms, sleeping 10 ms and draining the main looper each round; the
        // loop ends as soon as a config for standin is cached and fails the test past the
        // deadline.
        long end = System.currentTimeMillis() + 10_000;
        while (FCNetFetchConfigure.getInstance().findDeviceConfInfo2FromCache("standin") == null) {
            if (System.currentTimeMillis() > end) fail("no product config");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the config is cached, 500 ms of looper time gives the scan room to report its
        // results and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertFalse(found.isEmpty());
        // The first found device must carry exactly this scan name, and its device info the
        // product key passed to scanDeviceByPk.
        assertEquals("QH_standin_01_00_0001", found.get(0).getProductScanName());
        assertEquals("standin", found.get(0).getDeviceInfo().getProduct_key());
        // The first finish callback must report code 0.
        assertEquals(Integer.valueOf(0), finished.get(0));
    }
}

/*
 * Builds LanScanActivity against a local cloud server that holds one product and against a camera
 * that answers discovery on the loopback interface, then waits for the device dialog. The product
 * configuration is first fetched through the shared FCNetFetchConfigure singleton and read back
 * from its cache, and that object is passed to the activity as an extra. The test passes when the
 * camera has seen lan_get_dev and the dialog shows the product name served by the cloud.
 */
package com.qihoo.lan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.utils.FCNetFetchConfigure;
import com.qihoo.lan.dialog.LanDeviceScanDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubs.fastconnect.FastConnectServer;
import stubs.lan.LanCamera;

/** The LAN scan screen finds the stand-in camera by UDP multicast (on loopback) and lists it. */
@RunWith(RobolectricTestRunner.class)
public class LanScanActivityTest {
    private final FastConnectServer cloud = new FastConnectServer();
    private LanCamera camera;

    @Before
    public void start() throws Exception {
        // The product is added before start so that the configuration served includes lan_cam
        // under the name asserted at the end.
        cloud.addProduct("lan_cam", "LAN camera", "ethernet");
        cloud.start(0);
        System.setProperty("fastconnect.api.url", cloud.url());
        // Limits the scan to the interface named lo, where the camera listens.
        System.setProperty("udpscan.interface", "lo");
        camera = new LanCamera("SN00ABCD1234", "lan_cam").start();
    }

    @After
    public void stop() {
        camera.close();
        cloud.stop();
        System.clearProperty("fastconnect.api.url");
        System.clearProperty("udpscan.interface");
    }

    @Test
    public void listsTheCameraThatAnswersTheDiscoveryFrame() throws Exception {
        // A configuration fetch that an earlier test left in flight answers on that test's main
        // looper, which Robolectric drops, so the shared fetcher would stay "loading" and ignore this one.
        Field loading = FCNetFetchConfigure.class.getDeclaredField("loading");
        loading.setAccessible(true);
        // The private loading flag on the singleton is cleared through reflection before a forced
        // fetch, so this fetch is not ignored.
        loading.setBoolean(FCNetFetchConfigure.getInstance(), false);
        FCNetFetchConfigure.getInstance().fetchSdkConfiguration(true);
        DeviceConfInfo2 conf = null;
        // The loop ends when the configuration appears in the cache or after 10 s; the
        // assertNotNull below then reports a timeout.
        for (long end = System.currentTimeMillis() + 10_000; conf == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            conf = FCNetFetchConfigure.getInstance().findDeviceConfInfo2FromCache("lan_cam");
        }
        assertNotNull(conf);

        // The cast selects the Serializable overload of putExtra, whereas LanConnectActivityTest
        // passes the same type as a Parcelable.
        Intent intent = new Intent().putExtra("extra_prepare_bind_config_info", (java.io.Serializable) conf);
        LanScanActivity activity = Robolectric.buildActivity(LanScanActivity.class, intent).setup().get();
        Fragment dialog = null;
        // The dialog is added under the tag showDeviceDialog; the fragment manager is checked
        // after each idle for up to 10 s.
        for (long end = System.currentTimeMillis() + 10_000; dialog == null; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("no device dialog");
            shadowOf(Looper.getMainLooper()).idle();
            dialog = activity.getSupportFragmentManager().findFragmentByTag("showDeviceDialog");
        }

        assertTrue(dialog instanceof LanDeviceScanDialog);
        assertTrue(camera.directives.contains("lan_get_dev"));
        // The view is looked up in the Dialog that the fragment shows, and its text must be the
        // name string formatted with the product name.
        TextView name = ((LanDeviceScanDialog) dialog).getDialog().findViewById(R.id.tv_fc_module_only_device_name);
        assertEquals(activity.getString(R.string.fc_module_scan_only_device_name, "LAN camera"), name.getText().toString());
    }
}

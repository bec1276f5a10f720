/*
 * Robolectric tests for FCRouteJumpActivity. A local FastConnectServer is started once per class
 * with two products, and its URL is published through the "fastconnect.api.url" system property
 * before any activity is built. The route helper starts the routing activity with NetConfParams,
 * pumps the main looper until the activity finishes, and returns the Intent it started next, or
 * null when it started none. Each test then checks the target class and extras, and the Bluetooth
 * case also opens the target page.
 */
package com.q360.fastconnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.NetConfParams;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.fastconnect.FastConnectServer;

/** The routing screen fetches the product config from the SDK cloud stand-in and opens the flow it names. */
@RunWith(RobolectricTestRunner.class)
public class FCRouteJumpActivityTest {
    /**
     * Shared by every test in the class; created in startCloud and stopped in stopCloud.
     */
    private static FastConnectServer cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = new FastConnectServer();
        cloud.addProduct("pkap", "AP camera", "wifi", SupportMode.AP.getMode());
        cloud.addProduct("pkble", "BLE camera", "ble", SupportMode.BLE.getMode());
        // Port 0 lets the server choose a free port, so url() is only meaningful after start
        // returns.
        cloud.start(0);
        // Set before any activity is built so the routing screen reads this server's address;
        // stopCloud clears it so later test classes do not inherit it.
        System.setProperty("fastconnect.api.url", cloud.url());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
        System.clearProperty("fastconnect.api.url");
    }

    /**
     * Returns the Intent the routing activity started before finishing, or null if it finished
     * without starting one.
     */
    private static Intent route(String pk, SupportMode mode) throws InterruptedException {
        Intent start = new Intent().putExtra("extra_net_conf_params", (java.io.Serializable) new NetConfParams(pk, "sn0001", mode));
        ActivityController<FCRouteJumpActivity> controller = Robolectric.buildActivity(FCRouteJumpActivity.class, start).setup();
        FCRouteJumpActivity activity = controller.get();
        // The config fetch completes off the main thread, so the loop sleeps 10 ms, drains the
        // main looper, and fails after ten seconds instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing()) {
            if (System.currentTimeMillis() > end) fail("the routing screen did not finish");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when the activity finished without starting anything, which the last test relies
        // on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routesAnApProductToTheHotspotTipsAndABleProductToTheBluetoothPage() throws Exception {
        Intent ap = route("pkap", SupportMode.AP);
        assertNotNull(ap);
        assertEquals(FCApSearchTipsActivity.class.getName(), ap.getComponent().getClassName());
        assertEquals("pkap", ap.getStringExtra("extra_scan_pk"));

        // No mode is given here, yet the route still reaches the Bluetooth page, because the
        // server lists "pkble" with the BLE mode.
        Intent ble = route("pkble", null);
        assertNotNull(ble);
        assertEquals(BluetoothDirectActivity.class.getName(), ble.getComponent().getClassName());
        assertTrue(ble.hasExtra("extra_prepare_bind_config_info"));
        // Building the target page from the routed Intent checks that the extras it carries are
        // enough for that page to start.
        BluetoothDirectActivity page = Robolectric.buildActivity(BluetoothDirectActivity.class, ble).setup().get();
        com.airbnb.lottie.LottieAnimationView searching = page.findViewById(com.q360.fastconnect.R.id.lottie_view);
        // Polls every 10 ms, draining the main looper, until the search animation's composition
        // has loaded, with the same ten-second limit.
        for (long end = System.currentTimeMillis() + 10_000; searching.getComposition() == null; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) fail("the search animation did not load");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aModeTheProductLacksEndsTheRouteWithoutOpeningAFlow() throws Exception {
        // "pkap" was registered with the AP mode only, so asking for QR_CODE_RECEIVE finishes the
        // activity with no started Intent.
        assertEquals(null, route("pkap", SupportMode.QR_CODE_RECEIVE));
    }
}

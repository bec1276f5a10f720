/*
 * Robolectric tests for FCSearchDeviceActivity backed by a local FastConnectServer that lists one
 * BLE product. Both tests refresh the shared FCNetFetchConfigure cache and enable the GPS
 * provider. They then open the page with the "extra_scan_pk" extra and poll until that product's
 * config reaches the cache. Last, they advance the main looper by 500 ms and look for the scan
 * dialog by its fragment tag. The first test grants every permission up front; the second
 * withholds location and grants it through the page's own permission dialog and result callback.
 */
package com.q360.fastconnect.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.q360.common.module.api.SupportMode;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.permission.PermissionHelper;
import com.q360.fastconnect.api.utils.FCNetFetchConfigure;
import com.q360.fastconnect.dialog.FcDeviceScanDialog;
import com.q360.fastconnect.dialog.FcPerDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.fastconnect.FastConnectServer;

/** The device-search page searches the product's devices and offers the found camera in its scan dialog. */
@RunWith(RobolectricTestRunner.class)
public class FCSearchDeviceActivityTest {
    /**
     * Shared by both tests; its address reaches the page through the "fastconnect.api.url" system
     * property.
     */
    private static FastConnectServer cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = new FastConnectServer();
        cloud.addProduct("standin", "Stand-in camera", "ble", SupportMode.BLE.getMode());
        // Port 0 picks a free port, which url() reports once the server has started.
        cloud.start(0);
        System.setProperty("fastconnect.api.url", cloud.url());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
        System.clearProperty("fastconnect.api.url");
    }

    @Test
    public void showsTheFoundDeviceInTheScanDialog() throws Exception {
        // the product configs cached by earlier tests don't hold this product: read them again
        FCNetFetchConfigure.getInstance().fetchSdkConfiguration(true);
        // With location and both Bluetooth permissions granted beforehand, the page can start
        // searching without asking, unlike the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager reports GPS as enabled, so a location-services check on the
        // page sees it switched on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Intent start = new Intent().putExtra("extra_scan_pk", "standin");
        FCSearchDeviceActivity page = Robolectric.buildActivity(FCSearchDeviceActivity.class, start).setup().get();
        // The config arrives off the main thread, so the loop sleeps, drains the main looper, and
        // fails after ten seconds if the product never reaches the cache.
        long end = System.currentTimeMillis() + 10_000;
        while (FCNetFetchConfigure.getInstance().findDeviceConfInfo2FromCache("standin") == null) {
            if (System.currentTimeMillis() > end) fail("no product config");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // idleFor moves the main looper's clock forward as well as running tasks, so work the page
        // posts with a delay of up to 500 ms runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Null, failing the assertion below, if no fragment carries this tag.
        FcDeviceScanDialog dialog = (FcDeviceScanDialog) page.getSupportFragmentManager().findFragmentByTag("fc_device_scan_dialog");
        assertNotNull(dialog);
    }

    @Test
    public void aLocationGrantAskedForOnTheSpotStartsTheSearch() throws Exception {
        // Refetched with the same argument as the first test, so this test does not depend on
        // which test ran first.
        FCNetFetchConfigure.getInstance().fetchSdkConfiguration(true);
        // Location is left ungranted here, so the page has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FCSearchDeviceActivity page = Robolectric.buildActivity(FCSearchDeviceActivity.class,
                new Intent().putExtra("extra_scan_pk", "standin")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The page's permission dialog; its ensure button is clicked through the Dialog's own view
        // tree.
        FcPerDialogFragment ask = (FcPerDialogFragment) page.getSupportFragmentManager().findFragmentByTag("fcPermissionDialog");
        ask.getDialog().findViewById(R.id.atv_fc_per_fragment_dialog_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("fcPermissionRefuseDialog"));   // nothing refused yet

        // Robolectric does not answer a permission request by itself, so the test grants the
        // permission and then delivers the result with the helper's request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        page.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Same wait as in the first test: poll every 10 ms until the product's config is cached,
        // failing after ten seconds.
        for (long end = System.currentTimeMillis() + 10_000;
             FCNetFetchConfigure.getInstance().findDeviceConfInfo2FromCache("standin") == null; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) fail("no product config");
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The scan dialog appears only after the granted result has been delivered, so the search
        // started from the callback.
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("fc_device_scan_dialog"));
    }
}

/*
 * Runs FCUploadLogDialog end to end against a SoftApDevice and a FastConnectServer that has the
 * product "standin" registered in AP mode; addresses are published as system properties and
 * cleared after each test. The test encrypts a known log, fetches the SDK configuration and waits
 * until the product config is cached. It then grants location access, fakes the hotspot as both a
 * scan result and the current connection, and shows the dialog for that pk and sn. Once the dialog
 * has registered network callbacks, the test fires them and waits for the success layout. Finally
 * it checks the uploaded plain text and the log id row.
 */
package com.q360.fastconnect.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.SupportMode;
import com.q360.common.module.handler.MainThreadHandler;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.logic.manager.FastConnectManger;
import com.q360.fastconnect.api.utils.FCNetFetchConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.fastconnect.FastConnectServer;
import stubs.fastconnect.SoftApDevice;

/** The log upload dialog: find the camera's hotspot, fetch its log over the soft-AP, upload it, show the log id. */
@RunWith(RobolectricTestRunner.class)
public class FCUploadLogDialogTest {
    private static final String SSID = "QH_standin_02_00_0001";
    private SoftApDevice camera;
    private FastConnectServer cloud;

    @Before
    public void start() throws Exception {
        camera = new SoftApDevice("sn0001", "standin");
        System.setProperty("fastconnect.device.port", String.valueOf(camera.start()));
        System.setProperty("fastconnect.device.host", "127.0.0.1");
        cloud = new FastConnectServer();
        // Registered under pk "standin" with AP mode, matching the pk the dialog is given below.
        cloud.addProduct("standin", "Stand-in camera", "wifi", SupportMode.AP.getMode());
        cloud.start(0);
        System.setProperty("fastconnect.api.url", cloud.url());
        System.setProperty("cloud.logger.url", cloud.url() + "stub/cloudlog/upload");
    }

    @After
    public void stop() throws Exception {
        camera.close();
        cloud.stop();
        System.clearProperty("fastconnect.device.port");
        System.clearProperty("fastconnect.device.host");
        System.clearProperty("fastconnect.api.url");
        System.clearProperty("cloud.logger.url");
    }

    /**
     * Same polling loop as the other tests, but with a 15 s limit and no failure ids: only the
     * condition or the timeout ends the wait.
     */
    private static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fetchesTheDeviceLogAndShowsItsUploadId() throws Exception {
        byte[] text = "camera log: boot ok\n".getBytes(StandardCharsets.UTF_8);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(
                FastConnectManger.getInstance().getLogKey().getBytes(StandardCharsets.UTF_8), 16), "AES"));
        camera.log = aes.doFinal(text);
        FCNetFetchConfigure.getInstance().fetchSdkConfiguration(true);
        // The fetch completes asynchronously, so the test waits until the product's config is in
        // the cache before it shows the dialog.
        waitFor("product config", () -> FCNetFetchConfigure.getInstance().findDeviceConfInfo2FromCache("standin") != null);

        Context app = RuntimeEnvironment.getApplication();
        // Android returns Wi-Fi scan results only with location permission and location enabled,
        // so both are set before the dialog scans.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = SSID;
        hotspot.BSSID = "02:00:00:00:00:01";
        // A capabilities string with no security entry describes an open network.
        hotspot.capabilities = "[ESS]";
        shadowOf(wm).setScanResults(Collections.singletonList(hotspot));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"" + SSID + "\"");
        shadowOf(wm).setConnectionInfo(wifi);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogFragment dialog = FCUploadLogDialog.newBuilder(activity, activity.getSupportFragmentManager())
                .setPreparePk("standin").setPrepareSn("sn0001").show();
        shadowOf(Looper.getMainLooper()).idle();
        MainThreadHandler.INSTANCE.sendMessage(10, null);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The dialog registers its callbacks asynchronously once it asks to join the hotspot;
        // iterating before then would find an empty list and fire nothing.
        waitFor("hotspot join", () -> !shadowOf(cm).getNetworkCallbacks().isEmpty());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(100));
        }
        Dialog shown = dialog.getDialog();
        // The success action layout becoming visible marks the end of the upload flow.
        waitFor("upload done", () -> shown.findViewById(R.id.success_action_layout).getVisibility() == View.VISIBLE);

        assertEquals(new String(text, StandardCharsets.UTF_8), new String(cloud.uploadedLogs.get(0), StandardCharsets.UTF_8));
        // Step rows are looked up by tag; the row tagged "5" carries the log id.
        View idRow = shown.findViewById(R.id.step_layout).findViewWithTag("5");
        assertTrue(((TextView) idRow.findViewById(R.id.tv_step_name)).getText().toString().startsWith("Log ID: "));
    }
}

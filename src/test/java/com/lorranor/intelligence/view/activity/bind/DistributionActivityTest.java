/*
 * Tests DistributionActivity, the screen that passes the Wi-Fi and bind token to a camera by
 * hotspot, QR code or sound and then waits for the camera's answer. Most tests reach it through
 * CameraActivityTest.wizard and read the outcome through waitForAnswer, which presses connect and
 * waits until tv_result has text. The hotspot test runs a stub camera, HotspotCamera, that takes
 * the payload and registers. Other tests register a camera directly with registerCamera, or bind
 * it under another login with bindDevice.
 */
package com.lorranor.intelligence.view.activity.bind;

import static com.lorranor.intelligence.JobTests.bindDevice;
import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.registerCamera;
import static com.lorranor.intelligence.JobTests.startLoggedIn;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.JobTests.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.DialogConfigBinding;
import com.lorranor.intelligence.entity.device.CheckAnswerEntity;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.diy.GeneralDialog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.camera.HotspotCamera;

/**
 * Adding a camera: sending the Wi-Fi to it (hotspot, QR code, sound) and waiting for it to register
 * (DistributionActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DistributionActivityTest {

    /**
     * Reads a TextView's text by id; used for tv_result, tv_fail_result, tv_progress and
     * tv_send_finish.
     */
    static String text(DistributionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Presses "connect" and waits until the result panel shows. */
    static void waitForAnswer(DistributionActivity screen) {
        screen.findViewById(R.id.bt_connect).performClick();
        // Non-empty result text is what marks the end of the wait, whether the answer is success
        // or failure.
        waitTicking("the result panel", () -> !text(screen, R.id.tv_result).isEmpty());
    }

    @Test
    public void hotspotSendsWifiToTheCameraWhichRegisters() {
        startLoggedIn(MainActivity.class);
        Intent ap = CameraActivityTest.wizard(R.id.tv_ap);
        // Set before DistributionActivity is built; the stub camera started below is handed the
        // intelligence.api.url property to register at.
        System.setProperty("intelligence.device.host", "127.0.0.1");
        String sn = "AP" + newPhone();
        HotspotCamera camera = new HotspotCamera(sn, "QC_C1", System.getProperty("intelligence.api.url"));
        try {
            camera.start();
            LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // With location off, setup must show the toast_open_location toast, and connect sends
            // the user to the Wi-Fi settings.
            shadowOf(location).setLocationEnabled(false);
            ActivityController<DistributionActivity> controller = Robolectric.buildActivity(DistributionActivity.class, ap).setup();
            DistributionActivity screen = controller.get();
            assertEquals(screen.getString(R.string.toast_open_location), ShadowToast.getTextOfLatestToast());
            screen.findViewById(R.id.bt_connect).performClick();
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
            // back from the Wi-Fi settings, on the camera's hotspot, with location on
            shadowOf(location).setLocationEnabled(true);
            shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            // pause then resume stands for returning from the Wi-Fi settings with location and GPS
            // now on; the camera should then get the payload and register.
            controller.pause().resume();
            waitTicking("the camera to register", () -> !camera.registrations.isEmpty());
            // The first payload the stub received must hold the Wi-Fi entered in the wizard and
            // the wizard's bind token.
            JsonObject got = camera.received.get(0);
            assertEquals("Home", got.get("ssid").getAsString());
            assertEquals("abc12345", got.get("pwd").getAsString());
            assertEquals(ap.getStringExtra("bindToken"), got.get("bind").getAsString());

            waitForAnswer(screen);
            assertEquals(screen.getString(R.string.distribution_connect_success), text(screen, R.id.tv_result));
            // Pressed again after success, connect moves on to BindActivity, whose line extra
            // carries the registered camera with the stub's serial number.
            screen.findViewById(R.id.bt_connect).performClick();
            Intent bind = shadowOf(screen).getNextStartedActivity();
            assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
            assertEquals(sn, ((CheckAnswerEntity.DataDTO) bind.getSerializableExtra("line")).getDeviceVo().getSn());
        } catch (java.io.IOException e) {
            // An IOException from the stub is rethrown unchecked so the method needs no throws
            // clause; finally still stops the stub.
            throw new IllegalStateException(e);
        } finally {
            camera.stop();
        }
    }

    @Test
    public void qrCodeModeShowsThePayloadAsACode() {
        startLoggedIn(MainActivity.class);
        Intent scan = CameraActivityTest.wizard(R.id.tv_scan);
        DistributionActivity screen = Robolectric.buildActivity(DistributionActivity.class, scan).setup().get();
        ImageView code = screen.findViewById(R.id.iv_scan);
        waitFor("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);
        // The image must be a BitmapDrawable first, and decoding it must give back exactly the
        // code extra the wizard produced.
        assertEquals(scan.getStringExtra("code"), QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }

    @Test
    public void soundModeWritesThePayloadAsAWavThatPlays() throws Exception {
        startLoggedIn(MainActivity.class);
        Intent sound = CameraActivityTest.wizard(R.id.tv_sound);
        DistributionActivity screen = Robolectric.buildActivity(DistributionActivity.class, sound).setup().get();
        // Setup asks for WRITE_EXTERNAL_STORAGE, and connect stays disabled while the sound has
        // not yet finished.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The WAV is searched for in the app's first DCIM external files directory; sorting by
        // name and taking the last picks one file when several exist.
        File[] wavs = screen.getExternalFilesDirs(Environment.DIRECTORY_DCIM)[0].listFiles((d, n) -> n.endsWith(".wav"));
        Arrays.sort(wavs);
        File wav = wavs[wavs.length - 1];
        // Robolectric's media player needs media info registered for a data source; a 3000 ms
        // length lets playback end so connect becomes enabled again.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        assertTrue(!screen.findViewById(R.id.bt_connect).isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted and its result passed in by hand, standing in for the user
        // allowing it.
        screen.onRequestPermissionsResult(258, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        byte[] header = new byte[4];
        try (FileInputStream in = new FileInputStream(wav)) {
            assertEquals(4, in.read(header));
        }
        assertEquals("RIFF", new String(header, StandardCharsets.US_ASCII));
        int bytes = sound.getStringExtra("code").getBytes(StandardCharsets.UTF_8).length;
        // The expected size is 44 header bytes plus (payload bytes × 2 + 4) × 2205 × 2; a 40-byte
        // payload gives 84 × 2205 × 2 + 44 = 370484.
        assertEquals(44 + (bytes * 2 + 4) * (1764 + 441) * 2, wav.length());
        waitTicking("the sound to end", () -> screen.findViewById(R.id.bt_connect).isEnabled());
        assertEquals(screen.getString(R.string.distribution_send_finish), text(screen, R.id.tv_send_finish));
    }

    @Test
    public void leavingSoundModeGivesBackTheMusicVolume() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The music volume starts at 3; the screen must raise it to the maximum while open and set
        // it back to 3 once destroyed.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // No login or wizard is needed here, because the intent carries the type, token and code
        // extras by hand.
        Intent sound = new Intent().putExtra("type", "sound").putExtra("bindToken", "t")
                .putExtra("code", "{\"ssid\":\"Home\",\"pwd\":\"abc12345\",\"bind\":\"t\"}");
        ActivityController<DistributionActivity> controller = Robolectric.buildActivity(DistributionActivity.class, sound).setup();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        controller.pause().stop().destroy();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void unknownBindTokenIsNotFound() {
        startLoggedIn(MainActivity.class);
        // Only the bindToken extra is replaced, so the screen waits on a token nothing has
        // registered with and shows the bind_code_no_find text.
        Intent scan = CameraActivityTest.wizard(R.id.tv_scan).putExtra("bindToken", "no-such-token");
        DistributionActivity screen = Robolectric.buildActivity(DistributionActivity.class, scan).setup().get();
        waitForAnswer(screen);
        assertEquals(screen.getString(R.string.distribution_connect_fail), text(screen, R.id.tv_result));
        assertEquals(screen.getString(R.string.bind_code_no_find), text(screen, R.id.tv_fail_result));
    }

    @Test
    public void cameraOfAnotherAccountIsShownAsBound() {
        startLoggedIn(MainActivity.class);
        String sn = "OT" + newPhone();
        // The camera is bound under the first login; the wizard runs after a second startLoggedIn,
        // and the failure text must show the other account masked with ****.
        bindDevice(sn, "online");
        startLoggedIn(MainActivity.class);
        Intent scan = CameraActivityTest.wizard(R.id.tv_scan);
        registerCamera(sn, scan.getStringExtra("bindToken"));
        DistributionActivity screen = Robolectric.buildActivity(DistributionActivity.class, scan).setup().get();
        waitForAnswer(screen);
        assertEquals(screen.getString(R.string.distribution_connect_fail), text(screen, R.id.tv_result));
        String shown = text(screen, R.id.tv_fail_result);
        assertTrue(shown, shown.startsWith(screen.getString(R.string.bind_code_already)) && shown.contains("****"));
    }

    @Test
    public void noCameraUsesUpTheBudgetThenOffersTheWayOut() {
        startLoggedIn(MainActivity.class);
        // No camera is registered for this token, so the wait runs until progress reads 100% and
        // the result is a failure.
        Intent scan = CameraActivityTest.wizard(R.id.tv_scan);
        DistributionActivity screen = Robolectric.buildActivity(DistributionActivity.class, scan).setup().get();
        waitForAnswer(screen);
        assertEquals(screen.getString(R.string.distribution_connect_fail), text(screen, R.id.tv_result));
        assertEquals("100%", text(screen, R.id.tv_progress));
        // Pressing connect after the failure opens a dialog whose tv_config entry leads back to
        // MainActivity.
        screen.findViewById(R.id.bt_connect).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_config).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDialogEventGivenAsALambdaGetsTheLayoutsBinding() {
        List<DialogConfigBinding> given = new ArrayList<>();
        // The lambda is typed with DialogConfigBinding; Build must call it exactly once with the
        // binding of dialog_config, which the tvConfig id check confirms.
        new GeneralDialog.Builder<DialogConfigBinding>().layoutId(R.layout.dialog_config)
                .intercept((DialogConfigBinding binding) -> given.add(binding))
                .Build(RuntimeEnvironment.getApplication());
        assertEquals(1, given.size());
        assertEquals(R.id.tv_config, given.get(0).tvConfig.getId());
    }
}

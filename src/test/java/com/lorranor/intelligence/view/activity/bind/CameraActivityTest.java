/*
 * Drives CameraActivity, the Wi-Fi step of adding a camera, and checks what it passes on. wifiStep
 * presses through the first two steps. wizard then fills in the Wi-Fi, presses next and keeps
 * tapping the chosen mode in the dialog until a screen is started, because a tap made before the
 * bind token has arrived only shows a retry toast. The started intent carries the mode as type,
 * the token as bindToken, and a JSON code with ssid, pwd and bind; other test classes build on
 * that intent through wizard.
 */
package com.lorranor.intelligence.view.activity.bind;

import static com.lorranor.intelligence.JobTests.startLoggedIn;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a camera, the Wi-Fi wizard (CameraActivity): its checks, the bind token, the mode choice. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** The next screen activity started (intents for the system, e.g. permission requests, skipped), or null. */
    static Intent nextScreen(Activity activity) {
        Intent intent;
        // Intents without a component, such as the system's permission requests, are dropped one
        // by one; the loop ends on the first intent that names a screen, or on null when none is
        // queued.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) {
        }
        return intent;
    }

    /** The wizard at its Wi-Fi step (the user has gone through steps one and two). */
    static CameraActivity wifiStep() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.bt_connect).performClick();
        // bt_connect belongs to the first step and bt_already to the second; both are pressed, in
        // this order, before the Wi-Fi fields are used.
        camera.findViewById(R.id.bt_already).performClick();
        return camera;
    }

    /**
     * Logged in already: the wizard with Wi-Fi "Home"/"abc12345" and the mode tapped (tv_ap, tv_sound
     * or tv_scan) once the bind token is there; returns what it starts (DistributionActivity).
     */
    static Intent wizard(int mode) {
        return wizard(mode, "Home", "abc12345");
    }

    static Intent wizard(int mode, String ssid, String password) {
        CameraActivity camera = wifiStep();
        ((EditText) camera.findViewById(R.id.et_camera_wifi)).setText(ssid);
        ((EditText) camera.findViewById(R.id.et_camera_password)).setText(password);
        camera.findViewById(R.id.bt_next).performClick();
        Dialog modes = ShadowDialog.getLatestDialog();
        AtomicReference<Intent> next = new AtomicReference<>();
        // The mode is tapped on every check, not once: until the token is there a tap starts
        // nothing, nextScreen returns null, and the wait goes on.
        waitFor("the bind token", () -> {
            modes.findViewById(mode).performClick();
            next.set(nextScreen(camera));
            return next.get() != null;
        });
        return next.get();
    }

    @Test
    public void bindTokenThenModeChoiceStartsSending() throws Exception {
        startLoggedIn(MainActivity.class);
        CameraActivity camera = wifiStep();
        ((EditText) camera.findViewById(R.id.et_camera_wifi)).setText("Home");
        ((EditText) camera.findViewById(R.id.et_camera_password)).setText("abc12345");
        camera.findViewById(R.id.bt_next).performClick();
        Dialog modes = ShadowDialog.getLatestDialog();
        assertTrue(modes.isShowing());
        // A tap this early comes before the token, so it must start nothing and show the
        // toast_again message instead.
        modes.findViewById(R.id.tv_sound).performClick();   // before the token has come
        assertEquals(camera.getString(R.string.toast_again), ShadowToast.getTextOfLatestToast());

        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor("the bind token", () -> {
            modes.findViewById(R.id.tv_scan).performClick();
            started.set(nextScreen(camera));
            return started.get() != null;
        });
        Intent next = started.get();
        assertEquals(DistributionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("scan", next.getStringExtra("type"));
        String token = next.getStringExtra("bindToken");
        // The token is only checked for being non-empty, but the same value must reappear as the
        // bind field of the JSON code.
        assertFalse(token.isEmpty());
        JSONObject code = new JSONObject(next.getStringExtra("code"));
        assertEquals("Home", code.getString("ssid"));
        assertEquals("abc12345", code.getString("pwd"));
        assertEquals(token, code.getString("bind"));
    }

    @Test
    public void quotesAndBackslashesInTheWifiReachTheCameraIntact() throws Exception {
        startLoggedIn(MainActivity.class);
        // Quotes and a backslash in the Wi-Fi name and password must come through JSON parsing
        // unchanged, which holds only if the code escapes them.
        JSONObject code = new JSONObject(wizard(R.id.tv_scan, "Home \"2\"", "abc\\12345").getStringExtra("code"));
        assertEquals("Home \"2\"", code.getString("ssid"));
        assertEquals("abc\\12345", code.getString("pwd"));
    }

    @Test
    public void wifiChecks() {
        startLoggedIn(MainActivity.class);
        CameraActivity camera = wifiStep();
        EditText ssid = camera.findViewById(R.id.et_camera_wifi);
        EditText password = camera.findViewById(R.id.et_camera_password);

        // Each case below changes one field and presses next again; an empty Wi-Fi name gives the
        // toast_input_wifi toast.
        ssid.setText("");
        camera.findViewById(R.id.bt_next).performClick();
        assertEquals(camera.getString(R.string.toast_input_wifi), ShadowToast.getTextOfLatestToast());

        ssid.setText("Home_5G");
        camera.findViewById(R.id.bt_next).performClick();
        // A name ending in _5G brings up a two-button dialog, and its right button closes it.
        Dialog five = ShadowDialog.getLatestDialog();
        assertTrue(five.isShowing());
        assertNotNull(five.findViewById(R.id.tv_left));
        five.findViewById(R.id.tv_right).performClick();
        assertFalse(five.isShowing());

        ssid.setText("Home");
        // A three-character password gets the agreement_password_eight toast, while an empty one,
        // below, gets an alert with the add_wifi_no_password message.
        password.setText("abc");
        camera.findViewById(R.id.bt_next).performClick();
        assertEquals(camera.getString(R.string.agreement_password_eight), ShadowToast.getTextOfLatestToast());

        password.setText("");
        camera.findViewById(R.id.bt_next).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(camera.getString(R.string.add_wifi_no_password),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

/*
 * Robolectric test for ReceiveSoundActivity. Setting the activity up records the permissions it
 * requests. The test then swaps in an audio source that always reports nothing read, grants every
 * permission, and replays the result through onRequestPermissionsResult. It polls until the fail
 * container shows while the listen container is gone.
 */
package com.q360.fastconnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.q360.fastconnect.R;
import com.q360.fastconnect.api.logic.soundbird.ReceiveSoundModel;
import com.q360.fastconnect.api.permission.PermissionHelper;
import com.q360.fastconnect.api.utils.ViewModelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sound pairing listens once the permissions it asked for are granted. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveSoundActivityTest {

    @Test
    public void grantedPermissionsStartListening() throws Exception {
        // setup() runs the activity through create, start and resume, and the permission request
        // it makes during these steps is recorded by its shadow.
        ReceiveSoundActivity page = Robolectric.buildActivity(ReceiveSoundActivity.class).setup().get();
        // The exact array the page asked for, reused below so the replayed result matches it entry
        // for entry.
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        // Installed before the grant is delivered, so listening reads from this source rather than
        // a real microphone.
        ViewModelUtils.of(page).get(ReceiveSoundModel.class).setAudioSource(new ReceiveSoundModel.AudioSource() {
            @Override
            public int read(short[] buffer) {
                return -1;                      // a silent microphone: nothing is heard
            }

            @Override
            public void close() {
            }
        });
        // The grant must also be recorded on the application, since a page can check the
        // permission state directly as well as reading the result array.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // One PERMISSION_GRANTED per requested permission, so the result array is the same length
        // as the asked array.
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        page.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, granted);
        View failed = page.findViewById(R.id.container_fail);
        // Listening runs off the main thread; the page shows its fail container once a read
        // returns -1, so polling with a ten-second limit proves it did listen.
        for (long end = System.currentTimeMillis() + 10_000; failed.getVisibility() != View.VISIBLE; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) fail("it never listened");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listen container is hidden once the failure is shown.
        assertEquals(View.GONE, page.findViewById(R.id.container_listen).getVisibility());
    }
}

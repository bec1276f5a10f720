/*
 * Launches FCApSearchTipsActivity with the extra pk "pkap" and checks the hotspot name it shows
 * and what its action button does. The second test puts a fragment on the back stack and checks
 * that back pops it without finishing the page or calling the finish listener.
 */
package com.q360.fastconnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.q360.fastconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The hotspot search tips name the product's hotspot and send the user to the Wi-Fi settings, closing with 102. */
@RunWith(RobolectricTestRunner.class)
public class FCApSearchTipsActivityTest {

    @Test
    public void showsTheHotspotNameAndOpensWifiSettings() {
        Intent start = new Intent().putExtra("extra_scan_pk", "pkap");
        FCApSearchTipsActivity tips = Robolectric.buildActivity(FCApSearchTipsActivity.class, start).setup().get();
        // The pk from the extra is placed into the shown hotspot name: "pkap" gives "QH_pkap_xxx".
        assertEquals("QH_pkap_xxx", ((TextView) tips.findViewById(R.id.tv_ssid_txt)).getText().toString());

        tips.findViewById(R.id.btn_action).performClick();

        // The button starts the system Wi-Fi settings, then finishes with result code 102.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(tips).getNextStartedActivity().getAction());
        assertTrue(tips.isFinishing());
        assertEquals(102, shadowOf(tips).getResultCode());
    }

    @Test
    public void backThatPopsAFragmentDoesNotTellTheFinishListener() {
        FCApSearchTipsActivity tips = Robolectric.buildActivity(FCApSearchTipsActivity.class,
                new Intent().putExtra("extra_scan_pk", "pkap")).setup().get();
        List<String> told = new ArrayList<>();
        tips.setFinishListener(() -> told.add("finish"));
        // commit is asynchronous; idling runs it so the back stack holds the entry when back is
        // pressed.
        tips.getSupportFragmentManager().beginTransaction().add(new Fragment(), "step").addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();

        tips.onBackPressed();    // pops the fragment, the page stays
        assertFalse(tips.isFinishing());
        assertTrue(told.isEmpty());
    }
}

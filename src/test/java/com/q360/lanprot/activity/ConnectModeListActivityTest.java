/*
 * Robolectric test for ConnectModeListActivity started with "extra_pk" and "extra_sn". The
 * RecyclerView is measured and laid out by hand so its two rows exist. A touch down and up is then
 * sent to the second row, the Ethernet one. The test checks that an Intent carrying the
 * "action_active_device" H5ActionInfo was started and that the activity is finishing.
 */
package com.q360.lanprot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.fastconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The connection-mode list: Wi-Fi and Ethernet; choosing Ethernet asks to activate the device and closes. */
@RunWith(RobolectricTestRunner.class)
public class ConnectModeListActivityTest {

    @Test
    public void ethernetRowDispatchesActivateAndFinishes() {
        Intent intent = new Intent().putExtra("extra_pk", "lan_cam").putExtra("extra_sn", "SN0001");
        ConnectModeListActivity activity = Robolectric.buildActivity(ConnectModeListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Robolectric does not lay out views unless asked, so a 480x800 measure and layout makes
        // the RecyclerView create and bind its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Exactly two rows, Wi-Fi then Ethernet.
        assertEquals(2, list.getChildCount());
        View ethernet = list.getChildAt(1);
        assertEquals(activity.getString(R.string.link_mode_ethernet_text),
                ((TextView) ethernet.findViewById(R.id.text)).getText().toString());

        // Touching 10 px inside the row's top-left corner lands within it; RecyclerView item
        // clicks arrive through touch dispatch, so performClick on the row would not take the same
        // path.
        float x = ethernet.getLeft() + 10, y = ethernet.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event 50 ms after the down keeps it a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

        // Fails with a NullPointerException if no activity was started.
        H5ActionInfo action = (H5ActionInfo) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("extra_h5_action_info");
        assertEquals("action_active_device", action.userSelConnectionMode);
        // The pk from the launch Intent is passed on inside the action's NetConfParams.
        assertEquals("lan_cam", ((NetConfParams) action.data).getPk());
        // Choosing Ethernet both dispatches the action and closes the list.
        assertTrue(activity.isFinishing());
    }
}

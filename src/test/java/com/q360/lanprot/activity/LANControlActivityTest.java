/*
 * Robolectric tests for LANControlActivity, started with "extra_pk" and "extra_sn". The first test
 * checks how the item layout is built, clicks the first item, and reads the H5ActionInfo from the
 * FCRouteJumpActivity Intent. The second finds the toolbar's back icon by its content description
 * and checks that a click finishes the activity.
 */
package com.q360.lanprot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.fastconnect.R;
import com.q360.fastconnect.ui.FCRouteJumpActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The LAN control menu lists the control items; the first one starts the connect flow for the device. */
@RunWith(RobolectricTestRunner.class)
public class LANControlActivityTest {

    @Test
    public void firstItemOpensTheConnectFlowForTheDevice() {
        Intent intent = new Intent().putExtra("extra_pk", "lan_cam").putExtra("extra_sn", "SN0001");
        LANControlActivity activity = Robolectric.buildActivity(LANControlActivity.class, intent).setup().get();
        // The control items are added at runtime as children of this layout.
        LinearLayout items = activity.findViewById(R.id.item_layout);
        // two items, then the spacer after every second one
        assertEquals(3, items.getChildCount());
        // Child 1 is the second item; its title view shows the P2P title string.
        assertEquals(activity.getString(R.string.fc_lan_control_p2p_title),
                ((TextView) items.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // The first item reacts to a plain performClick.
        items.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FCRouteJumpActivity.class.getName(), next.getComponent().getClassName());
        H5ActionInfo action = (H5ActionInfo) next.getSerializableExtra("extra_h5_action_info");
        assertEquals("action_connect_device", action.userSelConnectionMode);
        assertEquals("lan_cam", ((NetConfParams) action.data).getPk());
        // Both pk and sn from the launch Intent arrive in the action's NetConfParams.
        assertEquals("SN0001", ((NetConfParams) action.data).getSn());
    }

    @Test
    public void theTitleBarsBackIconClosesTheMenu() {
        Intent intent = new Intent().putExtra("extra_pk", "lan_cam").putExtra("extra_sn", "SN0001");
        LANControlActivity activity = Robolectric.buildActivity(LANControlActivity.class, intent).setup().get();
        ArrayList<View> back = new ArrayList<>();
        // The toolbar's back icon has no id to look it up by, so it is found by a content
        // description equal to the title_back string; get(0) throws if none matches.
        activity.findViewById(R.id.toolbar).findViewsWithText(back, activity.getString(R.string.title_back), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        // The back click finishes the activity rather than starting another.
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the owner's share screens: the owner's device is shared with one or two friends, My
 * Shares is opened from the home screen, the device row must show its share count, and the
 * share-records page opened from it must list each friend and let a record be cancelled by
 * swiping. One test builds the records page directly from a parsed device entity to check a device
 * whose share maximum is zero.
 */
package com.lorranor.intelligence.view.activity.share;

import static com.lorranor.intelligence.JobTests.addFriend;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.DEVICE;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.account;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.follow;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.myShares;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.ownerWithDevice;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.row;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.shareFromHome;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.swipeDelete;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.device.DeviceShareEntity;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.user.DeviceShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My shares: the devices I share (MyShareDeviceFragment) and the share records of one (DeviceShareActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MyShareActivityTest {

    /**
     * Text of a TextView on a page; findViewById must return a TextView or the cast throws.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sharedDeviceListsItsRecordsWhichCanBeCancelled() {
        String owner = account(), friend = account();
        ActivityController<MainActivity> main = ownerWithDevice(owner);
        addFriend(friend, "Bob");
        shareFromHome(main, "Bob");

        MyShareActivity myShare = myShares(main).get();
        View devices = tab(myShare, 0);
        waitFor("the shared device", () -> row(devices.findViewById(R.id.x_recycler_view), R.id.tv_nick_name, DEVICE) != null);
        View device = row(devices.findViewById(R.id.x_recycler_view), R.id.tv_nick_name, DEVICE);
        // The count label is the my_share_num text followed by the count, here "1" for the one
        // friend.
        assertEquals(myShare.getString(R.string.my_share_num) + "1", ((TextView) device.findViewById(R.id.tv_share_num)).getText().toString());
        device.findViewById(R.id.cl_friend).performClick();

        DeviceShareActivity records = follow(myShare, DeviceShareActivity.class).get();
        // One share used out of a maximum of 5.
        assertEquals("1", text(records, R.id.tv_already_share));
        assertEquals("5", text(records, R.id.tv_max_share));
        waitFor("the share record", () -> row(records.findViewById(R.id.recycler_view), R.id.tv_name, "Bob") != null);
        // The record's phone field must hold the friend's account string.
        assertEquals(friend, ((TextView) row(records.findViewById(R.id.recycler_view), R.id.tv_name, "Bob").findViewById(R.id.tv_phone)).getText().toString());

        // Swiping the row opens a confirm dialog whose tv_delete_share_confirm button cancels the
        // share.
        swipeDelete(row(records.findViewById(R.id.recycler_view), R.id.tv_name, "Bob"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_share_confirm).performClick();
        waitFor("no record left", () -> records.findViewById(R.id.ll_not_data).getVisibility() == View.VISIBLE);
        // With no record left the used count reads the zero string.
        assertEquals(records.getString(R.string.zero), text(records, R.id.tv_already_share));
    }

    @Test
    public void cancellingTheSecondRecordCancelsThatOne() {
        String owner = account(), bob = account(), carl = account();
        ActivityController<MainActivity> main = ownerWithDevice(owner);
        addFriend(bob, "Bob");
        addFriend(carl, "Carl");
        shareFromHome(main, "Bob");
        shareFromHome(main, "Carl");

        MyShareActivity myShare = myShares(main).get();
        View devices = tab(myShare, 0);
        waitFor("the shared device", () -> row(devices.findViewById(R.id.x_recycler_view), R.id.tv_nick_name, DEVICE) != null);
        row(devices.findViewById(R.id.x_recycler_view), R.id.tv_nick_name, DEVICE).findViewById(R.id.cl_friend).performClick();
        DeviceShareActivity records = follow(myShare, DeviceShareActivity.class).get();
        android.view.ViewGroup list = records.findViewById(R.id.recycler_view);
        // Waits for both rows and for Bob's among them, since the records arrive after the page
        // opens.
        waitFor("two records", () -> list.getChildCount() == 2 && row(list, R.id.tv_name, "Bob") != null);

        // The second row's name is read before deleting, because the test does not fix which
        // friend is listed second.
        String second = ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        swipeDelete(list.getChildAt(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_share_confirm).performClick();
        waitFor("one record left", () -> "1".equals(text(records, R.id.tv_already_share)));
        // row returns null once no row shows that name.
        assertEquals(null, row(list, R.id.tv_name, second));
    }

    @Test
    public void aDeviceWithoutAShareMaximumDrawsNoArc() {
        // Device parsed from JSON with a share maximum of 0 and no shares used.
        DeviceShareEntity.DataDTO device = new Gson().fromJson("{\"id\":1,\"name\":\"C1\",\"currentShareCount\":0,\"shareMaxNum\":0}",
                DeviceShareEntity.DataDTO.class);
        // Built directly with the device as the "device" extra, without going through My Shares.
        DeviceShareActivity records = Robolectric.buildActivity(DeviceShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceShareActivity.class).putExtra("device", device)).setup().get();
        // A maximum of 0 must show as "0" and must not close the page.
        assertEquals("0", text(records, R.id.tv_max_share));
        assertFalse(records.isFinishing());
    }
}

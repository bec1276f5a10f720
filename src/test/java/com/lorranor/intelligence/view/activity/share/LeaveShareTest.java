/*
 * Checks that an account a device was shared with can delete it from its own settings and that the
 * device then drops out of that account's home list. The owner's device is shared with a friend
 * added as Bob; the friend's home screen is opened, the device's settings and the delete page are
 * followed, the delete is confirmed, and the home list is read again.
 */
package com.lorranor.intelligence.view.activity.share;

import static com.lorranor.intelligence.JobTests.addFriend;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.DEVICE;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.account;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.follow;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.main;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.ownerWithDevice;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.row;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.settle;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.shareFromHome;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.texts;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.set.InformationActivity;
import com.lorranor.intelligence.view.activity.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The receiving side leaves a share: device settings of a shared device, delete (SeniorFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class LeaveShareTest {

    @Test
    public void friendLeavesTheShareAndTheDeviceLeavesTheHomeList() {
        // Two fresh accounts; the friend is added under the name Bob so the owner can share to
        // that name.
        String owner = account(), friend = account();
        ActivityController<MainActivity> ownersMain = ownerWithDevice(owner);
        addFriend(friend, "Bob");
        shareFromHome(ownersMain, "Bob");

        ActivityController<MainActivity> main = main(friend);
        // Polls because the shared device shows up in the friend's list only after it loads.
        waitFor("the shared device", () -> row(main.get().findViewById(R.id.x_recycler_view), R.id.tv_device_name, DEVICE) != null);
        row(main.get().findViewById(R.id.x_recycler_view), R.id.tv_device_name, DEVICE).findViewById(R.id.iv_set).performClick();
        SetActivity set = follow(main.get(), SetActivity.class).get();
        // The page holding the delete row is followed from the settings and typed
        // InformationActivity here.
        InformationActivity senior = follow(set, InformationActivity.class).get();
        senior.findViewById(R.id.cl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Each poll advances the main looper three seconds; peekNextStartedActivity leaves the
        // intent in place so follow() can still take it.
        waitFor("back to the home screen", () -> {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            return shadowOf(senior).peekNextStartedActivity() != null;
        });
        follow(senior, MainActivity.class);

        // The home is paused and resumed, then settled, before the device names are read.
        main.pause().resume();
        settle();
        assertFalse(texts(main.get().findViewById(R.id.x_recycler_view), R.id.tv_device_name).contains(DEVICE));
    }
}

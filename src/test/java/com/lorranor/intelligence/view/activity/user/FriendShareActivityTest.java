/*
 * Manages friends from the friends tab of my shares and from FriendShareActivity, which lists the
 * devices shared with one friend. Each test binds a camera, adds Bob and shares devices with him
 * through the home sharing screen, then bob() opens his screen. The first test renames Bob through
 * the alias dialog, cancels the only share with a swipe delete, and checks the new name on the
 * friends tab. The second shares two devices, deletes Bob, and checks that he is gone from the
 * tab. The myShare field carries the screen between bob() and the final refresh.
 */
package com.lorranor.intelligence.view.activity.user;

import static com.lorranor.intelligence.JobTests.addFriend;
import static com.lorranor.intelligence.JobTests.bindDevice;
import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.DEVICE;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.account;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.follow;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.myShares;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.ownerWithDevice;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.row;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.settle;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.shareFromHome;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.swipeDelete;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.tab;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.share.MyShareActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My friends (MyShareFriendFragment) and the devices shared with one (FriendShareActivity): rename, cancel, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FriendShareActivityTest {

    /**
     * Set by bob() and resumed later so the friends tab reloads.
     */
    private ActivityController<MyShareActivity> myShare;

    /**
     * Selects the friends tab again on every call and returns its list, so callers always read the
     * tab's current view.
     */
    private View friends() {
        return tab(myShare.get(), 1).findViewById(R.id.x_recycler_view);
    }

    /** The owner shares a device with Bob, then opens Bob from my shares' friends tab. */
    private FriendShareActivity bob(ActivityController<MainActivity> main) {
        // The friends tab loads asynchronously, so Bob's row is polled before it is tapped.
        myShare = myShares(main);
        waitFor("Bob listed", () -> row(friends(), R.id.tv_nick_name, "Bob") != null);
        row(friends(), R.id.tv_nick_name, "Bob").findViewById(R.id.cl_friend).performClick();
        FriendShareActivity bob = follow(myShare.get(), FriendShareActivity.class).get();
        // The friend screen is returned only once it lists the shared camera, which the following
        // steps rely on.
        waitFor("the shared device", () -> row(bob.findViewById(R.id.recycler_view), R.id.tv_name, DEVICE) != null);
        return bob;
    }

    @Test
    public void friendIsRenamedAndOneShareCancelled() {
        ActivityController<MainActivity> main = ownerWithDevice(account());
        addFriend(account(), "Bob");
        shareFromHome(main, "Bob");
        FriendShareActivity bob = bob(main);
        // The title shows the friend's alias.
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_title)).getText().toString());

        // The edit button opens the alias dialog, and confirming it with a new alias renames the
        // friend.
        bob.findViewById(R.id.iv_edit).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_alias)).setText("Robert");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_confirm).performClick();
        waitFor("the new title", () -> "Robert".contentEquals(((TextView) bob.findViewById(R.id.tv_title)).getText()));

        // swipeDelete walks down the row to its swipe menu and taps the menu's first item, which
        // opens the cancel-share dialog.
        swipeDelete(row(bob.findViewById(R.id.recycler_view), R.id.tv_name, DEVICE));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_share_confirm).performClick();
        // The no-data view appearing means the only shared device was removed from the list.
        waitFor("no device left", () -> bob.findViewById(R.id.ll_not_data).getVisibility() == View.VISIBLE);

        myShare.pause().resume();
        // Comparing against the whole list checks both that the rename reached the tab and that
        // Bob is still a friend.
        waitFor("the renamed friend", () -> texts(friends(), R.id.tv_nick_name).equals(List.of("Robert")));
    }

    @Test
    public void deletingAFriendCancelsEveryShareFirst() {
        ActivityController<MainActivity> main = ownerWithDevice(account());
        addFriend(account(), "Bob");
        shareFromHome(main, "Bob");
        // A second camera is bound so that deleting Bob has two shares to cancel.
        bindDevice(newPhone(), "online");
        main.pause().resume();
        // The second device must be on the home list before it can be shared, and it is index 1
        // for shareFromHome.
        waitFor("two devices", () -> texts(main.get().findViewById(R.id.x_recycler_view), R.id.tv_device_name).size() == 2);
        shareFromHome(main, "Bob", 1);
        FriendShareActivity bob = bob(main);
        waitFor("two shared devices", () -> texts(bob.findViewById(R.id.recycler_view), R.id.tv_name).size() == 2);

        // The delete button opens the confirm dialog, and confirming it closes the friend screen
        // once the deletion is done.
        bob.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_friend_confirm).performClick();
        waitFor("the screen closing", bob::isFinishing);

        myShare.pause().resume();
        // A fixed settle is used instead of waitFor, because Bob's absence is already true before
        // the reload, so a wait would pass at once.
        settle();
        assertNull(row(friends(), R.id.tv_nick_name, "Bob"));
    }
}

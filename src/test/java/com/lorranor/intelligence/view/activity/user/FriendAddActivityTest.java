/*
 * Adds a friend by phone in FriendAddActivity, reached from the add button on the friends tab of
 * my shares. open logs the owner in, walks to that screen and keeps the MyShareActivity controller
 * in a field, so a test can resume it and read the friends tab again. A found phone brings up an
 * alias dialog, and confirming it closes the screen and lists the friend under the alias with
 * their phone. An unknown phone, a blank phone and a blank alias are each answered by a toast, and
 * the screen stays open.
 */
package com.lorranor.intelligence.view.activity.user;

import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.account;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.follow;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.main;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.myShares;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.row;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.settle;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.tab;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.share.MyShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: adding a friend by phone, with an alias (FriendAddActivity, from my shares' friends tab). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FriendAddActivityTest {

    /**
     * Set by open; tests resume it afterwards so the friends tab reloads.
     */
    private ActivityController<MyShareActivity> myShare;

    /**
     * Index 1 of the my shares tab helper is the friends tab, and its add button starts
     * FriendAddActivity.
     */
    private FriendAddActivity open(String owner) {
        myShare = myShares(main(owner));
        tab(myShare.get(), 1).findViewById(R.id.iv_add).performClick();
        return follow(myShare.get(), FriendAddActivity.class).get();
    }

    /**
     * Only enters the phone and taps confirm; callers wait for whatever answer they expect.
     */
    private static void search(FriendAddActivity add, String phone) {
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        add.findViewById(R.id.bt_confirm).performClick();
    }

    @Test
    public void foundPhoneIsAddedWithItsAlias() {
        String owner = account(), friend = account();
        FriendAddActivity add = open(owner);
        search(add, friend);
        // The alias dialog appears only after the phone lookup replies, so it is polled for rather
        // than read at once.
        waitFor("the alias dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_alias)).setText("Bob");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_confirm).performClick();
        waitFor("the screen closing", add::isFinishing);
        waitForToast(add.getString(R.string.toast_add_success));

        // Resuming my shares makes the friends tab load again, so the new friend can show up.
        myShare.pause().resume();
        View friends = tab(myShare.get(), 1);
        waitFor("the friend listed", () -> row(friends.findViewById(R.id.x_recycler_view), R.id.tv_nick_name, "Bob") != null);
        // The row found by its alias must also show the friend's phone, which ties the alias to
        // the right account.
        assertEquals(friend, ((TextView) row(friends.findViewById(R.id.x_recycler_view), R.id.tv_nick_name, "Bob")
                .findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void unknownPhoneSaysSo() {
        FriendAddActivity add = open(account());
        search(add, newPhone());
        // Either of two toast texts is accepted as the answer for a phone with no account.
        waitFor("the answer", () -> ShadowToast.showedToast("用户不存在") || ShadowToast.showedToast("no such user"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void blankPhoneAndBlankAliasAreRefused() {
        String owner = account(), friend = account();
        FriendAddActivity add = open(owner);
        // A whitespace-only phone is refused before any request: the toast is checked at once,
        // with no wait.
        search(add, "  ");
        assertEquals(add.getString(R.string.toast_input_phone), ShadowToast.getTextOfLatestToast());

        search(add, friend);
        waitFor("the alias dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming with the alias field left empty should be refused by the dialog itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_confirm).performClick();
        assertEquals(add.getString(R.string.toast_input_alias), ShadowToast.getTextOfLatestToast());
        // settle gives any late reply a second to arrive, so the checks below show that nothing
        // closed the dialog or the screen afterwards.
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
    }
}

/*
 * Exercises SharedActivity, the screen opened from a home row's share button that lists the
 * owner's friends. Each test registers fresh accounts, binds a camera for the owner, adds friends,
 * and then works the friend list. It taps a row to get the confirm popup, reads the name shown
 * there and confirms or cancels. The tests cover: sharing once and being refused a second time,
 * narrowing the list by phone search, a friend with an empty alias being shown by phone, and a
 * load-more request that must not duplicate rows. friendRow is the alias lookup that most steps
 * repeat.
 */
package com.lorranor.intelligence.view.activity.share;

import static com.lorranor.intelligence.JobTests.addFriend;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.DEVICE;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.account;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.main;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.ownerWithDevice;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.popup;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.row;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.settle;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.sharedScreen;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.texts;
import static com.lorranor.intelligence.view.activity.share.ShareSteps.waitForToast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Sharing a device with a friend from its home row (SharedActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SharedActivityTest {

    /**
     * Looks up the visible friend row by its alias text; it is null until the list has loaded that
     * friend.
     */
    private static View friendRow(SharedActivity shared, String alias) {
        return row(shared.findViewById(R.id.x_recycler_view_friend), R.id.tv_alias, alias);
    }

    /**
     * One share is confirmed, a second tap on the same friend is refused, and the friend sees the
     * device on first login.
     */
    @Test
    public void sharedDeviceShowsOnTheFriendsHomeListAndCannotBeSharedTwice() {
        String owner = account(), friend = account();
        ActivityController<MainActivity> main = ownerWithDevice(owner);
        addFriend(friend, "Bob");
        SharedActivity shared = sharedScreen(main).get();
        waitFor("the friend row", () -> friendRow(shared, "Bob") != null);

        friendRow(shared, "Bob").findViewById(R.id.cl_friend).performClick();
        // The confirm popup names the friend by alias before anything is sent.
        assertEquals("Bob", ((TextView) popup().findViewById(R.id.tv_friend)).getText().toString());
        popup().findViewById(R.id.tv_share_confirm).performClick();
        // The row's shared marker becoming visible is the sign that the share request completed.
        waitFor("the row marked shared", () -> friendRow(shared, "Bob").findViewById(R.id.tv_shared).getVisibility() == View.VISIBLE);

        friendRow(shared, "Bob").findViewById(R.id.cl_friend).performClick();
        // Tapping an already shared friend gives the toast instead of another share.
        waitForToast(shared.getString(R.string.toast_share_already));

        // The friend logs in only after the share, so the device should appear on the first load
        // without a refresh.
        ActivityController<MainActivity> friendsMain = main(friend);
        waitFor("the shared device on the friend's home list",
                () -> texts(friendsMain.get().findViewById(R.id.x_recycler_view), R.id.tv_device_name).contains(DEVICE));
    }

    /**
     * Two friends are listed, and a search by the second one's phone must leave only that friend
     * and select them.
     */
    @Test
    public void searchingByPhoneSelectsTheFriendShown() {
        String owner = account(), first = account(), second = account();
        ActivityController<MainActivity> main = ownerWithDevice(owner);
        addFriend(first, "First");
        addFriend(second, "Second");
        SharedActivity shared = sharedScreen(main).get();
        // Both friends must be listed before the search, so the later single-row result shows real
        // filtering.
        waitFor("two friends", () -> texts(shared.findViewById(R.id.x_recycler_view_friend), R.id.tv_alias).size() == 2);

        ((SearchView) shared.findViewById(R.id.search_view)).setQuery(second, false);
        // Comparing against the whole list, not a contains check, also proves that First was
        // filtered out.
        waitFor("one friend found", () -> texts(shared.findViewById(R.id.x_recycler_view_friend), R.id.tv_alias).equals(List.of("Second")));
        friendRow(shared, "Second").findViewById(R.id.cl_friend).performClick();

        assertEquals("Second", ((TextView) popup().findViewById(R.id.tv_friend)).getText().toString());
    }

    /**
     * A friend added with an empty alias is found by the phone shown in tv_name, and the popup
     * must name them by that phone.
     */
    @Test
    public void aFriendWithoutAliasIsConfirmedByPhone() {
        String owner = account(), first = account(), second = account();
        ActivityController<MainActivity> main = ownerWithDevice(owner);
        addFriend(first, "Bob");
        addFriend(second, "");
        SharedActivity shared = sharedScreen(main).get();
        View list = shared.findViewById(R.id.x_recycler_view_friend);
        // The phone-only friend is looked up through tv_name, because its alias text is empty.
        waitFor("two friends", () -> friendRow(shared, "Bob") != null && row(list, R.id.tv_name, second) != null);

        friendRow(shared, "Bob").findViewById(R.id.cl_friend).performClick();
        // Cancelling closes the first confirm popup, so the next popup() read comes from the
        // second tap.
        popup().findViewById(R.id.tv_cancel).performClick();
        row(list, R.id.tv_name, second).findViewById(R.id.cl_friend).performClick();
        assertEquals(second, ((TextView) popup().findViewById(R.id.tv_friend)).getText().toString());
    }

    /**
     * A load-more request that returns rows already shown must not add them to the list again.
     */
    @Test
    public void loadingMoreAddsNoFriendTwice() {
        String owner = account(), friend = account();
        ActivityController<MainActivity> main = ownerWithDevice(owner);
        addFriend(friend, "Bob");
        SharedActivity shared = sharedScreen(main).get();
        waitFor("the friend row", () -> friendRow(shared, "Bob") != null);

        // The list's end is on screen: a scroll that stops there asks for more.
        RecyclerView list = shared.findViewById(R.id.x_recycler_view_friend);
        // Calling the scroll listener with IDLE stands for a scroll that ends at the visible end
        // of the list, which asks for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // settle pumps the main looper for about a second, so any reply to the page request has
        // arrived before the asserts run.
        settle();

        // Exactly one row for Bob means the page that came back added no duplicate.
        assertEquals(List.of("Bob"), texts(list, R.id.tv_alias));
        // The no-data view stays hidden, so a page that adds nothing still leaves the list shown.
        assertEquals(View.GONE, shared.findViewById(R.id.ll_not_data).getVisibility());
    }
}

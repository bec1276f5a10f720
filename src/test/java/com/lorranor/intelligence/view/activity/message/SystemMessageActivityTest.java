/*
 * Exercises the system message list and its detail page against the backend through the app's own
 * screens. Helpers send a notice to a user over HTTP, read the visible rows with their unread
 * dots, ask the backend for read-state counts, and open the details for a row. Opening a row
 * pauses the list, so tests must resume it before reading or tapping it again. The tests cover
 * reading, which marks a message read, deleting, paging on scroll, deleting twice, and a detail
 * page opened without a message.
 */
package com.lorranor.intelligence.view.activity.message;

import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.register;
import static com.lorranor.intelligence.JobTests.startLoggedIn;
import static com.lorranor.intelligence.JobTests.startLoggedInAs;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.view.activity.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** System messages: the paged list, and a message's details, which mark it read and can delete it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SystemMessageActivityTest {

    /** The operators send a notice to one user (the backend stand-in's POST /stub/message/notify). */
    static void notice(String phone, String title) throws Exception {
        // The base URL comes from the intelligence.api.url system property and must end in a
        // slash, since the path is appended directly.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("intelligence.api.url") + "stub/message/notify").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            // The title is used as both title and content. Values are inserted without escaping,
            // so they must not contain quotes or backslashes.
            out.write(("{\"username\":\"" + phone + "\",\"title\":\"" + title + "\",\"content\":\"" + title + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the body also sends the request; a response without code 0 fails the calling
        // test.
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":0"));
    }

    /** The titles of the rows on screen, each with "*" when its unread dot shows. */
    static List<String> rows(SystemMessageActivity list) {
        // Only attached children are visited, so rows scrolled out of view are not listed; the
        // tall screen in the class config keeps every row laid out.
        RecyclerView view = list.findViewById(R.id.x_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_message_name)).getText()
                    + (row.findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return rows;
    }

    /** The account's read-state counts as the backend holds them, asked the way the messages tab asks. */
    static String counts() {
        // Either callback stores a string, so a failed request also ends the wait; callers that
        // match on the text then simply ask again.
        AtomicReference<String> result = new AtomicReference<>();
        new GetPresenter(new IView.GetView() {
            public void loadGetSuccess(String json, String type) { result.set(json); }
            public void loadGetFail(String fail, String type) { result.set(fail); }
        }).startLoadLogin(UrlsEntity.countReadState, MyApplication.getAuthToken(), new HashMap<>(), UrlsTypeEntity.countReadState);
        waitFor("the counts", () -> result.get() != null);
        return result.get();
    }

    /** Taps row i of the list and opens the details page it starts. */
    static ActivityController<SystemMessageDetailsActivity> open(ActivityController<SystemMessageActivity> list, int i) {
        RecyclerView view = list.get().findViewById(R.id.x_recycler_view);
        view.getChildAt(i).findViewById(R.id.cl_message).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(SystemMessageDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The list is paused as the details page covers it; the caller must resume it before
        // reading or tapping the list again.
        list.pause();
        return Robolectric.buildActivity(SystemMessageDetailsActivity.class, intent).setup();
    }

    @Test
    public void readingAndDeletingAMessage() {
        ActivityController<MainActivity> main = startLoggedIn(MainActivity.class);
        // A new account starts with one unread welcome notice, which lights the dot on the home
        // screen before the list is opened.
        waitFor("the unread dot", () -> main.get().findViewById(R.id.iv_red).getVisibility() == View.VISIBLE);
        main.get().findViewById(R.id.ll_my).performClick();
        main.get().findViewById(R.id.iv_my_message).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), intent.getComponent().getClassName());
        main.pause();
        ActivityController<SystemMessageActivity> list = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup();
        waitFor("the welcome notice, unread", () -> rows(list.get()).equals(List.of("欢迎*")));

        // the details mark it read
        ActivityController<SystemMessageDetailsActivity> details = open(list, 0);
        waitFor("the details", () -> "欢迎".contentEquals(((TextView) details.get().findViewById(R.id.tv_message_name)).getText()));
        assertEquals("欢迎使用，添加一台摄像机开始看护吧。", ((TextView) details.get().findViewById(R.id.tv_message_context)).getText().toString());
        // The counts are fetched again on each poll until the backend reports no unread messages.
        waitFor("the read", () -> counts().contains("\"unread\":0"));
        details.pause().stop().destroy();
        // Resuming the list is what makes it reload; the dot is expected to be gone from the row
        // afterwards.
        list.resume();
        waitFor("the row without its dot", () -> rows(list.get()).equals(List.of("欢迎")));

        // deleting it empties the list
        ActivityController<SystemMessageDetailsActivity> again = open(list, 0);
        waitFor("the details", () -> "欢迎".contentEquals(((TextView) again.get().findViewById(R.id.tv_message_name)).getText()));
        again.get().findViewById(R.id.bt_delete).performClick();
        waitFor("the page to close", () -> again.get().isFinishing());
        assertEquals(again.get().getString(R.string.toast_delete_success), ShadowToast.getTextOfLatestToast());
        again.pause().stop().destroy();
        list.resume();
        waitFor("the empty list", () -> rows(list.get()).isEmpty()
                && list.get().findViewById(R.id.ll_not_data).getVisibility() == View.VISIBLE);

        // and the messages tab's red dot is gone
        list.pause();
        main.resume();
        // The home dot is read only after the main page is resumed, since that is when it asks for
        // the counts again.
        waitFor("no red dot", () -> main.get().findViewById(R.id.iv_red).getVisibility() == View.GONE);
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        String phone = newPhone();
        register(phone, "abc12345");
        // Twenty-four notices plus the welcome notice make 25 messages: a first page of 20 and a
        // second page of 5.
        for (int i = 1; i <= 24; i++) {
            notice(phone, "通知 " + i);
        }
        startLoggedInAs(phone, "abc12345", MainActivity.class);
        ActivityController<SystemMessageActivity> list = Robolectric.buildActivity(SystemMessageActivity.class).setup();
        RecyclerView view = list.get().findViewById(R.id.x_recycler_view);
        waitFor("the first page", () -> view.getAdapter().getItemCount() == 20);
        // The newest message comes first, so row 0 is the last notice sent.
        assertEquals("通知 24*", rows(list.get()).get(0));
        // Calling the scroll callback directly stands in for reaching the end of the list, which
        // triggers loading the next page.
        view.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);   // the end of the list reached
        waitFor("the second page appended", () -> view.getAdapter().getItemCount() == 25);
        // The welcome notice is the oldest, so it must be the last of the 25 rows once the second
        // page is appended.
        waitFor("the oldest row", () -> rows(list.get()).get(24).equals("欢迎*"));
    }

    @Test
    public void deletingAMessageAlreadyGoneSaysSo() {
        startLoggedIn(MainActivity.class);
        ActivityController<SystemMessageActivity> list = Robolectric.buildActivity(SystemMessageActivity.class).setup();
        waitFor("the welcome notice", () -> rows(list.get()).size() == 1);
        ActivityController<SystemMessageDetailsActivity> first = open(list, 0);
        // open paused the list, so it is resumed before the same row is opened a second time.
        list.resume();
        ActivityController<SystemMessageDetailsActivity> second = open(list, 0);
        first.get().findViewById(R.id.bt_delete).performClick();
        waitFor("the first page to close", () -> first.get().isFinishing());
        // The first page has already deleted the message, so this delete must fail; the page shows
        // the failure and stays open.
        second.get().findViewById(R.id.bt_delete).performClick();
        waitFor("the failure", () -> second.get().getString(R.string.toast_delete_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!second.get().isFinishing());
    }

    @Test
    public void detailsWithoutAnIdAskToTryAgain() {
        // Built with no intent extras, so the page has no message to load and must ask the user to
        // try again.
        SystemMessageDetailsActivity details = Robolectric.buildActivity(SystemMessageDetailsActivity.class).setup().get();
        assertEquals(details.getString(R.string.toast_again), ShadowToast.getTextOfLatestToast());
    }
}

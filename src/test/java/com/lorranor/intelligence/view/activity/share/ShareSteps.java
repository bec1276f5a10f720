package com.lorranor.intelligence.view.activity.share;

import static com.lorranor.intelligence.JobTests.bindDevice;
import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.register;
import static com.lorranor.intelligence.JobTests.startLoggedInAs;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Steps the sharing tests share: accounts, the owner's device on the home list, rows and screens. */
public final class ShareSteps {

    public static final String PASSWORD = "abc12345";
    /** The name the backend stand-in gives a QC_C1 camera. */
    public static final String DEVICE = "室内摄像机 C1";

    private ShareSteps() {
    }

    /** Registers a new account and returns its phone. */
    public static String account() {
        String phone = newPhone();
        register(phone, PASSWORD);
        return phone;
    }

    /** Logs in as phone through the login screen and returns the main screen it opened. */
    public static ActivityController<MainActivity> main(String phone) {
        return startLoggedInAs(phone, PASSWORD, MainActivity.class);
    }

    /** Logs in as owner, binds a new camera and waits for it on the home list. */
    public static ActivityController<MainActivity> ownerWithDevice(String owner) {
        ActivityController<MainActivity> main = main(owner);
        bindDevice(newPhone(), "online");
        main.pause().resume();
        waitFor("the device on the home list", () -> row(main.get().findViewById(R.id.x_recycler_view), R.id.tv_device_name, DEVICE) != null);
        return main;
    }

    /** The visible rows' texts of the TextView textId. */
    public static List<String> texts(View list, int textId) {
        List<String> texts = new ArrayList<>();
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            TextView text = row.findViewById(textId);
            if (text != null && row.getVisibility() == View.VISIBLE && text.getText().length() > 0) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The visible row whose TextView textId shows text, or null. */
    public static View row(View list, int textId, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            TextView view = row.findViewById(textId);
            if (view != null && row.getVisibility() == View.VISIBLE && text.contentEquals(view.getText())) {
                return row;
            }
        }
        return null;
    }

    /** Starts, as the app would, the screen that from started last. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> next = Robolectric.buildActivity(expected, intent).setup();
        ShadowLooper.idleMainLooper();
        return next;
    }

    /** The sharing screen of the owner's device, opened from its home row's share button. */
    public static ActivityController<SharedActivity> sharedScreen(ActivityController<MainActivity> main) {
        return sharedScreen(main, 0);
    }

    /** The sharing screen of the owner's index-th device on the home list. */
    public static ActivityController<SharedActivity> sharedScreen(ActivityController<MainActivity> main, int index) {
        ViewGroup list = main.get().findViewById(R.id.x_recycler_view);
        int seen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_device_name);
            if (name != null && row.getVisibility() == View.VISIBLE && DEVICE.contentEquals(name.getText()) && seen++ == index) {
                row.findViewById(R.id.iv_share).performClick();
                break;
            }
        }
        return follow(main.get(), SharedActivity.class);
    }

    /** Shares the owner's device with the friend listed as alias, through the sharing screen. */
    public static void shareFromHome(ActivityController<MainActivity> main, String alias) {
        shareFromHome(main, alias, 0);
    }

    /** Shares the owner's index-th device with the friend listed as alias. */
    public static void shareFromHome(ActivityController<MainActivity> main, String alias, int index) {
        SharedActivity shared = sharedScreen(main, index).get();
        waitFor("the friend row", () -> row(shared.findViewById(R.id.x_recycler_view_friend), R.id.tv_alias, alias) != null);
        row(shared.findViewById(R.id.x_recycler_view_friend), R.id.tv_alias, alias).findViewById(R.id.cl_friend).performClick();
        popup().findViewById(R.id.tv_share_confirm).performClick();
        waitFor("the row marked shared", () -> row(shared.findViewById(R.id.x_recycler_view_friend), R.id.tv_alias, alias)
                .findViewById(R.id.tv_shared).getVisibility() == View.VISIBLE);
    }

    /** The content of the popup shown last (the sharing screen's confirm popup and menu). */
    public static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** My shares, opened from the me tab. */
    public static ActivityController<MyShareActivity> myShares(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.ll_my).performClick();
        main.get().findViewById(R.id.cl_share).performClick();
        return follow(main.get(), MyShareActivity.class);
    }

    /** The view of my shares' tab: 0 devices, 1 friends. */
    public static View tab(MyShareActivity myShare, int index) {
        ((androidx.viewpager.widget.ViewPager) myShare.findViewById(R.id.view_pager)).setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        for (androidx.fragment.app.Fragment f : myShare.getSupportFragmentManager().getFragments()) {
            if ((index == 0) == (f instanceof com.lorranor.intelligence.view.fragment.myshare.MyShareDeviceFragment)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** Taps the swipe menu's delete item of a row of a SwipeRecyclerView. */
    public static void swipeDelete(View row) {
        if (row instanceof com.yanzhenjie.recyclerview.SwipeMenuView) {
            if (((ViewGroup) row).getChildCount() > 0) {         // the right menu; the left one is empty
                ((ViewGroup) row).getChildAt(0).performClick();
            }
            return;
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                swipeDelete(((ViewGroup) row).getChildAt(i));
            }
        }
    }

    /** Lets the app's pending replies arrive (the backend stand-in answers well within a second). */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until a toast saying text has been shown. */
    public static void waitForToast(String text) {
        waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }
}

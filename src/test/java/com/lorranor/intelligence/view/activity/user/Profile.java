package com.lorranor.intelligence.view.activity.user;

import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.register;
import static com.lorranor.intelligence.JobTests.startLoggedInAs;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.fragment.MyFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared by the account job tests: a new account logged in through the login screen, its me tab
 * shown with the profile loaded, the profile screen and the sub-screens its rows open.
 */
public final class Profile {

    public static final String PASSWORD = "abc12345";

    public final String phone = newPhone();
    public final ActivityController<MainActivity> main;

    public Profile() {
        register(phone, PASSWORD);
        main = startLoggedInAs(phone, PASSWORD, MainActivity.class);
        main.get().findViewById(R.id.ll_my).performClick();
        waitFor("the profile on the me tab", () -> text(R.id.tv_name).length() > 0);
    }

    /** The me tab's view. */
    public View meTab() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    /** A text of the me tab. */
    public String text(int id) {
        return ((TextView) meTab().findViewById(id)).getText().toString();
    }

    /** The me tab's settings icon: the profile screen it starts. */
    public ActivityController<UserInformationActivity> openProfile() {
        meTab().findViewById(R.id.iv_my_set).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<UserInformationActivity> c = Robolectric.buildActivity(UserInformationActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** Clicks a row of the profile screen; returns the screen it starts for a result, its page shown. */
    public static ActivityController<ChangeInformationActivity> openRow(UserInformationActivity profile, int row) {
        profile.findViewById(row).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        ActivityController<ChangeInformationActivity> c = Robolectric.buildActivity(ChangeInformationActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** Hands a finished sub-screen's result back to the profile screen, as the system does. */
    public static void returnTo(UserInformationActivity profile, ChangeInformationActivity page) {
        shadowOf(profile).callOnActivityResult(100, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The row a list shows at a position (the list laid out first). */
    public static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drops the record of screens started so far (it is one for the whole app). */
    public static void forgetStartedScreens(android.app.Activity any) {
        while (shadowOf(any).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The user leaves the app and comes back: the tabs reload (profile, devices). */
    public void comeBack() {
        main.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }
}

package com.lorranor.intelligence.view.fragment;

import static com.lorranor.intelligence.JobTests.bindDevice;
import static com.lorranor.intelligence.JobTests.iot;
import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.startLoggedIn;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.flow.RecordedActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The messages tab: the newest system message and the red dot, a device's alarm messages, the filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MessageFragmentTest {

    /** The messages tab's own view (the home tab has views of the same ids). */
    public static View tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no messages tab");
    }

    /** "type author" of each alarm row on screen. */
    public static List<String> rows(MainActivity main) {
        RecyclerView list = tab(main).findViewById(R.id.message_x_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_type)).getText() + " " + ((TextView) row.findViewById(R.id.tv_position)).getText());
        }
        return rows;
    }

    /** Taps row i of the filter popup the tab has open. */
    static void pick(int i) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 400, list.getMeasuredHeight());
        list.getChildAt(i).findViewById(R.id.fra).performClick();
    }

    /** A fresh account with two cameras, the first with two alarms today and one yesterday, the second with one (at now - 10 s); the tab open. */
    public static ActivityController<MainActivity> openTab(String first, String second, long now) {
        ActivityController<MainActivity> main = startLoggedIn(MainActivity.class);
        HomeFragmentTest.firstLoadShown(main.get());
        bindDevice(first, "online");
        bindDevice(second, "online");
        iot().addEvent("QC_C1", first, "HumanMotion", now - 60);
        iot().addEvent("QC_C1", first, "ObjectMotion", now - 30);
        iot().addEvent("QC_C1", second, "HumanPass", now - 10);
        iot().addEvent("QC_C1", first, "HumanPass", now - 86_400);     // yesterday's: "Today" leaves it out
        main.pause().resume();
        main.get().findViewById(R.id.ll_message).performClick();
        return main;
    }

    @Test
    public void tabShowsSystemMessageRedDotAndEachDevicesAlarms() {
        String first = newPhone(), second = newPhone();
        long now = System.currentTimeMillis() / 1000;
        ActivityController<MainActivity> main = openTab(first, second, now);
        MainActivity activity = main.get();
        String motion = activity.getString(R.string.main_motion_detecting), human = activity.getString(R.string.main_human_motion);
        waitFor("the first camera's alarms", () -> rows(activity).equals(List.of(motion + " " + first, human + " " + first)));
        // newest system message (the binding notice) and the tab's red dot for the unread ones
        waitFor("the newest system notice", () -> "设备绑定".equals(((TextView) tab(activity).findViewById(R.id.tv_message_name)).getText().toString()));
        waitFor("the unread dot", () -> activity.findViewById(R.id.iv_red).getVisibility() == View.VISIBLE);

        // the device filter jumps to the second camera's alarms
        tab(activity).findViewById(R.id.ll_device).performClick();
        pick(1);
        String face = activity.getString(R.string.main_face_captured);
        waitFor("the second camera's alarm", () -> rows(activity).equals(List.of(face + " " + second)));

        // a row opens that camera's recording at the alarm's time
        RecyclerView list = tab(activity).findViewById(R.id.message_x_recycler_view);
        list.getChildAt(0).findViewById(R.id.ly_alarm).performClick();
        Intent recorded = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordedActivity.class.getName(), recorded.getComponent().getClassName());
        assertEquals(second, recorded.getStringExtra("dn"));
        assertEquals("QC_C1", recorded.getStringExtra("pk"));
        assertEquals((now - 10) * 1000, recorded.getLongExtra("time", 0));
    }

    @Test
    public void typeFilterKeepsOnlyThatTypesAlarms() {
        String first = newPhone();
        ActivityController<MainActivity> main = openTab(first, newPhone(), System.currentTimeMillis() / 1000);
        MainActivity activity = main.get();
        waitFor("the alarms", () -> rows(activity).size() == 2);
        tab(activity).findViewById(R.id.ll_mes_type).performClick();
        pick(5);   // HumanMotion
        String human = activity.getString(R.string.main_human_motion);
        waitFor("one alarm", () -> rows(activity).equals(List.of(human + " " + first)));
        assertEquals(human, ((TextView) tab(activity).findViewById(R.id.tv_mes_type)).getText().toString());
        assertEquals(View.GONE, tab(activity).findViewById(R.id.ll_not_data).getVisibility());
        // a type with no alarms: the empty view
        tab(activity).findViewById(R.id.ll_mes_type).performClick();
        pick(3);   // HumanDecency
        waitFor("no alarm", () -> rows(activity).isEmpty());
        assertEquals(View.VISIBLE, tab(activity).findViewById(R.id.ll_not_data).getVisibility());
    }
}

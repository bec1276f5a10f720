/*
 * Drives a device's settings screens end to end under Robolectric: each test logs in with one
 * device through the home-screen helpers, opens its settings from the home row, taps through
 * sub-pages, and checks both what the screens show and what reached the device's IoT side through
 * iot(). Most changes are verified twice, first by waiting for the request or property on the IoT
 * side, then by reopening the settings with a fresh property read and checking the page again. The
 * fields main and setIntent, set by settings(), are used by dn(), reopen() and the tests, so
 * settings() must run first in every test. Sub-pages opened with open() are collected in a static
 * list and torn down after each test. The failure cases point the IoT URL system property at an
 * unreachable address and check that the page puts its control back.
 */
package com.lorranor.intelligence.view.activity.set;

import static com.lorranor.intelligence.JobTests.iot;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.homeWith;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.nextStarted;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.row;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.rowNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.utils.DialogUtils;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.fragment.set.InformationFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import com.lorranor.intelligence.view.fragment.HomeFragmentTest;

/** A device's settings menu and its pages, against the backend and IoT stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SetActivityTest {

    /**
     * Home screen returned by homeWith; rowNames and row read it again after renames, deletes and
     * upgrades.
     */
    private MainActivity main;
    /**
     * Intent the home row started for SetActivity: its deviceInfo extra supplies dn() and
     * pk(setIntent), and reopen() rebuilds the settings from it, so it is null until settings()
     * runs.
     */
    private Intent setIntent;

    /** Logged in with one device; its settings menu opened from the home row, properties read. */
    private SetActivity settings(String onlineState) {
        // The tests pass "online" or "offline"; with "offline" the card row is expected to refuse
        // with a toast.
        main = homeWith(onlineState);
        row(main, 0).findViewById(R.id.iv_set).performClick();
        // The click only records a started intent; it is kept so the settings can be built here
        // and rebuilt later by reopen().
        setIntent = nextStarted(main);
        return reopen();
    }

    /** The settings menu of the same device opened again (a fresh property read). */
    private SetActivity reopen() {
        // Each call builds a new instance through setup() (create, start, resume); the instance is
        // not added to opened, so closePages() does not destroy it.
        SetActivity set = Robolectric.buildActivity(SetActivity.class, setIntent).setup().get();
        // The card-state label showing the set_sd_state_already text is the only thing waited for,
        // so it serves as the mark that the property reply was applied to the menu.
        waitFor("the properties", () -> set.getString(R.string.set_sd_state_already)
                .equals(((TextView) set.findViewById(R.id.tv_sd_state)).getText().toString()));
        return set;
    }

    /**
     * Static because the static helper open() records into it; it is emptied in closePages() after
     * every test, so it holds only the current test's pages.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** SeniorFragment's confirm dialog is app-wide (DialogUtils) until its page closes: one left open by an earlier test class is closed first. */
    @Before
    public void closeLeftDialog() {
        DialogUtils.cancelDiaLog();
    }

    /** The pages close as the user leaves them (SeniorFragment drops its shared dialog then). */
    @After
    public void closePages() {
        for (ActivityController<? extends Activity> page : opened) {
            // Pages go through pause, stop and destroy in the order they were opened, so a parent
            // page is destroyed before the pages it started.
            page.pause().stop().destroy();
        }
        // Clearing keeps destroyed controllers from being destroyed again by the next test's
        // teardown.
        opened.clear();
    }

    /** Taps a row and opens the screen it starts. */
    private static Activity open(Activity from, int row) {
        // The row id must exist in the from screen; findViewById returns null for a missing id and
        // the click then throws NullPointerException.
        from.findViewById(row).performClick();
        Intent intent = nextStarted(from);
        // The controller is built from the started intent itself, so extras such as deviceInfo or
        // type reach the new page as the click set them.
        ActivityController<? extends Activity> next = Robolectric.buildActivity(activityClass(intent), intent).setup();
        opened.add(next);
        // Running the main looper after setup lets work the new page posted during create and
        // resume finish before the test reads its views.
        ShadowLooper.idleMainLooper();
        return next.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked, so the class is not verified to be an Activity here; an
            // intent without a component makes getComponent() return null and this line throw
            // NullPointerException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown unchecked so the helper needs no throws clause and the
            // test fails at once.
            throw new IllegalStateException(e);
        }
    }

    private static String pk(Intent intent) {
        // Product key of the device in an intent's deviceInfo extra; together with dn() it
        // addresses the device in iot().property and iot().setProperty.
        return ((DevicePageEntity.DataDTO.RecordsDTO) intent.getSerializableExtra("deviceInfo")).getThirdCloudProductKey();
    }

    private String dn() {
        // Reads setIntent on every call, so once the firmware test replaces setIntent the name
        // comes from the refreshed intent.
        return ((DevicePageEntity.DataDTO.RecordsDTO) setIntent.getSerializableExtra("deviceInfo")).getThirdCloudDeviceName();
    }

    private static void toasted(Activity activity, int text) {
        // Waits rather than asserts because the toast can follow a background reply; the label
        // carries the expected text so a timeout names it.
        waitFor("toast " + activity.getString(text), () -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void menuShowsDeviceAndCardState() {
        SetActivity set = settings("online");
        // Fixed device name expected from the data homeWith sets up.
        assertEquals("室内摄像机 C1", ((TextView) set.findViewById(R.id.tv_device_name)).getText().toString());
        Activity info = open(set, R.id.cl_information);
        assertEquals("information", info.getIntent().getStringExtra("type"));
        assertEquals("IPC-C1", ((TextView) info.findViewById(R.id.tv_device_model)).getText().toString());
        // The serial shown must equal the third-cloud device name, the value dn() returns.
        assertEquals(dn(), ((TextView) info.findViewById(R.id.tv_device_serial)).getText().toString());
    }

    @Test
    public void cardPageOfOfflineDeviceIsRefused() {
        SetActivity set = settings("offline");
        // On the offline device the card row is expected to show the offline toast straight away,
        // with no wait.
        set.findViewById(R.id.cl_sd).performClick();
        assertEquals(set.getString(R.string.toast_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameReachesServerAndIotAndReadsBack() {
        SetActivity set = settings("online");
        Activity info = open(set, R.id.cl_information);
        // The name row opens a dialog, picked up as the newest one shown.
        info.findViewById(R.id.cl_device_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_alias)).setText("客厅");
        dialog.findViewById(R.id.tv_confirm).performClick();
        toasted(info, R.string.toast_set);
        // Matching device_name as well as presence skips a rename left by another test for a
        // different device.
        waitFor("the IoT rename", () -> iot().lastParams("/device/title/modify") != null
                && dn().equals(iot().lastParams("/device/title/modify").get("device_name")));
        // The alias typed into the dialog must reach the IoT side as title.
        assertEquals("客厅", iot().lastParams("/device/title/modify").get("title"));
        // The home screen is paused and resumed before the wait, so the row name checked is read
        // after the rename; the list must then hold only the new name.
        HomeFragmentTest.home.pause().resume();
        waitFor("the renamed row", () -> rowNames(main).equals(List.of("客厅")));
    }

    @Test
    public void imageSwitchesReachDeviceAndReadBack() {
        SetActivity set = settings("online");
        Activity image = open(set, R.id.cl_image);
        ((CompoundButton) image.findViewById(R.id.switch_flip)).setChecked(true);
        // Flip on must store 3 in the device's Flip property; the backlight switch must store 1 in
        // WideDynamicRange.
        waitFor("Flip on the device", () -> iot().property(pk(setIntent), dn(), "Flip").getAsInt() == 3);
        ((CompoundButton) image.findViewById(R.id.switch_back_lighting)).setChecked(true);
        waitFor("WDR on the device", () -> iot().property(pk(setIntent), dn(), "WideDynamicRange").getAsInt() == 1);
        // A fresh settings instance with newly read properties; the image page opened from it must
        // show both switches on.
        Activity again = open(reopen(), R.id.cl_image);
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_flip)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_back_lighting)).isChecked());
    }

    @Test
    public void coverBackToAutoReachesDeviceAndReadsBack() {
        settings("online");
        // Set on the device before reopen() so the property read already sees 1, which the cover
        // page must show as the diy option.
        iot().setProperty(pk(setIntent), dn(), "CoverMode", 1);
        // The cover page is two levels down: settings, image page, then its cover row.
        Activity cover = open(open(reopen(), R.id.cl_image), R.id.cl_cover);
        assertTrue(((CompoundButton) cover.findViewById(R.id.cb_diy)).isChecked());
        cover.findViewById(R.id.ly_cover_auto).performClick();
        // Choosing auto must bring CoverMode back to 0.
        waitFor("auto cover on the device", () -> iot().property(pk(setIntent), dn(), "CoverMode").getAsInt() == 0);
        Activity again = open(open(reopen(), R.id.cl_image), R.id.cl_cover);
        assertTrue(((CompoundButton) again.findViewById(R.id.cb_auto)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.cb_diy)).isChecked());
    }

    @Test
    public void coverModeGoesBackWhenTheDeviceIsNotReached() {
        settings("online");
        iot().setProperty(pk(setIntent), dn(), "CoverMode", 1);
        Activity cover = open(open(reopen(), R.id.cl_image), R.id.cl_cover);
        System.setProperty("intelligence.iot.url", "http://127.0.0.1:1");   // the IoT cloud out of reach
        try {
            cover.findViewById(R.id.ly_cover_auto).performClick();
            toasted(cover, R.string.set_fail);
        } finally {
            // iot() runs in finally so it is called even when the toast wait fails; nothing else
            // in this method touches the system property set above.
            iot();
        }
        // After the failed write the checkboxes must still show diy, the mode the device holds,
        // not the tapped auto.
        assertTrue(((CompoundButton) cover.findViewById(R.id.cb_diy)).isChecked());
        assertFalse(((CompoundButton) cover.findViewById(R.id.cb_auto)).isChecked());
    }

    @Test
    public void pictureWithoutAPathStillSetsTheCustomCover() {
        settings("online");
        iot().setProperty(pk(setIntent), dn(), "CoverMode", 0);
        Activity cover = open(open(reopen(), R.id.cl_image), R.id.cl_cover);
        // Storage-read permission is granted before the tap; the tap must then start an activity
        // for result, otherwise getNextStartedActivityForResult returns null and the next line
        // throws.
        shadowOf(cover.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        cover.findViewById(R.id.ly_cover_diy).performClick();
        Intent pick = shadowOf(cover).getNextStartedActivityForResult().intent;
        // the picker app answers with a picture its provider gives no file path for
        shadowOf(cover).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/picture/1")));
        // Even without a file path for the picture, CoverMode must become 1 and diy must be
        // checked.
        waitFor("custom cover on the device", () -> iot().property(pk(setIntent), dn(), "CoverMode").getAsInt() == 1);
        assertTrue(((CompoundButton) cover.findViewById(R.id.cb_diy)).isChecked());
    }

    @Test
    public void eventCentreOpensDetectionAndStaysForPushEvents() {
        SetActivity set = settings("online");
        Activity events = open(set, R.id.cl_event);
        // Opening the event page starts the detection page on its own, with no tap; nextStarted
        // takes that intent.
        Intent detection = nextStarted(events);
        assertEquals("people_detection", detection.getStringExtra("type"));
        assertEquals(events.getString(R.string.home_people_detection), detection.getStringExtra("title"));   // the row's label
        // The event page must stay open after starting detection so its push-event row can still
        // be tapped.
        assertFalse(events.isFinishing());
        Activity remind = open(events, R.id.cl_remind_event);
        assertEquals("remind_event", remind.getIntent().getStringExtra("type"));
    }

    @Test
    public void detectionSwitchesReachDeviceAndReadBack() {
        SetActivity set = settings("online");
        Activity events = open(set, R.id.cl_event);
        Intent intent = nextStarted(events);
        // Built directly as FeaturesActivity from the auto-started intent, not through open(), so
        // it is not in opened.
        Activity detection = Robolectric.buildActivity(FeaturesActivity.class, intent).setup().get();
        ((CompoundButton) detection.findViewById(R.id.switch_motion_detect)).setChecked(true);
        // Each switch must write a boolean property: MotionDetectSwitch, then SoundDetectSwitch.
        waitFor("motion detection on", () -> iot().property(pk(setIntent), dn(), "MotionDetectSwitch").getAsBoolean());
        ((CompoundButton) detection.findViewById(R.id.switch_sound_detection)).setChecked(true);
        waitFor("sound detection on", () -> iot().property(pk(setIntent), dn(), "SoundDetectSwitch").getAsBoolean());
        // Called only for its fresh property read; the settings page it returns is dropped and the
        // detection page is rebuilt from the same intent.
        reopen();
        Activity again = Robolectric.buildActivity(FeaturesActivity.class, intent).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_motion_detect)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_sound_detection)).isChecked());
    }

    /** Turns the open sensitivity wheel to its last item (5) with one long upward drag, then confirms. */
    private static void turnWheelToLastAndConfirm(Activity detection) {
        // The wheel sits in the newest popup window, not in the activity's views, so it is found
        // through the application's shadow.
        android.view.View wheel = shadowOf(detection.getApplication()).getLatestPopupWindow().getContentView();
        android.view.View turn = wheel.findViewById(R.id.wheel_view);
        // Down at y 2000, move to y 0 after 10 ms, up at y 0 after 20 ms: a 2000-pixel upward drag
        // in 20 ms, expected to leave the wheel on its last item.
        turn.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 2000, 0));
        turn.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 10, 0, 0));
        turn.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 10, 0, 0));
        // Lets any work the drag posted run on the main looper before the selection is confirmed.
        ShadowLooper.idleMainLooper();
        wheel.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void sensitivityWheelSendsItsOwnValueAndAnUnmovedOneNothing() {
        SetActivity set = settings("online");
        Activity events = open(set, R.id.cl_event);
        Activity detection = Robolectric.buildActivity(FeaturesActivity.class, nextStarted(events)).setup().get();
        // The label showing 3 is waited for as the sign the page has its values; 3 is also what
        // AudioDetectSens must still hold at the end.
        waitFor("the detection page", () -> "3".contentEquals(((TextView) detection.findViewById(R.id.tv_sensitivity)).getText()));
        detection.findViewById(R.id.lay_sensitivity).performClick();
        turnWheelToLastAndConfirm(detection);
        // The wheel ends on 5, so DetectSensitivity must become 5 on the device.
        waitFor("motion sensitivity 5 on the device", () -> iot().property(pk(setIntent), dn(), "DetectSensitivity").getAsInt() == 5);
        detection.findViewById(R.id.cl_sound_detection).performClick();      // opened, confirmed unmoved
        // Resetting makes sure the set_fail toast asserted next comes from this confirm, not an
        // earlier one.
        ShadowToast.reset();
        // Confirming the unmoved sound wheel must show set_fail at once and leave AudioDetectSens
        // at 3.
        shadowOf(detection.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals(detection.getString(R.string.set_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(3, iot().property(pk(setIntent), dn(), "AudioDetectSens").getAsInt());
    }

    /** The push-event page of an online device, its three rows shown with the first switch's state (on). */
    private Activity pushEventPage() {
        SetActivity set = settings("online");
        Activity events = open(set, R.id.cl_event);
        // Consumes the detection intent the event page started on its own, so the following open()
        // gets the push-event page's intent.
        nextStarted(events);
        Activity remind = open(events, R.id.cl_remind_event);
        RecyclerView list = remind.findViewById(R.id.recycler_remind_event);
        // Both waits poll because the rows and switch states arrive after the page opens; the
        // second times out if the first event's switch is off.
        waitFor("the event rows", () -> list.getChildCount() == 3);
        waitFor("the switches' states", () -> ((CompoundButton) list.getChildAt(0).findViewById(R.id.switch_open)).isChecked());
        return remind;
    }

    @Test
    public void pushEventSwitchReachesDeviceAndReadsBack() {
        Activity remind = pushEventPage();
        CompoundButton first = ((RecyclerView) remind.findViewById(R.id.recycler_remind_event)).getChildAt(0).findViewById(R.id.switch_open);
        // showing the states writes nothing to the device
        assertFalse(iot().lastParams("/event/set") != null && dn().equals(iot().lastParams("/event/set").get("device_name")));
        // Turning the first switch off must send /event/set for this device with is_open "0".
        first.setChecked(false);
        waitFor("the switch on the device", () -> iot().lastParams("/event/set") != null
                && dn().equals(iot().lastParams("/event/set").get("device_name")));
        assertEquals("0", iot().lastParams("/event/set").get("is_open"));
        // A new FeaturesActivity from the same intent reads the states again; the first switch
        // must now be off.
        Activity again = Robolectric.buildActivity(FeaturesActivity.class, remind.getIntent()).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recycler_remind_event);
        waitFor("the event rows", () -> list2.getChildCount() == 3);
        assertFalse(((CompoundButton) list2.getChildAt(0).findViewById(R.id.switch_open)).isChecked());
    }

    @Test
    public void pushEventSwitchGoesBackWhenTheDeviceIsNotReached() {
        Activity remind = pushEventPage();
        CompoundButton first = ((RecyclerView) remind.findViewById(R.id.recycler_remind_event)).getChildAt(0).findViewById(R.id.switch_open);
        System.setProperty("intelligence.iot.url", "http://127.0.0.1:1");   // the IoT cloud out of reach
        try {
            first.setChecked(false);
            // After the failed send the switch must turn itself back on; the wait polls
            // first::isChecked until it does.
            waitFor("the switch back on", first::isChecked);
        } finally {
            // As in the cover test, iot() runs in finally even if the switch never comes back.
            iot();
        }
    }

    @Test
    public void recreatedPushEventPageStillListsTheEvents() {
        SetActivity set = settings("online");
        Activity events = open(set, R.id.cl_event);
        // Consumes the auto-started detection intent so the next nextStarted returns the
        // push-event page.
        nextStarted(events);
        events.findViewById(R.id.cl_remind_event).performClick();
        // Built and added to opened by hand instead of through open(), so recreate() can be called
        // on its controller.
        ActivityController<FeaturesActivity> remind = Robolectric.buildActivity(FeaturesActivity.class, nextStarted(events)).setup();
        opened.add(remind);
        remind.recreate();      // the fragment the system recreates runs before the page replaces it
        // After recreate(), get() returns the new instance, whose list must still fill with three
        // rows.
        RecyclerView list = remind.get().findViewById(R.id.recycler_remind_event);
        waitFor("the event rows", () -> list.getChildCount() == 3);
    }

    @Test
    public void cardPageShowsSpaceAndFormats() {
        SetActivity set = settings("online");
        Activity sd = open(set, R.id.cl_sd);
        TextView total = sd.findViewById(R.id.tv_sd_total);
        // The total is waited for as text containing 32768.
        waitFor("the storage info", () -> total.getText().toString().contains("32768"));
        sd.findViewById(R.id.bt_format).performClick();
        // tv_right confirms the format dialog; the success toast must follow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        toasted(sd, R.string.toast_init_success);
        // Formatting must go out as the service call SdFormat with empty JSON args.
        assertEquals("{}", iot().lastParams("/device/service/invoke").get("args"));
        assertEquals("SdFormat", iot().lastParams("/device/service/invoke").get("identifier"));
    }

    @Test
    public void deleteUnbindsAndReturnsHome() {
        SetActivity set = settings("online");
        Activity senior = open(set, R.id.cl_senior);
        senior.findViewById(R.id.cl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        toasted(senior, R.string.toast_unbind_success);
        // Advancing the main looper by two seconds runs delayed work, after which the page must
        // have started MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(senior).getComponent().getClassName());
        HomeFragmentTest.home.pause().resume();
        // After the home is cycled, the list must be empty and the no-data view visible.
        waitFor("the empty list", () -> rowNames(main).isEmpty()
                && main.findViewById(R.id.ll_not_data).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void rebootReachesDeviceAndReturnsHome() {
        SetActivity set = settings("online");
        Activity senior = open(set, R.id.cl_senior);
        senior.findViewById(R.id.cl_reboot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Matching identifier and device name keeps an earlier service call for another device or
        // service from counting as the reboot.
        waitFor("the reboot", () -> iot().lastParams("/device/service/invoke") != null
                && "DeviceReboot".equals(iot().lastParams("/device/service/invoke").get("identifier"))
                && dn().equals(iot().lastParams("/device/service/invoke").get("device_name")));
        // Each poll advances the main looper ten seconds, then asks shadowNext; polling ends on
        // the first started intent, which must be MainActivity.
        waitFor("the reply", () -> { ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); return shadowNext(senior) != null; });
    }

    @Test
    public void firmwareUpgradeShowsProgressAndReadsBack() throws InterruptedException {
        SetActivity set = settings("online");
        Activity info = open(set, R.id.cl_information);
        // The dot becoming visible is taken as the version check's reply having arrived.
        waitFor("the version check", () -> info.findViewById(R.id.iv_dot).getVisibility() == android.view.View.VISIBLE);
        // before the version check's reply a tap only says the version is the latest
        waitFor("the channel sheet", () -> {
            // The tap is inside the poll, so it repeats on every check until the sheet with its
            // channel list shows.
            info.findViewById(R.id.ly_device_version).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && sheet.isShowing() && sheet.findViewById(R.id.recycler_view) != null;
        });
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Measured with spec 0 (unspecified) and laid out at 400 by 400 pixels by hand so the list
        // creates its rows before getChildAt(0) is read.
        channels.measure(0, 0);
        channels.layout(0, 0, 400, 400);
        // Picks the first channel; a confirm dialog must follow.
        channels.getChildAt(0).findViewById(R.id.fra).performClick();
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_right) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The upgrade must go out as the service call MGIAction for this device.
        waitFor("the upgrade push", () -> iot().lastParams("/device/service/invoke") != null
                && "MGIAction".equals(iot().lastParams("/device/service/invoke").get("identifier"))
                && dn().equals(iot().lastParams("/device/service/invoke").get("device_name")));
        List<String> toasts = new ArrayList<>();
        // Real-time limit of 30 seconds, apart from the simulated time advanced inside the loop.
        long end = System.currentTimeMillis() + 30_000;
        while (!info.getString(R.string.toast_upgrade_success).equals(ShadowToast.getTextOfLatestToast())) {
            assertTrue("upgrade timed out after " + toasts, System.currentTimeMillis() < end);
            // Each pass advances simulated main-looper time by 3 s and sleeps 300 ms of real time
            // so work on other threads can move on.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Thread.sleep(300);
            String latest = ShadowToast.getTextOfLatestToast();
            // A toast is recorded only when it differs from the last recorded one, so a toast seen
            // on many passes is listed once; for example 10%, 10%, 40% gives [10%, 40%].
            if (latest != null && (toasts.isEmpty() || !toasts.get(toasts.size() - 1).equals(latest))) toasts.add(latest);
        }
        // At least one toast ending in % shows progress was reported before success.
        assertTrue(toasts.toString(), toasts.stream().anyMatch(t -> t.endsWith("%")));
        assertEquals("1.1.0", ((TextView) info.findViewById(R.id.tv_version)).getText().toString());
        // reopened from the refreshed home list: no upgrade left
        HomeFragmentTest.home.pause().resume();
        // The tap repeats until the started intent carries 1.1.0 as current version, so the home
        // list must have been refreshed; setIntent is replaced on each pass so reopen() and dn()
        // use the refreshed device.
        waitFor("the refreshed row", () -> {
            row(main, 0).findViewById(R.id.iv_set).performClick();
            setIntent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            return setIntent != null && "1.1.0".equals(((DevicePageEntity.DataDTO.RecordsDTO)
                    setIntent.getSerializableExtra("deviceInfo")).getCurrentVersion());
        });
        Activity again = open(reopen(), R.id.cl_information);
        // The reopened page must show 1.1.0, and the dot that was visible before the upgrade must
        // be gone.
        waitFor("the version check", () -> "1.1.0".equals(((TextView) again.findViewById(R.id.tv_version)).getText().toString())
                && again.findViewById(R.id.iv_dot).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void upgradeProgressWithOneFractionDigitIsShown() {
        SetActivity set = settings("online");
        InformationActivity info = (InformationActivity) open(set, R.id.cl_information);
        InformationFragment page = (InformationFragment) info.getSupportFragmentManager().findFragmentById(R.id.frame_information);
        // The fragment's reply handler is called directly, with no IoT traffic; progress 0.5 must
        // show as 50%, the fraction times 100 with a percent sign.
        page.loadGetSuccess("{\"code\":0,\"data\":{\"upState\":\"uping\",\"upProgress\":{\"progress\":0.5}}}", UrlsTypeEntity.deviceProgress);
        assertEquals("50%", ShadowToast.getTextOfLatestToast());
    }

    private static Intent shadowNext(Activity activity) {
        // getNextStartedActivity consumes the intent, so each call returns the next one, or null
        // when none is left.
        Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            // Any page started here must be MainActivity; null is returned unchecked so the caller
            // can keep polling.
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }
}

/*
 * Exercises the live camera screen under Robolectric against the IoT cloud that iot() exposes,
 * covering playback, local files, camera commands, per-device settings, the session lifecycle and
 * navigation. Most tests enter through openLive, which builds the screen from the intent the home
 * row starts and keeps the controller and device record in fields. Later steps use the controller
 * to drive the lifecycle and use the device record to query the camera's cloud properties. The
 * landscape overlay reuses view ids, so lookups that must hit the portrait controls go through
 * own, which does not descend into FrameLayouts. Camera-side effects are checked through cloud
 * properties and the last invoke call; local effects through files, preferences, drawable
 * resources and toasts.
 */
package com.lorranor.intelligence.view.activity.flow;

import static com.lorranor.intelligence.JobTests.iot;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.JobTests.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.diy.MyRockerView;
import com.lorranor.intelligence.view.fragment.HomeFragmentTest;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live view of a bound online camera, opened from the home list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class LiveActivityTest {

    /**
     * Held so tests can pause, stop, destroy or reconfigure the screen that openLive built.
     */
    private ActivityController<LiveActivity> controller;
    /**
     * The device record from the intent; its third-cloud device name keys the camera's cloud
     * properties, events and per-device preferences.
     */
    private DevicePageEntity.DataDTO.RecordsDTO device;

    /** Logged in with one online camera, its home row tapped, the live view open and playing. */
    private LiveActivity openLive() {
        MainActivity main = HomeFragmentTest.homeWith("online");
        HomeFragmentTest.row(main, 0).performClick();
        Intent intent = HomeFragmentTest.nextStarted(main);
        // Read from the same intent the live screen receives, so assertions compare against
        // exactly what the screen was given.
        device = (DevicePageEntity.DataDTO.RecordsDTO) intent.getSerializableExtra("deviceInfo");
        // Storage write permission is granted before the screen is built.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity live = controller.get();
        // The link group turning GONE is taken as the stream having started, so every test using
        // openLive begins with a playing view.
        waitFor("the stream", () -> live.findViewById(R.id.group_link).getVisibility() == View.GONE);
        return live;
    }

    /** The live screen's own view with this id (the landscape overlay reuses some ids): searched outside the fragments' frames. */
    static View own(android.app.Activity activity, int id) {
        // Starts from the first child of the content frame, the activity's own layout root.
        return own((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), id);
    }

    private static View own(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) return child;
            // Depth-first in child order, returning the first match. FrameLayouts can match by
            // their own id but are not searched inside, which keeps the lookup out of fragment
            // frames.
            View inner = child instanceof ViewGroup && !(child instanceof android.widget.FrameLayout) ? own((ViewGroup) child, id) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** A touch on the rocker at (dx, dy) radii from its centre. */
    private static void touch(View rocker, int action, float dx, float dy) {
        // A rocker that has not been laid out gets a 200 by 200 box so the radius is not zero; one
        // already laid out keeps its size.
        if (rocker.getWidth() == 0) rocker.layout(0, 0, 200, 200);
        // r is half the smaller side, and offsets are scaled to 90% of it to stay inside the pad.
        // For example, dx 1 on a 200 wide rocker touches at x = 100 + 0.9 × 100 = 190.
        float r = Math.min(rocker.getWidth(), rocker.getHeight()) / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatched straight to the view, with down time and event time both set to now and no
        // meta state.
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t, action, rocker.getWidth() / 2f + dx * r * 0.9f, rocker.getHeight() / 2f + dy * r * 0.9f, 0));
    }

    private Map<String, String> lastInvoke() {
        // Null until the screen has invoked any device service; otherwise it holds the last call's
        // parameters, such as identifier and args.
        return iot().lastParams("/device/service/invoke");
    }

    @Test
    public void sessionPlaysAndShowsRate() {
        LiveActivity live = openLive();
        // own is used because the overlay has its own tv_rate; the rate text is expected to
        // contain KB once data flows.
        waitFor("the rate", () -> ((TextView) own(live, R.id.tv_rate)).getText().toString().contains("KB"));
        assertEquals(View.GONE, live.findViewById(R.id.cl_reconnection).getVisibility());
    }

    @Test
    public void snapshotSavesPicture() {
        LiveActivity live = openLive();
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_PICTURES);
        // Counts the files before the tap, or zero if the folder is missing, so pictures left by
        // earlier tests don't affect the check.
        int before = dir.exists() ? dir.list().length : 0;
        // The lookup is scoped to frame_function so the portrait control is the one clicked.
        live.findViewById(R.id.frame_function).findViewById(R.id.iv_pic).performClick();
        waitFor("the thumbnail", () -> live.findViewById(R.id.fl_thumbnail).getVisibility() == View.VISIBLE);
        // Exactly one new file must be in the folder by the time the thumbnail shows.
        assertEquals(before + 1, dir.list().length);
    }

    @Test
    public void recordingWritesFile() {
        LiveActivity live = openLive();
        View video = live.findViewById(R.id.frame_function).findViewById(R.id.iv_video);
        // The first tap starts recording and shows the recording bar at once; the second tap stops
        // it, and the save is reported later by a toast.
        video.performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_recording).getVisibility());
        video.performClick();
        waitFor("the saved video", () -> live.getString(R.string.toast_save_video_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, live.findViewById(R.id.ll_recording).getVisibility());
    }

    @Test
    public void qualityIsSentAndRemembered() {
        LiveActivity live = openLive();
        live.findViewById(R.id.frame_function).findViewById(R.id.iv_quality).performClick();
        // Reads the property from the cloud rather than the screen, which shows that the camera
        // was told; each tap toggles ClarityMode between 1 and 0.
        waitFor("ClarityMode 1 at the camera", () -> iot().property("QC_C1", device.getThirdCloudDeviceName(), "ClarityMode").getAsInt() == 1);
        live.findViewById(R.id.frame_function).findViewById(R.id.iv_quality).performClick();
        waitFor("ClarityMode 0 at the camera", () -> iot().property("QC_C1", device.getThirdCloudDeviceName(), "ClarityMode").getAsInt() == 0);
    }

    @Test
    public void panTiltSendsDirectionsAndStop() {
        LiveActivity live = openLive();
        // cb_cloud shows the cl_cloud panel that holds the rocker.
        live.findViewById(R.id.cb_cloud).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.cl_cloud).getVisibility());
        MyRockerView rocker = (MyRockerView) own(live, R.id.rocker_view);
        // Pressing straight up (dy -1, since screen y grows downward) is expected to send
        // Direction 13.
        touch(rocker, MotionEvent.ACTION_DOWN, 0, -1);
        // Spaces are removed so JSON formatting does not matter; the null check covers the time
        // before the first invoke.
        waitFor("up", () -> lastInvoke() != null && lastInvoke().get("args").replace(" ", "").equals("{\"Direction\":13}"));
        assertEquals("PTZActionControl", lastInvoke().get("identifier"));
        // Moving to the right edge while still pressed changes the sent direction to 16.
        touch(rocker, MotionEvent.ACTION_MOVE, 1, 0);
        waitFor("right", () -> lastInvoke().get("args").replace(" ", "").equals("{\"Direction\":16}"));
        // Release sends Direction 0 even though the finger is off centre.
        touch(rocker, MotionEvent.ACTION_UP, 1, 0);
        waitFor("stop", () -> lastInvoke().get("args").replace(" ", "").equals("{\"Direction\":0}"));
    }

    private static int iconOf(View image) {
        // Robolectric records the resource a drawable was created from, so icons are compared by
        // resource id.
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundAndQualityAreRememberedPerDevice() {
        LiveActivity live = openLive();
        View function = live.findViewById(R.id.frame_function);
        function.findViewById(R.id.iv_audio).performClick();
        function.findViewById(R.id.iv_quality).performClick();
        waitFor("ClarityMode 1 at the camera", () -> iot().property("QC_C1", device.getThirdCloudDeviceName(), "ClarityMode").getAsInt() == 1);
        // The audio flag is stored under USER_AUDIO, the product key and the device name, so each
        // camera keeps its own. The default of true means a missing key fails this check.
        assertEquals(false, SpUtils.getSpUtils(live, MyApplication.ACCOUNT_NAME).getBooleanValue(
                MyApplication.USER_AUDIO + "_QC_C1_" + device.getThirdCloudDeviceName(), true));
        // the same camera opened again: sound off and the SD mark, as left
        Intent again = new Intent(live, LiveActivity.class).putExtra("deviceInfo", device);
        // The first screen is fully destroyed before the second is built, so the new screen can
        // only learn what was stored.
        controller.pause().stop().destroy();
        LiveActivity next = Robolectric.buildActivity(LiveActivity.class, again).setup().get();
        View nextFunction = next.findViewById(R.id.frame_function);
        assertEquals(R.mipmap.ic_cm_audio_unselect, iconOf(nextFunction.findViewById(R.id.iv_audio)));
        assertEquals(R.mipmap.ic_cm_quality_sd, iconOf(nextFunction.findViewById(R.id.iv_quality)));
    }

    @Test
    public void talkStartsStopsAndStartsAgain() {
        LiveActivity live = openLive();
        // Granted after the screen is up, so the talk tap finds the permission already held.
        shadowOf(live.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View rtc = live.findViewById(R.id.frame_function).findViewById(R.id.iv_rtc);
        rtc.performClick();
        // Talk replaces the message frame with the sound panel and switches the microphone icon to
        // its selected resource.
        assertEquals(View.VISIBLE, own(live, R.id.cl_sound).getVisibility());
        assertEquals(View.GONE, own(live, R.id.frame_message).getVisibility());
        assertEquals(R.mipmap.ic_cm_microphone_select, iconOf(rtc));
        // Closing brings the message frame back; the next tap must reopen talk rather than act as
        // a toggle off.
        own(live, R.id.iv_close_rtc).performClick();
        assertEquals(View.GONE, own(live, R.id.cl_sound).getVisibility());
        assertEquals(View.VISIBLE, own(live, R.id.frame_message).getVisibility());
        rtc.performClick();
        assertEquals(View.VISIBLE, own(live, R.id.cl_sound).getVisibility());
        // leaving while talking stops the talk without a crash once the player is gone
        controller.pause();
        // Polls while the main looper runs, because the panel only hides once the work posted by
        // the pause has run.
        waitTicking("the talk stopped", () -> own(live, R.id.cl_sound).getVisibility() == View.GONE);
    }

    @Test
    public void talkWithRecordAudioRefusedSaysSo() {
        LiveActivity live = openLive();
        live.findViewById(R.id.frame_function).findViewById(R.id.iv_rtc).performClick();
        Fragment player = live.getSupportFragmentManager().findFragmentById(R.id.frame_player);
        // The denial goes straight to the player fragment's callback with request code 259; the
        // test depends on that being the code the fragment handles.
        player.onRequestPermissionsResult(259, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(live.getString(R.string.toast_open_audio), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, live.findViewById(R.id.cl_sound).getVisibility());      // the talk panel closed
        live.findViewById(R.id.frame_function).findViewById(R.id.iv_rtc).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.cl_sound).getVisibility());   // so the next tap opens talk again
    }

    @Test
    public void leavingWhileRecordingSavesTheVideo() {
        LiveActivity live = openLive();
        live.findViewById(R.id.frame_function).findViewById(R.id.iv_video).performClick();
        // Pausing in the middle of a recording must still end in the save toast; the file itself
        // is not checked.
        controller.pause();
        waitFor("the saved video", () -> live.getString(R.string.toast_save_video_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedSessionShowsReconnectAndRetryPlays() {
        MainActivity main = HomeFragmentTest.homeWith("online");
        HomeFragmentTest.row(main, 0).performClick();
        Intent intent = HomeFragmentTest.nextStarted(main);
        // Before the screen is built, the shadow activity manager reports a task whose top
        // activity is the live screen.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, LiveActivity.class);
        shadowOf((ActivityManager) main.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        // Set before setup so the session fails from the start.
        System.setProperty("intelligence.iot.url", "http://127.0.0.1:1");   // the IoT cloud out of reach
        LiveActivity live;
        try {
            live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
            LiveActivity shown = live;
            waitTicking("the reconnect panel", () -> shown.findViewById(R.id.cl_reconnection).getVisibility() == View.VISIBLE);
        } finally {
            // Runs whether or not the wait throws, and before the retry below, which expects the
            // stream to play again.
            iot();
        }
        // Once the session fails, the link text switches to the retry wording.
        assertEquals(live.getString(R.string.live_link_again), ((TextView) live.findViewById(R.id.tv_link)).getText().toString());
        // Tapping the reconnect panel retries; success is judged as in openLive, by the link group
        // hiding.
        live.findViewById(R.id.cl_reconnection).performClick();
        LiveActivity shown = live;
        waitTicking("the stream", () -> shown.findViewById(R.id.group_link).getVisibility() == View.GONE);
        assertEquals(View.GONE, live.findViewById(R.id.cl_reconnection).getVisibility());
    }

    @Test
    public void backSavesCoverAndCloses() {
        LiveActivity live = openLive();
        own(live, R.id.iv_back).performClick();
        waitFor("the screen closed", live::isFinishing);
        // The cover sits in the cache folder under a fixed prefix plus the device id with a jpg
        // suffix; any non-empty file passes.
        File cover = new File(live.getCacheDir(), "qiancong_" + device.getId() + ".jpg");
        assertTrue(cover.length() > 0);
    }
    @Test
    public void rotationMovesControlsToTheOverlayWithTheirState() {
        LiveActivity live = openLive();
        live.findViewById(R.id.frame_function).findViewById(R.id.iv_audio).performClick();
        live.findViewById(R.id.frame_function).findViewById(R.id.iv_cut).performClick();
        // Only the requested orientation changes here; the land qualifier and configurationChange
        // below simulate the actual rotation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // After the change the overlay is visible, the portrait rate text is hidden, and the
        // overlay's audio icon carries the off state set before rotating.
        View overlay = own(live, R.id.frame_covering_layer);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, own(live, R.id.tv_rate).getVisibility());
        assertEquals(R.mipmap.ic_cm_audio_unselect, iconOf(overlay.findViewById(R.id.iv_audio)));
        // back in landscape turns to portrait instead of leaving
        live.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertTrue(!live.isFinishing());
    }

    @Test
    public void freeCloudTrialIsClaimed() {
        LiveActivity live = openLive();
        // The trial offer appears asynchronously after the stream starts.
        waitFor("the trial offer", () -> own(live, R.id.cl_receive).getVisibility() == View.VISIBLE);
        own(live, R.id.bt_receive).performClick();
        waitFor("the trial claimed", () -> live.getString(R.string.toast_trial_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, own(live, R.id.cl_receive).getVisibility());
    }

    @Test
    public void settingsAndShareOpenForTheDevice() {
        LiveActivity live = openLive();
        own(live, R.id.iv_set).performClick();
        // getNextStartedActivity removes intents in order, so each click's intent is read right
        // after that click.
        Intent set = shadowOf(live).getNextStartedActivity();
        assertEquals(com.lorranor.intelligence.view.activity.set.SetActivity.class.getName(), set.getComponent().getClassName());
        // Only the device id is compared, from the record passed as a serializable extra.
        assertEquals(device.getId(), ((DevicePageEntity.DataDTO.RecordsDTO) set.getSerializableExtra("deviceInfo")).getId());
        own(live, R.id.iv_share).performClick();
        Intent share = shadowOf(live).getNextStartedActivity();
        assertEquals(com.lorranor.intelligence.view.activity.share.SharedActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void eventMessagesOfTheDayShowUnderTheView() {
        MainActivity main = HomeFragmentTest.homeWith("online");
        HomeFragmentTest.row(main, 0).performClick();
        Intent intent = HomeFragmentTest.nextStarted(main);
        device = (DevicePageEntity.DataDTO.RecordsDTO) intent.getSerializableExtra("deviceInfo");
        // The event time is in seconds since the epoch, one minute ago. It is added before the
        // screen opens so the first load includes it.
        iot().addEvent("QC_C1", device.getThirdCloudDeviceName(), "HumanMotion", System.currentTimeMillis() / 1000 - 60);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        RecyclerView list = own(live, R.id.frame_message).findViewById(R.id.recycler_view_cd);
        // Checks the adapter's item count rather than laid-out rows, so no layout pass is needed.
        waitFor("the event row", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, own(live, R.id.frame_message).findViewById(R.id.ll_not_data).getVisibility());
        // the day before has none
        own(live, R.id.frame_message).findViewById(R.id.iv_time_left).performClick();
        waitFor("the empty day", () -> list.getAdapter().getItemCount() == 0);
    }
    @Test
    public void sdPlaybackIsRefusedWithoutACard() throws Exception {
        MainActivity main = HomeFragmentTest.homeWith("online");
        HomeFragmentTest.row(main, 0).performClick();
        Intent intent = HomeFragmentTest.nextStarted(main);
        device = (DevicePageEntity.DataDTO.RecordsDTO) intent.getSerializableExtra("deviceInfo");
        // the camera reports to its cloud that it has no SD card
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(iot().url() + "/device/property/set").openConnection();
        http.setDoOutput(true);
        // The items value is URL-encoded JSON because the body is form-encoded.
        http.getOutputStream().write(("product_key=QC_C1&device_name=" + device.getThirdCloudDeviceName()
                + "&items=" + java.net.URLEncoder.encode("{\"SdState\":5}", "UTF-8")).getBytes());
        // getResponseCode sends the request and waits for the answer; a 200 is required before the
        // live screen is built.
        assertEquals(200, http.getResponseCode());
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View sd = own(live, R.id.frame_message).findViewById(R.id.iv_type_cd);
        waitFor("the message list", () -> ((RecyclerView) own(live, R.id.frame_message).findViewById(R.id.recycler_view_cd)).getAdapter() != null);
        long end = System.currentTimeMillis() + 1500;   // the camera's properties come in
        // Idles the main looper every 20 ms until 1.5 s have passed, since no view shows when the
        // properties have arrived.
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            SystemClock.sleep(20);
        }
        sd.performClick();
        // The no-card toast must be the latest one.
        assertEquals(live.getString(R.string.set_sd_state_no_have), ShadowToast.getTextOfLatestToast());
        // Drains every started intent; none may open the recorded playback screen, and intents
        // without a component pass.
        for (Intent started; (started = shadowOf(live).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !RecordedActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}

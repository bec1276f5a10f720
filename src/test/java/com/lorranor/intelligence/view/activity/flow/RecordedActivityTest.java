/*
 * Drives SD-card playback of a bound online camera through the UI, from the home list through the
 * live page to the recorded page. openRecorded builds that chain, keeps the controller and the
 * device name in fields for the tests, and waits until a recording plays with the cursor inside a
 * clip. The tests then seek on the time ruler, pause, step ten seconds back, change speed, save
 * and clip video, tap event messages and rotate the screen. Each result is checked on the ruler's
 * cursor, a toast or a file. Recordings are assumed to cover the first 10 minutes of every hour.
 */
package com.lorranor.intelligence.view.activity.flow;

import static com.lorranor.intelligence.JobTests.iot;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.diy.MyTimeRulerBar;
import com.lorranor.intelligence.view.fragment.HomeFragmentTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** SD-card playback of a bound online camera, opened from its live view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class RecordedActivityTest {
    /**
     * One hour in milliseconds; cursor values are epoch milliseconds, so value / HOUR * HOUR is
     * the start of that hour.
     */
    private static final long HOUR = 3600_000L;
    /**
     * Recordings cover [hour start, hour start + CLIP) in every hour, which is what inClip tests.
     */
    private static final long CLIP = 600_000L;   // the stand-in card: 10 minutes at each hour's start

    /**
     * Set by openRecorded and used by the tests to pause, resume or reconfigure the recorded page.
     */
    private ActivityController<RecordedActivity> controller;
    /**
     * The device name taken from the recorded page's intent; it is set before beforeOpen runs, so
     * the callbacks can attach events to this camera.
     */
    private String dn;

    /** Logged in, one online camera; live view, then its SD-card button; playing the day's recordings. */
    private RecordedActivity openRecorded(Runnable beforeOpen) {
        MainActivity main = HomeFragmentTest.homeWith("online");
        HomeFragmentTest.row(main, 0).performClick();
        Intent liveIntent = HomeFragmentTest.nextStarted(main);
        // Granted before either activity is built, so any check on the permission made at setup
        // already sees it granted.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class, liveIntent).setup();
        // The SD-card button sits inside the live page's message frame, so it is looked up there
        // rather than on the whole activity.
        live.get().findViewById(R.id.frame_message).findViewById(R.id.iv_type_cd).performClick();
        Intent intent = HomeFragmentTest.nextStarted(live.get());
        // Pausing the live page mirrors it being covered by the recorded page.
        live.pause();
        dn = intent.getStringExtra("dn");
        // Runs after dn is known and before the recorded page exists, so events added here are
        // already on the server when the page loads the day.
        if (beforeOpen != null) beforeOpen.run();
        controller = Robolectric.buildActivity(RecordedActivity.class, intent).setup();
        RecordedActivity recorded = controller.get();
        waitFor("the day's recordings", () -> recorded.findViewById(R.id.frame_player).findViewById(R.id.group_link).getVisibility() == View.GONE);
        // Waits until playback has placed the cursor inside a clip; tests rely on starting from a
        // point that has video.
        waitFor("the cursor on a recording", () -> inClip(ruler(recorded).getCursorValue()));
        return recorded;
    }

    /**
     * True when ms falls in the first 10 minutes of its hour. For example, 5 minutes in gives 300
     * 000 % 3 600 000 = 300 000 < 600 000, which is true; 30 minutes in gives 1 800 000, which is
     * false.
     */
    private static boolean inClip(long ms) {
        return ms % HOUR < CLIP;
    }

    private static MyTimeRulerBar ruler(RecordedActivity recorded) {
        return recorded.findViewById(R.id.frame_shaft).findViewById(R.id.time_ruler_bar);
    }

    private static View function(RecordedActivity recorded, int id) {
        return recorded.findViewById(R.id.frame_function).findViewById(id);
    }

    /** Drags the ruler so the cursor moves back by ms, and lets go. */
    private static long dragBack(MyTimeRulerBar ruler, long ms) {
        // Before layout the ruler has no width for valueToX to map onto, so a 1000 by 100 box is
        // given; an existing layout is kept.
        if (ruler.getWidth() == 0) ruler.layout(0, 0, 1000, 100);
        long from = ruler.getCursorValue();
        // This is the pixel distance between the current time and the time ms earlier. Moving the
        // finger right by dx drags the timeline back by ms.
        float dx = ruler.valueToX(from) - ruler.valueToX(from - ms);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 50, 0));
        // The cursor is read after the move but before release, so the return value is where the
        // drag itself put it, independent of whatever the release triggers.
        long to = ruler.getCursorValue();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 50, 0));
        return to;
    }

    @Test
    public void daysTimelinePlaysFromARecording() {
        RecordedActivity recorded = openRecorded(null);
        assertTrue(inClip(ruler(recorded).getCursorValue()));
    }

    @Test
    public void seekThenBackTenSeconds() {
        RecordedActivity recorded = openRecorded(null);
        MyTimeRulerBar ruler = ruler(recorded);
        // Rounds down to the start of the current hour. 5 minutes past that start, one minute back
        // lands 4 minutes in, which is still inside the clip.
        long start = ruler.getCursorValue() / HOUR * HOUR;
        ruler.setCursorValue(start + 5 * 60_000);
        long to = dragBack(ruler, 60_000);
        assertTrue(inClip(to));
        ShadowLooper.idleMainLooper();   // the seek lands
        function(recorded, R.id.iv_ten_back).performClick();
        // The ten-second step counts from the dragged-to point, so with a drag to 4 minutes in,
        // the cursor must reach 3 min 50 s.
        waitFor("10 s back", () -> ruler.getCursorValue() == to - 10_000);
    }

    @Test
    public void pausedPlaybackDoesNotGoBackUntilResumed() {
        RecordedActivity recorded = openRecorded(null);
        MyTimeRulerBar ruler = ruler(recorded);
        long at = ruler.getCursorValue();
        // The first tap pauses playback. The back tap that follows must leave the cursor where it
        // was, even after the looper has run.
        function(recorded, R.id.iv_play).performClick();
        function(recorded, R.id.iv_ten_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(at, ruler.getCursorValue());
        // The second tap resumes, and only then does the same back tap move the cursor by 10 s.
        function(recorded, R.id.iv_play).performClick();
        function(recorded, R.id.iv_ten_back).performClick();
        waitFor("10 s back", () -> ruler.getCursorValue() == at - 10_000);
    }

    @Test
    public void leavingWhileRecordingSavesTheVideoAndBackTenSecondsWorksOnReturn() {
        RecordedActivity recorded = openRecorded(null);
        // Starts saving the playing video; pausing the page while it runs must end the save and
        // show the success toast.
        function(recorded, R.id.iv_video).performClick();
        controller.pause();
        waitFor("the saved video", () -> recorded.getString(R.string.toast_save_video_success).equals(ShadowToast.getTextOfLatestToast()));
        controller.resume();
        // After resuming, the player connects again; the back step is checked only once the
        // connecting group is hidden.
        waitFor("playing again", () -> recorded.findViewById(R.id.frame_player).findViewById(R.id.group_link).getVisibility() == View.GONE);
        MyTimeRulerBar ruler = ruler(recorded);
        long at = ruler.getCursorValue();
        function(recorded, R.id.iv_ten_back).performClick();
        waitFor("10 s back", () -> ruler.getCursorValue() == at - 10_000);
    }

    @Test
    public void speedCyclesOneTwo() {
        RecordedActivity recorded = openRecorded(null);
        TextView speed = (TextView) function(recorded, R.id.tv_speed);
        function(recorded, R.id.iv_speed).performClick();
        // One tap shows speed 2, and a second tap returns to 1.
        assertEquals("2", speed.getText().toString());
        function(recorded, R.id.iv_speed).performClick();
        assertEquals("1", speed.getText().toString());
    }

    @Test
    public void speedStartsAgainFromOneAfterReturning() {
        RecordedActivity recorded = openRecorded(null);
        TextView speed = (TextView) function(recorded, R.id.tv_speed);
        function(recorded, R.id.iv_speed).performClick();
        controller.pause();
        controller.resume();
        function(recorded, R.id.iv_speed).performClick();
        // If the speed had survived pause and resume as 2, this tap would give 1. Showing 2 proves
        // it restarted from 1.
        assertEquals("2", speed.getText().toString());
    }

    @Test
    public void clipAndDownloadSavesFile() {
        RecordedActivity recorded = openRecorded(null);
        ((CheckBox) function(recorded, R.id.cb_tailoring)).setChecked(true);
        ((CheckBox) function(recorded, R.id.cb_download)).setChecked(true);
        waitFor("the download", () -> recorded.getString(R.string.toast_tailoring_success).equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();   // no other hint follows the download's end
        assertEquals(recorded.getString(R.string.toast_tailoring_success), ShadowToast.getTextOfLatestToast());
        // The download box is cleared again once the file is written.
        assertEquals(false, ((CheckBox) function(recorded, R.id.cb_download)).isChecked());
        // Looks in the app's folder on external storage for mp4 files with the expected prefix;
        // listFiles returns null if the folder was never made.
        File[] files = new File(Environment.getExternalStorageDirectory(), "qiancong").listFiles((d, name) -> name.startsWith("qiancong_") && name.endsWith(".mp4"));
        assertNotNull(files);
        assertTrue(files.length > 0);
    }

    @Test
    public void clipOnAnEventMarkerOutsideRecordingsIsRefused() {
        long[] gap = new long[1];
        RecordedActivity recorded = openRecorded(() -> {
            // an event 30 minutes into the current hour: between two recordings
            long now = System.currentTimeMillis() - 5 * 60_000;
            gap[0] = now / HOUR * HOUR + 30 * 60_000;
            // Event times are sent in seconds, hence the division by 1000.
            iot().addEvent("QC_C1", dn, "HumanMotion", gap[0] / 1000);
        });
        MyTimeRulerBar ruler = ruler(recorded);
        settle();   // the day's messages come in as markers
        // Two seconds past the marker is still outside any clip, so clipping there must be
        // refused.
        ruler.setCursorValue(gap[0] + 2000);
        ((CheckBox) function(recorded, R.id.cb_tailoring)).setChecked(true);
        assertEquals(recorded.getString(R.string.toast_down_load_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageTapSeeksToItsTime() {
        long[] at = new long[1];
        RecordedActivity recorded = openRecorded(() -> {
            // an event 2 minutes into the previous hour's recording
            at[0] = (System.currentTimeMillis() / HOUR - 1) * HOUR + 2 * 60_000;
            iot().addEvent("QC_C1", dn, "HumanMotion", at[0] / 1000);
        });
        RecyclerView list = recorded.findViewById(R.id.frame_message).findViewById(R.id.recycler_view_cd);
        // The count alone is not enough: row() must also have bound a view holder before the row
        // can be tapped.
        waitFor("the event row", () -> list.getAdapter().getItemCount() == 1 && row(list, 0) != null);
        row(list, 0).findViewById(R.id.cl_con).performClick();
        waitFor("the cursor at the event", () -> ruler(recorded).getCursorValue() == at[0]);
    }

    @Test
    public void messageTapWhilePausedPlaysAndGoesBackTenSeconds() {
        long[] at = new long[1];
        RecordedActivity recorded = openRecorded(() -> {
            at[0] = (System.currentTimeMillis() / HOUR - 1) * HOUR + 2 * 60_000;
            iot().addEvent("QC_C1", dn, "HumanMotion", at[0] / 1000);
        });
        // Pauses playback before the tap; the message tap must resume it, since the back step
        // afterwards only moves a playing cursor.
        function(recorded, R.id.iv_play).performClick();
        RecyclerView list = recorded.findViewById(R.id.frame_message).findViewById(R.id.recycler_view_cd);
        waitFor("the event row", () -> list.getAdapter().getItemCount() == 1 && row(list, 0) != null);
        row(list, 0).findViewById(R.id.cl_con).performClick();
        waitFor("the cursor at the event", () -> ruler(recorded).getCursorValue() == at[0]);
        function(recorded, R.id.iv_ten_back).performClick();
        waitFor("10 s back", () -> ruler(recorded).getCursorValue() == at[0] - 10_000);
    }

    @Test
    public void rotatedOverlayTakesTheTimelineAndControls() {
        RecordedActivity recorded = openRecorded(null);
        own(recorded, R.id.iv_cut).performClick();
        // The cut button only requests landscape; the qualifier change and configurationChange
        // below are what apply it to the activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, recorded.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        View overlay = recorded.findViewById(R.id.frame_covering_layer);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        MyTimeRulerBar landRuler = overlay.findViewById(R.id.time_ruler_bar);
        // Read from the portrait ruler, but the step is expected on the overlay's own ruler, so
        // the two must share the same position.
        long at = ruler(recorded).getCursorValue();
        overlay.findViewById(R.id.iv_ten_back).performClick();
        waitFor("10 s back on the overlay's ruler", () -> landRuler.getCursorValue() == at - 10_000);
    }

    /** Runs the main looper for a second of real time (replies of the stand-ins come in). */
    private static void settle() {
        // Replies to network calls arrive on other threads in real time, so idling the looper once
        // is not enough. This keeps idling every 20 ms for one wall-clock second.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(20);
        }
    }

    private static View row(RecyclerView list, int i) {
        // Measuring and laying out the list makes RecyclerView bind rows. Without it,
        // findViewHolderForAdapterPosition returns null, which is passed on as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    private static View own(android.app.Activity activity, int id) {
        return LiveActivityTest.own(activity, id);
    }
}

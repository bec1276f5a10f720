package com.lorranor.intelligence.view.activity.flow;

import static com.lorranor.intelligence.JobTests.iot;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.diy.MyTimeRulerBar;
import com.lorranor.intelligence.view.fragment.HomeFragmentTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** SD-card playback of a bound online camera, opened from its live view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class RecordedActivityTest {
    private static final long HOUR = 3600_000L;
    private static final long CLIP = 600_000L;   // the stand-in card: 10 minutes at each hour's start

    private ActivityController<RecordedActivity> controller;
    private String dn;

    /** Logged in, one online camera; live view, then its SD-card button; playing the day's recordings. */
    private RecordedActivity openRecorded(Runnable beforeOpen) {
        MainActivity main = HomeFragmentTest.homeWith("online");
        HomeFragmentTest.row(main, 0).performClick();
        Intent liveIntent = HomeFragmentTest.nextStarted(main);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class, liveIntent).setup();
        live.get().findViewById(R.id.frame_message).findViewById(R.id.iv_type_cd).performClick();
        Intent intent = HomeFragmentTest.nextStarted(live.get());
        live.pause();
        dn = intent.getStringExtra("dn");
        if (beforeOpen != null) beforeOpen.run();
        controller = Robolectric.buildActivity(RecordedActivity.class, intent).setup();
        RecordedActivity recorded = controller.get();
        waitFor("the day's recordings", () -> recorded.findViewById(R.id.frame_player).findViewById(R.id.group_link).getVisibility() == View.GONE);
        waitFor("the cursor on a recording", () -> inClip(ruler(recorded).getCursorValue()));
        return recorded;
    }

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
        if (ruler.getWidth() == 0) ruler.layout(0, 0, 1000, 100);
        long from = ruler.getCursorValue();
        float dx = ruler.valueToX(from) - ruler.valueToX(from - ms);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 50, 0));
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
        long start = ruler.getCursorValue() / HOUR * HOUR;
        ruler.setCursorValue(start + 5 * 60_000);
        long to = dragBack(ruler, 60_000);
        assertTrue(inClip(to));
        waitFor("x", () -> true); System.err.println("DBG before " + ruler.getCursorValue());
        function(recorded, R.id.iv_ten_back).performClick();
        waitFor("x", () -> true); System.err.println("DBG after " + ruler.getCursorValue());
        waitFor("10 s back from " + to + " start " + start, () -> ruler.getCursorValue() == to - 10_000);
    }

    @Test
    public void pausedPlaybackDoesNotGoBackUntilResumed() {
        RecordedActivity recorded = openRecorded(null);
        MyTimeRulerBar ruler = ruler(recorded);
        long at = ruler.getCursorValue();
        function(recorded, R.id.iv_play).performClick();
        function(recorded, R.id.iv_ten_back).performClick();
        waitFor("a pause", () -> true);
        assertEquals(at, ruler.getCursorValue());
        function(recorded, R.id.iv_play).performClick();
        function(recorded, R.id.iv_ten_back).performClick();
        waitFor("10 s back", () -> ruler.getCursorValue() == at - 10_000);
    }

    @Test
    public void speedCyclesOneTwo() {
        RecordedActivity recorded = openRecorded(null);
        TextView speed = (TextView) function(recorded, R.id.tv_speed);
        function(recorded, R.id.iv_speed).performClick();
        assertEquals("2", speed.getText().toString());
        function(recorded, R.id.iv_speed).performClick();
        assertEquals("1", speed.getText().toString());
    }

    @Test
    public void clipAndDownloadSavesFile() {
        RecordedActivity recorded = openRecorded(null);
        ((CheckBox) function(recorded, R.id.cb_tailoring)).setChecked(true);
        ((CheckBox) function(recorded, R.id.cb_download)).setChecked(true);
        waitFor("the download", () -> recorded.getString(R.string.toast_tailoring_success).equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooperIdle.run();
        assertEquals(recorded.getString(R.string.toast_tailoring_success), ShadowToast.getTextOfLatestToast());
        assertEquals(false, ((CheckBox) function(recorded, R.id.cb_download)).isChecked());
        File[] files = Environment.getExternalStorageDirectory().listFiles((d, name) -> name.startsWith("qiancong") && name.endsWith(".mp4"));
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
            iot().addEvent("QC_C1", dn, "HumanMotion", gap[0] / 1000);
        });
        MyTimeRulerBar ruler = ruler(recorded);
        waitFor("the message markers", () -> { ShadowLooperIdle.run(); return true; });
        ruler.setCursorValue(gap[0] + 2000);
        ((CheckBox) function(recorded, R.id.cb_tailoring)).setChecked(true);
        assertEquals(recorded.getString(R.string.toast_down_load_fail), ShadowToast.getTextOfLatestToast());
    }

    /** Runs what the main looper holds now. */
    private static final class ShadowLooperIdle {
        static void run() {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }
}

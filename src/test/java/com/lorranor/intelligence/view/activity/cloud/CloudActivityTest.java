/*
 * Tests CloudActivity, which lists a camera's clips for a day and plays them. openCloud starts
 * from a home screen with one online camera and adds two events a minute apart through iot(). It
 * then opens the live view until that lists them, taps its cloud button and waits until the first
 * clip plays, keeping the camera's device name in dn. player reads the cloud player out of the
 * player fragment by reflection, and drag moves the seek bar the way a user's release would. The
 * tall screen qualifier gives the lists room to lay out their rows.
 */
package com.lorranor.intelligence.view.activity.cloud;

import static com.lorranor.intelligence.JobTests.iot;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.homeWith;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.nextStarted;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.flow.LiveActivity;
import com.lorranor.intelligence.view.activity.flow.RecordedActivity;
import com.lorranor.intelligence.view.fragment.cloud.CloudMessageFragment;
import com.lorranor.intelligence.view.fragment.cloud.CloudPlayerFragment;
import com.qihoo.videocloud.QHVCPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Cloud playback of a bound camera's clips, opened from its live view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CloudActivityTest {

    /**
     * Set by openCloud, so it is valid only in tests that call it first; the offline test uses it
     * to switch the camera's online state.
     */
    private String dn;

    /** Logged in with one online camera that has two clips today; live view, then its cloud button. */
    private CloudActivity openCloud() {
        MainActivity main = homeWith("online");
        row(main, 0).performClick();
        Intent live = nextStarted(main);
        dn = ((DevicePageEntity.DataDTO.RecordsDTO) live.getSerializableExtra("deviceInfo")).getThirdCloudDeviceName();
        long now = System.currentTimeMillis() / 1000;
        // Event times are in seconds, and the ObjectMotion event is the newer of the two.
        iot().addEvent("QC_C1", dn, "HumanMotion", now - 120);
        iot().addEvent("QC_C1", dn, "ObjectMotion", now - 60);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveActivity liveActivity = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        RecyclerView messages = liveActivity.findViewById(R.id.recycler_view_cd);
        waitFor("the live messages", () -> messages.getAdapter().getItemCount() >= 2);
        liveActivity.findViewById(R.id.iv_type_cloud).performClick();
        Intent cloud = nextStarted(liveActivity);
        CloudActivity activity = Robolectric.buildActivity(CloudActivity.class, cloud).setup().get();
        // group_link going GONE is taken as the sign that the first clip has started playing.
        waitFor("the first clip playing", () -> activity.findViewById(R.id.group_link).getVisibility() == View.GONE);
        return activity;
    }

    private static QHVCPlayer player(CloudActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudPlayerFragment) {
                // cloudPlayer is a private field of the fragment, read by name; before any clip
                // has loaded it is still null, which the seek-before-load test relies on.
                return ReflectionHelpers.getField(f, "cloudPlayer");
            }
        }
        throw new AssertionError("no player fragment");
    }

    /** Drags the seek bar to progress and lets go. */
    private static void drag(CloudActivity activity, int progress) {
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        bar.setProgress(progress);
        // setProgress alone does not signal a release, so the registered listener's
        // onStopTrackingTouch is called by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void listsTheDaysClipsAndPlaysTheFirst() {
        CloudActivity activity = openCloud();
        RecyclerView clips = activity.findViewById(R.id.recycler_view);
        // The RecyclerView is measured and laid out at 400×4000 by hand so every row has a child
        // view to read its title from.
        clips.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        clips.layout(0, 0, 400, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < clips.getChildCount(); i++) {
            TextView title = clips.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) titles.add(title.getText().toString());
        }
        // Newest first: the one-minute-old ObjectMotion clip comes before the two-minute-old
        // HumanMotion clip, and a checked cb_play marks playback as running.
        assertEquals(List.of("ObjectMotion", "HumanMotion"), titles);
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_play)).isChecked());
    }

    @Test
    public void seekShowsPositionOfLengthAndPauseHoldsPlayer() {
        CloudActivity activity = openCloud();
        // The first drag comes before the clip length is on the bar; the wait then expects a
        // maximum of 60000 ms, which tv_all shows as 01:00.
        drag(activity, 50);
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        waitFor("the clip length on the bar", () -> bar.getMax() == 60_000);
        drag(activity, 30_000);
        // 30000 ms shows as 00:30 in tv_already and the bar keeps that progress; tapping cb_play
        // afterwards must pause the player itself.
        waitFor("the position", () -> "00:30".equals(((TextView) activity.findViewById(R.id.tv_already)).getText().toString()));
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.tv_all)).getText().toString());
        assertEquals(30_000, bar.getProgress());
        activity.findViewById(R.id.cb_play).performClick();
        assertTrue(player(activity).isPaused());
    }

    @Test
    public void seekBeforeAClipHasLoadedIsIgnored() {
        MainActivity main = homeWith("online");
        row(main, 0).performClick();
        DevicePageEntity.DataDTO.RecordsDTO device = (DevicePageEntity.DataDTO.RecordsDTO) nextStarted(main).getSerializableExtra("deviceInfo");
        // Built straight from pk and dn extras with no clips added, so nothing has loaded when the
        // drag comes; the player must still be null afterwards.
        CloudActivity activity = Robolectric.buildActivity(CloudActivity.class, new Intent()
                .putExtra("pk", device.getThirdCloudProductKey()).putExtra("dn", device.getThirdCloudDeviceName())).setup().get();
        drag(activity, 50);
        assertNull(player(activity));
    }

    @Test
    public void aDayWithoutClipsEmptiesTheList() {
        CloudActivity activity = openCloud();
        RecyclerView clips = activity.findViewById(R.id.recycler_view);
        waitFor("the day's clips", () -> clips.getAdapter().getItemCount() == 2);
        // Two days back, 2 × 86400000 ms, is a day with no events, so changeTime on the message
        // fragment must empty the list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudMessageFragment) {
                ((CloudMessageFragment) f).changeTime(System.currentTimeMillis() - 2 * 86_400_000L);   // the day picker's confirm
            }
        }
        waitFor("no clips", () -> clips.getAdapter().getItemCount() == 0);
    }

    @Test
    public void sdPlaybackOpensWhenOnlineAndIsRefusedOffline() {
        CloudActivity activity = openCloud();
        // With the camera offline, ll_cd must only show the toast_offline toast; once it is online
        // again, ll_cd starts RecordedActivity with the same dn.
        iot().setOnline("QC_C1", dn, false);
        activity.findViewById(R.id.ll_cd).performClick();
        waitFor("the offline toast", () -> activity.getString(R.string.toast_offline).equals(ShadowToast.getTextOfLatestToast()));
        iot().setOnline("QC_C1", dn, true);
        activity.findViewById(R.id.ll_cd).performClick();
        Intent recorded = nextStarted(activity);
        assertEquals(RecordedActivity.class.getName(), recorded.getComponent().getClassName());
        assertEquals(dn, recorded.getStringExtra("dn"));
    }
}

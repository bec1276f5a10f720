/*
 * Checks that a detection box sent in the live stream's SEI data is parsed, drawn, and removed
 * again. The test opens the live page for an online camera from the home list and waits for the
 * stream. It then pushes one JSON payload through the player and reads the player fragment's box
 * list directly. The box must show at once and be gone just over a second later, when no further
 * SEI has come.
 */
package com.lorranor.intelligence.view.activity.flow;

import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.other.LiveBoxEntity;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.fragment.HomeFragmentTest;
import com.qihoo.videocloud.QHVCPlayer;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Detection boxes the camera sends in the SEI data of the live stream. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class LiveSeiTest {

    @Test
    public void seiPayloadShowsBoxUntilOneSecondAfter() {
        MainActivity main = HomeFragmentTest.homeWith("online");
        HomeFragmentTest.row(main, 0).performClick();
        Intent intent = HomeFragmentTest.nextStarted(main);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // The connecting group is hidden only once the stream is up, so SEI pushed before this
        // point could reach a player that is not yet listening.
        waitFor("the stream", () -> live.findViewById(R.id.group_link).getVisibility() == View.GONE);
        Fragment player = live.getSupportFragmentManager().findFragmentById(R.id.frame_player);

        // The payload holds one box of type 1 whose right edge is 4095; the asserts below read
        // those same values back from the parsed entity.
        QHVCPlayer.streamSei("{\"pdata\":[{\"type\":1,\"left\":100,\"top\":200,\"right\":4095,\"bottom\":8190,\"color_y\":255,\"color_u\":0,\"color_v\":0}]}"
                .getBytes(StandardCharsets.UTF_8));
        // This is the fragment's own list read by reflection, not a copy, so the later size checks
        // see boxes added and removed after this line.
        List<LiveBoxEntity> boxes = ReflectionHelpers.getField(player, "boxEntities");
        waitFor("the box", () -> boxes.size() == 1);
        assertEquals(View.VISIBLE, live.findViewById(R.id.box_surface_view).getVisibility());
        LiveBoxEntity.PData box = boxes.get(0).getPdata().get(0);
        assertEquals(1, box.getType());
        assertEquals(4095, box.getRight());
        // no further SEI: the box is gone one second later
        ShadowLooper.idleMainLooper(1001, TimeUnit.MILLISECONDS);
        assertEquals(0, boxes.size());
    }
}

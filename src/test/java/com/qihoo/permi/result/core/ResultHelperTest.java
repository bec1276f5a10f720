/*
 * Exercises ResultHelper, which starts HolderActivity from the caller; the holder then launches
 * the real target for a result and relays that result to the stream returned by start. Each test
 * drives the holder by hand through Robolectric: it builds the holder from the intent the caller
 * started, delivers or simulates the result, and destroys it, after which one event must have
 * reached the subscriber. The cases cover a normal result, a result delivered after the holder is
 * recreated, and a target that no activity can handle.
 */
package com.qihoo.permi.result.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The activity-result helper relays a started activity's result to the caller's stream. */
@RunWith(RobolectricTestRunner.class)
public class ResultHelperTest {

    @Test
    public void theTargetsResultReachesTheCallerThroughTheHolder() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The activity_request_id extra tags each request, and each test uses its own id.
        Intent target = new Intent(Intent.ACTION_PICK).putExtra("activity_request_id", "pick-1");
        List<Result<FragmentActivity>> results = new CopyOnWriteArrayList<>();
        ResultHelper.forActivity(caller).start(target).subscribe(results::add);

        // The caller starts HolderActivity with a plain start rather than the target itself, and
        // the holder is the one that calls startActivityForResult.
        Intent holderIntent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HolderActivity.class.getName(), holderIntent.getComponent().getClassName());
        ActivityController<HolderActivity> holder = Robolectric.buildActivity(HolderActivity.class, holderIntent).setup();
        Intent launched = shadowOf(holder.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, launched.getAction());

        Intent data = new Intent().putExtra("picked", "camera-1");
        // receiveResult returns the result for the launched intent to the holder, which must then
        // finish.
        shadowOf(holder.get()).receiveResult(launched, Activity.RESULT_OK, data);
        assertTrue(holder.get().isFinishing());
        // The results list is checked only after the holder has been destroyed.
        holder.destroy();

        assertEquals(1, results.size());
        // targetUI is the original caller instance, not the holder that received the result.
        assertSame(caller, results.get(0).targetUI());
        assertEquals(Activity.RESULT_OK, results.get(0).resultCode());
        assertNotNull(results.get(0).data());
        assertEquals("camera-1", results.get(0).data().getStringExtra("picked"));
    }

    @Test
    public void theResultSurvivesARotationWhileTheTargetIsOpen() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Result<FragmentActivity>> results = new CopyOnWriteArrayList<>();
        ResultHelper.forActivity(caller).start(new Intent(Intent.ACTION_PICK).putExtra("activity_request_id", "pick-2"))
                .subscribe(results::add);
        ActivityController<HolderActivity> holder =
                Robolectric.buildActivity(HolderActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        // recreate destroys and rebuilds the holder as a rotation would, and no result may be
        // emitted by the recreation itself.
        holder.recreate();
        assertTrue(results.isEmpty());
        // The result is delivered to the recreated instance by calling its onActivityResult
        // directly, with request code 0.
        shadowOf(holder.get()).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("picked", "camera-2"));
        holder.destroy();

        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK, results.get(0).resultCode());
        assertEquals("camera-2", results.get(0).data().getStringExtra("picked"));
    }

    @Test
    public void aTargetNoAppHandlesClosesTheHolderAndReportsOnce() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> reports = new CopyOnWriteArrayList<>();
        ResultHelper.forActivity(caller).start(new Intent("no.app.HANDLES_THIS").putExtra("activity_request_id", "none-1"))
                .subscribe(reports::add, reports::add);
        Intent holderIntent = shadowOf(caller).getNextStartedActivity();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // that no activity resolves. It is turned on after the holder intent is taken and before
        // the holder is built, so only the target launch fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        ActivityController<HolderActivity> holder = Robolectric.buildActivity(HolderActivity.class, holderIntent).setup();
        // A failed launch makes the holder finish itself during setup.
        assertTrue(holder.get().isFinishing());
        holder.destroy();

        assertEquals(1, reports.size());
        assertTrue(reports.get(0) instanceof ActivityNotFoundException);
    }
}

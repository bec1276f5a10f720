/*
 * Checks how the detection area is drawn over live video and saved to the device property.
 * detectionPage walks from the home list through settings and the event page to the detection
 * page. open then waits until the video has reported its size, since the grid is laid out only
 * after that. One test saves the face box untouched and checks its width is kept. The other drags
 * a motion area, checks the stored value, then reopens the page and saves again without changes to
 * show the area is read back intact.
 */
package com.lorranor.intelligence.view.activity.set;

import static com.lorranor.intelligence.JobTests.iot;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.homeWith;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.nextStarted;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The motion detection area drawn over the live view, against the IoT and player stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AreaActivityTest {

    /**
     * The value MotionDetectArea must hold after the drag made in
     * motionAreaSavedToDeviceAndReadBack.
     */
    private static final String SELECTED = "[7,7,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]";

    /** The area page once the live video has reported its size and the grid is laid over it. */
    private static ActivityController<AreaActivity> open(Intent intent) {
        ActivityController<AreaActivity> area = Robolectric.buildActivity(AreaActivity.class, intent).setup();
        View video = area.get().findViewById(R.id.play_view);
        // The video view's height is set only when the player reports its size; touches before
        // this would miss the grid.
        waitFor("the video size", () -> video.getLayoutParams().height > 0);
        return area;
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = nextStarted(from);
        // Builds whatever activity the intent names, so the caller does not need to know the event
        // page's class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times are both 0; the area view is only given the action and the
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A bound camera's detection page, from home, settings and the event centre. */
    private static Activity detectionPage() throws ClassNotFoundException {
        MainActivity main = homeWith("online");
        row(main, 0).findViewById(R.id.iv_set).performClick();
        Intent setIntent = nextStarted(main);
        Activity set = Robolectric.buildActivity(SetActivity.class, setIntent).setup().get();
        set.findViewById(R.id.cl_event).performClick();
        Activity events = next(set);
        // The event page starts the detection page directly on setup, so its next started intent
        // is used without any tap.
        return Robolectric.buildActivity(FeaturesActivity.class, nextStarted(events)).setup().get();
    }

    @Test
    public void faceBoxSavedUntouchedKeepsItsSize() throws Exception {
        Activity detection = detectionPage();
        detection.findViewById(R.id.ly_area_face).performClick();
        Intent areaIntent = nextStarted(detection);
        ActivityController<AreaActivity> page = open(areaIntent);
        page.get().findViewById(R.id.bt_sure).performClick();
        waitFor("the page closed", page.get()::isFinishing);
        String[] box = iot().property(areaIntent.getStringExtra("pk"), areaIntent.getStringExtra("dn"), "FaceDetectArea")
                .getAsString().replaceAll("[\\[\\]]", "").split(",");
        assertEquals(8, box.length);
        // Saved untouched, the box must still span more than 8000 between its first and third
        // values.
        assertTrue("box " + String.join(",", box), Integer.parseInt(box[2]) - Integer.parseInt(box[0]) > 8000);
    }

    @Test
    public void motionAreaSavedToDeviceAndReadBack() throws Exception {
        Activity detection = detectionPage();
        detection.findViewById(R.id.ly_area_move).performClick();
        Intent areaIntent = nextStarted(detection);
        String pk = areaIntent.getStringExtra("pk"), dn = areaIntent.getStringExtra("dn");

        ActivityController<AreaActivity> page = open(areaIntent);
        AreaActivity area = page.get();
        View overlay = area.findViewById(R.id.surface_view);
        // The grid has 22 columns across the video width, so one cell is width / 22 pixels.
        float cell = area.findViewById(R.id.play_view).getWidth() / 22f;
        // The drag starts in the first cell and ends just inside the third column and the second
        // row; the +1 offsets keep each point off a cell edge.
        touch(overlay, MotionEvent.ACTION_DOWN, 1, 1);
        touch(overlay, MotionEvent.ACTION_MOVE, 2 * cell + 1, cell / 2 + 1);
        touch(overlay, MotionEvent.ACTION_MOVE, 2 * cell + 1, cell + 1);
        touch(overlay, MotionEvent.ACTION_UP, 2 * cell + 1, cell + 1);
        area.findViewById(R.id.bt_sure_rules).performClick();
        waitFor("the area on the device", () -> SELECTED.equals(iot().property(pk, dn, "MotionDetectArea").getAsString()));
        waitFor("the page closed", area::isFinishing);
        page.pause().stop().destroy();

        // Saved again untouched, the reopened page sends back the selection it read from the device.
        ActivityController<AreaActivity> reopened = open(areaIntent);
        AreaActivity again = reopened.get();
        again.findViewById(R.id.bt_sure_rules).performClick();
        waitFor("the page closed", again::isFinishing);
        reopened.pause().stop().destroy();
        // The reopened page had to load the saved area from the device; sending it back unchanged
        // must leave the property exactly as before.
        assertEquals(SELECTED, iot().property(pk, dn, "MotionDetectArea").getAsString());
    }
}

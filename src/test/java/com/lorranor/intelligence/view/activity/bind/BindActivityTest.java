/*
 * Runs the last step of adding a camera end to end. The QR-code wizard yields a bind token, a
 * camera is registered against it, and DistributionActivity reports the answer. BindActivity then
 * binds the camera, and the home list must show it. homeShows looks only at rows the RecyclerView
 * has laid out, and the tall screen qualifier on the class gives those rows room.
 */
package com.lorranor.intelligence.view.activity.bind;

import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.registerCamera;
import static com.lorranor.intelligence.JobTests.startLoggedIn;
import static com.lorranor.intelligence.JobTests.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Adding a camera, last step: binding the camera that has answered (BindActivity), then the home list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BindActivityTest {

    /** Whether a visible row of the home list shows name. */
    static boolean homeShows(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.x_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_device_name);
            // Rows without a tv_device_name view are skipped, and a row counts only if it is
            // VISIBLE and its text equals name exactly; contentEquals compares against the
            // CharSequence from getText.
            if (row != null && list.getChildAt(i).getVisibility() == View.VISIBLE && name.contentEquals(row.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bindingNamesTheCameraAndItIsInTheHomeList() {
        startLoggedIn(MainActivity.class);
        Intent scan = CameraActivityTest.wizard(R.id.tv_scan);
        // The camera is registered with the wizard's own bind token, so the waiting screen built
        // next can find it.
        registerCamera("BD" + newPhone(), scan.getStringExtra("bindToken"));
        DistributionActivity waiting = Robolectric.buildActivity(DistributionActivity.class, scan).setup().get();
        DistributionActivityTest.waitForAnswer(waiting);
        // After the answer, connect is pressed a second time to move on to BindActivity.
        waiting.findViewById(R.id.bt_connect).performClick();

        BindActivity bind = Robolectric.buildActivity(BindActivity.class, shadowOf(waiting).getNextStartedActivity()).setup().get();
        assertEquals("室内摄像机 C1", ((TextView) bind.findViewById(R.id.tv_device)).getText().toString());
        bind.findViewById(R.id.bt_bind).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        // The started intent is read inside the condition, so each check takes the next one until
        // any intent appears; only then is it checked to be MainActivity.
        waitTicking("the bind", () -> {
            next.set(shadowOf(bind).getNextStartedActivity());
            return next.get() != null;
        });
        assertEquals(MainActivity.class.getName(), next.get().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next.get()).setup().get();
        waitTicking("the camera in the home list", () -> homeShows(main, "室内摄像机 C1"));
    }
}

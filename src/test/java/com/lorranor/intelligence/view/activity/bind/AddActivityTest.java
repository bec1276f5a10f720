/*
 * Walks the first step of adding a camera under Robolectric: from the home screen's add icon and
 * its dialog to AddActivity, whose ViewPager holds two type tabs, and from the first tab's model
 * list on to the Wi-Fi wizard. The second test recreates AddActivity through its controller and
 * checks that the page shown afterwards still fills its model list. Both tests call startLoggedIn
 * before any screen is built.
 */
package com.lorranor.intelligence.view.activity.bind;

import static com.lorranor.intelligence.JobTests.startLoggedIn;
import static com.lorranor.intelligence.JobTests.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.adapter.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Adding a camera, first step: the device types (AddActivity, DistributionFragment). */
@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

    @Test
    public void typesAreTabsWhoseItemsOpenTheWizard() {
        MainActivity main = startLoggedIn(MainActivity.class).get();
        main.findViewById(R.id.iv_add).performClick();
        // The add icon opens a dialog; its ll_add entry is what starts AddActivity, and that
        // intent is captured as the next started activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_add).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), next.getComponent().getClassName());

        // Building AddActivity from the captured intent, not a bare one, gives it whatever extras
        // MainActivity put in.
        AddActivity add = Robolectric.buildActivity(AddActivity.class, next).setup().get();
        ViewPager pager = add.findViewById(R.id.view_pager);
        waitTicking("the type tabs", () -> pager.getAdapter().getCount() == 2);
        assertEquals("摄像机", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("门铃", pager.getAdapter().getPageTitle(1).toString());

        RecyclerView items = ((PagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.x_recycler_view);
        waitTicking("the camera models", () -> items.getChildCount() == 2);
        assertEquals("室内摄像机 C1", ((TextView) items.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Tapping the first model's ll_item must both start CameraActivity and finish AddActivity,
        // which the isFinishing check confirms.
        items.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    @Test
    public void recreatedTypeTabStillListsItsModels() {
        startLoggedIn(MainActivity.class);
        ActivityController<AddActivity> add = Robolectric.buildActivity(AddActivity.class).setup();
        ViewPager pager = add.get().findViewById(R.id.view_pager);
        waitTicking("the type tabs", () -> pager.getAdapter().getCount() == 2);
        add.recreate();     // the pager shows the pages the system recreated
        ViewPager again = add.get().findViewById(R.id.view_pager);
        waitTicking("the type tabs", () -> again.getAdapter().getCount() == 2);
        // Searching the recreated pager's own views, rather than the adapter's getItem(0), finds
        // the list in whichever fragment instance the system restored and is showing.
        RecyclerView items = again.findViewById(R.id.x_recycler_view);
        waitTicking("the camera models", () -> items.getChildCount() == 2);
        assertEquals("室内摄像机 C1", ((TextView) items.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}

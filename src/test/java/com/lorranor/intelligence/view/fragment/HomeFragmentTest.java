/*
 * Tests the home tab against the test backend. Helpers start a logged-in MainActivity, bind
 * devices and read the device list. The tests check row names and cover marks, leaving out a row
 * whose cloud info does not decrypt, pull-to-refresh, paging with a failed page retried, the
 * advert banner link, opening online and offline devices, a recreated activity's tabs and the add
 * menu. The list has a header at adapter position 0, so device i sits at position i + 1. The
 * w400dp-h4000dp qualifiers give the screen a tall height for the list.
 */
package com.lorranor.intelligence.view.fragment;

import static com.lorranor.intelligence.JobTests.bindDevice;
import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.startLoggedIn;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.bind.AddActivity;
import com.lorranor.intelligence.view.activity.bind.ScanActivity;
import com.lorranor.intelligence.view.activity.flow.LiveActivity;
import com.lorranor.intelligence.view.activity.user.AgreementActivity;
import com.lorranor.intelligence.view.adapter.DeviceAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/** The home tab: the account's devices, the advert banner, opening a device, the add menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class HomeFragmentTest {

    /** Row i of the device list (after the header), scrolled into view and laid out. */
    public static View row(MainActivity main, int i) {
        RecyclerView list = main.findViewById(R.id.x_recycler_view);
        // Scrolling alone only requests a layout; the measure and layout below run it at once, at
        // the list's current size and bounds, so the holder for position i + 1 is bound before it
        // is looked up.
        list.scrollToPosition(i + 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + 1);
        // Returns null when no holder exists at that position after layout, for example past the
        // adapter's end.
        return holder == null ? null : holder.itemView;
    }

    /** The names the visible rows show, in order. */
    public static List<String> rowNames(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.x_recycler_view);
        List<String> names = new ArrayList<>();
        // Stops one short of the item count because of the header: with 3 items, i runs over 0 and
        // 1, which are adapter positions 1 and 2.
        for (int i = 0; i + 1 < list.getAdapter().getItemCount(); i++) {
            View row = row(main, i);
            // Rows without a holder and rows not visible are skipped, so they do not count toward
            // the names.
            if (row != null && row.getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
            }
        }
        return names;
    }

    /** The home list's first (empty) load is in: binding after it, its late answer can't empty the list again. */
    public static void firstLoadShown(MainActivity main) {
        // The empty view is searched under the home list's parent, so a view with the same id in
        // another tab is not picked.
        View home = (View) main.findViewById(R.id.x_recycler_view).getParent();
        waitFor("the first load", () -> home.findViewById(R.id.ll_not_data).getVisibility() == View.VISIBLE);
    }

    /** Logged in with the given devices bound (serial -> online state), the list reloaded. */
    public static MainActivity homeWith(String... onlineStates) {
        // The number of rows to wait for defaults to the number of devices bound.
        return homeWith(onlineStates.length, onlineStates);
    }

    /** The home screen homeWith last opened, to pause and resume it. */
    public static ActivityController<MainActivity> home;

    /**
     * rows can be fewer than the devices bound: the paging tests bind six and wait for five, then
     * page in the sixth.
     */
    public static MainActivity homeWith(int rows, String... onlineStates) {
        ActivityController<MainActivity> main = startLoggedIn(MainActivity.class);
        // Kept in the static home so tests can pause and resume the same screen later.
        home = main;
        // Binding happens only after the first, empty load is shown, as firstLoadShown requires.
        firstLoadShown(main.get());
        for (String state : onlineStates) {
            bindDevice(newPhone(), state);
        }
        // The pause and resume reload the list, and waitFor then polls until exactly rows names
        // are visible.
        main.pause().resume();
        waitFor("the rows", () -> rowNames(main.get()).size() == rows);
        return main.get();
    }

    public static Intent nextStarted(android.app.Activity main) {
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity consumes the record it returns, so the first non-null intent is
        // kept in the AtomicReference, since the lambda cannot assign a local variable.
        waitFor("the next screen", () -> {
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent != null) next.set(intent);
            return next.get() != null;
        });
        return next.get();
    }

    @Test
    public void listShowsDevicesWithNameStateAndCover() {
        MainActivity main = homeWith("online", "offline");
        assertEquals(List.of("室内摄像机 C1", "室内摄像机 C1"), rowNames(main));
        // Rows follow bind order: row 0 is the online device with its cover hidden, and row 1 is
        // the offline one with its cover shown.
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.view_cover).getVisibility());
        assertEquals(View.VISIBLE, row(main, 1).findViewById(R.id.view_cover).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_not_data).getVisibility());
        // the IoT cloud's CoverMode reply (decrypted product key and device name) sets the play / offline marks
        waitFor("the property replies", () -> row(main, 0).findViewById(R.id.iv_play).getVisibility() == View.VISIBLE
                && row(main, 1).findViewById(R.id.lay_offline).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowWhoseCloudInfoDoesNotDecryptIsLeftOut() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Built by hand rather than loaded from the server, with a ThirdCloudInfo value that, as
        // the test name says, does not decrypt.
        DevicePageEntity.DataDTO.RecordsDTO bad = new DevicePageEntity.DataDTO.RecordsDTO();
        bad.setName("室内摄像机 C1");
        bad.setOnlineState("online");
        bad.setThirdCloudInfo("bm90IHNlYWxlZA==");
        DeviceAdapter adapter = new DeviceAdapter(app, List.of(bad));
        List<Integer> taps = new ArrayList<>();
        adapter.setListener((type, position) -> taps.add(type));
        DeviceAdapter.Holder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        // An empty name and a click that reports nothing are what mark the row as left out.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_device_name)).getText().toString());
        holder.itemView.performClick();
        assertTrue(taps.isEmpty());
    }

    @Test
    public void pullToRefreshShowsNewDevice() {
        // homeWith is not used here: the device is bound right after start, so the refresh has to
        // bring it in.
        ActivityController<MainActivity> controller = startLoggedIn(MainActivity.class);
        MainActivity main = controller.get();
        bindDevice(newPhone(), "online");
        RecyclerView list = main.findViewById(R.id.x_recycler_view);
        // pulled down from the title bar (the banner under it keeps its own drags) until the refresh
        // brings the new device (a pull during a refresh is ignored)
        waitFor("the new row", () -> {
            // Each poll scrolls to the top and pulls from y 20 in the title bar down to y 1500
            // within 100 ms, then idles the looper; the pull repeats because one made during a
            // refresh is ignored.
            list.scrollToPosition(0);
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1500, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 1500, 0));
            ShadowLooper.idleMainLooper();
            // One row is the single device bound above.
            return rowNames(main).size() == 1;
        });
        assertEquals(View.GONE, main.findViewById(R.id.ll_not_data).getVisibility());
    }

    @Test
    public void loadMoreAppendsNextPage() {
        // Six devices are bound but five rows are awaited, which leaves the sixth for the next
        // page.
        MainActivity main = homeWith(5, "online", "online", "online", "online", "online", "online");
        RecyclerView list = main.findViewById(R.id.x_recycler_view);
        // Scrolls the fifth row, the last one loaded, into view and lays it out.
        row(main, 4);   // the last row in view
        // Reports a scroll that ended with the last row showing, which starts the next-page load.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor("the sixth row", () -> rowNames(main).size() == 6);
    }

    @Test
    public void loadMoreThatFailsIsRetriedWithTheSamePage() throws Exception {
        MainActivity main = homeWith(5, "online", "online", "online", "online", "online", "online");
        RecyclerView list = main.findViewById(R.id.x_recycler_view);
        // The singleton's private retrofit field is replaced by reflection; newBuilder keeps the
        // working instance's settings and changes only the base URL, so this one load fails.
        java.lang.reflect.Field field = RetrofitManager.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit working = RetrofitManager.getInstance().getRetrofit();
        field.set(RetrofitManager.getInstance(), working.newBuilder().baseUrl("http://127.0.0.1:1/").build());
        row(main, 4);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);   // the network is down for this load
        // Restored straight after the failing scroll event, so the retries in the loop below use
        // the working instance.
        field.set(RetrofitManager.getInstance(), working);
        // Each poll repeats the scroll at the fifth row; reaching six of the six bound devices
        // shows that the failed page was requested again and not skipped.
        waitFor("the sixth row", () -> {
            row(main, 4);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            return rowNames(main).size() == 6;
        });
    }

    @Test
    public void advertBannerTapOpensLink() {
        MainActivity main = startLoggedIn(MainActivity.class).get();
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        // The test waits until the banner reports two adverts from the backend before it reads the
        // pages.
        waitFor("the adverts", () -> banner.getRealCount() == 2);
        // The first child of ViewPager2 is its RecyclerView, which is measured and laid out at 400
        // by 225 so the current page's holder exists.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(225, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 400, 225);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        Intent intent = nextStarted(main);
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(((AgreementEntity) intent.getSerializableExtra("agreement")).getUrl().endsWith(".html"));
    }

    @Test
    public void onlineDeviceOpensLiveView() {
        MainActivity main = homeWith("online");
        row(main, 0).performClick();
        Intent intent = nextStarted(main);
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries the device record itself, with the product key the backend
        // gives bound cameras.
        DevicePageEntity.DataDTO.RecordsDTO device = (DevicePageEntity.DataDTO.RecordsDTO) intent.getSerializableExtra("deviceInfo");
        assertEquals("QC_C1", device.getThirdCloudProductKey());
    }

    @Test
    public void offlineDeviceToastsAndItsHelpOpensNoNetworkPage() {
        MainActivity main = homeWith("offline");
        row(main, 0).performClick();
        assertEquals(main.getString(R.string.toast_offline), ShadowToast.getTextOfLatestToast());
        // An offline device only shows a toast and starts no screen, while its help view opens the
        // no-network page.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        row(main, 0).findViewById(R.id.tv_opinion).performClick();
        Intent intent = nextStarted(main);
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(((AgreementEntity) intent.getSerializableExtra("agreement")).getUrl().endsWith("nonetwork.html"));
    }

    @Test
    public void recreatedMainShowsOneTab() {
        ActivityController<MainActivity> controller = startLoggedIn(MainActivity.class);
        // After recreate, three tab fragments with exactly one shown means the restored tabs were
        // not added a second time.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment || f instanceof MessageFragment || f instanceof MyFragment) tabs.add(f);
        }
        assertEquals(3, tabs.size());
        assertEquals(1, tabs.stream().filter(f -> !f.isHidden()).count());
    }

    @Test
    public void addMenuOpensAddOrScan() {
        MainActivity main = startLoggedIn(MainActivity.class).get();
        main.findViewById(R.id.iv_add).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.ll_add).performClick();
        assertEquals(AddActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The camera permission is granted only after the add option has been checked, before the
        // scan option is tapped.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_scan).performClick();
        assertEquals(ScanActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}

/*
 * Drives the cloud storage purchase flow under Robolectric, starting from a home with one online
 * camera and reaching the cloud devices list and the pay screen, either through the me tab or
 * through the device settings. The helpers share the home activity and the cloud devices
 * controller as fields, so openDevices must run before openPay, payWith or stateAfterReturn. Order
 * outcomes are read from the backend's order state (CREATE, CLOSED or absent), not from the app's
 * own screens. The app loads its data off the main thread, so every check polls with waitFor or
 * lets time pass with settle.
 */
package com.lorranor.intelligence.view.activity.cloud;

import static com.lorranor.intelligence.JobTests.backend;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.JobTests.waitTicking;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.homeWith;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.nextStarted;
import static com.lorranor.intelligence.view.fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.set.InformationActivity;
import com.lorranor.intelligence.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.TestBilling;

/** Cloud storage bought for a bound camera: its cloud devices, the pay screen, the pay result, the orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CloudPayTest {

    /**
     * The home activity the flows start from; openDevices and the settings test assign it.
     */
    private MainActivity main;
    /**
     * Controller of the cloud devices screen, set by openDevices; tests pause and resume it to
     * make the screen show again after a payment.
     */
    private ActivityController<CloudDeviceActivity> devices;

    /** The rows of a list (laid out first) that hold a view with this id. */
    private static List<View> rows(RecyclerView list, int id) {
        // RecyclerView only creates child views during layout, so the list is measured and laid
        // out first. The 400 by 4000 box mirrors the w400dp-h4000dp qualifier, which lets a short
        // list lay out all its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 4000);
        List<View> rows = new ArrayList<>();
        // Only attached children are scanned, so a row counts only once laid out. Children without
        // the id are skipped, which lets callers count one kind of row by picking an id only that
        // kind holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View v, int id) {
        // Throws ClassCastException if the view with this id is not a TextView, and
        // NullPointerException if v does not contain the id.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected activity before building it, so a wrong
        // navigation fails on this assertion rather than during setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so the returned
        // activity is already on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logged in with one online camera; the me tab's cloud storage row opens the cloud devices. */
    private CloudDeviceActivity openDevices() {
        main = homeWith("online");
        // The tab click comes first, then the cloud row is looked up on the main window.
        main.findViewById(R.id.ll_my).performClick();
        main.findViewById(R.id.cl_cloud).performClick();
        Intent intent = nextStarted(main);
        assertEquals(CloudDeviceActivity.class.getName(), intent.getComponent().getClassName());
        // The controller, not only the activity, is stored in devices so later steps can drive
        // this screen's lifecycle.
        devices = Robolectric.buildActivity(CloudDeviceActivity.class, intent).setup();
        RecyclerView list = devices.get().findViewById(R.id.recycler_view);
        // The list fills asynchronously; the wait ends when exactly one row holds the open button,
        // one for each bound camera.
        waitFor("the device row", () -> rows(list, R.id.ll_open).size() == 1);
        return devices.get();
    }

    /** The cloud devices screen shown again: the state its one row reads. */
    private String stateAfterReturn() {
        // Pause then resume makes the screen show again; the loop below needs that to reload the
        // row.
        devices.pause().resume();
        RecyclerView list = devices.get().findViewById(R.id.recycler_view);
        // The current text is the baseline. Waiting for it to change avoids returning stale text,
        // but it also means the wait times out if the state already reads the expected value.
        String before = text(rows(list, R.id.tv_state).get(0), R.id.tv_state);
        waitFor("the reload", () -> {
            List<View> r = rows(list, R.id.tv_state);
            return r.size() == 1 && !text(r.get(0), R.id.tv_state).equals(before);
        });
        return text(rows(list, R.id.tv_state).get(0), R.id.tv_state);
    }

    /** Lets the app's threads and delayed messages run for a while (its clock moves on some seconds). */
    private static void settle() {
        // The deadline is real time, 1500 ms from now, and the condition ignores the app, so this
        // always waits the full period.
        long end = System.currentTimeMillis() + 1500;
        waitTicking("a moment", () -> System.currentTimeMillis() > end);
    }

    /** The device row's open button: the pay screen with its pay types and packages loaded. */
    private CloudPayEntryActivity openPay() {
        CloudDeviceActivity activity = devices.get();
        // Picks the first row that holds ll_open, then clicks the ll_open view inside that row.
        rows(activity.findViewById(R.id.recycler_view), R.id.ll_open).get(0).findViewById(R.id.ll_open).performClick();
        CloudPayEntryActivity pay = open(CloudPayEntryActivity.class, nextStarted(activity));
        // Three package rows are expected; the pay screen test checks the first package's texts.
        waitFor("the packages", () -> rows(pay.findViewById(R.id.recycler_view), R.id.cl_pay).size() == 3);
        return pay;
    }

    /** Taps pay type i; returns the order number of the order this made, once the backend holds it. */
    private static String payWith(CloudPayEntryActivity pay, int i) {
        // orderNo is a static field on the pay result activity. Clearing it first means the wait
        // below only succeeds for the order made by this tap, not one left over from an earlier
        // call or test.
        WXPayEntryActivity.orderNo = null;
        rows(pay.findViewById(R.id.pay_type_recycler_view), R.id.ll_pay_type).get(i).performClick();
        // Requires both an order number in the app and the backend knowing that order, so a number
        // that has not yet reached the backend does not count.
        waitFor("the order", () -> WXPayEntryActivity.orderNo != null && backend().orderState(WXPayEntryActivity.orderNo) != null);
        return WXPayEntryActivity.orderNo;
    }

    @Test
    public void cloudDevicesListTheCameraWithoutService() {
        CloudDeviceActivity activity = openDevices();
        View row = rows(activity.findViewById(R.id.recycler_view), R.id.tv_state).get(0);
        // Both texts are compared with string resources rather than literals, so the checks hold
        // in any locale.
        assertEquals(activity.getString(R.string.cloud_device_no_open), text(row, R.id.tv_state));
        assertEquals(activity.getString(R.string.cloud_device_open), text(row, R.id.tv_renewal_open));
        // Only checks that the order icon starts the orders activity;
        // ordersArePaidAgainCancelledAndDeleted tests that screen's content.
        activity.findViewById(R.id.iv_order).performClick();
        assertEquals(CloudOrderActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void devicePageFromSettingsListsServiceAndBuys() {
        main = homeWith("online");
        // row(main, 0) is the first camera row on the home list; its settings icon is the way in
        // here instead of the me tab.
        row(main, 0).findViewById(R.id.iv_set).performClick();
        Activity set = open(com.lorranor.intelligence.view.activity.set.SetActivity.class, nextStarted(main));
        set.findViewById(R.id.cl_cloud).performClick();
        InformationActivity page = open(InformationActivity.class, nextStarted(set));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor("the device row", () -> rows(list, R.id.tv_state).size() == 1);
        assertEquals(page.getString(R.string.cloud_device_no_open), text(rows(list, R.id.tv_state).get(0), R.id.tv_state));
        // The buy button is only checked to start the pay screen with a deviceId extra; that
        // screen is not built.
        page.findViewById(R.id.bt_buy).performClick();
        Intent buy = nextStarted(page);
        assertEquals(CloudPayEntryActivity.class.getName(), buy.getComponent().getClassName());
        // assertNotEquals(null, ...) only asserts that the extra is present; its value is not
        // compared with the camera's id.
        assertNotEquals(null, buy.getStringExtra("deviceId"));
    }

    @Test
    public void payScreenShowsTypesAndPricesAndUnpaidOrdersGiveNoService() {
        openDevices();
        CloudPayEntryActivity pay = openPay();
        List<View> types = rows(pay.findViewById(R.id.pay_type_recycler_view), R.id.tv_pay_type);
        assertEquals(pay.getString(R.string.cloud_pay_wx), text(types.get(0), R.id.tv_pay_type));
        assertEquals(pay.getString(R.string.cloud_pay_alipay), text(types.get(1), R.id.tv_pay_type));
        View first = rows(pay.findViewById(R.id.recycler_view), R.id.cl_pay).get(0);
        // The first package's price is the price prefix string followed by the amount with two
        // decimals: 9.90 here, with 15.00 in the preferential field.
        assertEquals(pay.getString(R.string.price) + "9.90", text(first, R.id.tv_price));
        assertEquals(pay.getString(R.string.price) + "15.00", text(first, R.id.tv_preferential));
        // The combo name is expected to be the first package's cycle, then the cloud word, then
        // its type, joined with no separators.
        assertEquals(text(first, R.id.tv_cycle) + pay.getString(R.string.cloud_pay_cloud) + text(first, R.id.tv_type),
                ((TextView) pay.findViewById(R.id.tv_combo_name)).getText().toString());

        String wx = payWith(pay, 0);                    // no WeChat app here: the request goes nowhere
        // The latest dialog must have been shown and then dismissed before the second pay type is
        // tapped; getLatestDialog would be null if no dialog had ever appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String ali = payWith(pay, 1);                   // Alipay's stand-in answers unpaid
        // Gives both pay attempts time to finish before the backend is read.
        settle();
        assertEquals("CREATE", backend().orderState(wx));
        assertEquals("CREATE", backend().orderState(ali));
        // Returns to the devices screen. Unlike stateAfterReturn, this cannot wait for the text to
        // change, because the expected state is the one already shown, so it settles instead.
        devices.pause().resume();
        settle();
        View row = rows(devices.get().findViewById(R.id.recycler_view), R.id.tv_state).get(0);
        assertEquals(pay.getString(R.string.cloud_device_no_open), text(row, R.id.tv_state));
    }

    @Test
    public void weChatPaidResultLeavesPayingToBillingAndTheServiceShowsOncePaid() {
        openDevices();
        String orderNo = payWith(openPay(), 0);
        // Built without an intent; the response is fed straight into onResp instead of arriving
        // through the SDK's callback.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        // errCode 0 is BaseResp.ErrCode.ERR_OK in the open SDK.
        paid.errCode = 0;
        result.onResp(paid);
        assertEquals(result.getString(R.string.toast_buy_success), text(result.getWindow().getDecorView(), R.id.tv_result));
        settle();
        assertEquals("CREATE", backend().orderState(orderNo));     // the app's word pays nothing
        TestBilling.pay(backend(), orderNo);                       // the billing provider's notice
        // Only passes if the backend now holds the order as paid and the reload on return shows
        // the in-use state.
        assertEquals(result.getString(R.string.cloud_device_use), stateAfterReturn());
        View row = rows(devices.get().findViewById(R.id.recycler_view), R.id.tv_state).get(0);   // shown unpaid before
        // The service date and remaining days fields become visible along with the in-use state.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cloud_date).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_days).getVisibility());
    }

    @Test
    public void weChatCancelLeavesTheOrderUnpaid() {
        openDevices();
        String orderNo = payWith(openPay(), 0);
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        // -2 is BaseResp.ErrCode.ERR_USER_CANCEL in the open SDK.
        cancelled.errCode = -2;
        result.onResp(cancelled);
        assertEquals(result.getString(R.string.toast_pay_cancel), text(result.getWindow().getDecorView(), R.id.tv_result));
        settle();
        // The order stays in CREATE, the same result as after a success response in the test
        // above.
        assertEquals("CREATE", backend().orderState(orderNo));
    }

    /** The orders screen's tab i, shown: its fragment's list. */
    private static RecyclerView tab(CloudOrderActivity orders, int i) {
        // setCurrentItem moves the pager. The fragment for tab i is then taken from the adapter's
        // getItem and marked visible, and the list is read from its view, so getView must already
        // be non-null for that fragment.
        ViewPager pager = orders.findViewById(R.id.view_pager);
        pager.setCurrentItem(i);
        Fragment page = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        page.setUserVisibleHint(true);
        return page.getView().findViewById(R.id.x_recycler_view);
    }

    @Test
    public void ordersArePaidAgainCancelledAndDeleted() {
        openDevices();
        String orderNo = payWith(openPay(), 1);
        devices.get().findViewById(R.id.iv_order).performClick();
        CloudOrderActivity orders = open(CloudOrderActivity.class, nextStarted(devices.get()));
        RecyclerView paidTab = tab(orders, 0);
        settle();
        // After only an unpaid order, the first tab holds no order with a pay button.
        assertEquals(0, rows(paidTab, R.id.bt_pay).size());

        // Tab 1 is expected to hold the unpaid order; the wait allows for its asynchronous load.
        RecyclerView created = tab(orders, 1);
        waitFor("the created order", () -> rows(created, R.id.bt_pay).size() == 1);
        View row = rows(created, R.id.bt_pay).get(0);
        // The row shows the order number label followed by the same number the backend holds.
        assertEquals(orders.getString(R.string.cloud_order_number) + orderNo, text(row, R.id.tv_serial_number));
        row.findViewById(R.id.bt_pay).performClick();     // Alipay again: still unpaid
        settle();
        assertEquals("CREATE", backend().orderState(orderNo));
        // Cancelling moves the order from CREATE to CLOSED on the backend by the time the success
        // toast shows.
        rows(created, R.id.bt_cancel).get(0).findViewById(R.id.bt_cancel).performClick();
        waitFor("the cancel", () -> orders.getString(R.string.cloud_order_cancel_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CLOSED", backend().orderState(orderNo));

        RecyclerView closed = tab(orders, 2);
        waitFor("the closed order", () -> rows(closed, R.id.bt_pay).size() == 1);
        // In the closed tab the bt_pay id is the button that deletes; after the delete toast the
        // backend no longer knows the order.
        rows(closed, R.id.bt_pay).get(0).findViewById(R.id.bt_pay).performClick();
        waitFor("the delete", () -> orders.getString(R.string.cloud_order_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend().orderState(orderNo));
    }
}

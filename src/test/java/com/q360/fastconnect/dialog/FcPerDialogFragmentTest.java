/*
 * Shows FcPerDialogFragment from a Host activity with request code 18 and tag "consent", and idles
 * the main looper so the fragment transaction runs and the fragment can be found by that tag. Each
 * test clicks one button, idles again, checks which request codes reached Host's positive
 * listener, and checks that the fragment is gone.
 */
package com.q360.fastconnect.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.q360.fastconnect.R;
import com.qihoo.local.libdialog.iface.IPositiveDialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The consent dialog: its OK reaches the host's positive listener under the request code, and closes it. */
@RunWith(RobolectricTestRunner.class)
public class FcPerDialogFragmentTest {

    /**
     * Public and static so Robolectric can create it as an activity; the dialog reports its OK
     * through the listener interface it implements.
     */
    public static class Host extends FragmentActivity implements IPositiveDialogListener {
        final List<Integer> positive = new ArrayList<>();

        @Override
        public void onPositiveButtonClicked(int requestCode, Object data) {
            positive.add(requestCode);
        }
    }

    @Test
    public void okIsReportedToTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FcPerDialogFragment.show(host, 18, "consent");
        shadowOf(Looper.getMainLooper()).idle();
        FcPerDialogFragment dialog = (FcPerDialogFragment) host.getSupportFragmentManager().findFragmentByTag("consent");

        dialog.getView().findViewById(R.id.atv_fc_per_fragment_dialog_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one callback, carrying the request code given to show.
        assertEquals(List.of(18), host.positive);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("consent"));
    }

    @Test
    public void cancelClosesTheDialogAndReportsNothing() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FcPerDialogFragment.show(host, 18, "consent");
        shadowOf(Looper.getMainLooper()).idle();
        FcPerDialogFragment dialog = (FcPerDialogFragment) host.getSupportFragmentManager().findFragmentByTag("consent");

        dialog.getView().findViewById(R.id.atv_fc_per_fragment_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancel must remove the dialog without any positive callback.
        assertEquals(List.of(), host.positive);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("consent"));
    }
}

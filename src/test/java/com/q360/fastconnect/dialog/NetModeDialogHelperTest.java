/*
 * Adds a Page fragment that records each positive callback, gives NetModeDialogHelper a config
 * listing BLE then AP, and shows the mode dialog with AP as the current mode. The test finds the
 * dialog's ListView and Buttons by walking its view tree, changes the checked item, and clicks a
 * button. It expects one callback on the page with request code 9000 and the chosen position as
 * data.
 */
package com.q360.fastconnect.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.ExtraBean;
import com.q360.common.module.api.bean.WifiConfigBean;
import com.qihoo.local.libdialog.iface.IPositiveDialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mode dialog lists the product's setup modes with the current one chosen, and hands the choice to the fragment. */
@RunWith(RobolectricTestRunner.class)
public class NetModeDialogHelperTest {

    public static class Page extends Fragment implements IPositiveDialogListener {
        final List<Object[]> chosen = new ArrayList<>();

        @Override
        public void onPositiveButtonClicked(int requestCode, Object data) {
            chosen.add(new Object[]{requestCode, data});
        }
    }

    /**
     * Depth-first, each parent before its children; index counts matches in that order, and
     * found.get throws if there are fewer matches.
     */
    private static View find(View root, Class<?> type, int index) {
        List<View> found = new ArrayList<>();
        collect(root, type, found);
        return found.get(index);
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    @Test
    public void theChosenModeReachesThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow attaches the headless page at once, so it exists before the helper shows the
        // dialog from it.
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        DeviceConfInfo2 conf = new DeviceConfInfo2();
        WifiConfigBean wifi = new WifiConfigBean();
        // BLE first and AP second, so AP, the current mode, must be checked at position 1.
        wifi.setMethod(Arrays.asList(SupportMode.BLE.getMode(), SupportMode.AP.getMode()));
        ExtraBean extra = new ExtraBean();
        extra.setWifi_config(wifi);
        conf.setExtra(extra);

        NetModeDialogHelper.showChangeNetModeDialog(page, conf, SupportMode.AP);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("change_distribution_net_dialog");
        assertNotNull(dialog);
        ListView list = (ListView) find(dialog.getView(), ListView.class, 0);
        assertEquals(2, list.getCount());
        assertEquals(1, list.getCheckedItemPosition());

        list.setItemChecked(0, true);
        // Clicks the second Button in traversal order; the assertions below show that it delivers
        // the checked choice.
        find(dialog.getView(), Button.class, 1).performClick();

        assertEquals(1, page.chosen.size());
        assertEquals(9000, page.chosen.get(0)[0]);
        // The data is the checked position, which is 0 after the change above.
        assertEquals(0, page.chosen.get(0)[1]);
    }
}

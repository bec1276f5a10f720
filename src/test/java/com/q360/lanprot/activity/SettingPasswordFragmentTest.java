/*
 * Robolectric test for SettingPasswordFragment, hosted by FCCommonActivity through the
 * fragment-name extra. The password field is measured and laid out by hand. tapRightEdge then
 * sends a tap near its right edge twice. The test checks that the transformation method switches
 * from password masking to shown text and back.
 */
package com.q360.lanprot.activity;

import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import com.q360.common.module.ui.FCCommonActivity;
import com.q360.commonlib.widget.CustomOTEditText;
import com.q360.fastconnect.R;
import com.q360.lanprot.activity.fragment.SettingPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Wi-Fi password page: a tap on the eye icon shows the password, a second tap hides it again. */
@RunWith(RobolectricTestRunner.class)
public class SettingPasswordFragmentTest {

    @Test
    public void eyeIconTogglesThePassword() {
        // FCCommonActivity creates the fragment named in "extra_fragment_name"; the fragment also
        // needs a ScanResult extra, and an empty one is enough here.
        Intent intent = new Intent()
                .putExtra("extra_fragment_name", SettingPasswordFragment.class.getName())
                .putExtra("extra_scan_result", new ScanResult());
        FCCommonActivity activity = Robolectric.buildActivity(FCCommonActivity.class, intent).setup().get();
        CustomOTEditText edit = activity.findViewById(R.id.password_edit);
        // A real width and height are needed because the tap position below is worked out from
        // them.
        edit.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.UNSPECIFIED));
        edit.layout(0, 0, 480, edit.getMeasuredHeight());

        tapRightEdge(edit);
        // Both methods are singletons, so assertSame checks the exact instance the field uses.
        assertSame(HideReturnsTransformationMethod.getInstance(), edit.getTransformationMethod());
        tapRightEdge(edit);
        assertSame(PasswordTransformationMethod.getInstance(), edit.getTransformationMethod());
    }

    /**
     * Sends a down and an up event 50 ms apart, two pixels in from the right edge at half the
     * height.
     */
    private static void tapRightEdge(View view) {
        long t = SystemClock.uptimeMillis();
        // For the 480 px layout above this gives x = 478, which the test relies on landing on the
        // eye icon at the field's right end.
        float x = view.getWidth() - 2, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

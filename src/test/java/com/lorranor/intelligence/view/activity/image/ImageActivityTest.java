/*
 * Checks the enlarged alarm picture page: opening it from an alarm row fetches and decodes the
 * picture, and a URL that cannot be fetched leaves the placeholder in place. Both tests read what
 * the ImageView shows through shown, which reports how Robolectric says the bitmap was made. They
 * then poll until that description matches, because the fetch finishes asynchronously.
 */
package com.lorranor.intelligence.view.activity.image;

import static com.lorranor.intelligence.JobTests.iot;
import static com.lorranor.intelligence.JobTests.newPhone;
import static com.lorranor.intelligence.JobTests.waitFor;
import static com.lorranor.intelligence.view.fragment.MessageFragmentTest.openTab;
import static com.lorranor.intelligence.view.fragment.MessageFragmentTest.rows;
import static com.lorranor.intelligence.view.fragment.MessageFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** An alarm's picture, enlarged: fetched from the IoT cloud through QilManager, or the placeholder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ImageActivityTest {

    /** Where the picture on screen came from, as Robolectric records a bitmap's making. */
    static String shown(ImageView view) {
        // Anything that is not a BitmapDrawable, including no drawable at all, reports as
        // "nothing", so a waitFor on it simply keeps polling.
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) d).getBitmap()).getDescription() : "nothing";
    }

    @Test
    public void alarmPictureIsFetchedAndShown() {
        // Two alarm rows are expected for the messages tab opened with these arguments; the first
        // one's picture is tapped.
        ActivityController<MainActivity> main = openTab(newPhone(), newPhone(), System.currentTimeMillis() / 1000);
        waitFor("the alarms", () -> rows(main.get()).size() == 2);
        RecyclerView list = tab(main.get()).findViewById(R.id.message_x_recycler_view);
        list.getChildAt(0).findViewById(R.id.iv_alarm).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        ImageView show = Robolectric.buildActivity(ImageActivity.class, intent).setup().get().findViewById(R.id.iv_show);
        // decoded from the bytes the IoT cloud sent (decrypted with the message's secret key)
        waitFor("the picture", () -> shown(show).matches("(?s).*Bitmap for \\d+ bytes.*"));
    }

    @Test
    public void pictureThatCannotBeFetchedShowsThePlaceholder() {
        // A file name the server has no file for, so the fetch fails and only the placeholder
        // resource can end up shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("url", iot().url() + "/file/none.png").putExtra("secretkey", "0123456789abcdef");
        ImageView show = Robolectric.buildActivity(ImageActivity.class, intent).setup().get().findViewById(R.id.iv_show);
        waitFor("the placeholder", () -> shown(show).contains("mipmap/ic_bg_placeholder_figure"));
    }
}

/*
 * Seeds the app's cache directory with an 8 KiB file in a subfolder, opens the clear-cache page
 * from the profile, and checks that the size label first shows something other than the "no cache"
 * text and shows that text after clearing. The test idles the main looper for three seconds after
 * the click before checking the label and that the cache directory has no entries left.
 */
package com.lorranor.intelligence.view.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.user.ChangeInformationActivity;
import com.lorranor.intelligence.view.activity.user.Profile;
import com.lorranor.intelligence.view.activity.user.UserInformationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J13: clearing the cache empties the cache folder and the shown size goes to "no cache". */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheFragmentTest {

    @Test
    public void clearingEmptiesTheCacheFolder() throws IOException {
        Profile p = new Profile();
        File cache = p.main.get().getCacheDir();
        new File(cache, "thumbs").mkdirs();
        // The file is written before the page opens, since the label is checked right after
        // opening.
        try (OutputStream out = new FileOutputStream(new File(cache, "thumbs/1.jpg"))) {
            // 8 * 1024 = 8192 bytes of zeros.
            out.write(new byte[8 * 1024]);
        }
        UserInformationActivity profile = p.openProfile().get();
        ChangeInformationActivity page = Profile.openRow(profile, R.id.ll_clear_cache).get();
        TextView size = page.findViewById(R.id.tv_cache);
        assertNotEquals(page.getString(R.string.clear_cache_no), size.getText().toString());

        page.findViewById(R.id.bt_clear).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(page.getString(R.string.clear_cache_no), size.getText().toString());
        // cache.list() counts top-level names, so the thumbs folder itself must be gone, not just
        // emptied.
        assertEquals(0, cache.list().length);
    }
}

package com.lorranor.intelligence.view.fragment;

import static com.lorranor.intelligence.JobTests.backend;
import static com.lorranor.intelligence.JobTests.bindDevice;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.user.Profile;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J8: the me tab shows the server's profile of the logged-in user and the number of devices. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void meTabShowsTheProfileAndDeviceCountFromTheServer() {
        Profile p = new Profile();
        assertEquals(backend().profileOf(p.phone).get("nickname"), p.text(R.id.tv_name));
        ImageView avatar = p.meTab().findViewById(R.id.iv_my_head_portrait);
        waitFor("the avatar", () -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return avatar.getDrawable() != null;
        });

        bindDevice("SN" + p.phone, "online");
        p.comeBack();
        // The me tab reads the count that the home tab's device list keeps, 2 s after it resumes.
        waitFor("the device list", () -> Integer.valueOf(1).equals(MyApplication.getDeviceNum()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("1" + p.main.get().getString(R.string.main_device_num), p.text(R.id.tv_phone));
    }
}

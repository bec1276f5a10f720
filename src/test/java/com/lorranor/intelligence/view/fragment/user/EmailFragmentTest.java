/*
 * Two paths of the bind-email page. A valid address is submitted, must be stored by the backend in
 * the user's profile, and must appear on the profile screen once the page has returned. An address
 * with no dot after the at sign is refused on the page with the format toast; that test builds the
 * page directly with the type extra "bind_email", so only the page's own check runs.
 */
package com.lorranor.intelligence.view.fragment.user;

import static com.lorranor.intelligence.JobTests.backend;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.user.ChangeInformationActivity;
import com.lorranor.intelligence.view.activity.user.Profile;
import com.lorranor.intelligence.view.activity.user.UserInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J12: an e-mail address is bound on the server and shown on the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class EmailFragmentTest {

    @Test
    public void aBoundEmailIsSavedOnTheServerAndShown() {
        Profile p = new Profile();
        UserInformationActivity profile = p.openProfile().get();
        ChangeInformationActivity page = Profile.openRow(profile, R.id.ll_bind_email).get();
        String email = "k" + p.phone + "@example.com";
        ((EditText) page.findViewById(R.id.et_email)).setText(email);
        page.findViewById(R.id.bt_connect).performClick();
        waitFor("the e-mail bound", page::isFinishing);
        assertEquals(email, backend().profileOf(p.phone).get("email"));
        // The profile's tv_email is read only after returnTo, and the assertion below relies on
        // that step.
        Profile.returnTo(profile, page);
        assertEquals(email, ((TextView) profile.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void anInvalidEmailIsRefused() {
        ChangeInformationActivity page = Robolectric.buildActivity(ChangeInformationActivity.class,
                new Intent().putExtra("type", "bind_email")).setup().get();
        // Idling lets work posted during setup run before the page's views are looked up.
        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.et_email)).setText("kestrel@example");
        page.findViewById(R.id.bt_connect).performClick();
        assertEquals(page.getString(R.string.toast_input_email_format), ShadowToast.getTextOfLatestToast());
        // The page stays open after the refusal.
        assertFalse(page.isFinishing());
    }
}

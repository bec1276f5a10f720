/*
 * Cancels the logged-in account through the cancellation row and its confirmation dialog, then
 * checks the backend, the activity stack and a later login. Once the page finishes, the backend
 * must hold no profile for the phone, LoginActivity must be the next started screen, and the
 * profile and main screens must both be finishing. Started screens are then forgotten and toasts
 * cleared, so the login attempt's own toast and its lack of a started screen are measured alone.
 */
package com.lorranor.intelligence.view.fragment.user;

import static com.lorranor.intelligence.JobTests.backend;
import static com.lorranor.intelligence.JobTests.submitLogin;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.activity.account.LoginActivity;
import com.lorranor.intelligence.view.activity.user.ChangeInformationActivity;
import com.lorranor.intelligence.view.activity.user.Profile;
import com.lorranor.intelligence.view.activity.user.UserInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J16: the server deletes the cancelled account, the app returns to login, and that login then fails. */
@RunWith(RobolectricTestRunner.class)
public class CancellationFragmentTest {

    @Test
    public void aCancelledAccountIsDeletedAndCanNoLongerLogIn() {
        Profile p = new Profile();
        UserInformationActivity profile = p.openProfile().get();
        ChangeInformationActivity page = Profile.openRow(profile, R.id.ll_cancellation).get();
        page.findViewById(R.id.bt_connect).performClick();
        // The confirm button belongs to the dialog, not the page, so it is found through
        // ShadowDialog's latest dialog; clicking tv_right is what sets off the cancellation
        // awaited next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();

        // Waiting for the page to finish lets the request complete before the backend is queried.
        waitFor("the cancellation", page::isFinishing);
        assertNull(backend().profileOf(p.phone));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
        assertTrue(p.main.get().isFinishing());

        Profile.forgetStartedScreens(page);
        // Resetting makes the shownToastCount > 0 wait below depend only on the toast from this
        // login attempt.
        ShadowToast.reset();
        LoginActivity login = submitLogin(p.phone, Profile.PASSWORD);
        waitFor("the refused login", () -> ShadowToast.shownToastCount() > 0);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // A refused login starts no further screen, so the next started activity must be null.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

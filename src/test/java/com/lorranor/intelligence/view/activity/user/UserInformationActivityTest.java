/*
 * Drives the profile screen of a freshly logged-in account, opened through Profile. Each menu row
 * must start ChangeInformationActivity hosting its matching fragment with a non-empty title, and
 * the privacy page must show the privacy statement once. Logout must finish both screens, start
 * the login screen and remove both stored tokens. A picked Gallery picture must reach the server
 * as the avatar and then show in the head image, and showsPicture tells the new avatar from the
 * default by its bitmap width.
 */
package com.lorranor.intelligence.view.activity.user;

import static com.lorranor.intelligence.JobTests.backend;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.account.LoginActivity;
import com.lorranor.intelligence.view.fragment.user.AboutFragment;
import com.lorranor.intelligence.view.fragment.user.CancellationFragment;
import com.lorranor.intelligence.view.fragment.user.ClearCacheFragment;
import com.lorranor.intelligence.view.fragment.user.EmailFragment;
import com.lorranor.intelligence.view.fragment.user.NickNameFragment;
import com.lorranor.intelligence.view.fragment.user.PassWordFragment;
import com.lorranor.intelligence.view.fragment.user.PrivacyAgreementFragment;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J9: the profile menu opens each sub-screen, logs out, and takes a new avatar from a picture. */
@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {

    @Test
    public void eachRowOpensItsPage() {
        Profile p = new Profile();
        UserInformationActivity profile = p.openProfile().get();
        // The phone shown is the number the account registered with.
        assertEquals(p.phone, ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        // Seven rows map to their fragment classes; Map.of leaves the iteration order unspecified,
        // but each openRow takes the next intent started for a result, so the order does not
        // matter.
        Map<Integer, Class<?>> rows = Map.of(R.id.ll_nickname, NickNameFragment.class,
                R.id.ll_change_password, PassWordFragment.class, R.id.ll_bind_email, EmailFragment.class,
                R.id.ll_clear_cache, ClearCacheFragment.class, R.id.ll_privacy_agreement, PrivacyAgreementFragment.class,
                R.id.ll_about, AboutFragment.class, R.id.ll_cancellation, CancellationFragment.class);
        rows.forEach((row, page) -> {
            ChangeInformationActivity opened = Profile.openRow(profile, row).get();
            // The fragment is looked up in the frame_change container, and the class name is the
            // assertion message, so a failure names the row.
            assertTrue(page.getSimpleName(), page.isInstance(opened.getSupportFragmentManager().findFragmentById(R.id.frame_change)));
            assertFalse(page.getSimpleName() + "'s title", ((TextView) opened.findViewById(R.id.tv_title)).getText().toString().isEmpty());
        });
        // the privacy page says what the app keeps
        ChangeInformationActivity privacy = Profile.openRow(profile, R.id.ll_privacy_agreement).get();
        java.util.ArrayList<android.view.View> statement = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view under the container whose text contains the
        // statement, so exactly one match is required.
        privacy.findViewById(R.id.frame_change).findViewsWithText(statement, privacy.getString(R.string.me_privacy_text), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, statement.size());
    }

    @Test
    public void logoutClearsTheTokensAndReturnsToLogin() {
        Profile p = new Profile();
        UserInformationActivity profile = p.openProfile().get();
        profile.findViewById(R.id.tv_logout).performClick();
        // Logout completes asynchronously, so the test polls until the profile screen is finishing
        // before it checks the started intent and the preferences.
        waitFor("the logout", profile::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.main.get().isFinishing());
        SpUtils prefs = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME);
        // With a null default, a null result means the token key holds no value after logout.
        assertNull(prefs.getStringValue(MyApplication.getSpAuthToken(), null));
        assertNull(prefs.getStringValue(MyApplication.getSpQliToken(), null));
    }

    @Test
    public void aNewAvatarFromAPictureIsUploadedAndShown() throws Exception {
        Profile p = new Profile();
        UserInformationActivity profile = p.openProfile().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.ll_head_portrait).performClick();
        // The avatar row opens a dialog; its tv_photo option must start the ACTION_PICK picker
        // asserted below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The red 48-pixel Gallery picture is returned as the picker's result, so showsPicture can
        // tell it from the 16-pixel default.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.picture(profile, "head.jpg", Color.RED)));
        // The server is checked first, since imgUrl stays null there until the upload is stored.
        waitFor("the avatar on the server", () -> backend().profileOf(p.phone).get("imgUrl") != null);
        ImageView head = profile.findViewById(R.id.iv_head_portrait);
        waitFor("the new avatar shown", () -> showsPicture(head));
    }

    /** Whether an image view shows the 48-pixel picture (the default head is 16 pixels). */
    static boolean showsPicture(ImageView view) {
        // Each poll advances the paused main looper by 20 ms, so tasks posted with short delays
        // run between waitFor calls.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);   // lets the screen lay out and draw
        Drawable d = view.getDrawable();
        // Any other drawable type, or a bitmap of any other width, counts as not showing the
        // picture.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 48;
    }
}

/*
 * Checks the nickname page three ways. A successful change is awaited through the page finishing,
 * then verified in the success toast, the backend profile, the profile screen after return and the
 * me tab after comeBack. A refused change is forced by logging the same account in elsewhere,
 * which replaces the server's token while the app keeps its old one; the toast must be the
 * remote-login text and the old nickname must stay everywhere. An empty field is refused on a
 * directly built page. The helper does the second login through LoginPresenter and puts the app's
 * token back afterwards.
 */
package com.lorranor.intelligence.view.fragment.user;

import static com.lorranor.intelligence.JobTests.backend;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.account.LoginEntity;
import com.lorranor.intelligence.net.presenter.account.LoginPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.view.activity.user.ChangeInformationActivity;
import com.lorranor.intelligence.view.activity.user.Profile;
import com.lorranor.intelligence.view.activity.user.UserInformationActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J10: the nickname is saved on the server and shown on return; a failure keeps the old one. */
@RunWith(RobolectricTestRunner.class)
public class NickNameFragmentTest {

    @Test
    public void aNewNicknameIsSavedOnTheServerAndShownOnReturn() {
        Profile p = new Profile();
        UserInformationActivity profile = p.openProfile().get();
        ChangeInformationActivity page = Profile.openRow(profile, R.id.ll_nickname).get();
        EditText field = page.findViewById(R.id.et_nick_name);
        // The field opens filled with the nickname the me tab shows.
        assertEquals(p.text(R.id.tv_name), field.getText().toString());

        field.setText("Kestrel_7");
        page.findViewById(R.id.bt_connect).performClick();
        waitFor("the nickname saved", page::isFinishing);
        assertEquals(page.getString(R.string.toast_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Kestrel_7", backend().profileOf(p.phone).get("nickname"));
        Profile.returnTo(profile, page);
        assertEquals("Kestrel_7", ((TextView) profile.findViewById(R.id.tv_nick_name)).getText().toString());
        p.comeBack();
        // The me tab is awaited rather than asserted at once, because its text only changes some
        // time after comeBack.
        waitFor("the me tab", () -> "Kestrel_7".equals(p.text(R.id.tv_name)));
    }

    @Test
    public void aRefusedChangeKeepsTheOldNickname() {
        Profile p = new Profile();
        String old = p.text(R.id.tv_name);
        UserInformationActivity profile = p.openProfile().get();
        ChangeInformationActivity page = Profile.openRow(profile, R.id.ll_nickname).get();
        // Done after the page has opened, so only the save request below runs with the replaced
        // token.
        loginOnAnotherPhone(p.phone);

        ((EditText) page.findViewById(R.id.et_nick_name)).setText("Kestrel_8");
        page.findViewById(R.id.bt_connect).performClick();
        String elsewhere = page.getString(R.string.toast_a_long_distance_login);
        // The refusal arrives asynchronously, so the wait polls the latest toast until it is the
        // remote-login text.
        waitFor("the refusal", () -> elsewhere.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(old, backend().profileOf(p.phone).get("nickname"));
        // No result intent means the page reported no change back, which matches the profile's
        // tv_nick_name keeping the old value.
        assertNull(shadowOf(page).getResultIntent());
        assertEquals(old, ((TextView) profile.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        ChangeInformationActivity page = Robolectric.buildActivity(ChangeInformationActivity.class,
                new Intent().putExtra("type", "nick_name")).setup().get();
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.bt_connect).performClick();
        assertEquals(page.getString(R.string.toast_input_nick_name), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** The same account logs in on another phone; this app keeps its own, now replaced, token. */
    private static void loginOnAnotherPhone(String phone) {
        // The app's token is kept first because the presenter's login may store the token it
        // receives; restoring it below leaves the app holding the one the server has replaced.
        String mine = MyApplication.getAuthToken();
        AtomicBoolean done = new AtomicBoolean();
        new LoginPresenter(new IView.LoginView() {
            // Both callbacks set done, so the wait ends whether the server accepts or refuses the
            // second login.
            public void loadLoginSuccess(LoginEntity entity) { done.set(true); }
            public void loadLoginFail(String fail) { done.set(true); }
        }).startLoadLogin("other-phone", phone, Profile.PASSWORD, "zh-CN");
        // Blocks until either callback has run.
        waitFor("the other login", done::get);
        MyApplication.setAuthToken(mine);
    }
}

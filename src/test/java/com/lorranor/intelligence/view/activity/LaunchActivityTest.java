/*
 * Tests which screen LaunchActivity opens, depending on what the shared account preferences hold:
 * the privacy flag, the auth token, the control token and the push id. freshInstall removes those
 * keys before each test. launch() builds LaunchActivity, polls until it starts another screen, and
 * asserts that it finished itself. The tests then build the started screen from its Intent where
 * needed, drive it by clicking views, and read the results from started Intents, toasts, fragment
 * visibility and the preferences.
 */
package com.lorranor.intelligence.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.lorranor.intelligence.JobTests;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.utils.AppCheckUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.account.LoginActivity;
import com.lorranor.intelligence.view.activity.myprivate.MyPrivateActivity;
import com.lorranor.intelligence.view.fragment.HomeFragment;
import com.lorranor.intelligence.view.fragment.MessageFragment;
import com.lorranor.intelligence.view.fragment.MyFragment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's start: privacy consent on the first start, the stored session on later ones. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Every call goes through SpUtils.getSpUtils with the app's account file name, so the tests
     * read and write the same keys the app does.
     */
    private static SpUtils prefs() {
        return SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME);
    }

    /** SpUtils keeps one prefs file for the whole JVM: each test starts as a fresh install. */
    @Before
    public void freshInstall() {
        // Only these four keys are removed; any other key in the file, such as a stored language,
        // is left alone.
        for (String key : new String[]{MyApplication.PRIVATE_NAME, MyApplication.getSpAuthToken(),
                MyApplication.getSpQliToken(), MyApplication.getSpJPushId()}) {
            prefs().removeValue(key);
        }
    }

    /** Starts LaunchActivity and returns the screen it opens. */
    private static Intent launch() {
        // Called on every launch so the backend is in place before LaunchActivity's start logic
        // runs; its return value is not needed here.
        JobTests.backend();
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AtomicReference<Intent> next = new AtomicReference<>();
        // The next screen may be started only after background work finishes, so the test polls,
        // and compareAndSet keeps the one Intent that getNextStartedActivity has already removed
        // from the queue.
        JobTests.waitFor("the screen after the launch", () -> {
            next.compareAndSet(null, shadowOf(launch).getNextStartedActivity());
            return next.get() != null;
        });
        // LaunchActivity finishes itself once it has started the next screen.
        assertTrue(launch.isFinishing());
        return next.get();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksForConsentOnce() {
        // With no consent stored, the first launch goes to the consent screen.
        assertEquals(MyPrivateActivity.class.getName(), className(launch()));

        MyPrivateActivity declined = Robolectric.buildActivity(MyPrivateActivity.class).setup().get();
        // Declining closes the prompt without storing consent, which the second launch proves by
        // showing the prompt again.
        declined.findViewById(R.id.tv_no).performClick();
        assertTrue(declined.isFinishing());
        assertEquals(MyPrivateActivity.class.getName(), className(launch()));

        MyPrivateActivity accepted = Robolectric.buildActivity(MyPrivateActivity.class).setup().get();
        accepted.findViewById(R.id.tv_yes).performClick();
        // Accepting starts LoginActivity directly rather than going back through LaunchActivity.
        assertEquals(LoginActivity.class.getName(), className(shadowOf(accepted).getNextStartedActivity()));

        // A later start skips the prompt; with no session it goes to login.
        assertEquals(LoginActivity.class.getName(), className(launch()));
    }

    @Test
    public void restartWithStoredTokensOpensTheTabs() {
        // Consent is stored directly, so launch() skips the prompt.
        prefs().putValue(MyApplication.PRIVATE_NAME, true);
        // Logs in through JobTests and then tears MainActivity down, leaving the stored tokens in
        // the preferences.
        JobTests.startLoggedIn(MainActivity.class).pause().stop().destroy();
        // The control token saved by that login, which the restart is expected to replace.
        String controlToken = prefs().getStringValue(MyApplication.getSpQliToken(), null);
        // Clears the cached version-check result, so the wait below can pass only after
        // MainActivity fetches it again.
        AppCheckUtils.getAppCheckUtils().setAppCheckEntity(null);

        Intent next = launch();
        assertEquals(MainActivity.class.getName(), className(next));
        // On the way to the tabs, LaunchActivity stores a new control token that differs from the
        // one the login saved.
        String refreshed = prefs().getStringValue(MyApplication.getSpQliToken(), null);
        assertNotNull(refreshed);
        assertNotEquals(controlToken, refreshed);

        // Built with the Intent that LaunchActivity sent, so MainActivity receives any extras it
        // carried.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        JobTests.waitFor("the version check", () -> AppCheckUtils.getAppCheckUtils().getAppCheckEntity() != null);
        // The asserted version comes from the backend's answer to the version check that
        // MainActivity makes.
        assertEquals("1.0.0", AppCheckUtils.getAppCheckUtils().getAppCheckEntity().getData().getCurrentVersion());

        main.findViewById(R.id.ll_message).performClick();
        // Fragment transactions run on the main looper, so it is drained before the visibility
        // checks.
        ShadowLooper.idleMainLooper();
        // Each tab click shows its own fragment and hides the one that was shown before.
        assertTrue(shown(main, MessageFragment.class) && !shown(main, HomeFragment.class) && !shown(main, MyFragment.class));
        main.findViewById(R.id.ll_my).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main, MyFragment.class) && !shown(main, MessageFragment.class));
        main.findViewById(R.id.ll_home).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main, HomeFragment.class) && !shown(main, MyFragment.class));

        // The first back press only shows the app_exit toast and keeps the activity open; a second
        // press right after finishes it.
        pressBack(main);
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRejectedTokenLogsOut() {
        prefs().putValue(MyApplication.PRIVATE_NAME, true);
        // A token the backend never issued, stored together with a control token and a push id, so
        // that launch treats the session as present and still opens the tabs.
        prefs().putValue(MyApplication.getSpAuthToken(), "a-token-the-server-never-issued");
        prefs().putValue(MyApplication.getSpQliToken(), "old-control-token");
        prefs().putValue(MyApplication.getSpJPushId(), JobTests.newPhone());

        Intent next = launch();
        assertEquals(MainActivity.class.getName(), className(next));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String invalid = main.getString(R.string.toast_account_token_invalid);
        // The rejection comes back from a request that MainActivity makes, so the test polls for
        // its toast.
        JobTests.waitFor("the session-code toast", () -> invalid.equals(ShadowToast.getTextOfLatestToast()));

        // Advances the main looper by two seconds, so any step the screen posted with a delay of
        // up to that long runs before the checks.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), className(shadowOf(main).getNextStartedActivity()));
        assertTrue(main.isFinishing());
        // Logging out removes both the auth token and the push id; the control token is not
        // checked here.
        assertNull(prefs().getStringValue(MyApplication.getSpAuthToken(), null));
        assertNull(prefs().getStringValue(MyApplication.getSpJPushId(), null));
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        // Reports the hidden state of the first fragment of the given type; a type that was never
        // added counts as not shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }

    private static void pressBack(Activity activity) {
        // Sends both halves of the key press, down and then up, as a real back press delivers
        // them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}

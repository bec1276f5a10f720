/*
 * Drives the app from LaunchActivity through the next two screens under Robolectric and prints the
 * visible text of each one to standard output. start() builds LaunchActivity and uses next() to
 * poll until that activity has started another screen, then builds the new screen from the
 * captured Intent. It clicks tv_yes on that screen and fetches the screen the click starts in the
 * same way. show() prints a header line and then passes the window's decor view to print(), which
 * walks the view tree depth-first.
 */
package com.lorranor.intelligence;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorranor.intelligence.view.activity.LaunchActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its users do (README, "Start the app"): the backend stand-in, then LaunchActivity
 * under Robolectric; prints what each screen shows while it walks the privacy prompt to the login screen.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Called before any activity is built; the next line prints the system property
        // intelligence.api.url as it stands after this call.
        JobTests.backend();
        System.out.println("[app] backend stand-in at " + System.getProperty("intelligence.api.url"));
        // setup() takes the activity through create, start and resume, so anything LaunchActivity
        // starts while coming up is already pending when next() begins polling.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Activity privacy = show(next(launch));
        // performClick runs the listener at once; the screen it starts is collected by the
        // following next() call.
        privacy.findViewById(R.id.tv_yes).performClick();
        System.out.println("[app] tapped \"" + ((TextView) privacy.findViewById(R.id.tv_yes)).getText() + "\"");
        show(next(privacy));
    }

    /** The screen the activity started, created and shown. */
    private static Activity next(Activity from) {
        // The AtomicReference lets the lambda hand the Intent out, and compareAndSet keeps the
        // first one found, because getNextStartedActivity removes each Intent it returns and a
        // later poll would return null.
        AtomicReference<Intent> intent = new AtomicReference<>();
        JobTests.waitFor("the next screen", () -> {
            intent.compareAndSet(null, shadowOf(from).getNextStartedActivity());
            return intent.get() != null;
        });
        // The screen is built with the captured Intent so that its extras reach it, and it is set
        // up through resume like the launch screen.
        return Robolectric.buildActivity(classOf(intent.get()), intent.get()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class is resolved by the name in the Intent's component, so an explicit Intent
            // is assumed.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity show(Activity screen) {
        System.out.println("[app] screen " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
        return screen;
    }

    private static void print(View view) {
        // An invisible view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText extends TextView, so it is tested first and prints its hint in brackets rather
        // than its text.
        if (view instanceof EditText) {
            System.out.println("[app]   [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A TextView with empty text prints nothing; buttons also extend TextView and print
            // their labels here.
            System.out.println("[app]   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, which prints the views in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

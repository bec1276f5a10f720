/*
 * Drives the help screen from the me tab of a fresh account. It checks the article list and the
 * first article's link, then fills three picture slots through the picker with Gallery pictures.
 * It checks that a fourth tap is refused with a toast, then sends text and waits until the screen
 * finishes and the backend holds one feedback with the text and three picture URLs. A second test
 * binds the feedback picture adapter to a file that does not exist and checks that its delete
 * button still reports a tap.
 */
package com.lorranor.intelligence.view.activity.user;

import static com.lorranor.intelligence.JobTests.backend;
import static com.lorranor.intelligence.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.view.adapter.OpinionAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J17: help articles are listed; feedback with text and up to three pictures reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void articlesAreListedAndFeedbackWithPicturesReachesTheServer() throws Exception {
        Profile p = new Profile();
        p.meTab().findViewById(R.id.cl_help).performClick();
        // Robolectric records started activities but does not launch them, so the help screen is
        // built from the intent the me tab's help row started.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(p.main.get()).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView articles = help.findViewById(R.id.recycler_view);
        assertEquals(3, articles.getAdapter().getItemCount());
        // Profile.item lays the list out first, so the first article's view holder exists before
        // it is clicked.
        Profile.item(articles, 0).performClick();
        assertEquals(AgreementsEntity.getInstance().getRedLightNotFlash(), ((AgreementEntity) shadowOf(help)
                .getNextStartedActivity().getSerializableExtra("agreement")).getUrl());

        RecyclerView pictures = help.findViewById(R.id.recycler_view_opinion);
        for (int i = 0; i < 3; i++) {
            Profile.item(pictures, i).findViewById(R.id.fl_add).performClick();
            Intent pick = shadowOf(help).getNextStartedActivityForResult().intent;
            // Each result carries a distinct file, fb0.jpg, fb1.jpg and fb2.jpg, so three separate
            // pictures fill slots 0 to 2.
            shadowOf(help).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.picture(help, "fb" + i + ".jpg", Color.BLUE)));
        }
        Profile.item(pictures, 3).findViewById(R.id.fl_add).performClick();
        assertEquals(help.getString(R.string.help_image_max_title), ShadowToast.getTextOfLatestToast());

        ((EditText) help.findViewById(R.id.et_opinion)).setText("The night view is too dark.");
        help.findViewById(R.id.bt_connect).performClick();
        // Sending runs asynchronously, so waiting for isFinishing puts the toast and backend
        // checks after the send.
        waitFor("the feedback sent", help::isFinishing);
        assertEquals(help.getString(R.string.help_feedback_success), ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> sent = backend().feedbackFrom(p.phone);
        assertEquals(1, sent.size());
        assertEquals("The night view is too dark.", sent.get(0).get("content"));
        // urls is one comma-joined string, so three parts means each of the three picked pictures
        // was uploaded.
        assertEquals(3, ((String) sent.get(0).get("urls")).split(",").length);
    }

    @Test
    public void pictureThatCanNoLongerBeReadCanStillBeRemoved() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        OpinionAdapter adapter = new OpinionAdapter(app, List.of(new File(app.getCacheDir(), "deleted.jpg")));
        List<String> taps = new ArrayList<>();
        // Each tap is recorded as type@position, so the expected 0@0 is type 0 at position 0.
        adapter.setListener((type, position) -> taps.add(type + "@" + position));
        OpinionAdapter.Holder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.iv_del).performClick();
        assertEquals(List.of("0@0"), taps);
    }
}

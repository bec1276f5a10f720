/*
 * Drives the about page from the profile screen and checks what it shows and which activities it
 * starts. The test opens the profile, then the about row, reads the version label and the two-item
 * list, clicks the second item and expects an AgreementActivity intent carrying the
 * private-agreement URL, then clicks the phone label and expects a dial intent. Each intent is
 * read with shadowOf(page).getNextStartedActivity right after its own click, so every check sees
 * the screen that click started.
 */
package com.lorranor.intelligence.view.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.view.activity.user.AgreementActivity;
import com.lorranor.intelligence.view.activity.user.ChangeInformationActivity;
import com.lorranor.intelligence.view.activity.user.Profile;
import com.lorranor.intelligence.view.activity.user.UserInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the about page shows the version, opens the agreements and the dialer. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementsAndTheDialer() {
        Profile p = new Profile();
        UserInformationActivity profile = p.openProfile().get();
        ChangeInformationActivity page = Profile.openRow(profile, R.id.ll_about).get();
        assertEquals("1.0.0", ((TextView) page.findViewById(R.id.tv_version)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The list must hold exactly two entries; index 1 below is the second, which must open the
        // private agreement.
        assertEquals(2, list.getAdapter().getItemCount());

        Profile.item(list, 1).performClick();
        Intent agreement = shadowOf(page).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The extra is compared with the AgreementsEntity singleton, so the URL the page sent must
        // equal whatever that singleton holds at test time.
        assertEquals(AgreementsEntity.getInstance().getPrivateAgreement(),
                ((AgreementEntity) agreement.getSerializableExtra("agreement")).getUrl());

        page.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial data is the tel: scheme followed by the about_phone string, so changing that
        // resource changes this expectation too.
        assertEquals("tel:" + page.getString(R.string.about_phone), dial.getDataString());
    }
}

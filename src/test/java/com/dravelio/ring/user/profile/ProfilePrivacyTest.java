/*
 * Opens the profile as the splash screen would, under a mainland China locale, and checks the
 * consent dialog it shows. The first instance is closed from the dialog and must finish without
 * storing consent; a second instance follows the policy link, checks the page is a bundled asset,
 * then agrees. The setup clears the stored consent, the first-run flag and the login first.
 */
package com.dravelio.ring.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.util.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.health.timing.ConfigPreferences;
import app.prefs.PrivacyPolicy;

/**
 * In mainland China the first-run profile asks for privacy consent: closing leaves, the policy
 * link shows the policy, agreeing stores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ProfilePrivacyTest {

    /** A first run: the preferences singleton may still hold what an earlier test stored. */
    @Before
    public void firstRun() {
        // Without a stored consent the profile shows the dialog again.
        ConfigPreferences.getInstance().remove("privacy_policy");
        ConfigPreferences.getInstance().putBoolean("first_open_app", true);
        // A login kept by an earlier test in this process is removed before the profile opens.
        AccountUtil.clearLoginInfo();
    }

    private ProfileActivity openFromSplash() {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("form_splash", true);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, fromSplash).setup().get();
        // Runs the main looper's pending work so the dialog is up before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    @Test
    public void closingLeavesTheProfileAndAgreeingStoresConsent() throws Exception {
        ProfileActivity declined = openFromSplash();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.iv_close_agree_privacy_policy_dialog).performClick();
        assertFalse(PrivacyPolicy.isPrivacyPolicyAccepted());
        assertTrue(declined.isFinishing());

        // Consent is still not stored after the close, so this second profile shows the dialog
        // again.
        ProfileActivity agreed = openFromSplash();
        consent = ShadowDialog.getLatestDialog();
        // The policy link opens the bundled policy page and leaves the dialog up.
        consent.findViewById(R.id.tv_privacy_policy).performClick();
        String page = shadowOf(agreed).getNextStartedActivity().getStringExtra("url");
        assertEquals("file:///android_asset/daHalo_privacy_policy_china.html", page);
        // Opening the asset by its path after the prefix throws if the bundled file is absent,
        // failing the test; the stream is closed at once.
        agreed.getAssets().open(page.substring("file:///android_asset/".length())).close();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_agree_privacy_policy).performClick();
        assertTrue(PrivacyPolicy.isPrivacyPolicyAccepted());
        assertFalse(consent.isShowing());
        // Agreeing keeps this profile open, unlike the close above.
        assertFalse(agreed.isFinishing());
    }
}

/*
 * Walks the first-use guide end to end on real activities: a first-run profile opened as from the
 * splash screen starts the guide on done, and the guide's own button is clicked through every
 * page. Each page's title, the skip button's visibility and the main button's text are checked
 * before the click, and the first-run flag is read again at the end.
 */
package com.dravelio.ring.user.firstguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.user.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.health.timing.ConfigPreferences;

/** The first-use guide: the first-run profile's done opens it, Next walks its six pages, the last opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FunctionGuideJobTest {

    @Test
    public void profileDoneOpensTheGuideAndNextWalksItsPagesToTheMainScreen() {
        // Marks a first run, so the profile's done leads into the guide and the last assertion can
        // show the flag was cleared along the way.
        ConfigPreferences.getInstance().putBoolean("first_open_app", true);
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("form_splash", true);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, fromSplash).setup().get();
        // Runs the main looper's pending work from setup before the done button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.btn_done).performClick();
        Intent guideIntent = shadowOf(profile).getNextStartedActivity();
        assertEquals(FunctionGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class, guideIntent).setup().get();

        // Expected titles in page order; the loop takes its six passes from this array's length.
        int[] titles = {R.string.function_guide_welcome_title, R.string.function_guide_sleep_title,
                R.string.function_guide_activity_title, R.string.function_guide_stress_title,
                R.string.function_guide_heart_rate_title, R.string.function_guide_mc_title};
        TextView next = guide.findViewById(R.id.btn_function_guide_start);
        for (int page = 0; page < titles.length; page++) {
            assertEquals(guide.getString(titles[page]),
                    ((TextView) guide.findViewById(R.id.txt_function_guide_title)).getText().toString());
            // Only the sixth page, index 5, hides skip and shows the start text in place of next.
            boolean last = page == titles.length - 1;
            assertEquals(last ? View.GONE : View.VISIBLE, guide.findViewById(R.id.btn_function_guide_skip).getVisibility());
            assertEquals(guide.getString(last ? R.string.function_guide_start : R.string.physiological_next),
                    next.getText().toString());
            // No screen is started before a page's click, so only the final click leaves the
            // guide.
            assertNull(shadowOf(guide).getNextStartedActivity());
            next.performClick();
        }
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The read defaults to true, so false here means the flag was stored as false.
        assertFalse(ConfigPreferences.getInstance().getBoolean("first_open_app", true));
    }
}

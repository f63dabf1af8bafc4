/*
 * Stores an activity record dated now, starts MainActivity, runs the main looper once, then reads
 * the Today tab's steps and calories texts. This checks that the stored record reaches the card
 * unchanged.
 */
package com.dravelio.ring.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.db.entity.ActivityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.db.proxy.ActivityRepository;

/** The Today tab fills its activity card from the day's stored record. */
@RunWith(RobolectricTestRunner.class)
public class TodayFragmentTest {

    @Test
    public void activityCardShowsTodaysStoredRecord() {
        ActivityEntity today = new ActivityEntity();
        today.setDate(new Date());
        today.setSteps(4321);
        // A calories value of 210f is expected to show as "210", with no decimal part.
        today.setCalories(210f);
        today.setTime(35);
        today.setGoalSteps(8000);
        today.setGoalCalories(300);
        today.setGoalDuration(60);
        new ActivityRepository().insert(today);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this idle, anything the load posts to the main looper would not have reached the
        // card's views yet.
        shadowOf(Looper.getMainLooper()).idle();

        TextView steps = main.findViewById(R.id.tv_steps);
        TextView calories = main.findViewById(R.id.tv_calories);
        assertEquals("4321", steps.getText().toString());
        assertEquals("210", calories.getText().toString());
    }
}

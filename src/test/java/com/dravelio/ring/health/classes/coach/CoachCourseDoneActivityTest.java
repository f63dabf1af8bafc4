/*
 * Opens the done page of a coach course from a history row passed as an intent extra, with the
 * course's played actions stored inside it as JSON. The first test checks how plays merge into
 * list rows and which figures and icons show; the second checks the spent-time format past an
 * hour.
 */
package com.dravelio.ring.health.classes.coach;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.classes.coach.model.CoachActionPlayedBean;
import com.dravelio.ring.health.classes.coach.model.CoachCoursePlayedBean;
import com.dravelio.ring.health.classes.db.ClassesHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

/** The summary a finished coach course shows, from its history row. */
@RunWith(RobolectricTestRunner.class)
public class CoachCourseDoneActivityTest {

    @Test
    public void playsOfTheSameActionAtTheSamePlaceAreSummedIntoOneRow() {
        // Four plays: action 101 at place 0 twice (2000 and 3000 ms), action 102 at place 1, and
        // action 101 again at place 2.
        CoachCoursePlayedBean played = new CoachCoursePlayedBean(1, 1000L, 200000L, null, "Strength 1", null,
                120000, 20, 1, Arrays.asList(
                new CoachActionPlayedBean(101, 0, "Warm-up march", 2000),
                new CoachActionPlayedBean(102, 1, "Arm circles", 4000),
                new CoachActionPlayedBean(101, 0, "Warm-up march", 3000),
                new CoachActionPlayedBean(101, 2, "Warm-up march", 1000)));
        ClassesHistory history = new ClassesHistory();
        history.setClassesId(1);
        history.setClassesType(1);
        history.setSpentTime(125000);
        history.setSpentKcal(17);
        history.setCompleteDate(new Date(200000L));
        // The played actions travel inside the history row as Gson JSON.
        history.setClassesJson(new Gson().toJson(played));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachCourseDoneActivity.class)
                .putExtra(ClassesHistory.class.getName(), history);
        CoachCourseDoneActivity activity = Robolectric.buildActivity(CoachCourseDoneActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_played_action);
        // The cast is unchecked; the list's adapter holds the merged CoachActionPlayedBean rows.
        BaseQuickAdapter<CoachActionPlayedBean, ?> adapter = (BaseQuickAdapter<CoachActionPlayedBean, ?>) list.getAdapter();
        // 101 at place 0 merges into 2000 + 3000 = 5000 ms, while 101 at place 2 stays separate,
        // giving three rows in order of first play.
        assertEquals(3, adapter.getData().size());
        assertEquals(5000, adapter.getData().get(0).getSpentTimeMs());
        assertEquals(4000, adapter.getData().get(1).getSpentTimeMs());
        assertEquals(1000, adapter.getData().get(2).getSpentTimeMs());
        // The calories shown are the history row's 17.
        assertEquals("17", ((TextView) activity.findViewById(R.id.tv_spent_kcal)).getText().toString());
        // The close icon stays hidden on this page.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void aCourseOfOverAnHourShowsItsSpentTimeInHoursMinutesAndSeconds() {
        CoachCoursePlayedBean played = new CoachCoursePlayedBean(1, 1000L, 3726000L, null, "Strength 1", null,
                3600000, 300, 1, Arrays.asList());
        ClassesHistory history = new ClassesHistory();
        history.setClassesId(1);
        history.setClassesType(1);
        // 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s and shows as 01:02:05; the bean's end
        // minus start, 3726000 − 1000, gives the same span.
        history.setSpentTime(3725000);
        history.setClassesJson(new Gson().toJson(played));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachCourseDoneActivity.class)
                .putExtra(ClassesHistory.class.getName(), history);
        CoachCourseDoneActivity activity = Robolectric.buildActivity(CoachCourseDoneActivity.class, intent).setup().get();

        assertEquals("01:02:05", ((TextView) activity.findViewById(R.id.tv_spent_time)).getText().toString());
    }
}

/*
 * Stores three activity days and checks what the statistics screen's day, week and month pagers
 * show, then picks yesterday in the calendar history dialog. Each pager fills its page from data
 * read on an Rx io thread, so every check first waits with ScreenWaits.idleUntil before asserting.
 * The expected week and month sums are worked out from today's date, so the test holds on any day
 * it runs. A second test gives ConcentricCircleProgressView a longer ring list with animation on.
 */
package com.dravelio.ring.health.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.health.activity.ui.detail.ActivityStatisticsActivity;
import com.dravelio.ring.health.activity.ui.detail.pager.ActivityDayPagerFragment;
import com.dravelio.ring.health.activity.ui.detail.pager.ActivityMonthPagerFragment;
import com.dravelio.ring.health.activity.ui.detail.pager.ActivityWeekPagerFragment;
import com.dravelio.ring.user.ScreenWaits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.db.proxy.ActivityRepository;
import app.sampling.SampleData;
import app.userinfo.UserInfoHelper;
import app.util.DateUtils;
import db.TestDatabase;

/**
 * Days of activity stored as a sync stores them show on the statistics screen that the
 * Today tab's activity card opens, today on the day tab and the week's sum on the week tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityStatisticsJobTest {

    /**
     * Builds one stored day. Every day gets the same goals (8000 steps, 300 kcal, 60 minutes), so
     * only steps, calories, distance and minutes differ between days.
     */
    private static ActivityEntity day(Date date, int steps, float calories, float meters, int minutes) {
        ActivityEntity entity = new ActivityEntity();
        entity.setDate(date);
        entity.setSteps(steps);
        entity.setCalories(calories);
        entity.setDistance(meters);
        entity.setTime(minutes);
        entity.setGoalSteps(8000);
        entity.setGoalCalories(300);
        entity.setGoalDuration(60);
        return entity;
    }

    /** The text of a view on the page that a day, week or month pager shows. */
    private static String shown(Fragment pager, int id) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child. The current
        // page is looked up by adapter position, so the result is null until that page is laid
        // out.
        ViewPager2 pages = pager.requireView().findViewById(R.id.vp_statistics_content);
        RecyclerView list = (RecyclerView) pages.getChildAt(0);
        View page = list.getLayoutManager().findViewByPosition(pages.getCurrentItem());
        return page == null ? null : ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the pager's page shows the text, which it reads on an Rx io thread. */
    private static void awaitShown(Fragment pager, int id, String text) throws InterruptedException {
        // Because text.equals(null) is false, a page that is not laid out yet simply keeps the
        // wait going.
        ScreenWaits.idleUntil(() -> text.equals(shown(pager, id)));
    }

    @Test
    public void storedDaysShowOnDayAndWeekTabs() throws InterruptedException {
        TestDatabase.open();
        // The start stores a default profile, which the step goal reads.
        UserInfoHelper.getInstance().createDefaultUserInfo();
        Date today = new Date();
        Date yesterday = DateUtils.offsetDays(today, -1);
        ActivityRepository activities = ActivityRepository.getInstance();
        // Steps are 4000 today, 2000 yesterday and 9000 eight days back. Eight days back never
        // falls in the current seven-day week, so it can only count toward the month.
        activities.insert(day(today, 4000, 150f, 2800f, 30));
        activities.insert(day(yesterday, 2000, 80f, 1400f, 15));
        activities.insert(day(DateUtils.offsetDays(today, -8), 9000, 350f, 6300f, 70));

        Intent intent = ActivityStatisticsActivity.createIntent(RuntimeEnvironment.getApplication(), today);
        ActivityStatisticsActivity screen = Robolectric.buildActivity(ActivityStatisticsActivity.class, intent)
                .setup().get();
        // Ten steps of 500 ms give 5 s of looper time for the initial loads before the pager
        // fragments are looked up.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        Fragment dayPager = null;
        Fragment weekPager = null;
        Fragment monthPager = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActivityDayPagerFragment) {
                dayPager = fragment;
            } else if (fragment instanceof ActivityWeekPagerFragment) {
                weekPager = fragment;
            } else if (fragment instanceof ActivityMonthPagerFragment) {
                monthPager = fragment;
            }
        }
        awaitShown(dayPager, R.id.tv_steps_value, "4000");
        assertEquals("4000", shown(dayPager, R.id.tv_steps_value));
        assertEquals("150", shown(dayPager, R.id.tv_kcal_value));
        assertEquals("30", shown(dayPager, R.id.tv_duration_value));
        // Day values show without a thousands separator. The week and month use "%,d", so 6000
        // shows as "6,000" in an English locale.
        assertEquals("/8000 steps", shown(dayPager, R.id.tv_steps_goal));
        // The week runs Sunday to Saturday; yesterday is in it unless today is a Sunday.
        int week = 4000 + (DateUtils.isSameWeek(yesterday, today) ? 2000 : 0);
        awaitShown(weekPager, R.id.tv_steps_value, String.format("%,d", week));
        assertEquals(String.format("%,d", week), shown(weekPager, R.id.tv_steps_value));
        // If today is the 12th, all three days share the month, so the sum is 15000. If today is
        // the 5th, eight days back is last month, giving 6000. On the 1st only today counts,
        // giving 4000.
        int month = 4000 + (DateUtils.isSameMonth(yesterday, today) ? 2000 : 0)
                + (DateUtils.isSameMonth(DateUtils.offsetDays(today, -8), today) ? 9000 : 0);
        awaitShown(monthPager, R.id.tv_steps_value, String.format("%,d", month));
        assertEquals(String.format("%,d", month), shown(monthPager, R.id.tv_steps_value));

        // The calendar history lists the months; picking yesterday there shows it on the day tab.
        screen.findViewById(R.id.iv_history).performClick();
        idle();
        DialogFragment history = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("ActivityCalendarHistoryDialog");
        RecyclerView months = history.requireView().findViewById(R.id.rcv_history_calendar);
        // the dialog lists the months once its view model has read the days on an Rx io thread
        ScreenWaits.idleUntil(() -> months.getAdapter().getItemCount() > 0);
        // The test expects the current month as the last row. Yesterday is therefore the last row,
        // or, when today is the 1st, the row before it.
        int monthPosition = months.getAdapter().getItemCount() - (DateUtils.isSameMonth(yesterday, today) ? 1 : 2);
        // Scrolling binds that row; until then findViewHolderForAdapterPosition would return null.
        months.scrollToPosition(monthPosition);
        idle();
        RecyclerView days = months.findViewHolderForAdapterPosition(monthPosition).itemView.findViewById(R.id.rcv_day_of_month);
        // Pattern "d" gives the day without a leading zero (e.g. "7"), which matches the cell
        // text. Hidden cells are skipped so that only a shown day can match.
        String day = DateUtils.formatDate(yesterday, "d");
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView number = days.getChildAt(i).findViewById(R.id.tv_day_number);
            if (number.getVisibility() == View.VISIBLE && day.equals(number.getText().toString())) {
                days.getChildAt(i).performClick();
            }
        }
        idle();
        // After the pick, the day pager moves to yesterday and shows its 2000 steps.
        awaitShown(dayPager, R.id.tv_steps_value, "2000");
        assertEquals("2000", shown(dayPager, R.id.tv_steps_value));
    }

    @Test
    public void goalRingAnimatesAListWithMoreRingsThanTheLastOne() {
        ConcentricCircleProgressView view = new ConcentricCircleProgressView(RuntimeEnvironment.getApplication());
        // Animation is off for the first list of one ring, so the second call goes from one ring
        // to three with animation on.
        view.setProgressList(Collections.singletonList(new SampleData(40f, 0)), false, false);
        List<SampleData> rings = Arrays.asList(new SampleData(50f, 0), new SampleData(70f, 1), new SampleData(90f, 2));
        view.setProgressList(rings, true, false);
        idle();
        // After the animation has run, the ratios read back from the list are the ones passed in.
        assertEquals(50f, rings.get(0).getRatio(), 0f);
        assertEquals(90f, rings.get(2).getRatio(), 0f);
    }

    /**
     * Four steps of 500 ms give 2 s of looper time, enough for a click or scroll to be handled;
     * async loads still use awaitShown.
     */
    private static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}

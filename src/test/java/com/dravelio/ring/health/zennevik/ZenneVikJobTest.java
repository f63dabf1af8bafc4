/*
 * Drives the mood page of ZenneVikDetailActivity and its view model against the test database.
 * Each test acts through views or the view model, then reads the stored ZenneVikEntity back by
 * date through ZenneVikDaoProxy. Custom tags are stored per type as a JSON array of strings, which
 * the assertions compare as text. The first test also follows the intents from the page to the
 * history calendar and back to the page.
 */
package com.dravelio.ring.health.zennevik;

import static com.dravelio.ring.health.VitalsJobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.ZenneVikEntity;
import com.dravelio.ring.health.calendar.BaseCalendarHistoryActivity;
import com.litao.slider.NiftySlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import app.db.proxy.ZenneVikDaoProxy;
import app.zennevik.ZenneVikState;
import app.util.DateUtils;
import db.TestDatabase;

/**
 * From the Today mood card, the user sets a mood, picks a tag, adds a tag of their own and
 * is done; the entry is stored, and the history calendar that the page's record button opens marks today and opens it
 * again with that mood; a tag of their own added on a past day without an entry is stored on that
 * day beside the tags carried from the latest entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenneVikJobTest {

    /**
     * Builds and sets up the page, then idles so that work posted during setup has reached the
     * views before the test reads them.
     */
    private static ZenneVikDetailActivity open(Intent intent) {
        ZenneVikDetailActivity page = Robolectric.buildActivity(ZenneVikDetailActivity.class, intent).setup().get();
        idle();
        return page;
    }

    @Test
    public void aMoodWithATagIsStoredAndShownFromHistory() {
        TestDatabase.open();
        Application app = RuntimeEnvironment.getApplication();
        ZenneVikDetailActivity page = open(ZenneVikDetailActivity.getCallingIntent(app, new Date(), 17, false));
        ((NiftySlider) page.findViewById(R.id.mood_slider)).setValue(75, false);
        idle();
        ViewGroup eatTags = page.findViewById(R.id.daily_tags_type_eat);
        // Selecting the first eat tag, and reading its text, records the tag that must come first
        // when the day is opened again.
        eatTags.getChildAt(0).findViewById(R.id.ll_daily_tag).performClick();
        String eatTag = ((TextView) eatTags.getChildAt(0).findViewById(R.id.tv_daily_tag)).getText().toString();
        // "Show more" opens every eat tag, where the user adds one of their own.
        for (int i = 0; i < eatTags.getChildCount(); i++) {
            if (!(eatTags.getChildAt(i) instanceof ZenneVikTagsView)) {
                eatTags.getChildAt(i).performClick();
            }
        }
        Dialog allEat = ShadowDialog.getLatestDialog();
        ViewGroup allEatTags = allEat.findViewById(R.id.daily_tags);
        // The add control sits in the dialog's last child. It opens a second dialog, which becomes
        // the latest one.
        allEatTags.getChildAt(allEatTags.getChildCount() - 1).findViewById(R.id.add_daily_tag).performClick();
        Dialog addTag = ShadowDialog.getLatestDialog();
        ((EditText) addTag.findViewById(R.id.et_daily_add_tag)).setText("Tea");
        addTag.findViewById(R.id.tv_add_tag_confirm).performClick();
        // Confirming the add dialog and then the all-tags dialog returns the new tag to the page;
        // pressing done then stores the entry and finishes the page.
        allEat.findViewById(R.id.bt_select_done).performClick();
        idle();
        page.findViewById(R.id.daily_tag_add_done).performClick();
        assertTrue(page.isFinishing());

        ZenneVikEntity stored = ZenneVikDaoProxy.getInstance().getByDate(new Date());
        assertEquals(Integer.valueOf(75), stored.getMoodValue());
        // Only the typed tag is custom, so the array holds just "Tea".
        assertEquals("[\"Tea\"]", stored.getCustomEatTags());

        page = open(ZenneVikDetailActivity.getCallingIntent(app, new Date(), 17, false));
        page.findViewById(R.id.iv_record).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseCalendarHistoryActivity.class.getName(), opened.getComponent().getClassName());
        BaseCalendarHistoryActivity history = Robolectric.buildActivity(BaseCalendarHistoryActivity.class, opened).setup().get();
        idle();
        RecyclerView months = history.findViewById(R.id.rcv_history_calendar);
        // The last month in the calendar list is taken as the current one, the month holding
        // today.
        RecyclerView days = months.getLayoutManager().findViewByPosition(months.getAdapter().getItemCount() - 1)
                .findViewById(R.id.rcv_day_of_month);
        String today = String.valueOf(DateUtils.dayOfMonth(new Date()));
        View todayCell = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.tv_day);
            // Hidden cells are skipped, so only a visible cell whose number matches today counts.
            if (day.getVisibility() == View.VISIBLE && today.contentEquals(day.getText())) {
                todayCell = days.getChildAt(i);
            }
        }
        assertNotNull(todayCell);
        todayCell.performClick();

        // Clicking the day cell starts the page again, and its intent is taken from the history
        // screen's queue.
        ZenneVikDetailActivity again = open(shadowOf(history).getNextStartedActivity());
        assertEquals(app.getString(R.string.daily_tags_mood_slightly_pleasant),
                ((TextView) again.findViewById(R.id.tv_daily_mood)).getText().toString());
        ViewGroup shownEat = again.findViewById(R.id.daily_tags_type_eat);
        // Selected tags come first.
        TextView firstEat = shownEat.getChildAt(0).findViewById(R.id.tv_daily_tag);
        assertEquals(eatTag, firstEat.getText().toString());
        // The selected color shows the tag is still chosen, not merely placed first.
        assertEquals(app.getColor(R.color.assist_assist_5_ff), firstEat.getCurrentTextColor());
    }

    /**
     * Only yesterday has an entry, holding Tea. Loading the day before, which has none, and adding
     * Cake through the view model creates that day's entry: Tea is carried from the latest entry
     * and Cake is appended after it.
     */
    @Test
    public void aTagAddedOnAPastDayWithoutAnEntryIsStoredOnThatDayBesideTheCarriedTags() {
        TestDatabase.open();
        Date yesterday = DateUtils.getDayStart(DateUtils.addDays(new Date(), -1));
        ZenneVikEntity latest = new ZenneVikEntity();
        latest.setDate(yesterday);
        latest.setCustomEatTags("[\"Tea\"]");
        ZenneVikDaoProxy.getInstance().insertEntity(latest);

        Date dayBefore = DateUtils.addDays(yesterday, -1);
        ZenneVikViewModel viewModel = new ZenneVikViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadEntry(dayBefore);
        ZenneVikState cake = new ZenneVikState();
        cake.setSourceArrayIndex(-1);
        cake.setTagStr("Cake");
        cake.setType(ZenneVikType.EAT);
        viewModel.addCustomTag(cake);

        assertEquals("[\"Tea\",\"Cake\"]", ZenneVikDaoProxy.getInstance().getByDate(dayBefore).getCustomEatTags());
    }
}

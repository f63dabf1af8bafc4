/*
 * Shows one swipeable page per day, from the earliest stored tag record up to today, under a title
 * bar that follows the selected day. The day list is read from the database when the object is
 * constructed, createFragments makes one fragment per entry in the same order, and the pager opens
 * on the day passed in the intent. Scrolling updates selectedDate, the title, the forward arrow
 * and the app-wide selected date, and the arrow buttons move pages by fake drags. Static helpers
 * map a tag category, and for feelings a numeric face state, to string-array resources.
 */
package com.dravelio.ring.health.zennevik;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.db.proxy.ZenneVikDaoProxy;
import app.util.DateUtils;
import app.util.EdgeToEdgeUtils;
import statusbar.StatusBarHelper;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.ZenneVikEntity;
import com.dravelio.ring.databinding.ActivityZenneVikDetailBinding;
import com.dravelio.ring.health.ContentPagerAdapter;
import com.dravelio.ring.health.calendar.BaseCalendarHistoryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class ZenneVikDetailActivity extends BaseDbActivity<ActivityZenneVikDetailBinding> {

    /**
     * Same order as dateList, so page i shows dateList[i]. It is filled in initBinding and cast
     * back to ZenneVikDetailFragment by selectPage and onBackPressed.
     */
    private List fragments;

    private Date selectedDate = new Date();
    /**
     * Built in a field initializer, so the database is queried when the activity object is
     * created, before initBinding runs.
     */
    private final List dateList = buildDateList();

    /**
     * initBinding replaces this with the screen width minus 200 pixels; for example, a
     * 1080-pixel-wide display gives 880.
     */
    private int pageDragWidth = 800;

    /**
     * Adds one entry per day from the first record's date until an entry falls on today, then
     * appends the current time, so the list ends with today. A first record three days ago gives
     * four entries, and no records gives just today.
     */
    private List<Date> buildDateList() {
        Date firstDate = DateUtils.toCalendar(getFirstRecordDate()).getTime();
        List list = new ArrayList();
        while (!DateUtils.isSameDay(firstDate, new Date())) {
            list.add(firstDate);
            firstDate = DateUtils.addDays(firstDate, 1);
        }
        list.add(new Date());

        return list;
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return EdgeToEdgeUtils.isAndroid15OrLater();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_daily_tag_detail;
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
    }

    @Override
    protected void initBinding() {
        // On Android 15 or later the root fits system windows, matching isStatueBarTranslucent;
        // older versions use StatusBarHelper's translucent status bar instead.
        if (EdgeToEdgeUtils.isAndroid15OrLater())
            binding.getRoot().setFitsSystemWindows(true);
        else
            StatusBarHelper.setTranslucentStatusBar(this);

        getExtra(getIntent());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        pageDragWidth = metrics.widthPixels - 200;

        binding.barTitle.ivRecord.setImageResource(R.drawable.ic_hr_nav_data);
        binding.barTitle.ivRecord.setOnClickListener(view -> {
            startActivity(BaseCalendarHistoryActivity.getCallingIntent(ZenneVikDetailActivity.this, selectedDate, 18));
        });

        // A positive fake drag of nearly a screen width swipes back to the earlier day.
        binding.barTitle.ivDateBefore.setOnClickListener(view -> {
            binding.vpDailyTags.beginFakeDrag();
            binding.vpDailyTags.fakeDragBy(pageDragWidth);
            binding.vpDailyTags.endFakeDrag();
        });

        // A negative drag moves to the later day; updateDateArrows disables this button on today,
        // the last page.
        binding.barTitle.ivDateAfter.setOnClickListener(view -> {
            binding.vpDailyTags.beginFakeDrag();
            binding.vpDailyTags.fakeDragBy(-pageDragWidth);
            binding.vpDailyTags.endFakeDrag();
        });

        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClicked);
        binding.barTitle.tvTitle.setText(R.string.daily_tags_title);
        updateTitleDate(selectedDate);
        updateDateArrows();

        ContentPagerAdapter pagerAdapter = new ContentPagerAdapter(this);
        fragments = createFragments();
        pagerAdapter.setFragments(fragments);
        binding.vpDailyTags.setUserInputEnabled(true);
        binding.vpDailyTags.setAdapter(pagerAdapter);
        // Jumps without animation; a date with no same-day entry lands on today.
        binding.vpDailyTags.setCurrentItem(indexOfDate(selectedDate), false);
        binding.vpDailyTags.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Every scroll callback calls selectPage, so the selected date follows whatever
                // position the pager reports while it moves, not only once a page settles.
                selectPage(position);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

    }

    /**
     * Nothing to load: the dates come from the field initializer and each page gets its date in
     * createFragments.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Date now = new Date();
        // Runs after the base back handling. Only when the selected day is today does today's
        // fragment get the save call, and indexOfDate resolves it to the last page.
        if (DateUtils.isSameDay(selectedDate, now)) {
            ((ZenneVikDetailFragment) fragments.get(indexOfDate(now))).saveDiaryIfToday();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void selectPage(int position) {
        // Relies on dateList and fragments sharing indexes. The date is also pushed to the
        // application-wide event view model.
        selectedDate = (Date) dateList.get(position);

        updateTitleDate(selectedDate);
        updateDateArrows();
        RingApplication.eventViewModel.selectedDate.setValue(selectedDate);
        ZenneVikViewModel viewModel = ((ZenneVikDetailFragment) fragments.get(position)).viewModel;
    }

    protected Date getFirstRecordDate() {
        // The first entry's date becomes the start of the day list; an empty result falls back to
        // now, which gives a one-page list.
        List list = ZenneVikDaoProxy.getInstance().getListFromNow();
        if (list.isEmpty())
            return new Date();
        else
            return ((ZenneVikEntity) list.get(0)).getDate();
    }

    private void updateTitleDate(Date date) {
        String format = getString(R.string.year_month_day_format);
        binding.barTitle.tvDateNow
                .setText(DateUtils.format(date, format));
    }

    private void updateDateArrows() {
        // Forward stays enabled only while the selected day is not today; when disabled it is also
        // unclickable and drawn at 40% opacity.
        boolean dateAfterEnabled = (selectedDate != null) && !DateUtils.isToday(selectedDate);
        binding.barTitle.ivDateAfter.setEnabled(dateAfterEnabled);
        binding.barTitle.ivDateAfter.setClickable(dateAfterEnabled);
        binding.barTitle.ivDateAfter.setAlpha(dateAfterEnabled ? 1.0F : 0.4F);

    }

    public static Intent getCallingIntent(Context context, Date date, int bandDataType, boolean isFromHistory) {
        Intent intent = new Intent(context, ZenneVikDetailActivity.class);
        intent.putExtra("extra_date", date);
        intent.putExtra("extra_band_data_type", bandDataType);
        intent.putExtra("extra_data_from_history", isFromHistory);
        return intent;
    }

    private void getExtra(Intent intent) {
        selectedDate = (Date) intent.getSerializableExtra("extra_date");
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        AppLogger.log("ZenneVikLog:::getExtra " + selectedDate);
    }

    /**
     * Matches the entry on the same calendar day. A date with no matching day maps to the
     * last index, which is today.
     */
    private int indexOfDate(Date date) {
        // indexOf compares exact timestamps, so this logged value can be -1 even when the loop
        // finds a same-day entry.
        AppLogger.log("ZenneVikLog:::totalDateList.indexOf(date) " + dateList.indexOf(date));
        int index = -1;
        // The index < 0 condition stops at the first same-day match. With [three days ago, two
        // days ago, yesterday, today], yesterday maps to 2.
        for (int i = 0; i < dateList.size() && index < 0; i++) {
            if (DateUtils.isSameDay((Date) dateList.get(i), date)) index = i;
        }
        return (index >= 0) ? index : dateList.size() - 1;
    }

    public static List getFeelingTags(Context context, int state) {
        // Five bands pick the array: up to 20, up to 40, up to 60, up to 80, then everything
        // above, so 55 gives the third and negatives fall in the first. Arrays.asList returns a
        // fixed-size list.
        if (state <= 20) {
            return Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_feeling_tags_1));
        } else if (state <= 40) {
            return Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_feeling_tags_2));
        } else if (state <= 60) {
            return Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_feeling_tags_3));
        } else if (state <= 80) {
            return Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_feeling_tags_4));
        }
        return Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_feeling_tags_5));
    }

    public static List getTagsForType(Context context, ZenneVikType zenneVikType, int initialFaceState) {
        // Only FEELINGS uses initialFaceState. Any other unmatched constant yields an immutable
        // empty list, and a null type makes the switch throw NullPointerException.
        switch (zenneVikType) {
            case FEELINGS:
                return getFeelingTags(context, initialFaceState);
            case ENTERTAINMENT:
                return Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_entertainment_tags));
            case EXERCISE:
                return Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_exercise_tags));
            case EAT:
                return Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_eat_tags));
            case SYMPTOMS:
                return Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_symptoms_tags));
            default:
                return Collections.emptyList();
        }
    }

    private List createFragments() {
        List fragments = new ArrayList();
        // Each fragment gets its date before the pager adapter receives the list.
        for (int i = 0; i < dateList.size(); i++) {
            ZenneVikDetailFragment fragment = new ZenneVikDetailFragment();
            fragment.setDate((Date) dateList.get(i));
            fragments.add(fragment);
        }
        AppLogger.log("ZenneVikLog:::getFragments " + dateList.size());
        return fragments;
    }
}

/*
 * Shows today's insight and lets the user set a daily reminder time for it. initBinding wires the
 * buttons and, when today's stored insight already has a set time, replaces the reminder prompt
 * with the saved time; loadData fills in the title and content. Tapping set opens a time picker
 * prefilled with the current time, and its result goes to scheduleReminder, which saves the time,
 * notifies listeners and recreates the calendar event. Calendar permission is checked on every
 * onStart.
 */
package com.dravelio.ring.health.Insights.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.InsightEntity;
import com.dravelio.ring.databinding.ActivityInsightsBinding;
import com.dravelio.ring.health.Insights.InsightCalendar;
import com.dravelio.ring.health.Insights.dialog.InsightTipsDialog;

import app.timepicker.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

import logging.AppLogger;

import app.db.proxy.InsightRepository;

import permission.PermissionCallback;

public class InsightDetailActivity extends BaseVbActivity<ActivityInsightsBinding> {

    /**
     * loadData replaces this with the repository result, which may be null, so scheduleReminder
     * checks it before reading the title.
     */
    InsightEntity insight = new InsightEntity();

    InsightRepository insightRepository = new InsightRepository();


    public static Intent getCallingIntent(Context context) {
        return new Intent(context, InsightDetailActivity.class);
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    @Override
    protected void initBinding() {
        binding.tvInsightActivityDismiss.setOnClickListener(v -> {
            binding.cvBottomTip.setVisibility(View.GONE);
        });

        binding.tvInsightActivitySet.setOnClickListener(v -> {
            onSetReminderClick();
        });

        binding.ivClose.setOnClickListener(v -> {
          finish();
        });

        binding.ivInsightTips.setOnClickListener(v -> {
          onTipsClick(v);
        });

        InsightEntity insightEntity = insightRepository.getByDate(new Date());

        if (insightEntity != null && insightEntity.getSetTime() != null) {

            binding.llSetReminder.setVisibility(View.GONE);

            binding.clInsightsReminder.setVisibility(View.VISIBLE);

            binding.tvInsightReminderTime.setText(DateUtils.format(new Date(insightEntity.getSetTime()),
                getResources().getString(R.string.hour_minute_format)));

        }

    }

    @Override
    protected void loadData() {

        InsightEntity insightEntity = insightRepository.getByDate(new Date());

        insight = insightEntity;

        // A zero suggest value is treated the same as no insight, so the title and content show
        // dashes.
        if (insight != null && insight.getSuggest() != 0) {
          //设置内容
          binding.svTvInsightTitle.setText(insight.getTitle());
          binding.svTvInsightContent.setText(insight.getContent());
        } else {
          binding.svTvInsightTitle.setText("--");
          binding.svTvInsightContent.setText("--");
        }

    }


  private void onTipsClick(View view) {
    InsightTipsDialog.show(this);
  }

  private void onSetReminderClick() {
        // Parsing expects the formatted time to have hour and minute split by a colon, e.g.
        // "07:45" gives 7 and 45 for the picker.
        String currentTime = DateUtils.format(new Date(), getResources().getString(R.string.hour_minute_format));
        String[] timeAry =
            currentTime.split(":");
        showTimePicker(Integer.parseInt(timeAry[0].trim()), Integer.parseInt(timeAry[1].trim()));
    }


  /**
   * Builds today's date at the chosen hour and minute with seconds zeroed, then updates the card,
   * stores the time, signals the reminder change and replaces the calendar event; e.g. picking 21
   * and 30 gives today at 21:30:00.
   */
  private void scheduleReminder(Long hour, Long minute) {
    //计算出设置时间的时间戳

    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, hour.intValue());
    calendar.set(Calendar.MINUTE, minute.intValue());
    calendar.set(Calendar.SECOND, 0);
    long time = calendar.getTimeInMillis();
    Date date = calendar.getTime();

    binding.llSetReminder.setVisibility(View.GONE);

    binding.clInsightsReminder.setVisibility(View.VISIBLE);

    binding.tvInsightReminderTime.setText(DateUtils.format(date, getResources().getString(R.string.hour_minute_format)));

    insightRepository.updateSetTime(date, time);

    RingApplication.eventViewModel.insightReminderChanged.setValue(true);

    // deleteEvent runs before addEvent, so whatever it removes cannot include the event about to
    // be added.
    InsightCalendar.deleteEvent(this, "Insight");

    InsightCalendar.addEvent(this, getString(R.string.app_name) + " " +
            getString(R.string.insight_calender_title),
        insight != null ? insight.getTitle() : "", time);
  }

    private void showTimePicker(int hour, int min) {
        var dialog =
            new TimePickerDialog(this).setTime(hour, min).setOnTimeSetListener(this::scheduleReminder);

        dialog.show();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Rechecks on each start, including when the activity comes back to the foreground.
        CalendarPermissions.checkCalendarPermission(this);
    }

    void onCalendarPermissionGranted() {
    }

    /**
     * Shows no rationale UI; it only logs and then goes straight to the system request.
     */
    void onCalendarRationale(PermissionCallback callback) {
        AppLogger.log("showRationaleForCalendar");
        callback.proceed();
    }
}

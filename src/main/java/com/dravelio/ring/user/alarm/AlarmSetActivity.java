/*
 * Screen for creating or editing one alarm. loadData fills the hour and minute wheels and the
 * weekday checkboxes from a stored alarm or from a zeroed default. saveAlarm reads them back,
 * checks the chosen time against the current time, and picks an id. It then sends the alarm over
 * BLE and saves it locally only while connected. The "alarm_id" extra, read as -1 when absent,
 * decides between new and edit in both paths.
 */
package com.dravelio.ring.user.alarm;

import app.text.AlarmRepeat;
import app.text.JsonUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarVbActivity;
import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.common.db.entity.AlarmEntity;
import com.dravelio.ring.databinding.ActivityAlarmSetBinding;
import com.dravelio.ring.user.strava.dialog.Toasty;

import app.db.proxy.AlarmRepository;
import app.convert.AlarmConverter;
import app.util.DateUtils;
import logging.AppLogger;
import statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmSetActivity extends BaseGrayStatusBarVbActivity<ActivityAlarmSetBinding> {

    /**
     * Serves three roles: it loads the alarm being edited, hands out an id for a new one, and
     * stores the saved result.
     */
    private final AlarmRepository alarmRepository = new AlarmRepository();

    @Override
    protected void initBinding() {
        bindSaveClick();
    }

    private void bindSaveClick() {
        binding.tvSmartAlarmEditSave.setOnClickListener(this::onSaveClick);
    }

    /**
     * A new alarm starts at 00:00 with a repeat mask of 0, meaning no weekdays are checked.
     */
    private AlarmEntity createDefaultEntity() {
        AlarmEntity entity = new AlarmEntity();
        entity.setHour(0);
        entity.setMinute(0);
        entity.setRepeat(0);
        return entity;
    }

    /**
     * The intent from createNewAlarmIntent carries no "alarm_id", so -1 here marks a new alarm.
     */
    private int getAlarmId() {
        return getIntent().getIntExtra("alarm_id", -1);
    }

    @Override
    protected void loadData() {
        // Wheel positions equal their values (position 14 holds 14), so positions can be set here
        // and read back in saveAlarm as hour and minute.
        binding.wpTimeHour.setData(buildNumberList(24));
        binding.wpTimeMinute.setData(buildNumberList(60));
        int id = getAlarmId();
        AlarmEntity alarmEntity;
        if (id == -1) {
            alarmEntity = createDefaultEntity();
        } else {
            alarmEntity = alarmRepository.getByAlarmId(id);
        }
        int hour = alarmEntity.getHour();
        int minute = alarmEntity.getMinute();
        binding.wpTimeHour.setSelectedItemPosition(hour);
        binding.wpTimeMinute.setSelectedItemPosition(minute);
        // A null repeat counts as no repeat days; the per-day flags are applied by index, with 0
        // as Sunday.
        int alarmRepeatDays = alarmEntity.getRepeat() == null ? 0 : alarmEntity.getRepeat();
        applyRepeatDays(AlarmRepeat.toWeekdayFlags(alarmRepeatDays));
    }

    // Bit mask of the checked days: bit 0 is Sunday, bit 6 is Saturday.
    private int getRepeatDays() {
        int repeatDays = 0;
        // Math.pow yields a double, and the compound += narrows it back to int. For example,
        // Sunday plus Wednesday gives 1 + 8 = 9.
        repeatDays += binding.cbSunday.isChecked() ? Math.pow(2, 0) : 0;
        repeatDays += binding.cbMonday.isChecked() ? Math.pow(2, 1) : 0;
        repeatDays += binding.cbTuesday.isChecked() ? Math.pow(2, 2) : 0;
        repeatDays += binding.cbWednesday.isChecked() ? Math.pow(2, 3) : 0;
        repeatDays += binding.cbThursday.isChecked() ? Math.pow(2, 4) : 0;
        repeatDays += binding.cbFriday.isChecked() ? Math.pow(2, 5) : 0;
        repeatDays += binding.cbSaturday.isChecked() ? Math.pow(2, 6) : 0;
        return repeatDays;
    }

    /**
     * Carries the id limit later given to getNextAlarmId; there is no alarm id, so the screen
     * opens on the default entity.
     */
    public static Intent createNewAlarmIntent(Context context, int maxAlarmCount) {
        Intent intent = new Intent(context, AlarmSetActivity.class);
        intent.putExtra("max_alarm_count", maxAlarmCount);
        intent.putExtra("new_alarm", true);
        return intent;
    }

    /**
     * Carries the id that loadData looks up and that saveAlarm reuses instead of allocating a new
     * one.
     */
    public static Intent createEditAlarmIntent(Context context, int id, boolean newAlarm) {
        Intent intent = new Intent(context, AlarmSetActivity.class);
        intent.putExtra("alarm_id", id);
        intent.putExtra("new_alarm", newAlarm);
        return intent;
    }

    /**
     * Builds the values 0 to size-1; 24 and 60 give the hour and minute wheel contents.
     */
    private List buildNumberList(int size) {
        List list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(i);
        }
        return list;
    }

    @Override
    protected void setActionBar() {
        binding.tvAlarmEditBack.setOnClickListener(v -> onBackPressed());
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg_f7));
    }

    private void onSaveClick(View view) {
        saveAlarm();
    }

    public void saveAlarm() {

        int hour = binding.wpTimeHour.getCurrentItemPosition();
        int minute = binding.wpTimeMinute.getCurrentItemPosition();
        int repeatDays = getRepeatDays();
        // Today's day number minus one is used as a bit index into the same mask as getRepeatDays.
        // For example, day number 4 gives 2^3 = 8, the Wednesday bit.
        int weekdayFlag = (int) Math.pow(2, DateUtils.getDayOfWeek(new Date()) - 1);
        // The date defaults to today and is sent to the device as the alarm's date.
        Date date = new Date();

        // A one-off alarm or one repeating today: a time already passed moves to tomorrow,
        // a time only a few minutes ahead is rejected.
        if (repeatDays <= 0 || (weekdayFlag & repeatDays) > 0) {
            // Minutes from now until the alarm. Alarm 07:30 (450) at 08:00 (480) gives -30, so the
            // date moves to tomorrow. Alarm 08:02 gives 2, so a toast is shown and the method
            // returns with the screen still open and nothing sent.
            int diffMinutes = hour * 60 + minute - DateUtils.getMinuteOfDay(new Date());
            if (diffMinutes < 0) {
                date = DateUtils.addDays(date, 1);
            } else if (diffMinutes <= 2) {
                Toasty.showShort(this, getString(R.string.setting_alarm_time_error_hint));
                return;
            }
        }

        int id = getAlarmId();
        if (id == -1) {
            // For a new alarm the repository picks an id within the passed limit; the limit is -1
            // if the extra is missing.
            int maxAlarmCount = getIntent().getIntExtra("max_alarm_count", -1);
            id = alarmRepository.getNextAlarmId(maxAlarmCount);
        }
        AppLogger.log("AlarmSetActivity saved id: " + id);
        // A negative id closes the screen without sending, saving or setting RESULT_OK.
        if (id < 0) {
            finish();
            return;
        }

        CRPAlarmInfo alarmInfo = new CRPAlarmInfo();
        alarmInfo.setId(id);
        alarmInfo.setHour(hour);
        alarmInfo.setMinute(minute);
        alarmInfo.setRepeatMode(repeatDays);
        // Every saved alarm is sent enabled, whatever state it had before.
        alarmInfo.setEnable(true);
        alarmInfo.setDate(date);
        AppLogger.log("AlarmSetActivity CRPAlarmInfo: " + JsonUtils.toJson(alarmInfo));
        // Only while connected is the alarm sent, converted and stored, with RESULT_OK set.
        // Otherwise a toast is shown, the local copy is left unchanged, and the screen still
        // closes.
        if (BleConnection.getInstance().isConnected()) {
            BleConnectionManager.getInstance().sendAlarm(alarmInfo);
            AlarmEntity alarm = AlarmConverter.toAlarmEntity(alarmInfo);
            alarmRepository.save(alarm);
            setResult(Activity.RESULT_OK);
        } else {
            Toasty.showLong(this, getString(R.string.band_setting_send_fail));
        }
        finish();
    }

    /**
     * This mirrors getRepeatDays: index i checks the box whose bit is i. Indices past 6 match no
     * case and are ignored.
     */
    private void applyRepeatDays(boolean[] weekdayFlags) {
        for (int i = 0; i < weekdayFlags.length; i++) {
            boolean checked = weekdayFlags[i];
            switch (i) {
                case 0:
                    binding.cbSunday.setChecked(checked);
                    break;
                case 1:
                    binding.cbMonday.setChecked(checked);
                    break;
                case 2:
                    binding.cbTuesday.setChecked(checked);
                    break;
                case 3:
                    binding.cbWednesday.setChecked(checked);
                    break;
                case 4:
                    binding.cbThursday.setChecked(checked);
                    break;
                case 5:
                    binding.cbFriday.setChecked(checked);
                    break;
                case 6:
                    binding.cbSaturday.setChecked(checked);
                    break;
            }
        }

    }
}

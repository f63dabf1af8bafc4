/*
 * RecyclerView adapter that lists stored alarms. convert formats each alarm's time in 12- or
 * 24-hour style, shows its repeat text, and wires an on/off switch. Toggling the switch caches the
 * new state and sends the alarm to the band. It then saves the alarm, or on failure drops the
 * cache entry and reverts the entity. AlarmSwitchCache is shared between binding and toggling, so
 * a cached state overrides the entity's state whenever a row is bound.
 */
package com.dravelio.ring.user.alarm.adapter;

import app.text.AlarmRepeat;
import app.db.proxy.AlarmRepository;
import app.convert.AlarmConverter;
import app.prefs.TimeFormat;
import alarm.AlarmSwitchCache;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.kyleduo.switchbutton.SwitchButton;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.common.db.entity.AlarmEntity;

import java.util.Calendar;
import java.util.Locale;

public class BandAlarmAdapter extends BaseQuickAdapter<AlarmEntity, BaseViewHolder> {

    private final AlarmRepository alarmRepository = new AlarmRepository();

    public BandAlarmAdapter() {
        super(R.layout.item_band_alarm);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmEntity alarm) {
        int hour = alarm.getHour();
        String hourFormat;
        Calendar calendar = Calendar.getInstance();
        // The calendar keeps today's date and only its hour and minute change; it exists for
        // formatting. For example, hour 15 yields the PM label.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        if (TimeFormat.is12HourFormat(getContext())) {
            holder.setText(R.id.tv_time_noon, calendar.getDisplayName(Calendar.AM_PM, Calendar.SHORT, Locale.getDefault()));
            hourFormat = getContext().getString(R.string.hour_minute_a_format_12);
        } else {
            holder.setGone(R.id.tv_time_noon, true);
            hourFormat = getContext().getString(R.string.hour_minute_format_24);
        }
        calendar.set(Calendar.MINUTE, alarm.getMinute());
        CharSequence format = DateFormat.format(hourFormat, calendar.getTime());
        holder.setText(R.id.tv_alarm_time, format);
        int repeatInt = alarm.getRepeat() == null ? 0 : alarm.getRepeat();
        String repeat = AlarmRepeat.repeatText(getContext(), repeatInt);
        // The repeat text is set only when it is non-empty.
        if (!TextUtils.isEmpty(repeat)) {
            holder.setText(R.id.tv_alarm_repeat, repeat);
        }
        SwitchButton sbtnAlarm = holder.getView(R.id.sbtn_alarm);
        bindSwitch(sbtnAlarm, alarm);
    }

    private void bindSwitch(SwitchButton sbtnAlarm, AlarmEntity alarm) {
        CompoundButton.OnCheckedChangeListener listener =
                (compoundButton, checked) -> onSwitchChanged(alarm, sbtnAlarm, compoundButton, checked);
        // The listener is removed first so the programmatic state change below cannot reach
        // onSwitchChanged.
        sbtnAlarm.setOnCheckedChangeListener(null);
        // Applied before reading getSwitchOn, so a cached toggle wins over the value loaded from
        // storage.
        AlarmSwitchCache.applyCachedSwitch(alarm);
        sbtnAlarm.setCheckedImmediatelyNoEvent(Boolean.TRUE.equals(alarm.getSwitchOn()));
        sbtnAlarm.setEnabled(true);
        sbtnAlarm.setOnCheckedChangeListener(listener);
    }

    /**
     * Shows the entity's current value, which has been reverted after a failed send, then rebinds
     * through bindSwitch.
     */
    private void restoreSwitch(SwitchButton sbtnAlarm, AlarmEntity alarm) {
        sbtnAlarm.setOnCheckedChangeListener(null);
        sbtnAlarm.setCheckedImmediatelyNoEvent(Boolean.TRUE.equals(alarm.getSwitchOn()));
        sbtnAlarm.setEnabled(true);
        bindSwitch(sbtnAlarm, alarm);
    }

    private void onSwitchChanged(AlarmEntity alarm, SwitchButton sbtnAlarm, CompoundButton compoundButton, boolean checked) {
        // A change that matches the stored state is ignored, for example true to true during a
        // rebind.
        if (alarm.getSwitchOn() != null && alarm.getSwitchOn() == checked) {
            return;
        }
        // The switch is disabled while sending to block further toggles; restoreSwitch re-enables
        // it.
        sbtnAlarm.setEnabled(false);
        alarm.setSwitchOn(checked);
        AlarmSwitchCache.cacheSwitch(alarm.getAlarm_id(), checked);
        // The alarm is sent with the new state already applied. On failure the cache entry and the
        // entity both go back to the old state and nothing is stored.
        boolean synced = syncAlarmToBand(AlarmConverter.toAlarmInfo(alarm));
        if (!synced) {
            AlarmSwitchCache.invalidate(alarm.getAlarm_id());
            alarm.setSwitchOn(!checked);
        } else {
            alarmRepository.save(alarm);
        }
        // Posted so the switch is reset after the current check-change dispatch finishes.
        sbtnAlarm.post(() -> restoreSwitch(sbtnAlarm, alarm));
    }

    private boolean syncAlarmToBand(CRPAlarmInfo alarmInfo) {
        return BleConnectionManager.getInstance().sendAlarm(alarmInfo);
    }
}

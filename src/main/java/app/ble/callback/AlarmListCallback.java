/*
 * Replaces the local alarm table with the alarm list the band reports, then publishes the stored
 * alarms. The switch cache is refreshed from the raw list first, and each converted entity has its
 * cached switch state applied before it is saved.
 */
package app.ble.callback;

import app.convert.AlarmConverter;
import app.db.proxy.AlarmRepository;
import logging.AppLogger;
import app.prefs.AlarmSettings;
import app.text.JsonUtils;

import alarm.AlarmSwitchCache;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.callback.CRPAlarmCallback;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.AlarmEntity;

import java.util.ArrayList;
import java.util.List;

public class AlarmListCallback implements CRPAlarmCallback {

    @Override
    public void onAlarmList(List<CRPAlarmInfo> alarmList) {
        AppLogger.info("onAlarmList");
        // Any callback, even one with an empty list, marks alarms as enabled.
        AlarmSettings.setAlarmEnabled(true);
        AlarmRepository mAlarmRepository = new AlarmRepository();
        AlarmSwitchCache.updateFromAlarms(alarmList);
        // With a null or empty list, the existing rows are kept rather than deleted, and they are
        // published again unchanged.
        if (alarmList == null || alarmList.isEmpty()) {
            RingApplication.eventViewModel.alarmList.postValue(mAlarmRepository.getAll());
            return;
        }
        AppLogger.info("onAlarmList: " + JsonUtils.toJsonString(alarmList));
        List<AlarmEntity> alarmEntities = new ArrayList<>();
        // Cleared before the loop so the table matches the band's list; entries the converter
        // turns into null are dropped and leave no row.
        mAlarmRepository.deleteAll();
        for (CRPAlarmInfo alarmInfo : alarmList) {
            AppLogger.info("onAlarmList CRPAlarmInfo: " + JsonUtils.toJsonString(alarmInfo));
            AlarmEntity alarmEntity = AlarmConverter.toAlarmEntity(alarmInfo);
            if (alarmEntity != null) {
                AlarmSwitchCache.applyCachedSwitch(alarmEntity);
                alarmEntities.add(alarmEntity);
                AppLogger.info("onAlarmList AlarmEntity: " + JsonUtils.toJsonString(alarmEntity));
                mAlarmRepository.save(alarmEntity);
            }
        }
        AppLogger.info("onAlarmList alarmDaoProxy: " + JsonUtils.toJsonString(mAlarmRepository.getAll()));
        RingApplication.eventViewModel.alarmList.postValue(mAlarmRepository.getAll());
    }
}

/*
 * Copies alarm fields one to one between the database AlarmEntity and the device CRPAlarmInfo, in
 * both directions: id, hour, minute, repeat mode and enable switch.
 */
package app.convert;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.dravelio.ring.common.db.entity.AlarmEntity;

import logging.AppLogger;

/**
 * Bean转换类
 */
public class AlarmConverter {

    private AlarmConverter() {
    }

    /**
     * There is no null check here, so a null entity throws a NullPointerException on the first
     * getter.
     */
    public static CRPAlarmInfo toAlarmInfo(AlarmEntity alarmEntity) {
        CRPAlarmInfo alarmInfo = new CRPAlarmInfo();
        alarmInfo.setId(alarmEntity.getAlarm_id());
        alarmInfo.setHour(alarmEntity.getHour());
        alarmInfo.setMinute(alarmEntity.getMinute());
        alarmInfo.setRepeatMode(alarmEntity.getRepeat());
        alarmInfo.setEnable(alarmEntity.getSwitchOn());
        return alarmInfo;
    }

    /**
     * Null input is logged as an error and mapped to null instead of throwing.
     */
    public static AlarmEntity toAlarmEntity(CRPAlarmInfo alarmInfo) {
        if(alarmInfo == null) {
            AppLogger.error("CRPAlarmInfo is null");
            return null;
        }
        AlarmEntity alarmEntity = new AlarmEntity();
        alarmEntity.setHour(alarmInfo.getHour());
        alarmEntity.setMinute(alarmInfo.getMinute());
        alarmEntity.setAlarm_id(alarmInfo.getId());
        alarmEntity.setRepeat(alarmInfo.getRepeatMode());
        alarmEntity.setSwitchOn(alarmInfo.isEnable());
        return alarmEntity;
    }
}

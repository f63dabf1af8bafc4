/*
 * Holds one alarm's settings as a mutable bean: hour, minute, a repeat mode string, a repeat
 * value, an on/off switch, a Long id and a separate int alarm_id. The fields are filled by the
 * constructor or setters and read back through getters. equals and hashCode use the same five
 * fields and leave out id.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Objects;

public class AlarmEntity {
    private Long id;
    // 闹钟时间：小时
    private Integer hour;
    // 闹钟时间：分钟
    private Integer minute;
    // 重复模式
    private String repeatMode;
    // 重复
    private Integer repeat;
    // 开关
    private Boolean switchOn;
    /**
     * This field is primitive, so it reads 0 after the no-arg constructor, while every boxed field
     * reads null.
     */
    private int alarm_id;

    /**
     * id is the first argument and alarm_id the last. They are stored separately, and only
     * alarm_id takes part in equality.
     */
    public AlarmEntity(Long id, Integer hour, Integer minute, String repeatMode, Integer repeat, Boolean switchOn,
            int alarm_id) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.repeatMode = repeatMode;
        this.repeat = repeat;
        this.switchOn = switchOn;
        this.alarm_id = alarm_id;
    }

    public AlarmEntity() {
    }

    // 按 hashCode 所用字段比较（不含 id 和 repeatMode）
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals an
        // AlarmEntity, even with matching fields.
        if (o == null || getClass() != o.getClass()) return false;
        AlarmEntity that = (AlarmEntity) o;
        // Objects.equals counts two null hours as equal, so two fresh no-arg instances are equal.
        return alarm_id == that.alarm_id && Objects.equals(hour, that.hour) && Objects.equals(minute, that.minute)
                && Objects.equals(repeat, that.repeat) && Objects.equals(switchOn, that.switchOn);
    }

    public int getAlarm_id() {
        return this.alarm_id;
    }

    public Integer getHour() {
        return this.hour;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getMinute() {
        return this.minute;
    }

    public Integer getRepeat() {
        return this.repeat;
    }

    public String getRepeatMode() {
        return this.repeatMode;
    }

    public Boolean getSwitchOn() {
        return this.switchOn;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares. Changing one of them while the object
        // is a HashMap key leaves it filed under its old hash.
        return Objects.hash(hour, minute, repeat, switchOn, alarm_id);
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setRepeat(Integer repeat) {
        this.repeat = repeat;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setSwitchOn(Boolean switchOn) {
        this.switchOn = switchOn;
    }


}

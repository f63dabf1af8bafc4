/*
 * Mutable bean for one sleep segment, holding its sleep state, duration and start and end time
 * strings, with a readable toString.
 */
package app.sleep;

import com.dravelio.ring.common.component.segmentedview.SleepState;

public class SleepSegment {
    private SleepState type;    //睡眠类型
    private int duration;     //睡眠时长
    private String startTime;
    private String endTime;     //睡眠结束时间

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getDuration() {
        return duration;
    }

    public SleepState getType() {
        return this.type;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setType(SleepState type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Duration is printed under the key time, so a duration of 30 appears as time=30, and a
        // null startTime appears as startTime='null'.
        return "SleepSegment{type=" + type + ", time=" + duration + ", startTime='" + startTime + '\'' + ", endTime='" + endTime + '\'' + '}';
    }
}

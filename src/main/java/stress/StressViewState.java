/*
 * Holds immutable UI state for a stress view. The state covers a selected date, a position that
 * selects the period, summary data, items, a source reading and a measurement status. It also
 * covers an optional end date and refreshing, complete and error markers. Each with-method returns
 * a new instance, mostly through copy, which carries the current status forward; only withStatus
 * changes the status. Dates and the item list are copied on construction, and getters return
 * copies of dates, so shared references cannot change an instance. Changing the position, or
 * moving the date into a different period, discards data, items and source.
 */
package stress;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.stress.data.DateRangeUtils;
import app.stress.data.MeasureState;
import app.stress.data.StressPeriodSummary;
import app.stress.data.StressReading;

public final class StressViewState {

    private final Date date;
    private final Date endDate;
    private final int position;
    private final StressPeriodSummary data;
    private final MeasureState status;
    private final StressReading source;
    private final List items;
    private final boolean refreshing;
    private final boolean complete;
    private final Throwable error;


    private StressViewState(
            Date date,
            int position,
            StressPeriodSummary data,
            List items,
            StressReading source,
            MeasureState status,
            Date endDate,
            boolean refreshing,
            boolean complete,
            Throwable error
    ) {
        // A null date throws here; empty substitutes the current time, so it never passes null.
        this.date = new Date(date.getTime());
        this.position = position;
        this.data = data;
        // The items are copied and then wrapped as unmodifiable, so later changes to the caller's
        // list do not show up here and getItems cannot change state; a null list throws.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.source = source;
        this.status = status;
        // Unlike date, endDate may be null, and it is copied only when present.
        this.endDate = endDate == null ? null : new Date(endDate.getTime());
        this.refreshing = refreshing;
        this.complete = complete;
        this.error = error;
    }

    /**
     * 私有copy
     */
    private StressViewState copy(
            Date date,
            int position,
            StressPeriodSummary data,
            List items,
            StressReading source,
            Date endDate,
            boolean refreshing,
            boolean complete,
            Throwable error
    ) {
        // copy takes every field except status and always reuses this instance's status, so the
        // status survives every transition that goes through copy.
        return new StressViewState(date, position, data, items, source, status, endDate, refreshing, complete, error);
    }

    /**
     * 创建空状态，日期为空时默认当前时间
     * @return 新状态
     */
    public static StressViewState empty(Date nowDate) {
        // Starts at position 0 with no data, empty items, a null source, status and end date, and
        // both flags false.
        return new StressViewState(nowDate == null ? new Date() : nowDate, 0, null, Collections.emptyList(), null, null, null, false, false,null);
    }

    /**
     * 日期为今天且状态处于测量中
     */
    public boolean isActive() {
        // A status is required; with a null status this returns false even when the date is today.
        return DateUtils.isToday(date) && status != null && status.canStartMeasurement();
    }

    /**
     * 状态是否处于待处理
     */
    public boolean hasPendingStatus() {
        return status != null && status.isPending();
    }

    /**
     * 等同于 hasPendingStatus
     */
    public boolean isValid() {
        // Because it simply delegates, this also returns false when the status is null.
        return hasPendingStatus();
    }

    /**
     * 数据为新数据
     * @param newData 新数据
     * @param newItems 分页
     * @param newSource 原始数据
     * @return 新状态
     */
    public StressViewState withData(StressPeriodSummary newData, List newItems, StressReading newSource) {
        // New data ends refreshing and clears the error, but leaves complete unchanged.
        return copy(date, position, newData, newItems, newSource, endDate, false, complete, null);
    }

    /**
     * 正在刷新状态
     * @return 新状态
     */
    public StressViewState withRefreshing() {
        return copy(date, position, data, items,source, endDate, true, complete, null);
    }

    /**
     * 已刷新完成状态
     * @return 新状态
     */
    public StressViewState withComplete() {
        // Completion clears the error but keeps the current refreshing flag, so a state can be
        // both refreshing and complete until another transition resets refreshing.
        return copy(date, position, data, items,source, endDate, refreshing, true, null);
    }

    /**
     * 发生异常
     * @param error 异常
     * @return 新状态
     */
    public StressViewState withError(Throwable error) {
        // An error stops refreshing but keeps data, items, source and the complete flag.
        return copy(date, position, data, items,source, endDate, false, complete, error);
    }

    /**
     * 更新日期
     * @param newDate 新日期
     * @return 新状态
     */
    public StressViewState withDate(Date newDate) {
        // When the old and new dates fall in the same period for the current position, only the
        // date changes. Otherwise data, items, source and error are reset, while refreshing,
        // complete and endDate carry over.
        if (DateRangeUtils.isSamePeriod(date, newDate, position)) {
            return copy(newDate, position, data, items,source, endDate, refreshing,complete, error);
        }
        // 跨周期，重置内容
        return copy(newDate, position, null, Collections.emptyList(), null, endDate, refreshing,complete, null);
    }

    /**
     * 更新状态
     * @param newStatus 新状态
     */
    public StressViewState withStatus(MeasureState newStatus) {
        // The constructor is called directly because copy always reuses the old status.
        return new StressViewState(date, position, data, items, source, newStatus, endDate, refreshing, complete, error);
    }

    /**
     * 更新结束日期
     * @param newEndDate 新结束日期
     * @return 新状态
     */
    public StressViewState withEndDate(Date newEndDate) {
        // A new end date resets complete to false and clears the error, while keeping the content.
        return copy(date, position, data, items, source, newEndDate, refreshing, false, null);
    }

    /**
     * 更新周期
     * @param newPosition 新周期
     * @return 新状态
     */
    public StressViewState withPosition(int newPosition) {
        // Switching position discards data, items, source and error, and stops refreshing. The
        // date, end date and complete flag are kept.
        return copy(date, newPosition, null, Collections.emptyList(), null, endDate, false, complete, null);
    }

    // === Getters ===

    public StressPeriodSummary getData() {
        return data;
    }

    public StressReading getSource() {
        return source;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public Date getEndDate() {
        return endDate == null ? null : new Date(endDate.getTime());
    }

    public MeasureState getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Returns the unmodifiable list built in the constructor, so callers share it but cannot
     * change it.
     */
    public List getItems() {
        return items;
    }

    /**
     * 状态是否不处于待处理
     */
    public boolean isNotPending(){
       return !hasPendingStatus();
    }

    /**
     * 状态已就绪
     */
    public boolean isStatusReady() {
        // Like isActive, this returns false whenever the status is null.
        return status != null && status.isMeasuringStress();
    }
}

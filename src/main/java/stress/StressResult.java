/*
 * Holds an immutable snapshot of a stress result for one date and period. The snapshot changes
 * only by producing copies. create starts with no data, and withData, withLoading and withError
 * each return a new instance that keeps the same date and period. The date is copied on the way in
 * and on the way out, so a caller cannot alter it through a Date object it holds.
 */
package stress;

import com.dravelio.ring.health.stress.domain.StressData;

import java.util.Date;

import app.stress.data.StressPeriodSummary;

/**
 * 压力计算结果
 */
public final class StressResult {
    private final Date date;
    private final StressData.Period period;
    private final StressPeriodSummary data;
    private final int index;          // 各构造处均为 -1
    private final boolean loading;
    private final Throwable error;
    private StressResult(Date date, StressData.Period period, StressPeriodSummary data,
                             int index, boolean loading, Throwable error) {
        // A null date throws a NullPointerException here, so create must be given a non-null date.
        this.date = new Date(date.getTime());
        this.period = period;
        this.data = data;
        this.index = index;
        this.loading = loading;
        this.error = error;
    }

    /**
     * 创建缺省的结果，仅包含时间和周期
     * @param date 时间
     * @param period 周期
     * @return 结果
     */
    public static StressResult create(Date date, StressData.Period period) {
        return new StressResult(date, period, null, -1, false, null);
    }

    /**
     * 返回一个新结果，和当前结果的时间周期、数据相同，携带发生的异常
     * @param throwable 异常
     * @return 新结果
     */
    public StressResult withError(Throwable throwable) {
        // The current data is kept alongside the error, and the loading flag is cleared.
        return new StressResult(date, period, data, -1, false, throwable);
    }

    /**
     * 返回一个处于加载状态的新结果。
     * @return 加载中的新结果
     */
    public StressResult withLoading() {
        // Entering loading clears any earlier error but keeps the current data, so that data stays
        // available while loading.
        return new StressResult(date, period, data, -1, true, null);
    }

    /**
     * 返回一个新的结果，和当前结果的时间周期相同，数据不一样
     * @param stressPeriodSummary 数据
     * @return 新结果
     */
    public StressResult withData(StressPeriodSummary stressPeriodSummary) {
        // Replacing the data clears both the loading flag and the error.
        return new StressResult(date, period, stressPeriodSummary, -1, false, null);
    }

    /**
     * 获取数据
     * @return 数据
     */
    public StressPeriodSummary getData() {
        return data;
    }

    /**
     * 获取时间
     * @return 时间
     */
    public Date getDate() {
        return new Date(date.getTime());
    }

    /**
     * 获取周期
     */
    public StressData.Period getPeriod() {
        return period;
    }

    /**
     * 是否正在加载
     */
    public boolean isLoading() {
        return loading;
    }

}

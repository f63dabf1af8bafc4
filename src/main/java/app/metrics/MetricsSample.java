/*
 * Mutable holder for the statistics of one measurement. The enabled flag is fixed at construction,
 * while average, total, minimum, maximum, variance and timestamp start at zero and change only
 * through their setters. Nothing here computes or checks a value, so keeping them consistent, such
 * as minimum not above maximum, is up to the caller.
 */
package app.metrics;

/**
 * 记录一次测量的统计数据。
 */
public class MetricsSample {

    private final boolean enabled;
    /**
     * average and variance are float while total, minimum and maximum are double; the setters take
     * the same types, so a double average must be narrowed by the caller.
     */
    private float average;
    private double total;
    private double minimum;
    private double maximum;
    private float variance;
    private long timestamp;

    /**
     * @param enabled 功能状态
     */
    public MetricsSample(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return 平均值
     */
    public float getAverage() {
        return average;
    }

    /**
     * @return 总和
     */
    public double getTotal() {
        return total;
    }

    /**
     * @return 最低值
     */
    public double getMinimum() {
        return minimum;
    }

    /**
     * @return 最高值
     */
    public double getMaximum() {
        return maximum;
    }

    /**
     * @return 方差
     */
    public float getVariance() {
        return variance;
    }

    /**
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return 功能是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置均值。
     */
    public void setAverage(float average) {
        this.average = average;
    }

    /**
     * 设置总和。
     */
    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * 设置最低值。
     */
    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    /**
     * 设置最高值。
     */
    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    /**
     * 设置方差。
     */
    public void setVariance(float variance) {
        this.variance = variance;
    }

    /**
     * 设置时间戳。
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

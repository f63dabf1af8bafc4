package com.dravelio.ring.health.sleep;

/**
 * Where the user stands in a same-age comparison: the bar of the comparison chart (-1 when there
 * is no comparison) and the percentage shown beside it.
 */
public class SleepCompareChartBean {
    private final int index;
    private final int percent;

    public SleepCompareChartBean(int index, int percent) {
        this.index = index;
        this.percent = percent;
    }

    public int getIndex() {
        return index;
    }

    public int getPercent() {
        return percent;
    }
}

package com.dravelio.ring.health.skintemperature;

/**
 * 一次测量历史数据记录
 */
public class TempOnceStatisticsFragment
        extends com.dravelio.ring.health.skintemperature.ui.legacy.TempOnceStatisticsFragment {
}

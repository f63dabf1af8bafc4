/*
 * Builds the chart axis description for a period summary: a list of axis values from
 * ScoreTable.toFloatList, an index that ScoreTable.levelIndex derives from the summary's step
 * count, and a label ScoreTable.formatScore makes from the same count. A missing summary gives an
 * empty list, index -1 and no label.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import week.stats.ScoreTable;

/** 由周期快照步数计算出的列表、索引与标签。 */
public final class PeriodAxisInfo {

    private final List items;
    private final int index;
    private final String label;

    private PeriodAxisInfo(List items, int index, String label) {
        // Copied into a read-only list, so later edits to the source list do not reach it and
        // callers of getItems cannot change it.
        this.items = Collections.unmodifiableList(new ArrayList(items));
        this.index = index;
        this.label = label;
    }

    static PeriodAxisInfo of(PeriodSnapshot analysisPeriod) {
        if (analysisPeriod == null) {
            return new PeriodAxisInfo(Collections.<Float>emptyList(), -1, null);
        }
        return new PeriodAxisInfo(ScoreTable.toFloatList(),
                ScoreTable.levelIndex(analysisPeriod.getSteps()),
                ScoreTable.formatScore(analysisPeriod.getSteps()));
    }

    public List getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    public int getTotalDays() {
        // Always 28, whatever the number of items.
        return 28;
    }

    public String getLabel() {
        return label;
    }

    public boolean hasLabel() {
        return label != null;
    }
}

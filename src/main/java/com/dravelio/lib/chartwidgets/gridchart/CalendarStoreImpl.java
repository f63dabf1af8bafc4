package com.dravelio.lib.chartwidgets.gridchart;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.List;

/**
 * Paths of curves through a line chart's points. Each piece leaves a point towards the next and
 * bends through the next point; smoothness (0 to 100) sets how far the curve cuts the corners, as
 * in GapSleepLineChart's own curve.
 */
public final class CalendarStoreImpl {
    private CalendarStoreImpl() {
    }

    /**
     * Replaces the path with a curve from the first point to the last.
     */
    public static void buildLinePath(Path path, List<Point> points, SimpleLineChart.BezierType type,
                                     int smoothness) {
        if (type == SimpleLineChart.BezierType.NONE) {
            CRPBleClientProvider.buildLinePath(path, points);
            return;
        }
        path.reset();
        if (points.isEmpty()) {
            return;
        }
        float curve = (100 - smoothness) / 100f;
        float keep = 1 - curve;
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 0, size = points.size(); i < size - 1; i++) {
            Point next = points.get(i + 1);
            Point afterNext = points.get(Math.min(i + 2, size - 1));
            Point from = points.get(i);
            path.cubicTo(from.x + (next.x - from.x) * curve, from.y + (next.y - from.y) * curve,
                    next.x, next.y,
                    next.x + (afterNext.x - next.x) * keep, next.y + (afterNext.y - next.y) * keep);
        }
    }

    /**
     * Replaces the path with the area between the curve and the grid's bottom.
     */
    public static void buildShadePath(Path path, List<Point> points, SimpleLineChart.BezierType type,
                                      int smoothness, RectF gridRect) {
        buildLinePath(path, points, type, smoothness);
        CRPBleClientProvider.closeToBottom(path, points, gridRect);
    }
}

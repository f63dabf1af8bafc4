package com.dravelio.lib.chartwidgets.gridchart;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.List;

/**
 * Paths of straight segments through a line chart's points.
 */
public final class CRPBleClientProvider {
    private CRPBleClientProvider() {
    }

    /**
     * Replaces the path with straight segments from the first point to the last.
     */
    public static void buildLinePath(Path path, List<Point> points) {
        path.reset();
        if (points.isEmpty()) {
            return;
        }
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
    }

    /**
     * Replaces the path with the area between the line and the grid's bottom.
     */
    public static void buildShadePath(Path path, List<Point> points, RectF gridRect) {
        buildLinePath(path, points);
        closeToBottom(path, points, gridRect);
    }

    static void closeToBottom(Path path, List<Point> points, RectF gridRect) {
        if (points.isEmpty()) {
            return;
        }
        path.lineTo(points.get(points.size() - 1).x, gridRect.bottom);
        path.lineTo(points.get(0).x, gridRect.bottom);
        path.close();
    }
}

/*
 * Int constants naming three layout resources for the chart widgets; the private constructor
 * prevents instances.
 */
package com.dravelio.lib.chartwidgets;

public final class R$layout {
    public static final int dash_line_cursor_view = 0x7f0d00a5;

    public static final int full_line_cursor_view = 0x7f0d013d;

    public static final int layout_grid_line_chart_no_data = 0x7f0d01c8;

    private R$layout() {
    }
}

/*
 * Int constants naming colour resources for the chart widgets, in a class that cannot be
 * instantiated. HairLineBarChart uses the three hair_line_bar_assist entries to colour its bars by
 * value band: the first for 1 to 10, the second for 11 to 30, the third for every other nonzero
 * value.
 */
package com.dravelio.lib.chartwidgets;

public final class R$color {
    public static final int bar_chart_default = 0x7f060090;

    public static final int dash_line_default = 0x7f0600e4;

    public static final int gap_dash_line = 0x7f0601e0;

    public static final int gap_label = 0x7f0601e1;

    public static final int gap_rect = 0x7f0601e2;

    public static final int grid_line_default = 0x7f0601e4;

    public static final int hair_line_bar_assist_1 = 0x7f0601e7;

    public static final int hair_line_bar_assist_2 = 0x7f0601e8;

    public static final int hair_line_bar_assist_3 = 0x7f0601e9;

    public static final int label_txt_default = 0x7f060219;

    public static final int line_chart_default = 0x7f06021a;

    public static final int line_chart_inner = 0x7f06021b;

    public static final int line_color_default = 0x7f06021c;

    public static final int ribbon_default_1 = 0x7f060455;

    public static final int ribbon_default_2 = 0x7f060456;

    public static final int ribbon_default_3 = 0x7f060457;

    public static final int ribbon_default_4 = 0x7f060458;

    private R$color() {
    }
}

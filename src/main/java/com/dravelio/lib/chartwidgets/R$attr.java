/*
 * Int constants naming the attribute resources of the chart widgets package, one per attribute.
 * Each of these values also appears in one of the styleable arrays, so an attribute read from a
 * layout matches the name here.
 */
package com.dravelio.lib.chartwidgets;

public final class R$attr {
    public static final int bar1BgColor = 0x7f04005b;

    public static final int bar1Progress = 0x7f04005f;

    public static final int bar1ProgressColor = 0x7f040060;

    public static final int bar1StrokeWidth = 0x7f040061;

    public static final int bar2BgColor = 0x7f040062;

    public static final int bar2Progress = 0x7f040063;

    public static final int bar2ProgressColor = 0x7f040064;

    public static final int bar2StrokeWidth = 0x7f040065;

    public static final int bar3BgColor = 0x7f040066;

    public static final int bar3Progress = 0x7f040067;

    public static final int bar3ProgressColor = 0x7f040068;

    public static final int bar3StrokeWidth = 0x7f040069;

    public static final int barEndAngle = 0x7f04006b;

    public static final int barGap = 0x7f04006d;

    public static final int barStartAngle = 0x7f040072;

    public static final int drawXAxisDashLine = 0x7f0401d3;

    public static final int labelTxtColor = 0x7f0402d5;

    public static final int labelTxtSize = 0x7f0402d6;

    public static final int lineColor = 0x7f04032f;

    public static final int lineStrokeWidth = 0x7f040332;

    /**
     * The private constructor leaves the class as a holder of static constants only.
     */
    private R$attr() {
    }
}

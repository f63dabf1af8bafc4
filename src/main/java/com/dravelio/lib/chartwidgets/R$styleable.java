package com.dravelio.lib.chartwidgets;

/**
 * Each Name_attr constant is an index into the int[] of the same prefix, used on the TypedArray
 * that obtainStyledAttributes returns. Each array lists attribute ids in ascending order and the
 * indices follow that order, so inserting an attribute can shift every later index.
 */
public final class R$styleable {
    /**
     * For example, BaseGridChart_lineColor = 3 reads BaseGridChart[3], which is the same id as
     * R$attr.lineColor.
     */
    public static final int BaseGridChart_drawXAxisDashLine = 0;

    public static final int BaseGridChart_labelTxtColor = 1;

    public static final int BaseGridChart_labelTxtSize = 2;

    public static final int BaseGridChart_lineColor = 3;

    /**
     * The last index, 4, matches the five entries of the BaseGridChart array.
     */
    public static final int BaseGridChart_lineStrokeWidth = 4;

    /**
     * For example, CirclesProgressChart_bar2Progress = 8 reads CirclesProgressChart[8], which is
     * the same id as R$attr.bar2Progress.
     */
    public static final int CirclesProgressChart_bar1BgColor = 0;

    public static final int CirclesProgressChart_bar1ColorEnd = 1;

    public static final int CirclesProgressChart_bar1ColorMiddle = 2;

    public static final int CirclesProgressChart_bar1ColorStart = 3;

    public static final int CirclesProgressChart_bar1Progress = 4;

    public static final int CirclesProgressChart_bar1ProgressColor = 5;

    public static final int CirclesProgressChart_bar1StrokeWidth = 6;

    public static final int CirclesProgressChart_bar2BgColor = 7;

    public static final int CirclesProgressChart_bar2Progress = 8;

    public static final int CirclesProgressChart_bar2ProgressColor = 9;

    public static final int CirclesProgressChart_bar2StrokeWidth = 10;

    public static final int CirclesProgressChart_bar3BgColor = 11;

    public static final int CirclesProgressChart_bar3Progress = 12;

    public static final int CirclesProgressChart_bar3ProgressColor = 13;

    public static final int CirclesProgressChart_bar3StrokeWidth = 14;

    public static final int CirclesProgressChart_barEndAngle = 15;

    public static final int CirclesProgressChart_barGap = 16;

    /**
     * The last index, 17, matches the eighteen entries of the CirclesProgressChart array.
     */
    public static final int CirclesProgressChart_barStartAngle = 17;

    /**
     * Attributes that can be used with a BaseGridChart.
     * <p>Includes the following declarations:</p>
     * <ul>
     * <li>{@link R.styleable#BaseGridChart_drawXAxisDashLine com.dravelio.lib.chartwidgets:drawXAxisDashLine}</li>
     * <li>{@link R.styleable#BaseGridChart_labelTxtColor com.dravelio.lib.chartwidgets:labelTxtColor}</li>
     * <li>{@link R.styleable#BaseGridChart_labelTxtSize com.dravelio.lib.chartwidgets:labelTxtSize}</li>
     * <li>{@link R.styleable#BaseGridChart_lineColor com.dravelio.lib.chartwidgets:lineColor}</li>
     * <li>{@link R.styleable#BaseGridChart_lineStrokeWidth com.dravelio.lib.chartwidgets:lineStrokeWidth}</li>
     * </ul>
     */
    public static final int[] BaseGridChart = {
            0x7f0401d3, 0x7f0402d5, 0x7f0402d6, 0x7f04032f,
            0x7f040332
    };

    /**
     * Attributes that can be used with a CirclesProgressChart.
     * <p>Includes the following declarations:</p>
     * <ul>
     * <li>{@link R.styleable#CirclesProgressChart_bar1BgColor com.dravelio.lib.chartwidgets:bar1BgColor}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar1ColorEnd com.dravelio.lib.chartwidgets:bar1ColorEnd}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar1ColorMiddle com.dravelio.lib.chartwidgets:bar1ColorMiddle}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar1ColorStart com.dravelio.lib.chartwidgets:bar1ColorStart}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar1Progress com.dravelio.lib.chartwidgets:bar1Progress}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar1ProgressColor com.dravelio.lib.chartwidgets:bar1ProgressColor}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar1StrokeWidth com.dravelio.lib.chartwidgets:bar1StrokeWidth}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar2BgColor com.dravelio.lib.chartwidgets:bar2BgColor}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar2Progress com.dravelio.lib.chartwidgets:bar2Progress}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar2ProgressColor com.dravelio.lib.chartwidgets:bar2ProgressColor}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar2StrokeWidth com.dravelio.lib.chartwidgets:bar2StrokeWidth}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar3BgColor com.dravelio.lib.chartwidgets:bar3BgColor}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar3Progress com.dravelio.lib.chartwidgets:bar3Progress}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar3ProgressColor com.dravelio.lib.chartwidgets:bar3ProgressColor}</li>
     * <li>{@link R.styleable#CirclesProgressChart_bar3StrokeWidth com.dravelio.lib.chartwidgets:bar3StrokeWidth}</li>
     * <li>{@link R.styleable#CirclesProgressChart_barEndAngle com.dravelio.lib.chartwidgets:barEndAngle}</li>
     * <li>{@link R.styleable#CirclesProgressChart_barGap com.dravelio.lib.chartwidgets:barGap}</li>
     * <li>{@link R.styleable#CirclesProgressChart_barStartAngle com.dravelio.lib.chartwidgets:barStartAngle}</li>
     * </ul>
     */
    public static final int[] CirclesProgressChart = {
            0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f04005e,
            0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040062,
            0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066,
            0x7f040067, 0x7f040068, 0x7f040069, 0x7f04006b,
            0x7f04006d, 0x7f040072
    };

    /**
     * Holds constants only and cannot be instantiated.
     */
    private R$styleable() {
    }
}

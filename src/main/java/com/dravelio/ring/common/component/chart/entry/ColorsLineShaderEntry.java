/*
 * Plain holder for a chart entry: a float value, its position index and an array of colours, read
 * back through getters.
 */
package com.dravelio.ring.common.component.chart.entry;

public class ColorsLineShaderEntry {

    public enum ColorType { DAY, SLEEP }

    private float value;
    private int[] colors;
    private ColorType colorType;
    private int index;

    public ColorsLineShaderEntry(int index, float value, int[] colors) {
        this.index = index;
        this.value = value;
        // The array is kept as passed, so later changes by the caller show through getColors.
        this.colors = colors;
    }

    /**
     * Value-only entry: index stays 0 and colors stays null.
     */
    public ColorsLineShaderEntry(float value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public int[] getColors() {
        return colors;
    }

    public ColorType getColorType() {
        return colorType;
    }

    public float getValue() {
        return value;
    }
}

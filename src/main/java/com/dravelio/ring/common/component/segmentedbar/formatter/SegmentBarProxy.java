/*
 * Turns boundary values and colours into Segment lists for a SegmentedBarView and moves its
 * slider. Each segment spans two consecutive entries of values, so n boundaries describe n-1
 * segments, either each with its own colour or all under one gradient.
 */
package com.dravelio.ring.common.component.segmentedbar.formatter;

import com.dravelio.ring.common.component.segmentedbar.Segment;
import com.dravelio.ring.common.component.segmentedbar.SegmentedBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * @intro: 分段渲染，中间可支持百分比占比，也可均分渲染
 */
public class SegmentBarProxy {

    /**
     * 分段渲染
     *
     * @param barView   视图
     * @param values    百分比类型占比，可不等分
     * @param colorsArr 颜色数组
     */
    public void createBarView(SegmentedBarView barView, float[] values, int[] colorsArr) {
        List<Segment> segments = new ArrayList<>();
        // values needs at least colorsArr.length + 1 entries, since segment i reads values[i + 1].
        // For example, values {0, 30, 70, 100} with three colours gives 0–30, 30–70 and 70–100.
        for (int i = 0; i < colorsArr.length; i++) {
            float valueFrom = values[i];
            float valueTo = values[i + 1];
            Segment segment = new Segment(valueFrom, valueTo, colorsArr[i]);
            segments.add(segment);
        }
        barView.setSegments(segments);
    }

    /**
     * 分段渐变色渲染
     */
    public void createGradientBarView(SegmentedBarView barView, float[] values, int[] colorsArr) {
        List<Segment> segments = new ArrayList<>();
        for (int i = 0; i < values.length - 1; i++) {
            // Colour 0 is passed for each segment because the bar's colours come from the gradient
            // set below.
            Segment segment = new Segment(values[i], values[i + 1], 0);
            segments.add(segment);
        }
        barView.setGradientBgSegmentColor(colorsArr);
        barView.setSegments(segments);
    }

    //定位
    public void setSlider(SegmentedBarView barView, float value, boolean animation) {
        // A negative value leaves the slider where it is.
        if (value < 0) {
            return;
        }
        if (animation) {
            barView.setValueWithAnimation(value);
        } else {
            barView.setValue(value);
        }
    }
}

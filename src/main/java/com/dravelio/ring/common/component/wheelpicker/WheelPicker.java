package com.dravelio.ring.common.component.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the time, period, unit and profile pickers.
 */
public class WheelPicker extends BaseWheelPicker<WheelPicker> {

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.dravelio.ring.common.component.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dravelio.ring.common.component.wheelpicker.BaseWheelPicker;

/**
 * The wheel of the goal settings, whose listener receives this picker type.
 */
public class MyWheelPicker extends BaseWheelPicker<MyWheelPicker> {

    public MyWheelPicker(Context context) {
        this(context, null);
    }

    public MyWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.dravelio.ring.health.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a Today card: a white card with rounded corners that clips its content to them.
 * A background that the layout gives replaces the white one.
 */
public class TodayMoreCardLayout extends FrameLayout {

    public TodayMoreCardLayout(Context context) {
        this(context, null);
    }

    public TodayMoreCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(16 * getResources().getDisplayMetrics().density);
            setBackground(background);
        }
        setClipToOutline(true);
    }
}

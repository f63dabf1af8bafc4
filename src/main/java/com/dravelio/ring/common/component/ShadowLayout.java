/*
 * Gives a frame an outline with 12dp rounded corners and a 4dp elevation, so the platform draws a
 * shadow that follows those corners. The children are not clipped to the outline.
 */
package com.dravelio.ring.common.component;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A frame that lifts its content with a soft shadow around rounded corners.
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Converted to pixels once, at construction; the same radius serves every later outline.
        final float radius = 12 * density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Recomputed from the view's size whenever the outline is asked for, so the shadow
                // tracks resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Elevation alone is what makes the shadow appear; the outline only gives it shape.
        setElevation(4 * density);
    }
}

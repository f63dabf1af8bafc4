/*
 * Clips the view's background and drawing to a rounded rectangle whose corner radius is half its
 * shorter side, so the short ends become full semicircles.
 */
package com.dravelio.ring.common.component;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A legend swatch: the view's background, clipped to a rectangle with fully rounded ends.
 */
public class RoundRectView extends View {

    public RoundRectView(Context context) {
        this(context, null);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's size at the time it is asked for; a 40 by
                // 10 view gets radius 5.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        Math.min(view.getWidth(), view.getHeight()) / 2f);
            }
        });
        // Without this the outline would only shape the shadow, and the background would still
        // draw square corners.
        setClipToOutline(true);
    }
}

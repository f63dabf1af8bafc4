/*
 * Thin static helpers over Toast: toasts of either length from text or a string resource, and a
 * short toast whose custom view puts an icon before the text.
 */
package com.dravelio.ring.user.strava.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short and long toasts, and a toast with an icon beside its text.
 */
public final class Toasty {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private Toasty() {
    }

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_LONG).show();
    }

    /** A short toast of the text with the icon before it; without an icon, a plain toast. */
    public static void show(Context context, int textRes, Drawable icon) {
        // With no icon, the custom view is skipped and the plain short toast is used.
        if (icon == null) {
            showShort(context, textRes);
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(textRes);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // An 8dp gap between icon and text, rounded to pixels, e.g. 22 at density 2.75.
        textView.setCompoundDrawablePadding(Math.round(8 * context.getResources().getDisplayMetrics().density));
        LinearLayout layout = new LinearLayout(context);
        layout.addView(textView);
        // A toast built with new has no view of its own, so setView must come before show.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}

/*
 * Finds the width to lay spanned text into: the Layout attached via TextLayoutSpan if any, else
 * the attached view's width less horizontal padding, else the canvas width.
 */
package text.spans;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.view.View;

import io.noties.markwon.core.spans.TextLayoutSpan;
import io.noties.markwon.core.spans.TextViewSpan;

public abstract class SpanWidthUtils {

    public static int getTextWidth(Canvas canvas, CharSequence text) {
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            Layout layout = TextLayoutSpan.layoutOf(spanned);
            if (layout != null) {
                return layout.getWidth();
            }

            View view = TextViewSpan.textViewOf(spanned);
            if (view != null) {
                // For example a 300-pixel view with 16 pixels of padding on each side gives 268.
                return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            }
        }

        return canvas.getWidth();
    }
}

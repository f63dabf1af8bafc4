/*
 * Shows text in a TextView that sits inside a scrolling container, and shows a hint string when
 * the text is empty. Before new text is set, it checks whether the view is within 48dp of the
 * bottom. After the text is set, it scrolls to the new end only in that case, so a reader who has
 * scrolled up is not moved. Scroll changes are posted to the container so they run after the next
 * layout, when the heights reflect the new text.
 */
package app.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class HintTextScroller {
    private final TextView textView;
    private final ViewGroup container;
    private final int hintId;
    private final int nearBottomThreshold;
    private final int scrollPadding;

    public HintTextScroller(ViewGroup container, TextView textView, int hintId, float density) {
        this.container = container;
        this.textView = textView;
        this.hintId = hintId;
        // dp to pixels, rounded to nearest. At density 2.0, 48 * 2 + 0.5 = 96.5, which becomes 96
        // px.
        nearBottomThreshold = (int) (48 * density + 0.5f);
        scrollPadding = (int) (4 * density + 0.5f);

        // Raises the top and bottom padding to at least 6dp each, keeping any larger padding
        // already set.
        int paddingTop = (int) (6 * density + 0.5f);
        textView.setPadding(textView.getPaddingLeft(),
                Math.max(textView.getPaddingTop(), paddingTop),
                textView.getPaddingRight(),
                Math.max(textView.getPaddingBottom(), paddingTop));
        textView.setHint(hintId);
        textView.setIncludeFontPadding(true);
    }

    public void updateText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setHint(hintId);
            container.post(() -> resetScroll());
        } else {
            textView.setHint(null);
            // Must be measured before setText, while the heights still describe the old content.
            final boolean shouldFollow = isNearBottom();
            textView.setText(text);
            container.post(() -> scrollAfterSet(shouldFollow));
        }
    }

    private void resetScroll() {
        container.scrollTo(0, 0);
    }

    private void scrollAfterSet(boolean follow) {
        scrollToEnd(follow);
    }

    /**
     * Returns true when there is no child, no usable height or nothing to scroll, so short content
     * keeps following as it grows. Example: inner height 400 and child 1000 give maxScrollY 600;
     * scrollY 560 leaves 40 ≤ 96, which counts as near.
     */
    private boolean isNearBottom() {
        final View child = container.getChildCount() > 0 ? container.getChildAt(0) : null;
        if (child == null)
            return true;
        final int containerHeight = container.getHeight() - container.getPaddingTop() - container.getPaddingBottom();
        if (containerHeight <= 0)
            return true;
        final int childHeight = child.getHeight();
        final int maxScrollY = childHeight - containerHeight;
        if (maxScrollY <= 0)
            return true;
        final int currentScrollY = container.getScrollY();
        return (maxScrollY - currentScrollY) <= nearBottomThreshold;
    }

    /**
     * Resets to the top in the same cases where isNearBottom treats content as unscrollable. When
     * follow is false and scrolling is possible, the position is left untouched.
     */
    private void scrollToEnd(boolean follow) {
        final View child = container.getChildCount() > 0 ? container.getChildAt(0) : null;
        if (child == null) {
            container.scrollTo(0, 0);
            return;
        }
        final int containerHeight = container.getHeight() - container.getPaddingTop() - container.getPaddingBottom();
        if (containerHeight <= 0) {
            container.scrollTo(0, 0);
            return;
        }
        final int childHeight = child.getHeight();
        final int maxScrollY = childHeight - containerHeight;
        if (maxScrollY <= 0) {
            container.scrollTo(0, 0);
            return;
        }
        if (follow) {
            // Stops scrollPadding short of the true end, for example 600 - 8 = 592 at density 2.
            final int targetY = Math.max(0, maxScrollY - scrollPadding);
            container.scrollTo(0, targetY);
        }
    }
}

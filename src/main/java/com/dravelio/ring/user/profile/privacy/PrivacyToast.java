/*
 * Shows a brief, non-interactive message view over an activity's content FrameLayout, centered
 * horizontally just above an anchor view and removed after 2 seconds. show replaces any current
 * view, adds the new one invisible, and posts layout work that waits for the content to have a
 * width, then measures the view, positions it through margins and reveals it. toastView marks the
 * current view, so deferred layout for a replaced or dismissed view is dropped. The timeout and
 * deferred layout run on the main looper.
 */
package com.dravelio.ring.user.profile.privacy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravelio.dahalo.R;

final class PrivacyToast {
    private final Activity activity;
    private final FrameLayout content;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View toastView;

    PrivacyToast(Activity activity) {
        this.activity = activity;
        // May be null when the activity has no content view; show then does nothing.
        content = activity.findViewById(android.R.id.content);
    }

    void show(CharSequence message, View anchor, boolean success) {
        // Removes any previous view and its timeout first, so one toast shows at a time.
        dismiss();
        if (activity.isFinishing() || activity.isDestroyed() || content == null) {
            return;
        }

        // true picks the export layout, which has an icon; false picks the delete layout.
        int layout = success
                ? R.layout.view_privacy_export_success_toast
                : R.layout.view_privacy_delete_success_toast;
        View view = LayoutInflater.from(activity).inflate(layout, content, false);
        TextView textView = view.findViewById(success
                ? R.id.privacy_export_success_toast_text
                : R.id.privacy_delete_success_toast_text);
        textView.setText(message);
        // Before the content is laid out this is the 295dp default; measureAndPlace recomputes it.
        textView.setMaxWidth(maxToastWidth(success));
        view.setClickable(false);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        view.setSoundEffectsEnabled(false);
        view.setElevation(0f);
        // Kept invisible until placed so it never flashes at the top-left corner.
        view.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        content.addView(view, params);
        toastView = view;

        content.post(() -> layoutToast(view, anchor, success));
        // dismiss clears every callback on this handler, so a newer show also cancels this
        // timeout.
        handler.postDelayed(this::dismiss, 2_000L);
    }

    void dismiss() {
        handler.removeCallbacksAndMessages(null);
        View current = toastView;
        toastView = null;
        if (current != null && current.getParent() == content) {
            content.removeView(current);
        }
    }

    private void layoutToast(View view, View anchor, boolean success) {
        tryLayout(view, anchor, success, 0);
    }

    /**
     * attempt counts retries: while the content width is 0, attempts 0 to 2 re-post, and attempt 3
     * places the toast with whatever width the content reports.
     */
    private void tryLayout(View view, View anchor, boolean success, int attempt) {
        if (toastView != view || isActivityGone()) {
            return;
        }
        int contentWidth = content.getWidth();
        // Retry a few times until the content view has been laid out.
        if (contentWidth <= 0 && attempt < 3) {
            content.post(() -> layoutLater(view, anchor, success, attempt));
            return;
        }
        measureAndPlace(view, anchor, success);
        if (toastView == view) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void layoutLater(View view, View anchor, boolean success, int attempt) {
        tryLayout(view, anchor, success, attempt + 1);
    }

    private void measureAndPlace(View view, View anchor, boolean success) {
        TextView textView = view.findViewById(success
                ? R.id.privacy_export_success_toast_text
                : R.id.privacy_delete_success_toast_text);
        textView.setMaxWidth(Math.max(0, maxToastWidth(success)));

        int availableWidth = availableWidth();
        int widthSpec = availableWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] contentLocation = new int[2];
        int[] anchorLocation = new int[2];
        content.getLocationInWindow(contentLocation);
        anchor.getLocationInWindow(anchorLocation);
        int contentWidth = content.getWidth();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int sideMargin = dp(16);
        // Example at density 3 (margin 48px): content 1080 and toast 600 give centered 240,
        // maxLeft 432, left 240; a 1000px toast gives centered 40 and maxLeft max(48, 32) = 48, so
        // left clamps to 48. top is the anchor's y within the content, minus a 20dp gap and the
        // toast height, floored at 0.
        int centeredLeft = (contentWidth - width) / 2;
        int minLeft = sideMargin;
        int maxLeft = Math.max(minLeft, contentWidth - sideMargin - width);
        int left = Math.max(minLeft, Math.min(centeredLeft, maxLeft));
        // Place the toast just above the anchor view.
        int top = Math.max(0,
                anchorLocation[1] - contentLocation[1] - dp(20) - height);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.leftMargin = left;
        params.topMargin = top;
        content.updateViewLayout(view, params);
    }

    /**
     * Content width minus 16dp per side, or 0 before layout, which makes measureAndPlace measure
     * without a width bound.
     */
    private int availableWidth() {
        int contentWidth = content.getWidth();
        if (contentWidth <= 0) {
            return 0;
        }
        return Math.max(0, contentWidth - dp(16) * 2);
    }

    /**
     * Example at density 3 with content 1080: available 984, minus 144 padding and a 102 icon
     * gives 738, below the preferred 885, so 738 is used; before layout it is 885.
     */
    private int maxToastWidth(boolean success) {
        int preferred = dp(295);
        int availableWidth = availableWidth();
        if (availableWidth <= 0) {
            return preferred;
        }
        int horizontalPadding = dp(48);
        int iconWidth = success ? dp(34) : 0;
        return Math.min(preferred, Math.max(0, availableWidth - horizontalPadding - iconWidth));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    private boolean isActivityGone() {
        return activity.isFinishing() || activity.isDestroyed();
    }
}

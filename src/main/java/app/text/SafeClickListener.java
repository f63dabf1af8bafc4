/*
 * Click listener that drops rapid repeat clicks. A click on the same view within 600 ms of the
 * last accepted click is ignored, as is a click on a different view within 150 ms; only accepted
 * clicks reach onSafeClick.
 */
package app.text;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    private int lastViewId = -1;

    @Override
    public void onClick(View v) {

        boolean isInvalidClick;

        long curClickTime = System.currentTimeMillis();
        int curViewId = v.getId();

        long diffTime = curClickTime - lastClickTime;

        if (lastViewId == curViewId) {
            isInvalidClick = diffTime < 600;
        } else {
            // -1 means no click has been accepted yet, so the first click on a view with an id
            // always passes.
            if (lastViewId == -1) {
                isInvalidClick = false;
            } else {
                isInvalidClick = diffTime < 150;
            }
        }

        if (isInvalidClick) {
            return;
        }

        // State changes only on accepted clicks, so timing is measured from the last accepted
        // click rather than the last attempt.
        lastClickTime = curClickTime;
        lastViewId = curViewId;

        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}

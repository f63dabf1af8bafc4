/*
 * Click listener tied to a fixed position. Each click forwards that position and the clicked view
 * to a callback, so one callback can serve many items.
 */
package ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    /**
     * Captured at construction and sent unchanged with every click.
     */
    final int position;
    final ClickCallback callback;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback._internalCallbackOnClick(position, v);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int position, View v);
    }
}

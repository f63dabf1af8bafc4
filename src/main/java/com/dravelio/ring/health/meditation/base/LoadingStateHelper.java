package com.dravelio.ring.health.meditation.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravelio.dahalo.R;

/**
 * Shows the app's progress view over a screen's root, as BaseVbActivity does for activities: the
 * first call adds it as the root's last child, later calls only show it. A root that is not a
 * ViewGroup shows nothing.
 */
public class LoadingStateHelper {
    private final View root;
    private View progressView;

    public LoadingStateHelper(View root) {
        this.root = root;
    }

    public void showLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        } else if (root instanceof ViewGroup) {
            progressView = LayoutInflater.from(root.getContext()).inflate(R.layout.progress_view, (ViewGroup) root, false);
            ((ViewGroup) root).addView(progressView);
        }
    }

    public void hideLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}

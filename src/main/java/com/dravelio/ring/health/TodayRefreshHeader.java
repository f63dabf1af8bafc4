/*
 * Pull-down header for a refresh layout. It inflates its own layout and shows an image, starts a
 * dropdown animation on that image when the user begins pulling down, and stops it when the
 * refresh finishes. Drag, release, colour and horizontal-drag callbacks are empty, so those events
 * don't change the header.
 */
package com.dravelio.ring.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.dahalo.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import ui.dropdown.DropdownAnimator;
import logging.AppLogger;

public class TodayRefreshHeader extends LinearLayout implements RefreshHeader {
    private ImageView pullDownImage;
    private DropdownAnimator animator = new DropdownAnimator();

    public TodayRefreshHeader(Context context) {
        this(context, null);
    }

    public TodayRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so findViewById on the next line can find the image at
        // once.
        LayoutInflater.from(context).inflate(R.layout.today_refresh_header_view, this);
        pullDownImage = findViewById(R.id.iv_pulldown_animation);
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With the Scale style the library stretches the header with the pull rather than moving
        // it.
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    // logs the start of the header animation
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        AppLogger.debug("onStartAnimator");
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        AppLogger.debug("onFinish");
        // The animation runs from the pull-down state until here; returning 0 adds no delay before
        // the header closes.
        animator.stop();
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                // Starts on each entry into PullDownToRefresh; no other state touches the
                // animator.
                animator.start(pullDownImage);
                //下拉的时候
                break;
            default:
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}

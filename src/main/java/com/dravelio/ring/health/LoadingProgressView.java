package com.dravelio.ring.health;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;

/**
 * The sync bar above the main screen. Each step shows the share of requested data types that have
 * answered in TodayProgressBarHelper's round; when all have answered, or on finishFast, the bar is
 * full and the listener hears onCompleted once.
 */
public class LoadingProgressView extends View {
    /**
     * The share shown once the band is connected and before any type has answered.
     */
    private static final int PREPARED_PROGRESS = 5;

    public interface ReadyProgressListener {
        void onCompleted();

        void onProgress(int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private boolean completed;
    private ReadyProgressListener listener;

    public LoadingProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.main_main));
    }

    public void setReadyProgressListener(ReadyProgressListener listener) {
        this.listener = listener;
    }

    public void resetProgress() {
        completed = false;
        setProgress(0);
    }

    public void prepareProgress() {
        completed = false;
        setProgress(PREPARED_PROGRESS);
    }

    public void stepProgress() {
        TodayProgressBarHelper helper = TodayProgressBarHelper.getInstance();
        int requested = helper.getRequestCount();
        if (requested == 0) {
            return;
        }
        int responded = Math.min(helper.getResponseCount(), requested);
        setProgress(Math.max(progress, PREPARED_PROGRESS + (100 - PREPARED_PROGRESS) * responded / requested));
    }

    public void finishFast() {
        setProgress(100);
    }

    public int getProgress() {
        return progress;
    }

    private void setProgress(int value) {
        progress = value;
        invalidate();
        if (listener == null) {
            return;
        }
        listener.onProgress(value);
        if (value >= 100 && !completed) {
            completed = true;
            listener.onCompleted();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}

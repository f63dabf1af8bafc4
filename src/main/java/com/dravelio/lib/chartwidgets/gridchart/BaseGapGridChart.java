package com.dravelio.lib.chartwidgets.gridchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.ring.common.component.chart.BaseGridChart;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;
import pair.ListedPair;

/**
 * A grid chart whose data comes in segments with gaps between them. Subclasses register each
 * segment and the index of its last sample, and the x span of each gap while they lay out their
 * points; the gaps are drawn as shaded areas with dashed edges, labelled with the end time of the
 * segment before and the start time of the one after.
 */
public abstract class BaseGapGridChart extends BaseGridChart {
    protected float gapWidth;
    private final List<ListedPair> segments = new ArrayList<>();
    private final List<Integer> gapIndexList = new ArrayList<>();
    private final List<float[]> gapAreas = new ArrayList<>();
    private final Paint gapRectPaint = new Paint();
    private final Paint gapLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gapLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseGapGridChart(@NonNull Context context) {
        super(context);
        initGapPaints();
    }

    public BaseGapGridChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGapPaints();
    }

    public BaseGapGridChart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGapPaints();
    }

    private void initGapPaints() {
        gapWidth = DensityUtils.dp2px(getContext(), 12);
        gapRectPaint.setStyle(Paint.Style.FILL);
        gapRectPaint.setColor(0x14000000);
        gapLinePaint.setStyle(Paint.Style.STROKE);
        gapLinePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
        gapLinePaint.setColor(0x66000000);
        gapLinePaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        gapLabelPaint.setTextSize(DensityUtils.spToPx(getContext(), 9));
        gapLabelPaint.setColor(0xFF999999);
    }

    protected void clearSegments() {
        segments.clear();
        gapIndexList.clear();
        gapAreas.clear();
    }

    protected void addSegment(ListedPair segment) {
        segments.add(segment);
    }

    /**
     * The index of the last sample of a segment.
     */
    protected void addGapIndex(int index) {
        gapIndexList.add(index);
    }

    public List<Integer> getGapIndexList() {
        return gapIndexList;
    }

    protected boolean isDataEmpty(List<?> data) {
        return data == null || data.isEmpty();
    }

    /**
     * Registers the box of a drawn point for the cursor.
     */
    protected void addPointRect(RectF rect) {
        addCursorRect(rect);
    }

    /**
     * The x span of the next gap, in layout order.
     */
    protected void addGapArea(float startX, float endX) {
        gapAreas.add(new float[]{startX, endX});
    }

    public void setGapRectColorRes(@ColorRes int colorRes) {
        gapRectPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setGapDashLineColorRes(@ColorRes int colorRes) {
        gapLinePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setGapLabelTxtColorRes(@ColorRes int colorRes) {
        gapLabelPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Gap areas are laid out again on every draw.
        gapAreas.clear();
        super.onDraw(canvas);
    }

    protected void drawGapAreas(Canvas canvas) {
        RectF grid = getGridRectF();
        if (grid == null) {
            return;
        }
        Paint.FontMetrics fm = gapLabelPaint.getFontMetrics();
        float labelY = grid.bottom - fm.descent;
        for (int i = 0; i < gapAreas.size(); i++) {
            float left = gapAreas.get(i)[0];
            float right = gapAreas.get(i)[1];
            canvas.drawRect(left, grid.top, right, grid.bottom, gapRectPaint);
            canvas.drawLine(left, grid.top, left, grid.bottom, gapLinePaint);
            canvas.drawLine(right, grid.top, right, grid.bottom, gapLinePaint);
            if (i + 1 < segments.size()) {
                String end = segments.get(i).getSecond();
                String start = segments.get(i + 1).getFirst();
                if (end != null) {
                    gapLabelPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(end, left, labelY, gapLabelPaint);
                }
                if (start != null) {
                    gapLabelPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(start, right, labelY, gapLabelPaint);
                }
            }
        }
    }
}

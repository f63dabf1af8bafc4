/*
 * Lays out a tree of MindMapNode objects left to right and draws it as rounded boxes joined by
 * elbow lines, with pinch zoom, drag panning and bitmap export. setMindMapRoot measures and places
 * every node through layoutTree, filling the shared nodes list and bounds rectangle, then posts
 * fitToScreen so fitting runs once the view has a size. onDraw and exportBitmap both paint through
 * drawTree: the first under the on-screen offset and scale, the second under an export padding
 * translation and a size-limiting scale. Touch input goes to the scale detector first and to the
 * scroll detector only when no pinch is active, and each zoom change reports a percent relative to
 * the fit scale.
 */
package com.dravelio.ring.health.record.mindmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.List;

import mindmap.MindMapNode;

public class MindMapView extends View {
    /**
     * Receives the zoom percent each time notifyZoomChanged runs, where 100 means the scale chosen
     * by the last fitToScreen.
     */
    public interface OnZoomPercentChangeListener {

        void onZoomPercentChanged(int percent);

    }
    /**
     * These sizes are in dp or sp and are turned into pixels once in initDimensions.
     */
    private static final float FIT_MARGIN_DP = 24f;
    private static final float EXPORT_PADDING_DP = 32f;
    private static final float CONNECTOR_GAP_DP = 40f;
    private static final float SIBLING_GAP_DP = 16f;
    private static final float CORNER_RADIUS_DP = 8f;
    private static final float NODE_PADDING_X_DP = 12f;
    private static final float NODE_PADDING_Y_DP = 8f;
    private static final float MIN_NODE_WIDTH_DP = 72f;
    private static final float MAX_TEXT_WIDTH_DP = 160f;
    private static final float MIN_NODE_HEIGHT_DP = 36f;
    private static final float STROKE_WIDTH_DP = 1f;
    private static final float TEXT_SIZE_SP = 13f;
    private static final float FOOTER_TEXT_SIZE_SP = 11f;
    private static final float FOOTER_GAP_DP = 24f;
    private static final float FOOTER_PADDING_X_DP = 16f;
    private static final float FOOTER_PADDING_Y_DP = 8f;
    /**
     * Bounds for zoomIn, zoomOut and pinch zoom; fitting uses its own lower bound, FIT_SCALE_MIN.
     */
    private static final float MIN_ZOOM = 0.25f;
    private static final float MAX_ZOOM = 3.0f;
    private static final float FIT_SCALE_MIN = 0.05f;
    /**
     * Added to or taken from the absolute scale, not from the percent.
     */
    private static final float ZOOM_STEP = 0.15f;
    private static final int MAX_EXPORT_SIZE = 8192;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint footerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Every node of the current tree in depth-first pre-order, root first, as filled by
     * measureNode; drawing walks this list instead of recursing.
     */
    private final List<MindMapNode> nodes = new ArrayList<>();
    /**
     * Union of all node boxes in content coordinates, grown by stroke and corner radius; empty
     * when there is no tree.
     */
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    @Nullable
    private MindMapNode root;
    private OnZoomPercentChangeListener zoomListener;
    private float density;
    private float fitMargin;
    private float exportPadding;
    private float connectorGap;
    private float siblingGap;
    private float cornerRadius;
    private float nodePaddingX;
    private float nodePaddingY;
    private float minNodeWidth;
    private float maxTextWidth;
    private float minNodeHeight;
    private float strokeWidth;
    private float footerGap;

    /**
     * Current screen transform: a content point x is drawn at offsetX + x * scale, and likewise
     * for y.
     */
    private float scale = 1f;
    /**
     * Base for the zoom percent; kept above zero so the division in notifyZoomChanged is defined.
     */
    private float fitScale = 1f;
    private int zoomPercent = 100;
    private float offsetX;
    private float offsetY;
    private String footerText = "";
    private boolean dragging;

    public MindMapView(Context context) {
        this(context, null);
    }

    public MindMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MindMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Layout is rebuilt at once, but fitting is deferred with post because before the first layout
     * pass the width and height are zero and fitToScreen would return early.
     */
    public void setMindMapRoot(@Nullable MindMapNode root) {
        this.root = root;
        layoutTree();
        post(this::fitToScreen);
        invalidate();
    }

    /**
     * Null becomes the empty string, which hides the footer and gives it zero height; the text is
     * only read by the next export.
     */
    public void setFooterText(@Nullable String footerText) {
        this.footerText = footerText == null ? "" : footerText;
    }

    public void setOnZoomPercentChangeListener(OnZoomPercentChangeListener listener) {
        this.zoomListener = listener;
    }

    /**
     * Zooms about the view centre; at either zoom limit the call changes nothing.
     */
    public void zoomIn() {
        zoomAt(scale + ZOOM_STEP, getWidth() / 2f, getHeight() / 2f);
    }

    public void zoomOut() {
        zoomAt(scale - ZOOM_STEP, getWidth() / 2f, getHeight() / 2f);
    }

    public int getZoomPercent() {
        return zoomPercent;
    }

    public void fitToScreen() {
        // Does nothing until there is a laid-out tree and a size; onSizeChanged calls it again
        // once one appears.
        if (bounds.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availableWidth = getWidth() - fitMargin * 2;
        float availableHeight = getHeight() - fitMargin * 2;
        float contentWidth = bounds.width();
        float contentHeight = bounds.height();
        if (contentWidth <= 0f || contentHeight <= 0f) {
            return;
        }
        // The smaller ratio wins so the whole tree fits. Example: a 1080x1920 px view at density 3
        // leaves 936x1776 after 72 px margins; content 1872x888 gives 0.5 and 2.0, so the scale is
        // 0.5.
        float scaleX = availableWidth / contentWidth;
        float scaleY = availableHeight / contentHeight;
        float fitScale = clampFitScale(Math.min(scaleX, scaleY));
        this.fitScale = fitScale > 0f ? fitScale : 1f;
        this.scale = fitScale;
        // The first term is the screen x for the centred left edge; subtracting bounds.left *
        // scale makes content x bounds.left land there, not the origin.
        offsetX = (getWidth() - contentWidth * scale) / 2f - bounds.left * scale;
        offsetY = (getHeight() - contentHeight * scale) / 2f - bounds.top * scale;
        notifyZoomChanged();
        invalidate();
    }

    @Nullable
    public Bitmap exportBitmap() {
        // The export renders at content scale 1, independent of the current zoom and pan.
        if (root == null || nodes.isEmpty() || bounds.isEmpty()) {
            return null;
        }
        float footerHeight = getFooterHeight();
        float contentWidth = bounds.width();
        float contentHeight = bounds.height();
        // Content plus padding on every side, then the footer gap and footer height below;
        // footerGap is added even when the footer is empty.
        float outputWidth = contentWidth + exportPadding * 2f;
        float outputHeight = contentHeight + exportPadding * 2f + footerGap + footerHeight;
        int width = Math.max(1, Math.round(outputWidth));
        int height = Math.max(1, Math.round(outputHeight));
        float exportScale = 1f;
        // Scale down so neither bitmap side exceeds the maximum export size
        if (width > MAX_EXPORT_SIZE || height > MAX_EXPORT_SIZE) {
            // Example: 10000x4000 px gives ratios 0.8192 and 2.048, so exportScale is 0.8192 and
            // the bitmap is 8192x3277; the canvas scale lets drawing keep unscaled coordinates.
            float scaleX = MAX_EXPORT_SIZE / (float) width;
            float scaleY = MAX_EXPORT_SIZE / (float) height;
            exportScale = Math.min(scaleX, scaleY);
            width = Math.max(1, Math.round(width * exportScale));
            height = Math.max(1, Math.round(height * exportScale));
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.main_bg_f7));
        canvas.scale(exportScale, exportScale);

        canvas.save();
        // Moves bounds.left and bounds.top to the padding edge, so the tree starts exportPadding
        // in from the corner.
        canvas.translate(exportPadding - bounds.left, exportPadding - bounds.top);
        drawTree(canvas);
        canvas.restore();

        // Drawn after restore, so in padded output coordinates, with the footer's right edge
        // measured from the full output width.
        float footerX = outputWidth;
        float footerY = exportPadding + contentHeight + footerGap;
        drawFooter(canvas, footerX, footerY);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (root == null || nodes.isEmpty()) {
            return;
        }
        canvas.save();
        // Translate then scale gives the same mapping, offset + x * scale, that fitToScreen and
        // zoomAt compute.
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        drawTree(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits on every size change, replacing any zoom and pan set before.
        if (w > 0 && h > 0 && !bounds.isEmpty()) {
            fitToScreen();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a tree touches get default View handling; with one every event is consumed so
        // the detectors see the whole gesture.
        if (root == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Scrolling is skipped during a pinch so the two-finger movement does not also pan the
        // map.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }

    private void initDimensions(Context context) {
        // Every dp value is multiplied by density once here; colours and text sizes are also set
        // only here, at construction.
        density = context.getResources().getDisplayMetrics().density;
        fitMargin = dp(FIT_MARGIN_DP);
        exportPadding = dp(EXPORT_PADDING_DP);
        connectorGap = dp(CONNECTOR_GAP_DP);
        siblingGap = dp(SIBLING_GAP_DP);
        cornerRadius = dp(CORNER_RADIUS_DP);
        nodePaddingX = dp(NODE_PADDING_X_DP);
        nodePaddingY = dp(NODE_PADDING_Y_DP);
        minNodeWidth = dp(MIN_NODE_WIDTH_DP);
        maxTextWidth = dp(MAX_TEXT_WIDTH_DP);
        minNodeHeight = dp(MIN_NODE_HEIGHT_DP);
        strokeWidth = dp(STROKE_WIDTH_DP);
        footerGap = dp(FOOTER_GAP_DP);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.main_main));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(ContextCompat.getColor(context, R.color.assist_assist_3_d0));

        textPaint.setColor(ContextCompat.getColor(context, R.color.assist_assist_5_ff));
        textPaint.setTextSize(spToPx(TEXT_SIZE_SP));

        footerPaint.setColor(ContextCompat.getColor(context, R.color.assist_assist_1_22));
        footerPaint.setTextSize(spToPx(FOOTER_TEXT_SIZE_SP));
        // Right alignment makes the x passed to drawText the text's right edge.
        footerPaint.setTextAlign(Paint.Align.RIGHT);
    }

    private void layoutTree() {
        // A null root leaves nodes and bounds empty, which the drawing, fitting and export methods
        // check before doing anything.
        nodes.clear();
        bounds.setEmpty();
        if (root == null) {
            return;
        }
        // Measuring must come first because layoutNode reads each node's height; the new cursor
        // restarts leaf stacking at y = 0.
        measureNode(root);
        LayoutCursor cursor = new LayoutCursor();
        layoutNode(root, 0, cursor);
        computeBounds();
    }

    private void measureNode(MindMapNode node) {
        // The layout always wraps at maxTextWidth and reports that width, so every node is 160 + 2
        // * 12 = 184 dp wide; only the height varies with line count, with a 36 dp floor.
        StaticLayout layout = buildLayout(node.title);
        float width = Math.max(minNodeWidth, layout.getWidth() + nodePaddingX * 2);
        float height = Math.max(minNodeHeight, layout.getHeight() + nodePaddingY * 2);
        node.width = width;
        node.height = height;
        nodes.add(node);
        for (MindMapNode child : node.children) {
            measureNode(child);
        }
    }

    // Leaves are stacked top to bottom; a parent is centered between its first and last child.
    private void layoutNode(MindMapNode node, int depth, LayoutCursor cursor) {
        // Columns depend only on depth: each level sits 160 + 40 + 24 = 224 dp right of the one
        // before, leaving exactly connectorGap between a 184 dp node and the next column.
        node.left = depth * (maxTextWidth + connectorGap + nodePaddingX * 2);
        if (node.children.isEmpty()) {
            // Leaves take the next free y from the shared cursor, so across the whole tree they
            // stack in visit order with siblingGap between them.
            node.top = cursor.nextY;
            cursor.nextY += node.height + siblingGap;
        } else {
            for (MindMapNode child : node.children) {
                layoutNode(child, depth + 1, cursor);
            }
            MindMapNode first = node.children.get(0);
            MindMapNode last = node.children.get(node.children.size() - 1);
            float firstCenter = first.top + first.height / 2f;
            float lastCenter = last.top + last.height / 2f;
            // Example: two 36 dp leaves at tops 0 and 52 have centres 18 and 70, so a 36 dp parent
            // gets top 44 - 18 = 26.
            node.top = (firstCenter + lastCenter) / 2f - node.height / 2f;
        }
    }

    private void computeBounds() {
        bounds.setEmpty();
        for (MindMapNode node : nodes) {
            bounds.union(node.toRect());
        }
        if (!bounds.isEmpty()) {
            // A negative inset enlarges the box by stroke width plus corner radius on every side,
            // leaving room around the outermost boxes when fitting and exporting.
            bounds.inset(-(strokeWidth + cornerRadius), -(strokeWidth + cornerRadius));
        }
    }

    private void drawTree(Canvas canvas) {
        // Connectors are drawn in a first pass so the boxes drawn afterwards cover the line ends.
        for (MindMapNode node : nodes) {
            for (MindMapNode child : node.children) {
                drawConnector(canvas, node, child);
            }
        }
        for (MindMapNode node : nodes) {
            drawNode(canvas, node);
        }
    }

    private void drawConnector(Canvas canvas, MindMapNode parent, MindMapNode child) {
        float startX = parent.left + parent.width;
        float startY = parent.top + parent.height / 2f;
        float endX = child.left;
        float endY = child.top + child.height / 2f;
        // The elbow's vertical segment sits halfway across the connectorGap between columns, then
        // a horizontal line runs into the child's left edge at its centre height.
        float midX = startX + connectorGap / 2f;

        canvas.drawLine(startX, startY, midX, startY, linePaint);
        canvas.drawLine(midX, startY, midX, endY, linePaint);
        canvas.drawLine(midX, endY, endX, endY, linePaint);
    }

    private void drawNode(Canvas canvas, MindMapNode node) {
        RectF rect = node.toRect();
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
        // Rebuilt with the same wrap width as in measureNode, so the text breaks into the same
        // lines that set the node height.
        StaticLayout layout = buildLayout(node.title);
        canvas.save();
        canvas.translate(rect.left + nodePaddingX, rect.top + nodePaddingY);
        layout.draw(canvas);
        canvas.restore();
    }

    private void drawFooter(Canvas canvas, float contentWidth, float footerY) {
        if (footerText == null || footerText.isEmpty()) {
            return;
        }
        // The caller passes the full output width, so the text ends FOOTER_PADDING_X_DP from the
        // bitmap's right edge.
        float rightX = contentWidth - dp(FOOTER_PADDING_X_DP);
        footerPaint.setTextAlign(Paint.Align.RIGHT);
        // drawText takes a baseline, so adding the text size puts the text below footerY instead
        // of above it.
        canvas.drawText(footerText, rightX, footerY + footerPaint.getTextSize(), footerPaint);
    }

    private float getFooterHeight() {
        if (footerText == null || footerText.isEmpty()) {
            return 0f;
        }
        return footerPaint.getTextSize() + dp(FOOTER_PADDING_Y_DP);
    }

    private StaticLayout buildLayout(String text) {
        // One wrap width shared by measuring and drawing; with include-pad off the layout height
        // is only the lines themselves.
        int width = Math.round(maxTextWidth);
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(false)
                .build();
    }

    // Zooms while keeping the focus point fixed on screen.
    private void zoomAt(float newScale, float focusX, float focusY) {
        // Example: offsetX 100, focusX 500, scale 1 to 2 gives offsetX 500 - 400 * 2 = -300;
        // content x 400 was drawn at 100 + 400 = 500 and is now at -300 + 800 = 500.
        float clamped = clampZoom(newScale);
        // At a limit the clamped value equals the current scale, and returning here skips the
        // listener call and redraw.
        if (clamped == scale) {
            return;
        }
        float ratio = clamped / scale;
        offsetX = focusX - (focusX - offsetX) * ratio;
        offsetY = focusY - (focusY - offsetY) * ratio;
        scale = clamped;
        notifyZoomChanged();
        invalidate();
    }

    private float clampZoom(float value) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
    }

    private float clampFitScale(float value) {
        // Fitting may go down to 0.05 but never above MAX_ZOOM, so a small tree is shown at 3x at
        // most.
        return Math.max(FIT_SCALE_MIN, Math.min(MAX_ZOOM, value));
    }

    // Zoom percent is relative to the fit-to-screen scale.
    private void notifyZoomChanged() {
        float base = fitScale > 0f ? fitScale : 1f;
        // Example: fitScale 0.5 and scale 0.65 report 130; the floor of 1 keeps very small ratios
        // from reporting 0.
        int percent = Math.max(1, Math.round((scale / base) * 100f));
        zoomPercent = percent;
        if (zoomListener != null) {
            zoomListener.onZoomPercentChanged(percent);
        }
    }

    private float dp(float value) {
        return value * density;
    }

    private float spToPx(float sp) {
        // Text sizes use scaledDensity, so they follow the font-size setting, unlike the
        // density-based dp sizes.
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Mutable holder passed down the recursion so all layoutNode calls share one running leaf y.
     */
    private static final class LayoutCursor {
        private float nextY;
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The scale is multiplied by this event's factor while the pinch focus point stays
            // fixed on screen.
            zoomAt(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaleDetector.isInProgress()) {
                return false;
            }
            dragging = true;
            // The distances are the previous position minus the current one, so subtracting them
            // moves the content with the finger.
            offsetX -= distanceX;
            offsetY -= distanceY;
            invalidate();
            return true;
        }

    }
}

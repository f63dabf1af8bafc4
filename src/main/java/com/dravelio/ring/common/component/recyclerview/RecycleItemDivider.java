/*
 * Adds a divider after each item of a RecyclerView laid out in a line. getItemOffsets reserves
 * dividerSize pixels below each item in a vertical list, or to its right otherwise, and onDraw
 * paints into that space for every attached child. The divider is the theme's listDivider
 * drawable, optionally covered by a solid colour rectangle whose thickness replaces the drawable's
 * intrinsic size. Both callbacks branch on the same orientation value, so the reserved gap and the
 * painted strip line up.
 */
package com.dravelio.ring.common.component.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线
 */
public class RecycleItemDivider extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels of both the gap reserved by getItemOffsets and the strip painted by
     * drawDivider.
     */
    private int dividerSize;
    /**
     * Stays null unless the colour constructor ran; drawDivider then skips the colour fill.
     */
    private Paint paint;
    private Drawable divider;
    private int orientation;

    /**
     * Resolved against the context's theme to fetch the platform list divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Draws the theme's listDivider, as thick as its intrinsic height in a vertical list
     * (LinearLayoutManager.VERTICAL) and as its intrinsic width otherwise.
     */
    public RecycleItemDivider(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read and must not be used after
        // this.
        a.recycle();
        // A vertical list stacks items, so the divider is a horizontal strip as thick as the
        // drawable's height; any other orientation value uses its width.
        dividerSize = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    /**
     * Also draws a dividerColor rectangle dividerSize pixels thick over the theme's divider.
     */
    public RecycleItemDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        // Runs first so the drawable and orientation are set; the next line then overrides the
        // intrinsic size, for example with 2 px instead of the drawable's own height.
        this(context, orientation);
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 获取分割线尺寸
     *
     * @param outRect Rect对象,通过它可以设置分割线大小
     * @param view    itemview
     * @param parent  RecyclerView
     * @param state   RecyclerView的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {//如果是垂直布局，则item底部预留分割线的高度,否则右侧预留分割线的宽度
            // Only the trailing edge is offset, so the first item gets no space before it and the
            // last item gets one after it.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A vertical list gets horizontal lines under each row; any other value gets vertical
        // lines to the right of each column.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    //画横线, 这里的parent其实是显示在屏幕显示的这部分
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // Lines span the list's width inside its padding, not the child's width.
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin, where the offset from
            // getItemOffsets begins.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerSize;
            drawDivider(canvas, top, bottom, left, right);
        }
    }

    //画竖线
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts right of the child's right margin, where the offset from
            // getItemOffsets begins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            drawDivider(canvas, top, bottom, left, right);
        }
    }

    //绘制
    private void drawDivider(Canvas canvas, int top, int bottom, int left, int right) {
        // When both are set, the drawable is drawn first and the colour rectangle covers it with
        // the same bounds.
        if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        if (paint != null) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

}

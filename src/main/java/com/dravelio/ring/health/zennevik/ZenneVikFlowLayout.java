/*
 * Arranges visible children left to right in wrapped rows, caps the number of rows, and adds a
 * separately inflated show-more view after the last row that fits. onMeasure and onLayout walk the
 * children with the same wrapping rule: a child that would cross the right edge inside the padding
 * starts a new row, and on the last allowed row the show-more width is reserved up front. onLayout
 * stops at the first child beyond the cap and inserts showMoreView into the child list at that
 * index, but only once, guarded by showMoreAdded. removeAllViews clears that flag so the next
 * layout can add it again.
 */
package com.dravelio.ring.health.zennevik;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravelio.dahalo.R;
import com.dravelio.ring.R.styleable;

public class ZenneVikFlowLayout extends ViewGroup {

    private int maxLines = 1;
    /**
     * Set once showMoreView has been added as a child. Adding a view that already has this parent
     * would throw, so the flag stays true until removeAllViews.
     */
    private boolean showMoreAdded = false;
    private View showMoreView;
    /**
     * Child index at which onLayout inserts showMoreView; it is recomputed on every layout pass.
     */
    private int showMoreIndex = -1;

    public ZenneVikFlowLayout(Context context) {
        this(context, null);
    }

    public ZenneVikFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenneVikFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        // Inflated with this as root but not attached, so it gets MarginLayoutParams from
        // generateLayoutParams. Until onLayout adds it, only onMeasure touches it.
        showMoreView = LayoutInflater.from(getContext()).inflate(R.layout.daily_tag_show_more, this, false);

    }


    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.ZenneVikFlowLayout);
        // maxLines is taken from index 0 of the ZenneVikFlowLayout styleable array and defaults to
        // 1 when the attribute is absent.
        maxLines = typedArray.getColor(0, 1);
        typedArray.recycle();
    }

    /**
     * 为子元素创建对应的LayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Both layout passes cast each child's params to MarginLayoutParams, and inflating
        // showMoreView with this as root also gets its params here, so this override keeps those
        // casts valid.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i("ZenneVikLog:::", "changed:" + changed + " ,l:" + l + "  t:" + t + "  r:" + r + "  b:" + b);
        //当前开始布局的top
        int startLeft = getPaddingLeft();
        int startTop = getPaddingTop();
        int viewWidth;
        int viewHeight;
        //计算当前有多少行,每一行所有view的高度
        int lines = 0;
        int currentLineViewHeight = 0;
        int currentLineWidth = startLeft;
        int rightBoundary = getWidth() - getPaddingRight(); //右边界
        int childCount = getChildCount();
        // showMoreView was measured in onMeasure even before it is a child, so its measured size
        // plus margins gives the room reserved for it here.
        MarginLayoutParams showMoreMarginLayoutParams = (MarginLayoutParams) showMoreView.getLayoutParams();
        int showMoreMeasuredWidth = showMoreView.getMeasuredWidth() + showMoreMarginLayoutParams.leftMargin + showMoreMarginLayoutParams.rightMargin;

        int showMoreMeasuredHeight = showMoreView.getMeasuredHeight() + showMoreMarginLayoutParams.topMargin + showMoreMarginLayoutParams.bottomMargin;

        for (int i = 0; i < childCount; i++) {
            // Set before the GONE check to the index after this child, so a full loop leaves it at
            // childCount; the cap break resets it to i. With 5 children and the cap hit at i = 3,
            // show more is inserted ahead of the first child that did not fit.
            showMoreIndex = i + 1;
            View childView = getChildAt(i);
            if (View.GONE != childView.getVisibility()) {
                viewWidth = childView.getMeasuredWidth();
                viewHeight = childView.getMeasuredHeight();
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
                //代表这个childView实际占的宽度
                int childRealWidth = marginLayoutParams.leftMargin + viewWidth + marginLayoutParams.rightMargin;
                int childRealHeight = marginLayoutParams.topMargin + viewHeight + marginLayoutParams.bottomMargin;


                int start;//childView开始的位置left
                int top;//childView开始的位置top
                int right;
                int bottom;
                // lineEnd is where this child's right margin would end on the current row. It is
                // computed before the last-row adjustment below, so it still includes any reserved
                // show-more width. Example: padding 0 and a running width of 160 (a 100 px child
                // plus a 60 px reserve); a 50 px child gives lineEnd 210, which wraps if the
                // boundary is 200.
                int lineEnd = currentLineWidth + childRealWidth;
                if (lineEnd > rightBoundary) {//判断X轴是否越界
                    //换行
                    lines++;
                    // A wrap past the cap ends placement: children from i onward are not laid out
                    // in this pass, and show more goes in at index i.
                    if (maxLines > -1 && lines > maxLines) {
                        showMoreIndex = i;
                        break;

                    }
                    startLeft = getPaddingLeft();
                    // The finished line's height is that of its tallest placed child, because
                    // currentLineViewHeight is maxed per child.
                    startTop += currentLineViewHeight;//累加行高
                    // The new row starts with just this child, so its height and width seed the
                    // row totals.
                    currentLineViewHeight = childRealHeight;
                    currentLineWidth = getPaddingLeft() + childRealWidth;
                    start = startLeft + marginLayoutParams.leftMargin;
                    top = startTop + marginLayoutParams.topMargin;
                    right = start + viewWidth;
                    bottom = top + viewHeight;
                    // On the last allowed row the running width is pushed right by the show-more
                    // width, so later children on this row wrap, and trip the cap, early enough to
                    // leave room for it.
                    if (lines == maxLines) {
                        // 最后一行: 为ShowMore预留宽度
                        currentLineWidth = currentLineWidth + showMoreMeasuredWidth;
                    }
                } else {
                    /**
                     * 最后一行
                     */
                    if (lines == maxLines) {
                        // Removing the reserve gives the previous child's true right edge as this
                        // child's left: running width 160 minus 60 gives left 100. lineEnd,
                        // computed earlier, puts the reserve back into the running width.
                        currentLineWidth = currentLineWidth - showMoreMeasuredWidth;
                    }

                    //不需要换行
                    start = currentLineWidth + marginLayoutParams.leftMargin;
                    top = startTop + marginLayoutParams.topMargin;
                    right = start + viewWidth;
                    bottom = top + viewHeight;
                    currentLineWidth = lineEnd;
                    currentLineViewHeight = Math.max(currentLineViewHeight, childRealHeight);

                }
                childView.layout(start, top, right, bottom);
            }
        }

        // Runs only when a cap is set and show more is not yet a child. Once added, it is placed
        // by the loop above like any other child on later passes.
        if (maxLines >= 0 && !showMoreAdded) {
            // Fewer rows than the cap were used. Show more goes on a new row below if appending it
            // would reach the boundary; otherwise it goes right after the last child on the
            // current row.
            if (lines < maxLines) {
                if (currentLineWidth + showMoreMeasuredWidth >= rightBoundary) {
                    int start = startLeft + showMoreMarginLayoutParams.leftMargin;
                    int top = startTop + currentLineViewHeight + showMoreMarginLayoutParams.topMargin;
                    addView(showMoreView, showMoreIndex);
                    showMoreView.layout(start, top, start + showMoreMeasuredWidth, top + showMoreMeasuredHeight);
                } else {
                    int start = currentLineWidth + showMoreMarginLayoutParams.leftMargin;
                    int top = startTop + showMoreMarginLayoutParams.topMargin;
                    addView(showMoreView, showMoreIndex);
                    showMoreView.layout(start, top, start + showMoreMeasuredWidth, top + showMoreMeasuredHeight);
                }
            }else{
                // Cap reached. When the running width already meets the boundary, show more is
                // placed at its left margin from the view's edge, shifted down by half its height.
                // Otherwise it sits at the end of the last placed child, because the running width
                // still holds the reserve that is subtracted here.
                if(currentLineWidth >= rightBoundary){
                    Log.w("ZenneVikLog:::", "onLayout: curLeft " + currentLineWidth + "showMoreWidth " + showMoreMeasuredWidth+"rightLimit "+rightBoundary);
                    int left = showMoreMarginLayoutParams.leftMargin;
                    int top = startTop + showMoreMarginLayoutParams.topMargin+showMoreMeasuredHeight/2;
                    addView(showMoreView, showMoreIndex);
                    showMoreView.layout(left, top, left + showMoreMeasuredWidth, top + showMoreMeasuredHeight*2);
                }else{
                    Log.w("ZenneVikLog:::", "onLayout: curLeft " + currentLineWidth + "showMoreWidth " + showMoreMeasuredWidth+"rightLimit "+rightBoundary);
                    int left = currentLineWidth -showMoreMeasuredWidth +showMoreMarginLayoutParams.leftMargin;
                    int top = startTop + showMoreMarginLayoutParams.topMargin;
                    addView(showMoreView, showMoreIndex);
                    showMoreView.layout(left, top, left + showMoreMeasuredWidth, top + showMoreMeasuredHeight);
                }
            }
            showMoreAdded = true;
        }

    }

    /**
     * 为我们的viewGroup做测量工作
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("ZenneVikLog:::", "widthMeasureSpec:" + widthMeasureSpec + " , heightMeasureSpec:" + heightMeasureSpec);
        int viewWidth = 0;//当前View的测量宽度
        int viewHeight = 0;

        // 获取父容器得长宽以及测量模式
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureWidthModel = MeasureSpec.getMode(widthMeasureSpec);

        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeightModel = MeasureSpec.getMode(heightMeasureSpec);

        //当前行的宽度
        int currentLineWidth = 0;
        int currentLineHeight = 0;//当前行高度
        int lineCount = 0;//计算当前有多少行
        int childCount = getChildCount();
        //测量
        measureChild(showMoreView, widthMeasureSpec, heightMeasureSpec);
        MarginLayoutParams showMoreMarginLayoutParams = (MarginLayoutParams) showMoreView.getLayoutParams();
        int showMoreMeasuredWidth = showMoreView.getMeasuredWidth() + showMoreMarginLayoutParams.leftMargin + showMoreMarginLayoutParams.rightMargin;
        int showMoreMeasuredHeight = showMoreView.getMeasuredHeight() + showMoreMarginLayoutParams.topMargin + showMoreMarginLayoutParams.bottomMargin;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (View.GONE != childView.getVisibility()) {
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
                int childViewWidth = childView.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;//child测量宽
                int childViewHeight = childView.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;//child测量高
                // The available width is the spec size minus horizontal padding. A child whose
                // width with margins would push the row past it starts a new row.
                if (currentLineWidth + childViewWidth > measureWidth - getPaddingLeft() - getPaddingRight()) {
                    //换行
                    lineCount++;
                    // On the cap break, the overflowing child's height is added to the total in
                    // place of the current row's height. The loop then stops, so later children
                    // are not measured in this pass.
                    if (maxLines > -1 && lineCount > maxLines) {
                        viewWidth = Math.max(viewWidth, currentLineWidth);
                        viewHeight += childViewHeight;
                        break;
                    }
                    viewWidth = Math.max(viewWidth, currentLineWidth);
                    viewHeight += currentLineHeight;
                    // Matches onLayout: the last allowed row starts with the show-more width
                    // already counted, so both passes make the same wrapping decisions.
                    if (lineCount == maxLines) {
                        currentLineWidth = childViewWidth + showMoreMeasuredWidth;
                    } else {
                        currentLineWidth = childViewWidth;
                    }
                    currentLineHeight = childViewHeight;
                } else {
                    currentLineWidth = currentLineWidth + childViewWidth;
                    currentLineHeight = Math.max(currentLineHeight, childViewHeight);
                }
            }
        }
        // The final line's height is added unless the cap break already stopped measuring.
        if (maxLines < 0 || lineCount <= maxLines) {
            viewWidth = Math.max(viewWidth, currentLineWidth);
            viewHeight += currentLineHeight;
        }

        // getWidth() is the width from the previous layout and is zero before the first one. So
        // the first measure always takes this branch and adds the show-more height to the result.
        if (currentLineWidth >= getWidth()) {
            // EXACTLY keeps the parent's size; any other mode uses the widest row width or the
            // summed row heights, plus padding.
            measureWidth = measureWidthModel == MeasureSpec.EXACTLY ? measureWidth : viewWidth + getPaddingLeft() + getPaddingRight();
            measureHeight = measureHeightModel == MeasureSpec.EXACTLY
                    ? measureHeight + showMoreMeasuredHeight
                    : viewHeight + getPaddingTop() + getPaddingBottom() + showMoreMeasuredHeight;
            Log.w("ZenneVikLog:::", "onLayout: curLineWidth "+currentLineWidth+" > getWidth() "+getWidth());
        } else {
            measureWidth = measureWidthModel == MeasureSpec.EXACTLY ? measureWidth : viewWidth + getPaddingLeft() + getPaddingRight();
            measureHeight = measureHeightModel == MeasureSpec.EXACTLY
                    ? measureHeight
                    : viewHeight + getPaddingTop() + getPaddingBottom();
            Log.w("ZenneVikLog:::", "onLayout: curLineWidth "+currentLineWidth+" < getWidth() "+getWidth());
        }

        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void onShowMore(OnClickListener listener) {
        // The listener goes on the show-more view itself, so it can be set before that view
        // becomes a child.
        showMoreView.setOnClickListener(listener);
    }

    @Override
    public void removeAllViews() {
        // super also removes showMoreView, so clearing the flag lets the next onLayout insert it
        // again at the new showMoreIndex.
        super.removeAllViews();
        showMoreAdded = false;
    }

}

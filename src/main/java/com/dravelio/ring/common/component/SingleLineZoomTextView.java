/*
 * Shrinks the font so one line of text fits the view's width, rechecking after every draw. onDraw
 * passes the text and width to fitTextToWidth, which measures on a copy of the view's paint and
 * lowers the pixel size until the text fits. The space it fits into is the width left after
 * padding and compound drawables. This class never raises the size, so shorter text later keeps
 * the reduced size.
 */
package com.dravelio.ring.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字自适应view
 */
public class SingleLineZoomTextView extends AppCompatTextView{
    private Paint paint;

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SingleLineZoomTextView(Context context) {
        super(context);
    }

    private float measureTextWidth(float size, String text) {
        paint.setTextSize(size);
        return paint.measureText(text);
    }

    private void fitTextToWidth(String text, final int width) {
        // Before layout the width is 0, so nothing is measured until the view has a size.
        if (width > 0) {
            /* 获取当前文本字体大小 */
            float size = getTextSize();

            paint = new Paint();
            paint.set(this.getPaint());

            int sumCompoundDrawableWidth = 0;
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (null != drawable) {
                    sumCompoundDrawableWidth += drawable.getBounds().width();
                }
            }
            /* 计算总宽度,减去padding左右 */
            int availWidth = width - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - sumCompoundDrawableWidth;

            float textSize = measureTextWidth(size, text);
            // Returning here when the text already fits ends the cycle. setTextSize below causes
            // another draw, and that draw finds the text fits and changes nothing.
            if (textSize <= availWidth) {
                return;
            }

            /* 计算文本字体大小应该赋值为多少 */
            Typeface currentTypeface = getTypeface();
            //获取paint是否加粗
            boolean isPaintFakeBold = getPaint().isFakeBoldText();
            /* 循环遍历更改文本字体大小，每次递减一点，直到小于等于文本框宽度为止 */
            while (textSize > availWidth && size > 0) {
                // For example, starting from 40px, sizes 39, 38 and so on are tried until the text
                // measures no wider than availWidth or the size reaches 0.
                paint.setTextSize(--size);
                textSize = measureTextWidth(size, text);
            }
            /* 更改文本字体大小 */
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (currentTypeface != null) {
                setTypeface(currentTypeface);
            }
            getPaint().setFakeBoldText(isPaintFakeBold);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitTextToWidth(getText().toString(), getWidth());
    }
}
